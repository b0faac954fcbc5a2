/*
 * Scores five questions, each answered with one of three radio buttons worth 1, 2 or 3 points, and
 * shows the total followed by a resource string. Buttons are fetched in row order, so radio1 to
 * radio3 are the A, B and C choices of row 1, radio4 to radio6 those of row 2, and so on up to
 * radio15. The calculate listener keeps a per-row score array that lives across clicks. The clean
 * button checks the A choice of each row and resets the result to a dash.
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
import com.lanrelor.rubik.doctor.R;

public class ToolGanyinghua extends BaseActivity {
    
    private EditText doctor_tool_result;
    /**
     * The letter is the choice (A=1, B=2, C=3 points in the calculate listener) and the digit is
     * the question row.
     */
    private RadioButton radioButtonA1,radioButtonA2, radioButtonA3,radioButtonA4,radioButtonA5,radioButtonB1,radioButtonB2 ,radioButtonB3,radioButtonB4,radioButtonB5,radioButtonC1,radioButtonC2,radioButtonC3,radioButtonC4,radioButtonC5;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_ganyinghua);
        new HeaderView(this).setTitle(R.string.tool_list_ganyinghua_tip_22);
        context = this;
        initCal();

    }

    private void initCal() {
        // Ids run three per row: radio1, radio2 and radio3 map to A1, B1 and C1, so each
        // consecutive triple forms one question.
        radioButtonA1= (RadioButton) findViewById(R.id.radio1);
        radioButtonB1= (RadioButton) findViewById(R.id.radio2);
        radioButtonC1= (RadioButton) findViewById(R.id.radio3);
        radioButtonA2= (RadioButton) findViewById(R.id.radio4);
        radioButtonB2= (RadioButton) findViewById(R.id.radio5);
        radioButtonC2= (RadioButton) findViewById(R.id.radio6);
        radioButtonA3= (RadioButton) findViewById(R.id.radio7);
        radioButtonB3= (RadioButton) findViewById(R.id.radio8);
        radioButtonC3= (RadioButton) findViewById(R.id.radio9);
        radioButtonA4= (RadioButton) findViewById(R.id.radio10);
        radioButtonB4= (RadioButton) findViewById(R.id.radio11);
        radioButtonC4= (RadioButton) findViewById(R.id.radio12);
        radioButtonA5= (RadioButton) findViewById(R.id.radio13);
        radioButtonB5= (RadioButton) findViewById(R.id.radio14);
        radioButtonC5= (RadioButton) findViewById(R.id.radio15);

        doctor_tool_result= (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the A button of each row is checked here; the B and C buttons are not
                // touched directly.
                radioButtonA1.setChecked(true);
                radioButtonA2.setChecked(true);
                radioButtonA3.setChecked(true);
                radioButtonA4.setChecked(true);
                radioButtonA5.setChecked(true);
                doctor_tool_result.setText("-");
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
            // The listener owns this array, so its values persist between clicks; each slot starts
            // at 0.
            int[] score = new int[5];

            @Override
            public void onClick(View v) {
                // The if/else chain tests A first, so if several buttons in a row read as checked,
                // the lowest score wins. A row with none checked keeps its score from the previous
                // click, or 0 before the first click.
                if (radioButtonA1.isChecked()) {
                    score[0] = 1;
                }else if(radioButtonB1.isChecked()){
                    score[0] = 2;
                }else if(radioButtonC1.isChecked()){
                    score[0] = 3;
                }
                if (radioButtonA2.isChecked()) {
                    score[1] = 1;
                }else if(radioButtonB2.isChecked()){
                    score[1] = 2;
                }else if(radioButtonC2.isChecked()){
                    score[1] = 3;
                }
                if (radioButtonA3.isChecked()) {
                    score[2] = 1;
                }else if(radioButtonB3.isChecked()){
                    score[2] = 2;
                }else if(radioButtonC3.isChecked()){
                    score[2] = 3;
                }
                if (radioButtonA4.isChecked()) {
                    score[3] = 1;
                }else if(radioButtonB4.isChecked()){
                    score[3] = 2;
                }else if(radioButtonC4.isChecked()){
                    score[3] = 3;
                }
                if (radioButtonA5.isChecked()) {
                    score[4] = 1;
                }else if(radioButtonB5.isChecked()){
                    score[4] = 2;
                }else if(radioButtonC5.isChecked()){
                    score[4] = 3;
                }           
                // The total is 5 to 15 once every row has a choice; answers A, B, C, A, B give
                // 1+2+3+1+2 = 9.
                int result = 0;
                for(int i=0;i<5;i++){
                    result = result + score[i];  
                }
                // Appends the tool_list_xinfang_tip_8 string from this activity's resources after
                // the number.
                doctor_tool_result.setText(result + context.getString(R.string.tool_list_xinfang_tip_8));   
            }
        });
    }
}
