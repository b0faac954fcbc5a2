/*
 * Hosts one of seven three-input calculators chosen by an int extra. initText uses that value to
 * pick the title and the labels, and adds subscript or superscript styling to some labels. initCal
 * wires three buttons: clean, a hidden detail button and calculate. The chosen value is kept in
 * the type field, which the calculate listener reads on every click to pick its formula, so one
 * layout serves all seven. Inputs are parsed to doubles, combined, and written to the result field
 * through StringUtil.formatD. Any other value gets a generic title, and calculating then leaves
 * the result untouched.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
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

public class ToolFeishunying extends BaseActivity {

    private EditText et_first;
    private EditText et_second;
    private EditText et_third;
    private EditText doctor_tool_result;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    private TextView tv_doctor_tool_result;

    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private Context context;
    
    /**
     * Formula selector taken from the intent extra; 1 to 7 choose a formula, anything else
     * (including the default 0) selects none.
     */
    private int type;
    
    /**
     * Scratch holder reused for each styled label; only the last one built stays referenced.
     */
    private SpannableString spanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_feishunying);
        // Kept so the anonymous listeners can build intents and toasts against this activity.
        context = this;
        tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
        tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
        tv_third = (TextView) findViewById(R.id.tv_doctor_tool_third);
        tv_doctor_tool_result = (TextView)findViewById(R.id.tv_doctor_tool_result);
        // initCal runs before initText, which works because the listeners only read type when
        // clicked, after initText has set it.
        initCal();
        initText();

    }

    public void initText() {
        
        // Reads the "tpye" extra, defaulting to 0 when absent, which matches no case and falls to
        // the default branch.
        type = getIntent().getIntExtra("tpye", 0);

        String temp1;
        String temp2;
        String temp3;
        
        switch (type) {
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_1);
                tv_first.setText(R.string.tool_list_fxyx_tip_2);
                tv_second.setText(R.string.tool_list_fxyx_tip_3);
                tv_third.setText(R.string.tool_list_fxyx_tip_4);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_5);
                // Labels are first set from resources and then read back as plain strings, so the
                // spans land on the localized text that is actually shown.
                temp1 =  tv_second.getText().toString();
                temp2=  tv_third.getText().toString();
                temp3 =  tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(temp1);
                // Subscripts the third-from-last character: for a 12-character label the span
                // covers index 9 only (12-3 to 12-2). A label shorter than 3 characters would give
                // a negative start, and setSpan would throw.
                spanText.setSpan(new SubscriptSpan(), temp1.length()-3, temp1.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(temp2);
                spanText.setSpan(new SubscriptSpan(), temp2.length()-3, temp2.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_third.setText(spanText);
                spanText = new SpannableString(temp3);
                spanText.setSpan(new SubscriptSpan(), temp3.length()-3, temp3.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_6);
                tv_first.setText(R.string.tool_list_fxyx_tip_7);
                tv_second.setText(R.string.tool_list_fxyx_tip_8);
                tv_third.setText(R.string.tool_list_fxyx_tip_9);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_10);
                temp1 =  tv_first.getText().toString();
                temp2 =  tv_second.getText().toString();
                temp3 =  tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(temp1);
                spanText.setSpan(new SubscriptSpan(), temp1.length()-3, temp1.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Fixed indices 6 to 10 add a second subscript over four characters; the label
                // must be at least 10 characters long or setSpan throws IndexOutOfBoundsException.
                spanText.setSpan(new SubscriptSpan(), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(temp2);
                spanText.setSpan(new SubscriptSpan(), temp2.length()-3, temp2.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new SubscriptSpan(), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(temp3);
                // Only index 8 of the result label is subscripted here, so this label must be at
                // least 9 characters long.
                spanText.setSpan(new SubscriptSpan(), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_11);
                tv_first.setText(R.string.tool_list_fxyx_tip_12);
                tv_second.setText(R.string.tool_list_fxyx_tip_13);
                tv_third.setText(R.string.tool_list_fxyx_tip_14);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_15);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_16);
                tv_first.setText(R.string.tool_list_fxyx_tip_17);
                tv_second.setText(R.string.tool_list_fxyx_tip_18);
                tv_third.setText(R.string.tool_list_fxyx_tip_19);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_20);
                temp3 =  tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(temp3);
                // Superscripts the second-to-last character, for example index 8 of a 10-character
                // label.
                spanText.setSpan(new SuperscriptSpan(), temp3.length()-2, temp3.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 5:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_21);
                tv_first.setText(R.string.tool_list_fxyx_tip_22);
                tv_second.setText(R.string.tool_list_fxyx_tip_23);
                tv_third.setText(R.string.tool_list_fxyx_tip_24);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_25);
                break;
            case 6:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_26);
                tv_first.setText(R.string.tool_list_fxyx_tip_27);
                tv_second.setText(R.string.tool_list_fxyx_tip_28);
                tv_third.setText(R.string.tool_list_fxyx_tip_29);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_30);
                break;
            case 7:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_31);
                tv_first.setText(R.string.tool_list_fxyx_tip_32);
                tv_second.setText(R.string.tool_list_fxyx_tip_33);
                tv_third.setText(R.string.tool_list_fxyx_tip_34);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_35);
                temp1 =  tv_second.getText().toString();
                temp2=  tv_third.getText().toString();
                temp3 =  tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(temp1);
                // This case shifts one place left: the fourth-from-last character is subscripted,
                // for example index 6 of a 10-character label.
                spanText.setSpan(new SubscriptSpan(), temp1.length()-4, temp1.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(temp2);
                spanText.setSpan(new SubscriptSpan(), temp2.length()-4, temp2.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_third.setText(spanText);
                spanText = new SpannableString(temp3);
                // Fixed index 9 requires a result label of at least 10 characters.
                spanText.setSpan(new SubscriptSpan(), 9, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
                
            // An unrecognised type only sets a generic title, and the labels keep whatever the
            // layout defines.
            default:
                new HeaderView(this).setTitle(R.string.user_info_tool);
                break;
        }
    }

    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        et_second = (EditText) findViewById(R.id.doctor_tool_second);
        et_third = (EditText) findViewById(R.id.doctor_tool_third);
        doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the three inputs and puts a dash placeholder in the result.
                et_first.setText(null);
                et_second.setText(null);
                et_third.setText(null);
                doctor_tool_result.setText("-");
            }
        });
        // The detail button is hidden, so its listener below fires only if something makes the
        // button visible again.
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ToolDetail.class);
                // Opens ToolDetail with a type of 0, whatever this screen's own type is.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        btnCalcule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = StringUtil.getString(et_first);
                String second = StringUtil.getString(et_second);
                String third = StringUtil.getString(et_third);
                // All three strings must be non-null before parsing; otherwise a toast is shown
                // and the result is left as it was.
                if (first != null && second != null && third != null) {
                    double doubleFisrt = StringUtil.toD(first);
                    double doubleSecond = StringUtil.toD(second);
                    double doubleThird = StringUtil.toD(third);
                    double result;
                    switch (type) {
                        case 1:
                            // Divides the first value by the difference of the other two: 10, 5, 3
                            // gives 10/2 = 5. When the second and third values are equal the
                            // divisor is zero, and double arithmetic then yields infinity or NaN
                            // rather than throwing.
                            result = doubleFisrt / ((doubleSecond) - (doubleThird));
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 2:
                            // For 10, 4, 3 this gives (10-4)/3 = 2; the trailing *1.0 does not
                            // change a double result.
                            result = (doubleFisrt - doubleSecond) / doubleThird * 1.0;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 3:
                            // For 5, 3, 1 this gives 4.6*2+1 = 10.2.
                            result = 4.6 * (doubleFisrt - doubleSecond) + doubleThird;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 4:
                            // Half the product of all three: 2, 3, 4 gives 12.
                            result = doubleSecond * doubleFisrt * doubleThird / 2;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 5:
                            // Evaluates left to right as (first/second)*third, so 6, 3, 5 gives
                            // 10.
                            result = doubleFisrt / (doubleSecond) * doubleThird;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 6:
                            // The first value is both the one subtracted from and the divisor: 10,
                            // 5, 2 gives (5/10)*70*2 = 70.
                            result = (doubleFisrt - doubleSecond) / doubleFisrt * 70 * doubleThird;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;
                        case 7:
                            // For 200, 5, 10 this gives 200*5/100 = 10.
                            result = doubleFisrt * (doubleThird - doubleSecond) / 100;
                            doctor_tool_result.setText(StringUtil.formatD(result));
                            break;

                        // For an unknown type nothing is written, so the result field keeps its
                        // previous text.
                        default:
                            break;
                    }

                } else
                    Toaster.show(context, R.string.tool_list_shenshuai_tip_2);

            }
        });
    }
}
