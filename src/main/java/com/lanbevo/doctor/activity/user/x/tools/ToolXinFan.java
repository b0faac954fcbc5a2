/*
 * A five-item checklist score: items one to four add one point each when checked and the fifth
 * adds two, so the total runs from 0 to 6. The total is shown followed by a suffix from a string
 * resource. Calculate sets the mark fields from the checkboxes, writes the sum and then zeroes the
 * marks. Clean unchecks all boxes and resets the result to a dash. The detail button is hidden but
 * still opens ToolDetail with type 0.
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

public class ToolXinFan extends BaseActivity {
	private Button btnClean, btnResult, btnCalcule;
	private EditText result;
	private Context context;
	private CheckBox tool_fubu_cb1, tool_fubu_cb2, tool_fubu_cb3,
			tool_fubu_cb4, tool_fubu_cb5;
	/**
	 * Package-private per-item points, set only during a Calculate click and zeroed at its end so
	 * a later click never counts boxes that were unchecked since.
	 */
	int mark1 = 0, mark2 = 0, mark3 = 0, mark4 = 0, mark5 = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xinfan);
		new HeaderView(this).setTitle(R.string.tool_list_xinfang_tip_7);
		context = this;
		initCal();
	}

	private void initCal() {
		result = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		tool_fubu_cb1 = (CheckBox) findViewById(R.id.tool_fubu_cb1);
		tool_fubu_cb2 = (CheckBox) findViewById(R.id.tool_fubu_cb2);
		tool_fubu_cb3 = (CheckBox) findViewById(R.id.tool_fubu_cb3);
		tool_fubu_cb4 = (CheckBox) findViewById(R.id.tool_fubu_cb4);
		tool_fubu_cb5 = (CheckBox) findViewById(R.id.tool_fubu_cb5);

		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tool_fubu_cb1.setChecked(false);
				tool_fubu_cb2.setChecked(false);
				tool_fubu_cb3.setChecked(false);
				tool_fubu_cb4.setChecked(false);
				tool_fubu_cb5.setChecked(false);
				
				result.setText("-");
			}
		});
		// Hidden, so users cannot reach the ToolDetail listener registered below.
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
				if (tool_fubu_cb1.isChecked()) {
					mark1 = 1;
				}
				if (tool_fubu_cb2.isChecked()) {
					mark2 = 1;
				}
				if (tool_fubu_cb3.isChecked()) {
					mark3 = 1;
				}
				if (tool_fubu_cb4.isChecked()) {
					mark4 = 1;
				}
				
				// the fifth item counts double
				if (tool_fubu_cb5.isChecked()) {
					mark5 = 2;
				}
				// The int marks are added first because + groups left to right, and only then is
				// the suffix appended; for example boxes 1, 3 and 5 checked give 1 + 1 + 2 = 4
				// before the suffix.
				result.setText(mark1 + mark2 + mark3 + mark4 + mark5
						+ getString(R.string.tool_list_xinfang_tip_8));
				// Needed because marks are only raised above, never lowered.
				mark1 = mark2 = mark3 = mark4 = mark5 = 0;
			}
		});
	}

}
