/*
 * Turns one number into 28.7 times that number minus 46.7 and shows it, formatted by
 * StringUtil.formatD, in the result field when the calculate button is pressed. An empty input
 * brings a toast instead. Reset blanks the input and puts "-" in the result, and the detail button
 * is hidden.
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

public class ToolTanghua extends BaseActivity {
	private EditText doctor_tool_result1;
	private EditText et_first;
	private Button btnClean, btnResult, btnCalcule;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_tanghua);
		// 设置标题
		new HeaderView(this).setTitle(R.string.tool_list_tanghua_tip_4);
		context = this;
		initCal();
	}

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		// 点击重置
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_first.setText(null);
				doctor_tool_result1.setText("-");
			}
		});
		// 点击详情
		btnResult.setVisibility(View.GONE);
		// The listener stays attached while the button is GONE, so showing the button again would
		// open ToolDetail with type 0.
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
				String first = StringUtil.getString(et_first);
				// A null from StringUtil.getString stops here, so the result field keeps its
				// previous text.
				if (first == null) {
					Toaster.show(context, R.string.tool_list_tanghua_tip_2);
					return;
				} else {
					double f = StringUtil.toD(first);
					// Worked case: an input of 6 gives 28.7 × 6 − 46.7 = 172.2 − 46.7 = 125.5, and
					// inputs below about 1.63 give a negative result.
					doctor_tool_result1.setText(StringUtil
							.formatD(28.7 * f - 46.7));
				}
			}
		});
	}
}
