/*
 * Body surface area calculator with a male/female toggle. initTwo routes both toggle buttons to
 * this activity's onClick, which selects the one tapped and deselects the other; male is selected
 * at the start. initCal wires the clear, info and calculate buttons. Calculate picks the male or
 * female linear formula from the toggle and shows the area in square metres, with the 2 drawn as a
 * superscript. The info button opens ToolDetail with type 1.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolBMPPeople extends BaseActivity implements View.OnClickListener {

    private EditText tizhong;
    private EditText shengao;
    private TextView result;
    private Button btnClean;
    private Button btnResult;
    private Button btnCalcule;
    private Context context;
    private Button male;
    private Button female;
    /**
     * Rebuilt on every calculation, and only the latest span is kept.
     */
    private SpannableString spanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_people);

        new HeaderView(this).setTitle(R.string.tool_list_tibiao);

        initTwo();

        initCal();

        // Assigned after initCal. This works because the listeners read context only when clicked,
        // which happens after onCreate returns.
        context = this;
    }

    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        male.setSelected(true);
    }

    /**
     * Handles only the two sex buttons; the other buttons have their own listeners, so the default
     * branch does nothing.
     */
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
            default:
                break;
        }
    }

    /**
     * 功能模块介绍:初始化控件
     */
    private void initCal() {
        tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
        shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
        result = (TextView) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tizhong.setText(null);
                shengao.setText(null);
                result.setText("-");
                // Clearing also resets the toggle to male, the same state initTwo sets at start.
                male.setSelected(true);
                female.setSelected(false);
            }
        });
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToolDetail.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tz = StringUtil.getString(tizhong);
                String sg = StringUtil.getString(shengao);
                if (tz == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (sg == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else {
                    double cm = StringUtil.toD(sg);
                    double kg = StringUtil.toD(tz);
                    String temp;
                    // Example: male, 175 cm, 70 kg gives 1.06225 + 0.889 − 0.0698 = 1.88145;
                    // female, 160 cm, 55 kg gives 0.9376 + 0.693 − 0.0461 = 1.5845. Each result
                    // then goes through formatD3.
                    if (male.isSelected()) {
                        temp = StringUtil
                                .formatD3(0.00607 * cm + 0.0127 * kg - 0.0698);
                    } else {
                        temp = StringUtil
                                .formatD3(0.00586 * cm + 0.0126 * kg - 0.0461);
                    }
                    temp = temp + " m2";
                    spanText = new SpannableString(temp);
                    // The span starts just after the first m and runs to the end. For a string
                    // such as 1.881 m2 (length 8, m at index 6) it covers index 7 to 8, the 2
                    // alone, as long as the formatted number holds no m.
                    spanText.setSpan(new SuperscriptSpan(),
                            temp.indexOf("m") + 1, temp.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    result.setText(spanText);
                }
            }
        });
    }
}
