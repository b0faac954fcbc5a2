/*
 * Shows one fixed text and a matching header title, both chosen by the integer "type" extra of the
 * launching Intent. onCreate reads the extra, sets the text, then calls initTitle, which depends
 * on type already being stored in the field. A type outside 0 to 4 leaves the text view with its
 * layout content and creates no HeaderView at all.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.os.Bundle;
import android.widget.TextView;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

/**
 * 根据不同情况显示不同信息
 */
public class ToolDetail extends BaseActivity {
    /**
     * Read once in onCreate from the "type" extra with default 0, so an Intent without the extra
     * shows the type 0 text and title.
     */
    private int type;
    private TextView detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_detail);

        type = getIntent().getIntExtra("type", 0);
        detail = (TextView) findViewById(R.id.doctor_tool_detail);

        // Each type maps to one text here and one title in initTitle. Type n uses
        // tool_list_detail_tip_(n+1), so the two switches must stay in step.
        switch (type){
            case 0:
                detail.setText(R.string.bmp);
            break;

            case 1:
                detail.setText(R.string.people);
            break;

            case 2:
                detail.setText(R.string.na);
            break;

            case 3:
                detail.setText(R.string.yuzhouresut);
            break;

            case 4:
                detail.setText(R.string.neishengjiresult);
            break;
        }
        initTitle();
    }

    /**
     * Builds a fresh HeaderView for this activity and sets only its title, so it must run after
     * onCreate has stored type.
     */
    public void initTitle() {
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_1);
                break;
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_2);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_3);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_4);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_5);
                break;
        }
    }
}
