/*
 * Computes a result as (offset + second input) × scale × first input, where the offset and scale
 * depend on which of two radio buttons is checked. The radio listener only swaps the label of the
 * second input between two texts. The Calculate click reads the radio state again, validates both
 * inputs and writes the formatted result. Clean empties both inputs, rechecks radioButtonA and
 * resets the result to a dash. The detail button is hidden but wired to ToolDetail with type 0.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolXiaoer extends BaseActivity {
	private EditText jiliang, yueling, doctor_tool_result1;
	private Button btnClean, btnResult, btnCalcule;
	private Context context;
	private RadioButton radioButtonA;
	private RadioButton radioButtonB;
	private TextView tv_yueling;
	private RadioGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xiaoer);
		new HeaderView(this).setTitle(R.string.tool_list_xrywjs);
		context = this;
		jiliang = (EditText) findViewById(R.id.doctor_tool_jiliang);
		yueling = (EditText) findViewById(R.id.doctor_tool_yueling);
		tv_yueling = (TextView) findViewById(R.id.tv_doctor_tool_yueling);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		radioButtonA = (RadioButton) findViewById(R.id.radio1);
		radioButtonB = (RadioButton) findViewById(R.id.radio2);

		group = (RadioGroup) findViewById(R.id.RadioGroup1);
		// Only the label changes here; the calculation rereads the radio state on each click, so
		// no other state has to be kept in sync.
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if (checkedId == radioButtonA.getId()) {
					tv_yueling.setText("月龄（月）");
				} else if (checkedId == radioButtonB.getId()) {
					tv_yueling.setText("年龄（岁）");
				}
			}
		});

		initCal();
	}

	private void initCal() {
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jiliang.setText(null);
				yueling.setText(null);
				radioButtonA.setChecked(true);
				doctor_tool_result1.setText("-");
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
			@Override
			public void onClick(View v) {
				// These defaults (1, 0.0 and tip_4) remain only if neither radio is checked, in
				// which case the scale of 0.0 makes the result 0.
				int radio = 1;
				double radio1 = 0.0;
				String msg = getString(R.string.tool_list_xrywjs_tip_4);
				if (radioButtonA.isChecked()) {//月
					radio = 3;
					radio1 = 0.01;
					msg = getString(R.string.tool_list_xrywjs_tip_9);
				}
				if (radioButtonB.isChecked()) {//岁
					radio = 2;
					radio1 = 0.05;
					msg = getString(R.string.tool_list_jcxh_tip_1);
				}

				String y = StringUtil.getString(jiliang);
				String r = StringUtil.getString(yueling);
				// A null from StringUtil.getString is treated as missing input; the first input is
				// checked before the second, so only one toast appears.
				if (y == null) {
					Toaster.show(context, R.string.tool_list_xrywjs_tip_3);
				} else if (r == null) {

					// msg was picked above to match the checked radio button.
					Toaster.show(context, msg);
				} else {
					double yl = StringUtil.toD(y);
					double ry = StringUtil.toD(r);
					 // The 0 to 12 range applies only while radioButtonA is checked; with
					 // radioButtonB any parsed value passes.
					 if(radioButtonA.isChecked()&&(ry < 0.0||ry >12.0)){
						 Toaster.show(context, R.string.tool_list_xrywjs_tip_8);
						return;
					 }

					// Example with radioButtonA, second input 6 and first input 10: (3 + 6) × 0.01
					// × 10 = 0.9. With radioButtonB, second input 4 and the same first input: (2 +
					// 4) × 0.05 × 10 = 3.0.
					double result1 = (radio + ry) * radio1 * yl;
					doctor_tool_result1.setText(StringUtil.formatD(result1));
				}

			}
		});

	}
}
