/*
 * Runs one of twelve two-number formulas and labels its inputs to match. onCreate finds the label
 * views, then initCal finds the inputs and wires the buttons, then initTitle reads the extra into
 * type and sets the header and labels for it. The type field is shared: initTitle writes it once
 * and the Calculate listener reads it on every tap to pick the formula. Clear empties both inputs
 * and resets the result to "-".
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SubscriptSpan;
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

/**
 * Two-input calculator; labels and formula are chosen by the "tpye" extra.
 */
public class ToolMeibo extends BaseActivity {

    /**
     * Holds this activity for the anonymous listeners, which use it for the Toaster message and
     * the ToolDetail intent.
     */
    private Context context;

    private EditText et_first;
    private EditText et_second;
    /**
     * The result is shown in an EditText; Calculate writes to it and Clear sets it to "-".
     */
    private EditText doctor_tool_result;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;

    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_doctor_tool_result;
    /**
     * 0 until initTitle runs; 0 or any value outside 1 to 12 makes Calculate write nothing.
     */
    private int type;
    /**
     * Reused scratch holder for the span-formatted labels in cases 4, 5 and 10; only its value at
     * each setText matters.
     */
    private SpannableString spanText;

    /**
     * The three label views are found first because initTitle writes to them; initTitle setting
     * type after initCal is fine since the listeners read type only when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_meibo);
        tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
        tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
        tv_doctor_tool_result = (TextView) findViewById(R.id.tv_doctor_tool_result);
        context = this;
        initCal();
        initTitle();
    }

    /**
     * Sets type from the extra, default 0, and for types 1 to 12 sets the header title and the
     * three labels from string resources. Any other type sets only a fallback title and leaves the
     * labels as the layout defines them.
     */
    public void initTitle() {
        type = getIntent().getIntExtra("tpye", 0);
        switch (type) {
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_4);
                tv_first.setText(R.string.tool_list_meibo_tip_5);
                tv_second.setText(R.string.tool_list_meibo_tip_6);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_7);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_8);
                tv_first.setText(R.string.tool_list_meibo_tip_9);
                tv_second.setText(R.string.tool_list_meibo_tip_10);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_11);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_12);
                tv_first.setText(R.string.tool_list_meibo_tip_13);
                tv_second.setText(R.string.tool_list_meibo_tip_14);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_15);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_16);
                tv_first.setText(R.string.tool_list_meibo_tip_17);
                tv_second.setText(R.string.tool_list_meibo_tip_18);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_19);
                // The labels are read back as plain text after setText so spans can be applied by
                // character index; here index 2 of the first label and index 1 of the second
                // become subscript. setSpan throws IndexOutOfBoundsException if an end passes the
                // text length, so the strings must be long enough.
                String temp1 = tv_first.getText().toString();
                String temp2 = tv_second.getText().toString();
                spanText = new SpannableString(temp1);
                spanText.setSpan(new SubscriptSpan(), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(temp2);
                spanText.setSpan(new SubscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 5:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_20);
                tv_first.setText(R.string.tool_list_meibo_tip_21);
                tv_second.setText(R.string.tool_list_meibo_tip_22);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_23);
                String temp3 = tv_first.getText().toString();
                String temp4 = tv_second.getText().toString();
                spanText = new SpannableString(temp3);
                // These offsets count back from the end of the label, so they track its tail, not
                // its start. For a 20-character label the first span covers index 13 and the
                // second indices 7 to 11; a label shorter than 13 characters gives a negative
                // start and setSpan throws.
                spanText.setSpan(new SubscriptSpan(), temp3.length() - 7, temp3.length() - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new SubscriptSpan(), temp3.length() - 13, temp3.length() - 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(temp4);
                // Same tail offset for the second label: for a 15-character label, index 8 becomes
                // subscript.
                spanText.setSpan(new SubscriptSpan(), temp4.length() - 7, temp4.length() - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 6:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_24);
                tv_first.setText(R.string.tool_list_meibo_tip_25);
                tv_second.setText(R.string.tool_list_meibo_tip_26);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_27);
                break;
            case 7:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_28);
                tv_first.setText(R.string.tool_list_meibo_tip_29);
                tv_second.setText(R.string.tool_list_meibo_tip_30);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_31);
                break;
            case 8:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_32);
                tv_first.setText(R.string.tool_list_meibo_tip_33);
                tv_second.setText(R.string.tool_list_meibo_tip_34);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_35);
                break;
            case 9:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_36);
                tv_first.setText(R.string.tool_list_meibo_tip_37);
                tv_second.setText(R.string.tool_list_meibo_tip_38);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_39);
                break;
            case 10:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_40);
                tv_first.setText(R.string.tool_list_meibo_tip_41);
                tv_second.setText(R.string.tool_list_meibo_tip_42);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_43);
                String temp5 = tv_second.getText().toString();
                spanText = new SpannableString(temp5);
                // Raises the second-to-last character of the second label; for a 10-character
                // label that is index 8.
                spanText.setSpan(new SuperscriptSpan(), temp5.length() - 2, temp5.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 11:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_44);
                tv_first.setText(R.string.tool_list_meibo_tip_45);
                tv_second.setText(R.string.tool_list_meibo_tip_46);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_47);

                break;
            case 12:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_48);
                tv_first.setText(R.string.tool_list_meibo_tip_49);
                tv_second.setText(R.string.tool_list_meibo_tip_50);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_51);

                break;
            default:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_52);
                break;
        }

    }

    /**
     * Finds the inputs, the result field and three buttons, then installs their listeners. The
     * listeners read type and the input text only when clicked.
     */
    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        et_second = (EditText) findViewById(R.id.doctor_tool_second);
        doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);

        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);

        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null clears both inputs; the result gets "-" rather than being left empty.
                et_first.setText(null);
                et_second.setText(null);
                doctor_tool_result.setText("-");
            }
        });


        // Hidden from the start; while GONE it cannot be tapped, so the listener below, which
        // opens ToolDetail with extra "type" 0, does not run from taps on this screen.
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
                // A null from StringUtil.getString is treated as a missing input; either one being
                // null shows a toast and skips the formula.
                String first = StringUtil.getString(et_first);
                String second = StringUtil.getString(et_second);

                if (first == null || second == null) {
                    Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
                } else {
                    // Values are doubles, so a second input of 0 in a division yields Infinity or
                    // NaN instead of an exception; what is shown then depends on
                    // StringUtil.formatD.
                    double f = StringUtil.toD(first);
                    double s = StringUtil.toD(second);
                    switch (type) {
                        case 1:
                            doctor_tool_result.setText(StringUtil.formatD(f / s));
                            break;
                        case 2:
                            // Ratio as a percentage: f 1 and s 4 give 25.
                            doctor_tool_result.setText(StringUtil.formatD((f / s) * 100));
                            break;
                        case 3:
                            doctor_tool_result.setText(StringUtil.formatD(f + s));
                            break;
                        case 4:
                            doctor_tool_result.setText(StringUtil.formatD(f / s));
                            break;
                        case 5:
                            doctor_tool_result.setText(StringUtil.formatD(f / s));
                            break;
                        case 6:
                            doctor_tool_result.setText(StringUtil.formatD(f / s));
                            break;
                        case 7:
                            // Unlike the other cases this skips formatD and prints the raw ceil
                            // result, so f 145 and s 2 give 3 × 2 × 4 = 24 shown as "24.0", and f
                            // 140.5 and s 1 give ceil(-6) shown as "-6.0".
                            doctor_tool_result.setText(Math.ceil((f - 142) * s * 4) + "");
                            break;
                        case 8:
                            // f 140 and s 130 give 10 × 0.2 = 2.
                            doctor_tool_result.setText(StringUtil.formatD((f - s) * 0.2));
                            break;
                        case 9:
                            doctor_tool_result.setText(StringUtil.formatD(f - s));
                            break;
                        case 10:
                            // f 3 and s 1.73 give 3.
                            doctor_tool_result.setText(StringUtil.formatD(f * s / 1.73));
                            break;
                        case 11:
                            // f 120 and s 5 give 10.
                            doctor_tool_result.setText(StringUtil.formatD(f * s / 60));
                            break;
                        case 12:
                            // Adds a third of the gap to f: f 80 and s 120 give 80 + 40/3, about
                            // 93.33 before formatD.
                            doctor_tool_result.setText(StringUtil.formatD((s - f) / 3 + f));
                            break;
                    }
                }
            }
        });
    }
}
