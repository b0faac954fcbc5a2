/*
 * Lets the user pick a start date and an end date in date picker dialogs, then shows a due date
 * 280 days after the start and the time between the two dates as weeks and days. The start date is
 * kept twice, as the startDate text and as startCal, and the picker listener updates both
 * together. The due date is read from startCal, while the week count parses both texts back
 * through DateUtils.sdf3. An end date earlier than the start is refused with a toast. Both fields
 * first show the date the activity was created.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.DateUtils;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

import java.text.ParseException;
import java.util.Calendar;

public class ToolGestationaWeeks extends BaseActivity {
	private Context context;
	private Button btnCalcule;
	
	private Button btnClean;
	private Button btnResult;
	
	private TextView startDate;
	private TextView endDate;
	
	private TextView yuchan;
	private TextView yuzhou;
	/**
	 * Holds the creation time and is never changed: it fills both date texts at start and is the
	 * date every picker dialog opens on, whatever the field currently shows.
	 */
	private Calendar cal=Calendar.getInstance();
	private Calendar startCal=Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_gestational_weeks);
		
		new HeaderView(this).setTitle(R.string.tool_list_yunzhou);
		context=this;
		
		initCal();
	}
	
	private void initCal() {
		startDate=(TextView)findViewById(R.id.doctor_tool_tizhong);
		endDate=(TextView)findViewById(R.id.doctor_tool_shengao);
		
		yuchan=(TextView)findViewById(R.id.doctor_tool_yucahnq);
		yuzhou=(TextView)findViewById(R.id.doctor_tool_yuzhou);
		
		btnClean=(Button)findViewById(R.id.doctor_tool_calculate_clean);
		btnResult=(Button)findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule=(Button)findViewById(R.id.doctor_tool_calculate_btn);
		startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				datePick(startDate);
			}
		});
		endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				datePick(endDate);
			}
		});
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears only the two results; the chosen dates and startCal keep their values.
				yuchan.setText("-");
				yuzhou.setText("-");
			}
		});
		btnResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context, ToolDetail.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Due date is 280 days after the start date; startCal is restored afterwards
				long temp=startCal.getTimeInMillis();
				startCal.add(Calendar.DAY_OF_YEAR, 280);
				yuchan.setText(startCal.get(Calendar.YEAR)+"-"+(startCal.get(Calendar.MONTH)+1)+"-"+startCal.get(Calendar.DAY_OF_MONTH));
				// add changes startCal in place, so without this reset each further tap would push
				// the due date another 280 days on.
				startCal.setTimeInMillis(temp);
				setYuc(yuzhou);
			}
		});
		
		startDate.setText(cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH));
		endDate.setText(cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH));
	}
	
	private void setYuc(TextView yuzhou){
		try {
			java.util.Date sta=DateUtils.sdf3.parse(startDate.getText().toString());
			java.util.Date end=DateUtils.sdf3.parse(endDate.getText().toString());
			// Days between the two dates, shown as weeks plus days
			long betweenTime=(end.getTime() - sta.getTime()) / 1000 / 60 / 60 / 24;
			int weeks=(int) (betweenTime/7);
			int days=(int) (betweenTime%7);
			yuzhou.setText(weeks+getString(R.string.tool_list_yunzhou_tip_1)+days+getString(R.string.tool_list_yunzhou_tip_2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when the start text is not after value, so an end date equal to the start passes; if
	 * either string fails to parse it returns false and the pick is refused.
	 */
	private boolean isDateRight(String value) {
		boolean is=false;
		try {
			java.util.Date sta=DateUtils.sdf3.parse(startDate.getText().toString());
			java.util.Date end=DateUtils.sdf3.parse(value);
			is=(!sta.after(end));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	private void datePick(final TextView tv){
		DatePickerDialog datePick=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Reference comparison tells which of the two fields opened this dialog.
				if(tv==endDate){
					if(!isDateRight(year+"-"+(monthOfYear+1)+"-"+dayOfMonth)){
						Toaster.show(context, R.string.tool_list_yunzhou_tip_3);
					}else{
						tv.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
					}
				}else{
					// Keeps startCal in step with the start-date text, since the due date is computed
					// from startCal.
					startCal.set(year, monthOfYear, dayOfMonth);
					tv.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
				}
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		datePick.show();
	}
}
