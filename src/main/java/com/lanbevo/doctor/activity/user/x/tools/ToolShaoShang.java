/*
 * Takes four numbers, derives a total from the second times the first, doubled, plus 2000, and
 * writes eight figures from that total into the result fields when the calculate button is
 * pressed. Every computed figure is rounded up with Math.ceil, and the fourth result is the
 * constant 2000. The third input is used only as hours subtracted from 8 in the hourly rate, and
 * the fourth is subtracted from half the total. Reset blanks the four inputs and puts "-" in all
 * eight results, and the detail button is hidden with GONE.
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

public class ToolShaoShang extends BaseActivity {
	private EditText et_first, et_second, et_third, et_forth;
	private EditText doctor_tool_result1, doctor_tool_result2,
			doctor_tool_result3;
	private EditText doctor_tool_result4, doctor_tool_result5,
			doctor_tool_result6;
	private EditText doctor_tool_result7, doctor_tool_result8;
	private Button btnClean, btnResult, btnCalcule;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_shaoshang);
		// 设置标题
		new HeaderView(this).setTitle(R.string.tool_list_shaoshang_tip_15);
		context = this;
		initCal();
	}

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		et_second = (EditText) findViewById(R.id.doctor_tool_second);
		et_third = (EditText) findViewById(R.id.doctor_tool_third);
		et_forth = (EditText) findViewById(R.id.doctor_tool_forth);

		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
		doctor_tool_result3 = (EditText) findViewById(R.id.doctor_tool_result3);
		doctor_tool_result4 = (EditText) findViewById(R.id.doctor_tool_result4);
		doctor_tool_result5 = (EditText) findViewById(R.id.doctor_tool_result5);
		doctor_tool_result6 = (EditText) findViewById(R.id.doctor_tool_result6);
		doctor_tool_result7 = (EditText) findViewById(R.id.doctor_tool_result7);
		doctor_tool_result8 = (EditText) findViewById(R.id.doctor_tool_result8);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		// 点击重置
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_first.setText(null);
				et_second.setText(null);
				et_third.setText(null);
				et_forth.setText(null);

				doctor_tool_result1.setText("-");
				doctor_tool_result2.setText("-");
				doctor_tool_result3.setText("-");
				doctor_tool_result4.setText("-");

				doctor_tool_result5.setText("-");
				doctor_tool_result6.setText("-");
				doctor_tool_result7.setText("-");
				doctor_tool_result8.setText("-");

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
				String second = StringUtil.getString(et_second);
				String third = StringUtil.getString(et_third);
				String forth = StringUtil.getString(et_forth);
				// All four fields are required; if any one is missing, a single shared toast is
				// shown and no result changes.
				if (first == null || second == null || third == null
						|| forth == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
					return;
				} else {
					// Worked case: first 20 and second 30 give s × f = 600 and a total of 3200, so
					// results 2 and 3 are 900 and 300 and half the total is 1600. With fourth 500
					// and third 1, the amount due is 1100 and the rate is ceil(1100 / 7) = 158.
					double f = StringUtil.toD(first);
					double s = StringUtil.toD(second);
					double t = StringUtil.toD(third);
					double fo = StringUtil.toD(forth);
					// １．补液量（近似１０％）=ＳＴＳ×２０×２＋２０００。
					doctor_tool_result1.setText(""
							+ Math.ceil((s * f) * 2 + 2000));
					// ２．伤后前紧后８h量=ＳＴＳ×２０×１．５。
					doctor_tool_result2.setText(""
							+ Math.ceil(s * f * 1.5));
					// ３．伤后后１６ｈ量=ＳＴＳ×２０×０．５。
					doctor_tool_result3.setText(""
							+ Math.ceil(s * f * 0.5));
					// ４．伤后第二日补液补盐量一般还要补充２０００ｍｌ的基础水分，其中含盐１０ｇ。
					doctor_tool_result4.setText("2000");
					// ５．首日实际所需补液量=补液量-已输入液量
					doctor_tool_result5
							.setText(""
									+ Math.ceil(((s * f) * 2 + 2000) / 2
											- fo));
					// ６．计算伤后第一个８小时滴注速度，即每小时应输入的液量=第一个８小时内应输入的总液量/８－实际已输液速度（ｍｌ／ｈ）。例：首日实际应输入液量为１８４４ｍｌ，第一１ｈ内共输入５００ｍｌ，则补液速度为（１８４４／２-５００）／（８-１）＝２１１ｍｌ／ｈ。
					doctor_tool_result6
							.setText(""
									+ Math.ceil(((((s * f) * 2 + 2000) / 2 - fo))
											/ (8 - t)));
					// Half of the total, with the fourth input not subtracted.
					doctor_tool_result7
							.setText(""
									+ Math.ceil(((s * f) * 2 + 2000) / 2));
					// Half the total spread over 16, giving 1600 / 16 = 100 in the worked case.
					// Math.ceil returns a double, so the text reads like 100.0.
					doctor_tool_result8
							.setText(""
									+ Math.ceil(((((s * f) * 2 + 2000) / 2)) / 16));
				}
			}
		});
	}

}
