/*
 * Scores a five-item checklist: each checked box adds one point, and the calculate button shows
 * the total, followed by a fixed suffix character, in the result field. The five mark fields are
 * scratch state that is filled from the boxes on each click and zeroed right after the total is
 * written. The clean button unchecks every box and restores a dash.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

public class ToolFuBu extends BaseActivity {

    private CheckBox tool_fubu_cb1;
    private CheckBox tool_fubu_cb2;
    private CheckBox tool_fubu_cb3;
    private CheckBox tool_fubu_cb4;
    private CheckBox tool_fubu_cb5;
    
    /**
     * Per-box flags, 0 or 1; they are set to 1 only during a calculate click and reset to 0 at its
     * end.
     */
    int mark1=0;
    int mark2=0;
    int mark3=0;
    int mark4=0;
    int mark5=0;
    
    private EditText result;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_fubu);
        new HeaderView(this).setTitle(R.string.tool_list_fubu);
        context = this;
        initCal();

    }

    private void initCal() {
        result = (EditText) findViewById(R.id.doctor_tool_result1);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        tool_fubu_cb1=(CheckBox)findViewById(R.id.tool_fubu_cb1);
        tool_fubu_cb2=(CheckBox)findViewById(R.id.tool_fubu_cb2);
        tool_fubu_cb3=(CheckBox)findViewById(R.id.tool_fubu_cb3);
        tool_fubu_cb4=(CheckBox)findViewById(R.id.tool_fubu_cb4);
        tool_fubu_cb5=(CheckBox)findViewById(R.id.tool_fubu_cb5);
        
        btnClean.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tool_fubu_cb1.setChecked(false);
                tool_fubu_cb2.setChecked(false);
                tool_fubu_cb3.setChecked(false);
                tool_fubu_cb4.setChecked(false);
                tool_fubu_cb5.setChecked(false);
                result.setText("-");
            }
        });
        // Detail button hidden; its listener opens ToolDetail with type 0.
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
                // Only checked boxes raise their flag, so unchecked ones read as 0 only because
                // the previous click reset them.
                if(tool_fubu_cb1.isChecked()){
                    mark1=1;
                }
                 if(tool_fubu_cb2.isChecked()){
                     mark2=1;
                 }
                 if(tool_fubu_cb3.isChecked()){
                     mark3=1;
                 }
                 if(tool_fubu_cb4.isChecked()){
                     mark4=1;
                 }
                 if(tool_fubu_cb5.isChecked()){
                     mark5=1;
                 }
                 // The sum ranges from 0 to 5; with boxes 1 and 3 checked it shows 2 followed by
                 // the suffix character.
                 result.setText(mark1+mark2+mark3+mark4+mark5+"分");
                 // Zeroing here is required: without it, a box checked on one click and unchecked
                 // later would still count on the next click.
                 mark1=0;
                 mark2=0;
                 mark3=0;
                 mark4=0;
                 mark5=0;
            }
        });
    }
}
