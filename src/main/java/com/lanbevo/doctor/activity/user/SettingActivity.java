/*
 * Sets the online toggle from UserUtils, opens sub-screens for skill, news tips, position and
 * password, and submit sends a request whose completion in onLoadFinish clears the login status,
 * unregisters push and starts HomeActivity with exit=true. Toggle changes go through
 * UserSettingTask, and onLoadOnlineFinish stores the value it is given and sets the toggle from
 * it.
 */
package com.lanbevo.doctor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.task.UserSettingTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ActivityUtils;

import org.json.JSONObject;

public class SettingActivity extends BaseLoadingActivity<String> {

    @Bind(R.id.tbtn_activity_1) ToggleButton tbtn_activity_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_setting);
        ButterKnife.bind(this);
        new HeaderView(this).setTitle(R.string.setting);
        // Only the exact string "1" shows the toggle as on; null or any other value shows it off.
        if ("1".equals(UserUtils.getQuestion_online())) {
            tbtn_activity_1.setChecked(true);
        } else {
            tbtn_activity_1.setChecked(false);
        }

    }

    @OnClick(R.id.tbtn_activity_1)
    public void tbtn_activity_1() {
        // The click has already flipped the toggle when this runs. For status "1" or "2" it is
        // flipped back and the requested value is sent, so the toggle changes only when
        // onLoadOnlineFinish applies a value; e.g. an off toggle clicked reads checked, is reset
        // to off, and "1" is sent. Status "0" or "3" forces it off with a tip, and any other
        // status leaves it as clicked.
        if ("1".equals(UserUtils.getStatus())
        || "2".equals(UserUtils.getStatus())) {
            if (tbtn_activity_1.isChecked()) {
                tbtn_activity_1.setChecked(false);
                new UserSettingTask(this, this).setQuestion_online("1").requestIndex();
            } else {
                tbtn_activity_1.setChecked(true);
                new UserSettingTask(this, this).setQuestion_online("0").requestIndex();
            }
        }else if ("0".equals(UserUtils.getStatus())) {
            tbtn_activity_1.setChecked(false);
            Toaster.show(this, R.string.user_info_setting_active_1_tip_1);
        }else if ("3".equals(UserUtils.getStatus())) {
            tbtn_activity_1.setChecked(false);
            Toaster.show(this, R.string.user_info_setting_active_1_tip_2);
        }

    }

    @OnClick(R.id.rlyt_activity_3)
    public void rlyt_activity_3() {
        startActivity(new Intent(this, SettingGoodatActivity.class));
    }

    @OnClick(R.id.rlyt_activity_2)
    public void rlyt_activity_2() {
        startActivity(new Intent(this, SettingNewsTipActivity.class));
    }

    @OnClick(R.id.rlyt_activity_4)
    public void rlyt_activity_4() {
        startActivity(new Intent(this, SettingPositionActivity.class));
    }

    @OnClick(R.id.rlyt_activity_5)
    public void rlyt_activity_5() {
        // Unlike the login screen's forgot-password path, this adds the extra flag "setting" and
        // takes the user name from UserUtils rather than from a text field.
        startActivity(
                new Intent(this, SettingPassWordActivity.class).putExtra("flag", "setting")
                .putExtra("user_name", UserUtils.getLogin_name()));
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        new RequestBuilder(this).api("D001004")
                .param("user_id", UserUtils.getUser_id())
                .setParse(new RequestBuilder.RequestParse<String>() {
                    @Override
                    public String parse(JSONObject obj) {
                        // The response body is not used; only completion matters, since it
                        // triggers onLoadFinish.
                        return "";
                    }
                }).requestIndex();

    }

    @Override
    public void onLoadFinish(String t) {
        UserUtils.setLogin_status(false);
        XinGeUtils.unRegisterPush(AppContext.getAppContext());
        ActivityUtils.startActivity(this,HomeActivity.class,new ActivityUtils.OnIntentPutListener() {
            @Override
            public void put(Intent intent) {
                intent.putExtra("exit",true);
            }
        });
        finish();
    }

    public void onLoadOnlineFinish(String t){
        UserUtils.setQuestion_online(t);
        if ("1".equals(t)) {
            tbtn_activity_1.setChecked(true);
        }else {
            tbtn_activity_1.setChecked(false);
        }
    }
}
