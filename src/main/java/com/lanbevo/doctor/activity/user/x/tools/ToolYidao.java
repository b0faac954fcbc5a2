/*
 * Runs a calculator screen. onCreate loads the layout and title, initTwo turns two buttons into a
 * male/female toggle whose selected state is shared, and initCal wires the clear, hidden detail
 * and calculate buttons. Calculate reads three EditText fields and stops with a toast at the first
 * empty one. Otherwise it writes a formula result into doctor_tool_result1, choosing a coefficient
 * by which toggle button is selected.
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

public class ToolYidao extends BaseActivity implements OnClickListener {
	private Button btnCalcule;
	private Button btnClean;
	private Button btnResult;
	private Button male;
	private Button female;
	private EditText shengao;
	private EditText tizhong;
	private EditText nianling;
	private EditText doctor_tool_result1;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_yidao);
		new HeaderView(this).setTitle(R.string.tool_list_xuetang_tip_3);
		context = this;
		initTwo();
		initCal();
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// male starts selected, so calculations use the 14.3 coefficient until female is tapped.
		male.setSelected(true);
	}

	@Override
	public void onClick(View v) {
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
		shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		nianling = (EditText) findViewById(R.id.doctor_tool_nianling);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);

		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);

		// Clearing sets the result back to "-" and the selection back to male, matching the state
		// initTwo sets up.
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shengao.setText(null);
				tizhong.setText(null);
				nianling.setText(null);
				doctor_tool_result1.setText("-");
				male.setSelected(true);
				female.setSelected(false);
			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new OnClickListener() {
			private String temp;

			@Override
			public void onClick(View v) {
				String sg = StringUtil.getString(shengao);
				String tz = StringUtil.getString(tizhong);
				String nl = StringUtil.getString(nianling);
				double ssg;
				double ttz;
				double nnl;
				// Fields are checked in the order shengao, tizhong, nianling; only the first empty
				// one gets a toast, and nothing is computed.
				if (sg == null) {
					Toaster.show(context, R.string.tool_list_bmi_msg_2);
				} else if (tz == null) {
					Toaster.show(context, R.string.tool_list_bmi_msg_1);
				} else if (nl == null) {
					Toaster.show(context, R.string.tool_list_xuetang_tip_4);
				} else {
					ssg = StringUtil.toD(sg);
					ttz = StringUtil.toD(tz);
					nnl = StringUtil.toD(nl);
					// The result is (nianling − 5) × 2 × (tizhong ÷ (k × shengao ÷ 100) − shengao
					// ÷ 100), with k = 14.3 for male and 13.2 otherwise. Example for male, shengao
					// 170, tizhong 60, nianling 15: 14.3 × 1.7 = 24.31, 60 ÷ 24.31 ≈ 2.468, minus
					// 1.7 ≈ 0.768, times 20 ≈ 15.36 before formatD.
					if (male.isSelected()) {
						temp = StringUtil.formatD((nnl - 5) * 2
								* ((ttz) / (14.3 * ssg / 100) - ssg / 100));
					} else {
						temp = StringUtil.formatD((nnl - 5) * 2
								* (ttz / (13.2 * ssg / 100) - ssg / 100));
					}
					doctor_tool_result1.setText(temp);
				}

			}

		});
	}

}
