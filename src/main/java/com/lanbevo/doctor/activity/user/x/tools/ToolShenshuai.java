/*
 * Divides niaona times xuejigan by niaojigan and shows the value, formatted by StringUtil.formatD,
 * in doctor_tool_result. The three fields are checked in order, and the first empty one gets its
 * own toast. Reset blanks the inputs and sets the result to "-", and the detail button is hidden.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolShenshuai extends BaseActivity {
	private EditText niaona, xuejigan, niaojigan;
	private EditText doctor_tool_result;
	private Button btnClean, btnResult, btnCalcule;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_shenshuai);
		// 设置标题
		new HeaderView(this).setTitle(R.string.tool_list_shenshuai);
		context = this;
		initCal();
	}

	private void initCal() {
		niaona = (EditText) findViewById(R.id.doctor_tool_niaona);
		xuejigan = (EditText) findViewById(R.id.doctor_tool_xuejigan);
		niaojigan = (EditText) findViewById(R.id.doctor_tool_niaojigan);
		doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		// btnResult is hidden right after lookup, before its listener is set, so the listener is
		// kept while the button is removed from the layout.
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		// 点击详情
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		// 点击重置
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				niaona.setText(null);
				xuejigan.setText(null);
				niaojigan.setText(null);
				doctor_tool_result.setText("-");
			}
		});

		// 点击详情
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, ToolDetail.class);
				it.putExtra("type", 0);
				startActivity(it);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String t = StringUtil.getString(niaona);
				String s = StringUtil.getString(xuejigan);
				String n = StringUtil.getString(niaojigan);
				// Checks run niaona, then xuejigan, then niaojigan, so only the first missing
				// field is reported and nothing is parsed until all three are present.
				if (t == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_6);
					return;
				} else if (s == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_7);
					return;
				} else if (n == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_8);
					return;
				} else {
					// xjg comes from xuejigan and nn from niaona. For example, niaona 40, xuejigan
					// 2 and niaojigan 100 give 40 × 2 / 100 = 0.8.
					double xjg = StringUtil.toD(s);
					double nn = StringUtil.toD(t);
					double njg = StringUtil.toD(n);
					// niaojigan is the divisor, so doubling it from 100 to 200 in the worked case
					// halves the result from 0.8 to 0.4.
					doctor_tool_result.setText(StringUtil
							.formatD((nn * xjg) / njg));
				}
			}
		});
	}
}
