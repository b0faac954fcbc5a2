/*
 * Energy estimate calculator: a basal value from weight, height, age and sex, multiplied by a
 * factor chosen with three radio buttons. initTwo routes the male/female toggle to onClick, which
 * keeps the tapped one selected and the other not. initCal hides the info button and wires clear
 * and calculate. Calculate checks its inputs, shows a toast for the first missing one, and
 * otherwise writes the formatted energy into doctor_tool_result1.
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

public class ToolChuangshang extends BaseActivity implements View.OnClickListener {

    private RadioButton radioButtonA;
    private RadioButton radioButtonB;
    private RadioButton radioButtonC;
    private Button male;
    private Button female;
    private Button btnClean;
    private Button btnResult;
    private Button btnCalcule;
    private EditText doctor_tool_result1;
    private EditText tizhong;
    private EditText shengao;
    private EditText nianling;
    /**
     * Set in onCreate before initTwo and initCal, so the listeners can use it for the intent and
     * the toasts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_chuangshang);

        new HeaderView(this).setTitle(R.string.tool_list_chuangshang_tip_6);

        context = this;
        initTwo();
        // initTwo runs first, so male is already selected before the clear and calculate listeners
        // are registered.
        initCal();
    }

    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        // Male starts selected, so the calculation has a sex even if the user never taps the
        // toggle.
        male.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Only the two toggle buttons are routed here; the radio buttons keep their own checked
        // state.
        switch (v.getId()) {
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

    /**
     * 功能模块介绍:初始化控件
     */
    private void initCal() {
        shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
        tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
        nianling = (EditText) findViewById(R.id.doctor_tool_nianling);
        doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        // The info button is not shown on this screen; its listener still opens ToolDetail with
        // type 0.
        btnResult.setVisibility(View.GONE);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        radioButtonA = (RadioButton) findViewById(R.id.radio1);
        radioButtonB = (RadioButton) findViewById(R.id.radio2);
        radioButtonC = (RadioButton) findViewById(R.id.radio3);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shengao.setText(null);
                tizhong.setText(null);
                nianling.setText(null);
                // Clear returns the factor choice to A, which means factor 1, and the toggle to
                // male.
                radioButtonA.setChecked(true);
                doctor_tool_result1.setText("-");
                male.setSelected(true);
                female.setSelected(false);
            }
        });
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToolDetail.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button A gives factor 1, B gives 1.2 and C gives 1.4. With none checked the
                // factor stays 0 and the result is 0. The checks run in order, so if several were
                // checked the last one wins. With factor 1.4, the male base of 1696 becomes
                // 2374.4.
                float radio = 0f;
                if (radioButtonA.isChecked()) {
                    radio = 1f;
                }
                if (radioButtonB.isChecked()) {
                    radio = 1.2f;
                }
                if (radioButtonC.isChecked()) {
                    radio = 1.4f;
                }
                String sg = StringUtil.getString(shengao);
                String tz = StringUtil.getString(tizhong);
                String nl = StringUtil.getString(nianling);
                // Weight, height and age are checked in that order, and only the first missing one
                // gets a toast.
                if (tz == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (sg == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else if (nl == null) {
                    Toaster.show(context, R.string.tool_list_jcxh_tip_2);
                } else {
                    double ssg = StringUtil.toD(sg);
                    double ttz = StringUtil.toD(tz);
                    double nnl = StringUtil.toD(nl);
                    String temp;
                    // The formula depends only on the toggle's selected state; no separate sex
                    // flag is stored.
                    if (male.isSelected()) {
                        // Harris-Benedict energy times the injury factor. Example: 70 kg, 175 cm,
                        // age 30 gives 66 + 959 + 875 − 204 = 1696, and 2035.2 with factor 1.2.
                        temp = StringUtil
                                .formatD((66 + 13.7 * ttz + 5 * ssg - 6.8
                                        * nnl) * radio);
                    } else {
                        // Female: 55 kg, 160 cm, age 30, factor 1 gives 655 + 528 + 272 − 141 =
                        // 1314.
                        temp = StringUtil
                                .formatD((655 + 9.6 * ttz + 1.7 * ssg - 4.7
                                        * nnl) * radio);
                    }
                    // The field holds the formatD output, or - after clear.
                    doctor_tool_result1.setText(temp);

                }
            }
        });
    }
}
