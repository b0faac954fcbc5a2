/*
 * Computes three figures from yaowuliang, rongyeliang, yizhuyaosu and a divisor picked by three
 * radio buttons. The first result is yizhuyaosu times 60 divided by the ratio of yaowuliang to
 * rongyeliang. The second is that value divided by 60, and the third is that value divided by the
 * radio divisor, each rounded up with Math.ceil. Reset clears the inputs and results and checks
 * radioButtonA.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolShuye extends BaseActivity {
	private EditText yaowuliang, rongyeliang, yizhuyaosu;
	private EditText doctor_tool_result1, doctor_tool_result2,
			doctor_tool_result3;
	private Button btnClean, btnResult, btnCalcule;
	private RadioButton radioButtonA, radioButtonB, radioButtonC;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_shuye);
		// 设置标题
		new HeaderView(this).setTitle(R.string.tool_list_shuye);
		context = this;
		initCal();
	}

	private void initCal() {
		yaowuliang = (EditText) findViewById(R.id.doctor_tool_yaowuliang);
		rongyeliang = (EditText) findViewById(R.id.doctor_tool_rongyeliang);
		yizhuyaosu = (EditText) findViewById(R.id.doctor_tool_yizhuyaosu);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
		doctor_tool_result3 = (EditText) findViewById(R.id.doctor_tool_result3);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		radioButtonA = (RadioButton) findViewById(R.id.radio1);
		radioButtonB = (RadioButton) findViewById(R.id.radio2);
		radioButtonC = (RadioButton) findViewById(R.id.radio3);
		// 点击重置
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yaowuliang.setText(null);
				rongyeliang.setText(null);
				yizhuyaosu.setText(null);
				// Reset re-checks radioButtonA, so the next calculation uses divisor 6 unless the
				// user changes it.
				radioButtonA.setChecked(true);
				doctor_tool_result1.setText("-");
				doctor_tool_result2.setText("-");
				doctor_tool_result3.setText("-");
			}
		});
		// 点击详情
		btnResult.setVisibility(View.GONE);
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
				// The divisor starts at 1, and each checked button overwrites it in the order A,
				// B, C. With none checked it stays 1, and if more than one were checked the later
				// one would win.
				int radio = 1;
				if (radioButtonA.isChecked()) {
					radio = 6;
				}
				if (radioButtonB.isChecked()) {
					radio = 4;
				}
				if (radioButtonC.isChecked()) {
					radio = 3;
				}
				String y = StringUtil.getString(yaowuliang);
				String r = StringUtil.getString(rongyeliang);
				String yi = StringUtil.getString(yizhuyaosu);
				// Inputs are checked in field order, and the first empty one gets its own toast;
				// the divisor picked above goes unused on this path.
				if (y == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_12);
					return;
				} else if (r == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_13);
					return;
				} else if (yi == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_14);
					return;
				} else {
					double yl = StringUtil.toD(y);
					double ry = StringUtil.toD(r);
					double ys = StringUtil.toD(yi);
					// Worked case: yaowuliang 100 and rongyeliang 500 give a ratio of 0.2, and
					// yizhuyaosu 10 gives 600 / 0.2 = 3000. The second result is then 50, and with
					// radioButtonA (divisor 6) the third is 500. The results read like 3000.0
					// because Math.ceil returns a double.
					double result1 = (ys * 60) / (yl / ry);
					doctor_tool_result1.setText("" + Math.ceil(result1));
					doctor_tool_result2.setText(""
							+ Math.ceil(result1 / 60));
					doctor_tool_result3.setText(""
							+ Math.ceil(result1 / radio));
				}
			}
		});
	}
}
