/*
 * Body mass index calculator screen. onCreate loads the layout, sets the header and lets initCal
 * wire three buttons. Clear empties weight and height and puts - in the result field. The info
 * button opens ToolDetail with type 0. Calculate reads both fields, shows a toast for the first
 * one that is missing, and otherwise writes the index into the result field.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;

public class ToolBMP extends BaseActivity {

    private EditText tizhong;
    private EditText result;
    private EditText shengao;
    private Button btnClean;
    private Button btnResult;
    private Button btnCalcule;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_bmp);

        new HeaderView(this).setTitle(R.string.tool_list_bmi);

        // Stored so that the click listeners can build the intent and the toasts with this
        // activity.
        context = this;
        initCal();
    }

    /**
     * 功能模块介绍:初始化控件
     */
    private void initCal() {
        tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
        shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
        result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tizhong.setText(null);
                shengao.setText(null);
                result.setText("-");
            }
        });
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
                String tz = StringUtil.getString(tizhong);
                String sg = StringUtil.getString(shengao);
                // Weight is checked before height, so only the weight message appears when both
                // fields are empty.
                if (tz == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (sg == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else {
                    double cm = StringUtil.toD(sg);
                    double kg = StringUtil.toD(tz);
                    // Height is entered in centimetres, so the factor 10000 turns cm squared into
                    // m squared: 70 kg at 175 cm gives 700000 / 30625 ≈ 22.86 before formatD.
                    result.setText(StringUtil.formatD(10000 * kg / (cm * cm)));
                }
            }
        });
    }
}
