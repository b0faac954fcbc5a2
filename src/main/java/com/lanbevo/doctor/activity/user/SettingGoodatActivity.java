/*
 * Edits the user's skill text: prefills it from UserUtils, enables submit only while it is
 * non-empty, sends it through UserSettingTask, and in onLoadFinish stores the returned string with
 * UserUtils and closes.
 */
package com.lanbevo.doctor.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.task.UserSettingTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

public class SettingGoodatActivity extends BaseLoadingActivity<String> {

    @Bind(R.id.btn_submit) Button submit;
    @Bind(R.id.edtv_goodat) EditText goodat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_setting_goodat);
        ButterKnife.bind(this);
        new HeaderView(this).setTitle(R.string.user_info_setting_active_3_title);
        // The text is set before the watcher is attached, so the prefill does not pass through
        // inputWatcher; only later edits change submit's enabled state.
        goodat.setText(UserUtils.getSkill());
        goodat.addTextChangedListener(inputWatcher);
    }
    @OnClick(R.id.btn_submit)
    public void submit() {
        new UserSettingTask(this, this).setSkill(goodat.getText().toString()).requestIndex();

    }
    //@formatter:off
    private TextWatcher inputWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(submitEnabled());
        }
    };
    //@formatter:on

    private boolean submitEnabled() {
        // For example, clearing the field disables submit, so the button cannot send an empty
        // skill.
        return !TextUtils.isEmpty(goodat.getText());
    }

    @Override
    public void onLoadFinish(String t) {
        // Stores t, the task's result, rather than the field's text.
        UserUtils.setSkill(t);
        finish();
    }
}
