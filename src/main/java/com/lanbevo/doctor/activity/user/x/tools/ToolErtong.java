/*
 * Computes a total from one entered number with a three-tier piecewise formula and shows it, plus
 * that total divided by 24 and rounded up, in two result fields. initCal binds the views and
 * attaches the clean and calculate handlers. The calculate handler rejects a null input from
 * StringUtil.getString with one toast and any value below 3.5 with another, and leaves the results
 * untouched in both cases.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolErtong extends BaseActivity{
    private Button btnClean,
            btnResult, btnCalcule;
    private Context context;
    private EditText et_first;
    private EditText doctor_tool_result1,doctor_tool_result2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_ertong);
        new HeaderView(this).setTitle(R.string.tool_list_toolertong_tip_3);
        context = this;

        initCal();
    }

    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
        doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);

        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clean empties the input and puts "-" in both result fields; the old numbers are
                // not kept anywhere.
                et_first.setText(null);
                doctor_tool_result1.setText("-");
                doctor_tool_result2.setText("-");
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
                String f = StringUtil.getString(et_first);
                if (f == null) {
                    Toaster.show(context,R.string.tool_list_bmi_msg_1);
                } else {
                    double fi = StringUtil.toD(f);
                    // Tiers: up to 10 the total is 100 per unit; above 10 up to 20 it is 1000 plus
                    // 50 per unit over 10; above 20 it is 1500 plus 20 per unit over 20. The tiers
                    // meet at 1000 for 10 and 1500 for 20, so the total has no jumps. Example: 25
                    // gives 1500 + 20 × 5 = 1600.
                    if(fi<3.5){
                        Toaster.show(context,R.string.tool_list_toolertong_tip_4);
                    }else if(fi <= 10){
                        double temp = 100*fi;
                        // Math.ceil returns a double and is concatenated without formatD, so a
                        // trailing .0 shows; for example 8 gives total 800 and 800 / 24 = 33.33,
                        // rounded up to "34.0".
                        doctor_tool_result1.setText(Math.ceil(temp/24)+"");
                        doctor_tool_result2.setText(StringUtil
                                .formatD(temp));
                    }else if(fi>10 && fi <=20){
                        double temp = 1000+50*(fi-10);
                        doctor_tool_result1.setText(Math.ceil(temp/24)+"");
                        doctor_tool_result2.setText(StringUtil
                                .formatD(temp));
                    }else if(fi> 20){
                        double temp = 1500+20*(fi-20);
                        doctor_tool_result1.setText(Math.ceil(temp/24)+"");
                        doctor_tool_result2.setText(StringUtil
                                .formatD(temp));
                    }
                }
            }
        });
    }
}
