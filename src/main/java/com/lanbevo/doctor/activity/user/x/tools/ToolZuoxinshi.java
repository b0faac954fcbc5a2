/*
 * Runs a two-result calculator screen. onCreate sets one character of each result label as
 * superscript, initTwo makes a male/female toggle whose selected state is shared, and initCal
 * wires the clear, hidden detail and calculate buttons. Calculate reads four EditText fields and
 * shows a toast for the first empty one. Otherwise it divides zuoxin1 and zuoxin2 by one
 * sex-specific linear term in shengao and tizhong and writes the quotients to result1 and result2.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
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

public class ToolZuoxinshi extends BaseActivity implements OnClickListener {

	private EditText tizhong;
	private EditText shengao;
	private EditText zuoxin1;
	private EditText zuoxin2;
	private TextView result1, tv_result1;
	private TextView result2, tv_result2;
	private Button btnCalcule;
	private Button btnClean;
	private Button btnResult;
	private Button male;
	private Button female;
	private Context context;
	private SpannableString spanText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_zuoxinshi);
		new HeaderView(this).setTitle(R.string.tool_list_zxs);
		context = this;
		
		tv_result1 = (TextView) findViewById(R.id.tv_doctor_tool_result1);
		tv_result2 = (TextView) findViewById(R.id.tv_doctor_tool_result2);
		String temp1 = tv_result1.getText().toString();
		String temp2 = tv_result2.getText().toString();
		spanText = new SpannableString(temp1);
		// The span runs from length − 2 to length − 1, so it covers only the second-to-last
		// character; for a 6-character label that is index 4. The label needs at least two
		// characters, or setSpan throws on the negative start.
		spanText.setSpan(new SuperscriptSpan(), temp1.length() - 2, temp1.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_result1.setText(spanText);
		// Reassigning spanText leaves the object already given to tv_result1 untouched, so both
		// labels keep their own span.
		spanText = new SpannableString(temp2);
		spanText.setSpan(new SuperscriptSpan(), temp2.length() - 2, temp2.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_result2.setText(spanText);
		
		initTwo();
		initCal();
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// male starts selected, so the first calculation uses the male coefficients.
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
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
		zuoxin1 = (EditText) findViewById(R.id.doctor_tool_zuoxin1);
		zuoxin2 = (EditText) findViewById(R.id.doctor_tool_zuoxin2);
		result1 = (TextView) findViewById(R.id.doctor_tool_result1);
		result2 = (TextView) findViewById(R.id.doctor_tool_result2);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);

		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		// Clearing sets both results back to "-" and the toggle back to male, the same state as
		// after onCreate.
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tizhong.setText(null);
				shengao.setText(null);
				zuoxin1.setText(null);
				zuoxin2.setText(null);
				result1.setText("-");
				result2.setText("-");
				male.setSelected(true);
				female.setSelected(false);
			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ToolDetail.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					}
				});
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String t = StringUtil.getString(tizhong);
				String s = StringUtil.getString(shengao);
				String zx1 = StringUtil.getString(zuoxin1);
				String zx2 = StringUtil.getString(zuoxin2);
				double sg;
				double tz;
				double z1;
				double z2;
				String temp1;
				String temp2;
				// Checked in the order zuoxin1, zuoxin2, shengao, tizhong; only the first empty
				// field gets a toast, and neither result changes.
				if (zx1 == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_1);
				} else if (zx2 == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_3);
				} else if (s == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_6);
				} else if (t == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_8);
				} else {
					sg = StringUtil.toD(s);
					tz = StringUtil.toD(t);
					z1 = StringUtil.toD(zx1);
					z2 = StringUtil.toD(zx2);
					// Both results share one divisor: 0.00607 × shengao + 0.0127 × tizhong −
					// 0.0698 for male, 0.00586 × shengao + 0.0126 × tizhong − 0.0461 otherwise.
					// Example for male, shengao 170, tizhong 60: 1.0319 + 0.762 − 0.0698 = 1.7241,
					// so zuoxin1 150 gives about 87.002 before formatD3. A zero divisor yields an
					// infinite or NaN double, which goes to formatD3 as is.
					if (male.isSelected()) {
						temp1 = StringUtil.formatD3(z1 / (0.00607 * sg + 0.0127 * tz - 0.0698));
						temp2 = StringUtil.formatD3(z2 / (0.00607 * sg + 0.0127 * tz - 0.0698));
					} else {
						temp1 = StringUtil.formatD3(z1 / (0.00586 * sg + 0.0126 * tz - 0.0461));
						temp2 = StringUtil.formatD3(z2 / (0.00586 * sg + 0.0126 * tz - 0.0461));
					}
					result1.setText(temp1);
					result2.setText(temp2);

				}
			}
		});
	}
}
