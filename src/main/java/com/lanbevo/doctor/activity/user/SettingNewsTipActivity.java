/*
 * Shows the user's message-notification switches and keeps them in step with the flags stored in
 * UserUtils. onCreate binds the views and calls initView, which copies the stored flags into the
 * toggles. A toggle click puts the button back to its previous state and sends a UserSettingTask
 * that carries only the changed flag. onLoadOnlineFinish stores the returned value and sets the
 * toggle from it. Rows 2 to 4 are hidden whenever push is off.
 */
package com.lanbevo.doctor.activity.user;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.task.UserSettingTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

/**
 * 消息提醒界面
 */
public class SettingNewsTipActivity extends BaseLoadingActivity<String> {
    /**
     * Toggles 1 to 4 are push, sound, vibrate and do-not-disturb. They match the UserUtils flags
     * read in initView and the type codes 1 to 4 in onLoadOnlineFinish.
     */
    @Bind(R.id.tbtn_activite_1) ToggleButton tbtn_activite_1;
    @Bind(R.id.tbtn_activite_2) ToggleButton tbtn_activite_2;
    @Bind(R.id.tbtn_activite_3) ToggleButton tbtn_activite_3;
    @Bind(R.id.tbtn_activite_4) ToggleButton tbtn_activite_4;
    @Bind(R.id.rlyt_activite_1) RelativeLayout rlyt_activite_1;
    @Bind(R.id.rlyt_activite_2) RelativeLayout rlyt_activite_2;
    @Bind(R.id.rlyt_activite_3) RelativeLayout rlyt_activite_3;
    @Bind(R.id.rlyt_activite_4) RelativeLayout rlyt_activite_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_setting_news_tip);
        // ButterKnife.bind must follow setContentView because it looks the ids up in the layout
        // just set. initView reads the bound fields, so it must come after both.
        ButterKnife.bind(this);
        new HeaderView(this)
                .setTitle(R.string.user_info_setting_active_2);
        initView();
    }

    /**
     * 恢复复选框状态
     */
    private void initView() {
        tbtn_activite_1.setChecked(UserUtils.getIs_push());
        // A stored push flag of false gives goneActivite(true), which hides rows 2 to 4 from the
        // start.
        goneActivite(!UserUtils.getIs_push());
        tbtn_activite_2.setChecked(UserUtils.getIs_sound());
        tbtn_activite_3.setChecked(UserUtils.getIs_vibrate());
        tbtn_activite_4.setChecked(UserUtils.getIs_disturb());
    }

    /**
     * 消息提醒点击事件
     */
    @OnClick(R.id.tbtn_activite_1)
    public void toggleButton1() {
        // When a ToggleButton's click listener runs, the button has already flipped itself, so
        // isChecked is the state the user asked for. If it is now checked, the click went from off
        // to on: the button is reset to off and the request sends "1". Otherwise it is reset to on
        // and sends "0". The shown state changes only when onLoadOnlineFinish sets it from the
        // stored flag.
        if (tbtn_activite_1.isChecked()) {
            tbtn_activite_1.setChecked(false);
            new UserSettingTask(this, this)
                    .setIs_push("1")
                    .requestIndex();
        } else {
            tbtn_activite_1.setChecked(true);
            new UserSettingTask(this, this)
                    .setIs_push("0")
                    .requestIndex();
        }
    }

    /**
     * 声音点击事件
     */
    @OnClick(R.id.tbtn_activite_2)
    public void toggleButton2() {
        // Same revert-then-request pattern as toggleButton1, for the sound flag.
        if (tbtn_activite_2.isChecked()) {
            tbtn_activite_2.setChecked(false);
            new UserSettingTask(this, this)
                    .setIs_sound("1")
                    .requestIndex();
        } else {
            tbtn_activite_2.setChecked(true);
            new UserSettingTask(this, this)
                    .setIs_sound("0")
                    .requestIndex();
        }
    }

    /**
     * 震动点击事件
     */
    @OnClick(R.id.tbtn_activite_3)
    public void toggleButton3() {
        // Same revert-then-request pattern as toggleButton1, for the vibrate flag.
        if (tbtn_activite_3.isChecked()) {
            tbtn_activite_3.setChecked(false);
            new UserSettingTask(this, this)
                    .setIs_vibrate("1")
                    .requestIndex();
        } else {
            tbtn_activite_3.setChecked(true);
            new UserSettingTask(this, this)
                    .setIs_vibrate("0")
                    .requestIndex();
        }
    }

    /**
     * 免打扰点击事件
     */
    @OnClick(R.id.tbtn_activite_4)
    public void toggleButton4() {
        // Same revert-then-request pattern as toggleButton1, for the do-not-disturb flag.
        if (tbtn_activite_4.isChecked()) {
            tbtn_activite_4.setChecked(false);
            new UserSettingTask(this, this)
                    .setIs_disturb("1")
                    .requestIndex();
        } else {
            tbtn_activite_4.setChecked(true);
            new UserSettingTask(this, this)
                    .setIs_disturb("0")
                    .requestIndex();
        }
    }

    /**
     * 设置请求成功后保存并刷新对应选项
     */
    public void onLoadOnlineFinish(int type, String result) {
        // type picks which flag the result belongs to, from 1 (push) to 4 (do-not-disturb); any
        // other value changes nothing. Each branch stores the result first and then reads the flag
        // back through its getter. The toggle therefore shows whatever UserUtils makes of the
        // stored string.
        if (type == 1) {
            UserUtils.setIs_push(result);
            tbtn_activite_1.setChecked(UserUtils.getIs_push());
            // Only the push result changes which rows are visible. For example, a push result that
            // reads back as false hides rows 2 to 4.
            goneActivite(!UserUtils.getIs_push());
        } else if (type == 2) {
            UserUtils.setIs_sound(result);
            tbtn_activite_2.setChecked(UserUtils.getIs_sound());
        } else if (type == 3) {
            UserUtils.setIs_vibrate(result);
            tbtn_activite_3.setChecked(UserUtils.getIs_vibrate());
        } else if (type == 4) {
            UserUtils.setIs_disturb(result);
            tbtn_activite_4.setChecked(UserUtils.getIs_disturb());
        }
    }

    /**
     * 当是否接收消息为false时，隐藏下方几个选项
     */
    private void goneActivite(boolean gone) {
        // Row 1 is never hidden here.
        ViewUtils.setGone(rlyt_activite_2, gone);
        ViewUtils.setGone(rlyt_activite_3, gone);
        ViewUtils.setGone(rlyt_activite_4, gone);
    }

    /**
     * Empty, so a result delivered here changes no flag and no toggle.
     */
    @Override
    public void onLoadFinish(String result) {
    }
}
