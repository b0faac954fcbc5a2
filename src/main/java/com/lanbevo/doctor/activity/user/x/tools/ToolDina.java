/*
 * Calculator screen that takes two numbers and a two-way choice, then shows (142 - first) × second
 * × a factor picked by that choice and by an integer from the launching Intent. onCreate looks up
 * the label views, then initTwo, initCal and initTextView wire the choice buttons, inputs and
 * labels. type is set in initTextView but read only when the calculate button is clicked, so it is
 * set by then. The selected state of the two choice buttons is the only record of the choice.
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

public class ToolDina extends BaseActivity implements OnClickListener {
	private Button btnClean,
		btnResult, btnCalcule;
	private EditText et_first, et_second;
	private TextView doctor_tool_result,tv_first,tv_second,tv_doctor_tool_result;
	private Context context;
	private Button male, female;
	/**
	 * Defaults to 0 when the extra is missing; only 1 and 2 have labels and factors, so any other
	 * value gets the fallback title and a calculate click writes nothing.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_dina);
		context = this;

		tv_first = (TextView)findViewById(R.id.tv_doctor_tool_first);
		tv_second = (TextView)findViewById(R.id.tv_doctor_tool_second);
		tv_doctor_tool_result = (TextView)findViewById(R.id.tv_doctor_tool_result);

		initTwo();
		initCal();
		initTextView();
	}
	/**
	 * Reads the extra under the key "tpye" and sets the header title, both input labels and the
	 * result label for types 1 and 2; any other value sets only a title.
	 */
	public void initTextView(){
		type = getIntent().getIntExtra("tpye", 0);
		switch (type) {
			case 1:
				new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_1);
				tv_first.setText(R.string.tool_list_tooldina_tip_2);
				tv_second.setText(R.string.tool_list_tooldina_tip_3);
				tv_doctor_tool_result.setText(R.string.tool_list_tooldina_tip_4);
				break;
			case 2:
				new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_5);
				tv_first.setText(R.string.tool_list_tooldina_tip_6);
				tv_second.setText(R.string.tool_list_tooldina_tip_7);
				tv_doctor_tool_result.setText(R.string.tool_list_tooldina_tip_8);
				break;
			default:
				new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_9);
				break;
		}

	}
	private void initTwo(){
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
        // Starts with the first option chosen, so a calculation has a defined choice before any
        // click; the clean button restores this same state.
        male.setSelected(true);
	}

	/**
	 * Shared by both choice buttons and told apart by view id; each click deselects the other
	 * button, so male.isSelected() alone decides which factor is used.
	 */
	@Override
	public void onClick(View mView){
		switch(mView.getId()){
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
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		et_second = (EditText) findViewById(R.id.doctor_tool_second);
		doctor_tool_result = (TextView) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);

		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_first.setText(null);
				et_second.setText(null);
                male.setSelected(true);
                female.setSelected(false);
				doctor_tool_result.setText("-");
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
				String f = StringUtil.getString(et_first);
				String s = StringUtil.getString(et_second);
				// Both fields must give a non-null string from StringUtil.getString; otherwise a
				// toast appears and the previous result stays on screen.
				if (f != null&&s!=null) {
					double fi = StringUtil.toD(f);
					double se = StringUtil.toD(s);

					// Factors are 0.035 for type 1 and 3.888 for type 2 with the first option,
					// 0.03 and 3.311 with the other. Example: first 132, second 60, type 1, first
					// option gives (142 - 132) × 60 × 0.035 = 21.
					if(male.isSelected()){
						switch (type){
							case 1:
								doctor_tool_result.setText(StringUtil
										.formatD((142 - fi) * se * 0.035));
								break;
							case 2:
								doctor_tool_result.setText(StringUtil
										.formatD((142 - fi) * se * 3.888));
								break;
						}
					}else{
						switch (type){
							case 1:
								doctor_tool_result.setText(StringUtil
										.formatD((142 - fi) * se * 0.03));
								break;
							case 2:
								doctor_tool_result.setText(StringUtil
										.formatD((142 - fi) * se * 3.311));
								break;
						}
					}
				} else {
					Toaster.show(context,R.string.tool_list_shenshuai_tip_2);
				}
			}
		});
	}
}
