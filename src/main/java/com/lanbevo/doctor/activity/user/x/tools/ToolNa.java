/*
 * Reads tizhong and xuena, multiplies tizhong by the gap between 142 and xuena, and scales that
 * product by one of ten fixed factors. The factor depends on the item picked in a dialog and on
 * the male/female toggle. onCreate fills value before initTwo and initCal wire the views, and all
 * later work runs in click handlers. The dialog writes the shared field type, and the gender
 * buttons keep one side selected. The calculate button reads both to pick a case in calculeate,
 * which writes the amount to result and a label to addMethod.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

/**
 * Screen that works out a result from tizhong, xuena, the male/female toggle and the item picked
 * from value. The result goes into result, and its label into addMethod.
 */
public class ToolNa extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText tizhong, xuena, result;
	private TextView method, addMethod;
	private Button male, female;
	private Button btnClean, btnResult, btnCalcule;
	/**
	 * Index into value, set by the dialog; it stays 0, the first item, until the user picks one,
	 * and reset does not change it.
	 */
	private int type = 0;
	/**
	 * The five items give indexes 0 to 4 for type, and calculeate adds 5 for the female side, so
	 * their order must match both halves of its switch.
	 */
	private CharSequence[] value = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_na);
		context = this;
		// 设置标题
		new HeaderView(this).setTitle(R.string.tool_list_buna);
		// 初始化用法
		value = new CharSequence[] { "Na+", "NaCl",
				getString(R.string.tool_list_buna_tip_6), "3%NaCl", "5%NaCl" };

		context = this;
		// 初始化性别
		initTwo();
		// 初始化计算
		initCal();
	}

	private void showMethod() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.tool_list_buna_tip_3);
		builder.setItems(value, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the position in value, so type stays within 0 to 4.
				type = which;
				method.setText(value[which]);

			}
		});
		builder.create().show();
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// Male is selected by default, so a calculation made without touching the toggle uses
		// cases 0 to 4.
		male.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		// Each tap selects its own button and clears the other, so after setup exactly one side is
		// selected.
		switch (v.getId()) {
		case R.id.condition_search_name:
			male.setSelected(true);
			female.setSelected(false);
			break;
		case R.id.condition_search_department:
			male.setSelected(false);
			female.setSelected(true);
			break;
		}
	}

	private void initCal() {
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		xuena = (EditText) findViewById(R.id.doctor_tool_shengao);
		result = (EditText) findViewById(R.id.doctor_tool_result);
		method = (TextView) findViewById(R.id.doctor_tool_na);
		addMethod = (TextView) findViewById(R.id.doctor_tool_add_method);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		// 点击重置
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears the inputs and the gender but leaves type, the method text and
				// addMethod as they were, so the picked item carries into the next calculation.
				tizhong.setText(null);
				xuena.setText(null);
				result.setText("-");
				male.setSelected(true);
				female.setSelected(false);
			}
		});
		// 点击method
		method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMethod();
			}
		});
		// 点击详情
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, ToolDetail.class);
				// ToolDetail is opened with type 2 here, while the other tools in this package
				// pass 0.
				it.putExtra("type", 2);
				startActivity(it);
			}
		});
		// 计算
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null from StringUtil.getString counts as a missing field and stops the
				// calculation before any parsing.
				String t = StringUtil.getString(tizhong);
				String s = StringUtil.getString(xuena);
				// tizhong is checked before xuena, so only the first missing field gets a toast.
				if (t == null) {
					Toaster.show(context, R.string.tool_list_bmi_msg_1);
					return;
				} else if (s == null) {
					Toaster.show(context, R.string.tool_list_buna_tip_2);
					return;
				} else {
					double xue = StringUtil.toD(s);
					double ti = StringUtil.toD(t);
					if (male.isSelected()) {
						calculeate(type, ti, xue);
					} else {
						// Female shifts the index by 5, so item 1 (NaCl) maps to case 6 instead of
						// case 1.
						calculeate(type + 5, ti, xue);
					}
				}
			}
		});
	}

	private void calculeate(int type, double ti, double xue) {
		// xue holds the xuena value. For example, ti 60 and xue 130 give 60 × 12 = 720, and case
		// 0 shows 0.6 × 720 = 432 mL. If xue is above 142, every result is negative.
		double temp = ti * (142 - xue);

		// Cases 0 to 4 are male and cases 5 to 9 are female, in value order. For example, ti 50
		// and xue 132 give temp 500, and NaCl then yields 0.035 × 500 = 17.5 g for male (case 1)
		// and 0.029 × 500 = 14.5 g for female (case 6). Cases 7 to 9 reuse the labels of cases 2
		// to 4, while cases 5 and 6 have labels of their own.
		switch (type) {
		case 0:
			addMethod.setText(R.string.tool_list_buna_tip_5);
			result.setText(StringUtil.formatD3(0.6 * temp) + " mL");
			break;
		case 1:
			addMethod.setText(R.string.tool_list_buna_tip_7);
			result.setText(StringUtil.formatD3(0.035 * temp) + " g");
			break;
		case 2:
			addMethod.setText(R.string.tool_list_buna_tip_6);
			result.setText(StringUtil.formatD3(3.896 * temp) + " mL");
			break;
		case 3:
			addMethod.setText(R.string.tool_list_buna_tip_8);
			result.setText(StringUtil.formatD3(1.169 * temp) + " mL");
			break;
		case 4:
			addMethod.setText(R.string.tool_list_buna_tip_9);
			result.setText(StringUtil.formatD3(0.701 * temp) + " mL");
			break;
		case 5:
			addMethod.setText(R.string.tool_list_buna_tip_10);
			result.setText(StringUtil.formatD3(0.5 * temp) + " mL");
			break;
		case 6:
			addMethod.setText(R.string.tool_list_buna_tip_11);
			result.setText(StringUtil.formatD3(0.029 * temp) + " g");
			break;
		case 7:
			addMethod.setText(R.string.tool_list_buna_tip_6);
			result.setText(StringUtil.formatD3(3.247 * temp) + " mL");
			break;
		case 8:
			addMethod.setText(R.string.tool_list_buna_tip_8);
			result.setText(StringUtil.formatD3(0.974 * temp) + " mL");
			break;
		case 9:
			addMethod.setText(R.string.tool_list_buna_tip_9);
			result.setText(StringUtil.formatD3(0.584 * temp) + " mL");
			break;
		}

	}
}
