/*
 * Input fields are bound in initCal and the two sex buttons in initTwo. The sex choice lives only
 * in the buttons' selected state, which the activity's own onClick keeps exclusive and the
 * Calculate handler reads. Calculate checks tizhong, then the age range, then the age field and
 * then xuejinongdu, toasting the first failure it meets. Clean empties the inputs, resets the
 * result to a dash and restores the male default. Unlike the neighbouring tools, the detail button
 * stays visible and opens ToolDetail with type 4.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

/**
 * Calculator for (140 − age) × sex factor × ti / xue, shown in mL/min. The activity is also the
 * click listener for the male and female buttons.
 */
public class ToolXuJiNongDu extends BaseActivity implements OnClickListener {
	private EditText tizhong, nianling, xuejinongdu, result;
	private Button btnClean, btnResult, btnCalcule, male, female;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_neishengji);
		new HeaderView(this).setTitle(R.string.tool_list_neishengji);
		context = this;
		initCal();
		// initTwo runs after initCal, so male and female are assigned after the Clean listener
		// that uses them is registered; that listener only reads them on click, by which time both
		// are set.
		initTwo();
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(ToolXuJiNongDu.this);
		female.setOnClickListener(ToolXuJiNongDu.this);
		// Male starts selected, matching what Clean restores.
		male.setSelected(true);
	}

	private void initCal() {
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		// nianling is bound to the doctor_tool_shengao view and supplies the age term of the
		// formula.
		nianling = (EditText) findViewById(R.id.doctor_tool_shengao);
		result = (EditText) findViewById(R.id.doctor_tool_result);
		xuejinongdu = (EditText) findViewById(R.id.doctor_tool_xuejinong);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tizhong.setText(null);
				nianling.setText(null);
				xuejinongdu.setText(null);
				result.setText("-");
				male.setSelected(true);
				female.setSelected(false);
			}
		});

		btnResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String t = StringUtil.getString(tizhong);
				String s = StringUtil.getString(nianling);
				String x = StringUtil.getString(xuejinongdu);
				if (t == null) {
					Toaster.show(context, R.string.tool_list_neishengji_tip_2);
				} else {
					double age = StringUtil.toD(s);
					// Rejecting age ≥ 140 keeps the (140 − age) factor positive for non-negative
					// input.
					if (age >= 140) {
						Toaster.show(context, R.string.tool_list_neishengji_tip_6);
					} else if (s == null) {
						Toaster.show(context, R.string.tool_list_neishengji_tip_4);
					} else if (x == null) {
						Toaster.show(context, R.string.tool_list_neishengji_tip_5);
					} else {
						double ti = StringUtil.toD(t);
						double xue = StringUtil.toD(x);
						// sex-specific factor: 1.23 for male, 1.03 for female
						if (male.isSelected()) {
							// Example: age 60, ti 70, xue 80 as male gives 80 × 1.23 × 70 / 80 =
							// 86.1; as female the 1.03 factor gives 72.1.
							result.setText(StringUtil
									.formatD((140 - age) * 1.23 * ti / xue)
									+ " mL/min");
						} else {
							result.setText(StringUtil
									.formatD((140 - age) * 1.03 * ti / xue)
									+ " mL/min");
						}
					}
				}
			}
		});
	}

	/**
	 * Handles only the two sex buttons registered in initTwo; any other view id falls through the
	 * switch with no change.
	 */
	@Override
	public void onClick(View v) {

		// Selecting one button clears the other, so exactly one stays selected and the Calculate
		// handler's male check picks the right factor.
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
}
