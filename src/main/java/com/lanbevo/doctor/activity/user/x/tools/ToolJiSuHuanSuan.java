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
 * Converts an amount between the eight units listed in value, using the matching factor in types.
 */
public class ToolJiSuHuanSuan extends BaseActivity {
	private Context context;
	private Button btnCalcule;
	
	private Button btnClean;
	private Button btnResult;
	
	private TextView tizhong;
	private EditText shengao;
	
	private TextView yuchan;
	private TextView yuzhou;
	private CharSequence[] value=null;
	/**
	 * Index-aligned with value. The tag set from a list position picks the factor here, so both
	 * arrays must keep the same order and length.
	 */
	private final double[] types={25,20,5,5,4,4,0.75,0.75};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_jisuhuansuan);
		
		new HeaderView(this).setTitle(R.string.tool_list_jisu);
		context=this;
		// Must be filled before initCal, which reads value[0].
		value=new CharSequence[]{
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
		tizhong=(TextView)findViewById(R.id.doctor_tool_tizhong);
		shengao=(EditText)findViewById(R.id.doctor_tool_shengao);
		
		yuchan=(TextView)findViewById(R.id.doctor_tool_yucahnq);
		yuzhou=(TextView)findViewById(R.id.doctor_tool_yuzhou);
		
		btnClean=(Button)findViewById(R.id.doctor_tool_calculate_clean);
		btnResult=(Button)findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule=(Button)findViewById(R.id.doctor_tool_calculate_btn);
		tizhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMethod(tizhong);
			}
		});
		yuchan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMethod(yuchan);
			}
		});
		
		// Tags must be set before any calculation, because the calculate button casts them to
		// Integer. Both start at index 0, so the first result equals the input.
		yuchan.setText(value[0]);
		yuchan.setTag(0);
		tizhong.setText(value[0]);
		tizhong.setTag(0);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shengao.setText(null);
				yuzhou.setText("-");
			}
		});
		btnResult.setVisibility(View.GONE);
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String jiliang=StringUtil.getString(shengao);
				// A null from StringUtil.getString shows a prompt and nothing is computed.
				if(jiliang==null){
					Toaster.show(context, R.string.tool_list_jisu_tip_3);
				}else{
					// Example: source factor 25, target factor 5 and amount 10 give 5 / 25 * 10 =
					// 2.
					double ji=StringUtil.toD(jiliang);
					// Convert using the ratio of the selected target and source factors
					yuzhou.setText(StringUtil.formatD(types[(Integer) yuchan.getTag()]/types[(Integer) tizhong.getTag()]*ji));
				}
			}
		});
	}
	
	private void showMethod(final TextView tv){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setItems(value, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the list position, so the tag indexes both value and types.
				tv.setTag(which);
				tv.setText(value[which]);
			}
		});
		builder.create().show();
	}
}
