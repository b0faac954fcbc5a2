/*
 * A six-item checklist score screen: each checked box adds one point, and the total from 0 to 6 is
 * shown with a unit suffix in the first result field. A percentage chosen by score band goes in
 * the second result field. Calculate copies checkbox state into the mark fields, sums them, writes
 * both results and then zeroes the marks. Clean unchecks every box and resets both results to a
 * dash. The detail button is hidden but still wired to open ToolDetail with type 0.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

public class ToolXiaXiaohua extends BaseActivity {
	private Button btnClean, btnResult, btnCalcule;
	private EditText result, result1;
	private Context context;
	private CheckBox tool_xiaxiao_cb1, tool_xiaxiao_cb2,
			tool_xiaxiao_cb3, tool_xiaxiao_cb4, tool_xiaxiao_cb5,
			tool_xiaxiao_cb6;
	/**
	 * Per-item points, 0 or 1, that carry state only within one Calculate click and are reset at
	 * its end; mark6 has no initializer but, as an int field, also starts at 0.
	 */
	private int mark1 = 0, mark2 = 0, mark3 = 0, mark4 = 0, mark5 = 0, mark6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xiaxiaohua);
		new HeaderView(this).setTitle(R.string.tool_list_xiaxiaohuadao);
		context = this;
		initCal();
	}

	private void initCal() {
		result = (EditText) findViewById(R.id.doctor_tool_result1);
		result1 = (EditText) findViewById(R.id.doctor_tool_result2);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		tool_xiaxiao_cb1 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb1);
		tool_xiaxiao_cb2 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb2);
		tool_xiaxiao_cb3 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb3);
		tool_xiaxiao_cb4 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb4);
		tool_xiaxiao_cb5 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb5);
		tool_xiaxiao_cb6 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb6);

		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tool_xiaxiao_cb1.setChecked(false);
				tool_xiaxiao_cb2.setChecked(false);
				tool_xiaxiao_cb3.setChecked(false);
				tool_xiaxiao_cb4.setChecked(false);
				tool_xiaxiao_cb5.setChecked(false);
				tool_xiaxiao_cb6.setChecked(false);
				
				result.setText("-");
				result1.setText("-");
			}
		});
		// Hidden, so the listener registered below cannot be reached by the user while the button
		// stays gone.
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
			@Override
			public void onClick(View v) {
				// Marks are only ever raised to 1 here and never lowered, so an unchecked box
				// relies on the reset from the previous click to count as 0.
				if (tool_xiaxiao_cb1.isChecked()) {
					mark1 = 1;
				}
				if (tool_xiaxiao_cb2.isChecked()) {
					mark2 = 1;
				}
				if (tool_xiaxiao_cb3.isChecked()) {
					mark3 = 1;
				}
				if (tool_xiaxiao_cb4.isChecked()) {
					mark4 = 1;
				}
				if (tool_xiaxiao_cb5.isChecked()) {
					mark5 = 1;
				}
				if (tool_xiaxiao_cb6.isChecked()) {
					mark6 = 1;
				}
				int re = mark1 + mark2 + mark3 + mark4 + mark5+mark6;
				result.setText(re + "分");
				// Bands: 0 gives 9%, 1 to 3 give 43%, 4 to 6 give 84%; for example boxes 1, 2, 4
				// and 6 checked give re = 4 and show 84%. Since re is a sum of six 0-or-1 marks,
				// every possible value hits a case.
				switch (re) {
				case 0:
					result1.setText("9%");
					break;
				case 1:
				case 2:
				case 3:
					result1.setText("43%");
					break;
				case 4:				case 5:				case 6:
					result1.setText("84%");
					break;
				}
				// Without this reset, a box checked on one click and unchecked before the next
				// would still be counted.
				mark1 = mark2 = mark3 = mark4 =mark5= mark6 = 0;
			}
		});
	}

}
