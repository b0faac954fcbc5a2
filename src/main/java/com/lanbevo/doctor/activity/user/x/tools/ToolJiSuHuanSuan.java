package com.lanbevo.doctor.activity.user.x.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * Converts an amount between the eight units in units, using the matching factor in factors.
 */
public class ToolJiSuHuanSuan extends BaseActivity {
	private Context context;
	private Button btnCalcule;
	
	private Button btnClean;
	private Button btnResult;
	
	private TextView fromUnit;
	private EditText amount;
	
	private TextView toUnit;
	private TextView result;
	private CharSequence[] units=null;
	/**
	 * Index-aligned with units. The tag set from a list position picks the factor here, so both
	 * arrays must keep the same order and length.
	 */
	private final double[] factors={25,20,5,5,4,4,0.75,0.75};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_jisuhuansuan);
		
		new HeaderView(this).setTitle(R.string.tool_list_jisu);
		context=this;
		// Must be filled before initCal, which reads units[0].
		units=new CharSequence[]{
				getString(R.string.tool_list_jisu_tip_6),
				getString(R.string.tool_list_jisu_tip_7),
				getString(R.string.tool_list_jisu_tip_8),
				getString(R.string.tool_list_jisu_tip_9),
				getString(R.string.tool_list_jisu_tip_10),
				getString(R.string.tool_list_jisu_tip_11),
				getString(R.string.tool_list_jisu_tip_12),
				getString(R.string.tool_list_jisu_tip_13)};
		
		initCal();
	}
	
	private void initCal() {
		fromUnit=(TextView)findViewById(R.id.doctor_tool_tizhong);
		amount=(EditText)findViewById(R.id.doctor_tool_shengao);
		
		toUnit=(TextView)findViewById(R.id.doctor_tool_yucahnq);
		result=(TextView)findViewById(R.id.doctor_tool_yuzhou);
		
		btnClean=(Button)findViewById(R.id.doctor_tool_calculate_clean);
		btnResult=(Button)findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule=(Button)findViewById(R.id.doctor_tool_calculate_btn);
		fromUnit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMethod(fromUnit);
			}
		});
		toUnit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMethod(toUnit);
			}
		});
		
		// Tags must be set before any calculation, because the calculate button casts them to
		// Integer. Both start at index 0, so the first result equals the input.
		toUnit.setText(units[0]);
		toUnit.setTag(0);
		fromUnit.setText(units[0]);
		fromUnit.setTag(0);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				amount.setText(null);
				result.setText("-");
			}
		});
		btnResult.setVisibility(View.GONE);
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String jiliang=StringUtil.getString(amount);
				// A null from StringUtil.getString shows a prompt and nothing is computed.
				if(jiliang==null){
					Toaster.show(context, R.string.tool_list_jisu_tip_3);
				}else{
					// Example: source factor 25, target factor 5 and amount 10 give 5 / 25 * 10 =
					// 2.
					double ji=StringUtil.toD(jiliang);
					// Convert using the ratio of the selected target and source factors
					result.setText(StringUtil.formatD(factors[(Integer) toUnit.getTag()]/factors[(Integer) fromUnit.getTag()]*ji));
				}
			}
		});
	}
	
	private void showMethod(final TextView tv){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setItems(units, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the list position, so the tag indexes both units and factors.
				tv.setTag(which);
				tv.setText(units[which]);
			}
		});
		builder.create().show();
	}
}
