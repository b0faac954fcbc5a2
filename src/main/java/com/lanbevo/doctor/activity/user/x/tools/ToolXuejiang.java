/*
 * Computes 2 × (first + second) + third + fourth from four numeric inputs and shows the formatted
 * value. onCreate finds the label views, then initCal binds the inputs and wires the buttons, then
 * initText sets the header and label texts. Clean empties the four inputs and resets the result to
 * a dash. The detail button is hidden but wired to ToolDetail with type 0.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolXuejiang extends BaseActivity {
	private EditText et_first, et_second, et_third, et_forth, doctor_tool_result;
	private TextView tv_first, tv_second, tv_third, tv_forth,tv_doctor_tool_result;
	private Button btnClean, btnResult,btnCalcule;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xuejiang);
		// Label views are found here because initText only sets their text and needs them assigned
		// first.
		tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
		tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
		tv_third = (TextView) findViewById(R.id.tv_doctor_tool_third);
		tv_forth = (TextView) findViewById(R.id.tv_doctor_tool_forth);
		tv_doctor_tool_result=(TextView)findViewById(R.id.tv_doctor_tool_result);

		context = this;
		initCal();
		initText();
	}

	public void initText(){
		new HeaderView(this).setTitle(R.string.tool_list_xjsty);
		// The first two labels are literal text with units; the remaining labels and the result
		// label come from string resources.
		tv_first.setText(" Na（mmol / L）");
		tv_second.setText("K（mmol / L）");
		tv_third.setText(R.string.tool_list_xjsty_tip_1);
		tv_forth.setText(R.string.tool_list_xjsty_tip_2);
		tv_doctor_tool_result.setText(R.string.tool_list_xjsty_tip_3);
	}

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		et_second = (EditText) findViewById(R.id.doctor_tool_second);
		et_third = (EditText) findViewById(R.id.doctor_tool_third);
		et_forth = (EditText) findViewById(R.id.doctor_tool_forth);
		doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);

		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_first.setText(null);
				et_second.setText(null);
				et_third.setText(null);
				et_forth.setText(null);
				doctor_tool_result.setText("-");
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
				String first = StringUtil.getString(et_first);
				String second = StringUtil.getString(et_second);
				String third = StringUtil.getString(et_third);
				String forth = StringUtil.getString(et_forth);
				// The first three inputs must be present; if any is null, one shared toast is
				// shown instead of a result.
				if (first != null && second != null && third != null) {
					double fi = StringUtil.toD(first);
					double s = StringUtil.toD(second);
					double t = StringUtil.toD(third);
					double fo = StringUtil.toD(forth);
					// 2 * (Na + K) + third + fourth
					doctor_tool_result.setText(StringUtil
							.formatD((fi + s) * 2 + t + fo));
				}else{
					Toaster.show(context, R.string.tool_list_zxs_tip_2);
				}

			}
		});
	}
}
