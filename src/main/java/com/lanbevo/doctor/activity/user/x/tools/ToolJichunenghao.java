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

/**
 * Computes basal energy use from weight, height and age, picking a male or a female formula from
 * two buttons that act as a toggle. The activity itself handles clicks on both buttons and keeps
 * exactly one selected, so the calculate handler only needs male.isSelected(). Male is selected at
 * start and again after clearing.
 */
public class ToolJichunenghao extends BaseActivity implements OnClickListener{
	private Context context;
	private Button btnCalcule;
	
	private Button btnClean;
	private Button btnResult;
	
	private EditText tizhong;
	private EditText shengao;
	private EditText nianji;
	private Button male;
	private Button female;
	private TextView result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_jichuhaoneng);
		
		new HeaderView(this).setTitle(R.string.tool_list_jcxh);
		context=this;
		
		initTwo();
		initCal();
	}
	
	private void initTwo(){
		male=(Button)findViewById(R.id.condition_search_name);
		female=(Button)findViewById(R.id.condition_search_department);
		
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		
		// Starting with one button selected means a formula applies even if the user never taps
		// either.
		male.setSelected(true);
	}
	
	@Override
	public void onClick(View view) {
		// Each case clears the other button, so male.isSelected() alone decides which formula
		// runs.
		switch (view.getId()) {
		case R.id.condition_search_name:
			male.setSelected(true);
			female.setSelected(false);
			break;
		case R.id.condition_search_department:
			male.setSelected(false);
			female.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	private void initCal() {
		tizhong=(EditText)findViewById(R.id.doctor_tool_tizhong);
		shengao=(EditText)findViewById(R.id.doctor_tool_shengao);
		nianji=(EditText)findViewById(R.id.doctor_tool_nianji);
		result=(TextView)findViewById(R.id.doctor_tool_result);
		
		btnClean=(Button)findViewById(R.id.doctor_tool_calculate_clean);
		btnResult=(Button)findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule=(Button)findViewById(R.id.doctor_tool_calculate_btn);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tizhong.setText(null);
				shengao.setText(null);
				nianji.setText(null);
				result.setText("-");
				// Restores the starting selection along with the emptied fields.
				male.setSelected(true);
				female.setSelected(false);
			}
		});
		// The result button is hidden, so its listener below cannot fire while it stays gone.
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context, ToolDetail.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String t=StringUtil.getString(tizhong);
				String s=StringUtil.getString(shengao);
				String n=StringUtil.getString(nianji);
				// Fields are checked in the order height, weight, then age, so only the first one
				// missing is reported.
				if(s==null){
					Toaster.show(context, R.string.tool_list_bmi_msg_2);
				}else if(t==null){
					Toaster.show(context, R.string.tool_list_bmi_msg_1);
				}else if(n==null){
					Toaster.show(context, R.string.tool_list_neishengji_tip_2);
				}else{
					double sg=StringUtil.toD(s);
					double tz=StringUtil.toD(t);
					double nj=StringUtil.toD(n);
					String temp;
					// Harris-Benedict basal metabolic rate from weight, height and age
					if(male.isSelected()){
						// Male, 70 kg, 175 cm, 30 years: 66.5 + 962.5 + 875.525 - 202.65 =
						// 1701.875.
						temp=StringUtil.formatD3(66.5+(13.75*tz)+(5.003*sg)-(6.755*nj));
					}else{
						// Female, 60 kg, 165 cm, 30 years: 655.1 + 573.78 + 305.25 - 140.28 =
						// 1393.85.
						temp=StringUtil.formatD3(655.1+(9.563*tz)+(1.850*sg)-(4.676*nj));
					}
					result.setText(temp);
				}
			}
		});
	}
}
