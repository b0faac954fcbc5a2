/*
 * Multiplies one entered number by a pair of rates chosen with three radio buttons and shows the
 * two products in two result fields. initCal binds the views and attaches the clean and calculate
 * handlers. Clean empties the input, checks the first radio button and writes "-" to both results.
 * The calculate handler shows a toast when StringUtil.getString returns null for the input, and
 * otherwise writes both products formatted with StringUtil.formatD.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolErtongjichu extends BaseActivity{
    private Button btnClean,
            btnResult, btnCalcule;
    private Context context;
    private EditText et_first;
    private EditText doctor_tool_result1,doctor_tool_result2;
    private RadioButton radioButtonA,radioButtonB,radioButtonC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_ertongjichu);
        new HeaderView(this).setTitle(R.string.tool_list_ertongjc_tip_6);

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
        radioButtonA = (RadioButton) findViewById(R.id.radio1);
        radioButtonB = (RadioButton) findViewById(R.id.radio2);
        radioButtonC = (RadioButton) findViewById(R.id.radio3);


        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_first.setText(null);
                // Checks A so that a calculation after a reset has a rate pair even if nothing
                // else is chosen.
                radioButtonA.setChecked(true);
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
                    // Rates start at 0, so if no radio button is checked both results become 0.
                    int radio1 = 0;
                    int radio2 = 0;
                    // The checks run in order A, B, C with no else, so the last checked one in
                    // that order sets the rates. Pairs: A gives 230 and 55, B 184 and 44, C 126
                    // and 30. Example: input 12 with B checked gives 184 × 12 = 2208 in the first
                    // field and 44 × 12 = 528 in the second.
                    if(radioButtonA.isChecked()){
                        radio1 = 230;
                        radio2 = 55;
                    }
                    if(radioButtonB.isChecked()){
                        radio1 = 184;
                        radio2 = 44;
                    }
                    if(radioButtonC.isChecked()){
                        radio1 = 126;
                        radio2 = 30;
                    }
                    doctor_tool_result1.setText(StringUtil
                            .formatD(radio1*fi));
                    doctor_tool_result2.setText(StringUtil
                            .formatD(radio2*fi));
                }
            }
        });
    }
}
