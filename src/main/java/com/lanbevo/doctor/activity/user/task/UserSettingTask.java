/*
 * Sends a user-settings update, optionally with a photo file, as a file-capable HTTP request under
 * a fixed API name. Callers chain setters, each adding one request parameter, and then call
 * requestIndex. Some setters also keep the value they sent in a field. result reports that kept
 * value back to whichever screen is the target, chosen by the target's type.
 */
package com.lanbevo.doctor.activity.user.task;

import android.app.Activity;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.activity.home.UserFragment;
import com.lanbevo.doctor.activity.user.SettingActivity;
import com.lanbevo.doctor.activity.user.SettingGoodatActivity;
import com.lanbevo.doctor.activity.user.SettingNewsTipActivity;
import com.lanbevo.doctor.activity.user.SettingPositionActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

public class UserSettingTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpFileRequest<String> appHttpFileRequest;

    private String good_at;
    private String online;
    private String status;
    /**
     * type records which notification toggle was set last (1 push, 2 sound, 3 vibrate, 4 disturb),
     * and status holds that toggle's value.
     */
    private int type;

    public UserSettingTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpFileRequest = new AppHttpFileRequest<String>(mActivity, this);
        appHttpFileRequest.setApiName("D001005");
    }

    /**
     * Each toggle setter overwrites type and status, so when several are chained all of them are
     * sent but only the last is reported to SettingNewsTipActivity.
     */
    public UserSettingTask setIs_push(String is_push) {
        type = 1;
        this.status = is_push;
        appHttpFileRequest.add("is_push", is_push);
        return this;
    }

    public UserSettingTask setIs_sound(String is_sound) {
        type = 2;
        this.status = is_sound;
        appHttpFileRequest.add("is_sound", is_sound);
        return this;
    }

    public UserSettingTask setIs_vibrate(String is_vibrate) {
        type = 3;
        this.status = is_vibrate;
        appHttpFileRequest.add("is_vibrate", is_vibrate);
        return this;
    }

    public UserSettingTask setIs_disturb(String is_disturb) {
        type = 4;
        this.status = is_disturb;
        appHttpFileRequest.add("is_disturb", is_disturb);
        return this;
    }

    public UserSettingTask setSkill(String skill){
        good_at = skill;
        appHttpFileRequest.add("skill", skill);
        return this;
    }

    /**
     * The position id is sent as apply_grade_price_id and is not kept, so result does not echo it
     * back.
     */
    public UserSettingTask setPosition(long position){
        appHttpFileRequest.add("apply_grade_price_id", position);
        return this;
    }

    public UserSettingTask setQuestion_online(String question_online){
        online = question_online;
        appHttpFileRequest.add("question_online", question_online);
        return this;
    }

    /**
     * Declares one file and attaches it; the photo value from the response then reaches result.
     */
    public UserSettingTask setPhoto(File photo){
        appHttpFileRequest.add("file_count", "1");
        appHttpFileRequest.addFile(photo);
        return this;
    }

    @Override
    public int getSuccess() {
        return -1;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpFileRequest.request();
    }

    @Override
    public void result(String photo) {
        // Dispatches on the target's type. Each screen gets the value it asked to change, as kept
        // by the setters, except UserFragment and SettingPositionActivity, which get the parsed
        // photo string.
        if(getTarget() instanceof UserFragment) {
            // The returned photo is also saved with storeEncrypt under "photo" before the fragment
            // is told.
            AppConfig.getInstance(mActivity).storeEncrypt("photo", photo);
            UserFragment f = getTarget();
            f.onLoadFinish(photo);
        }else if(getTarget() instanceof SettingGoodatActivity){
            SettingGoodatActivity a = getTarget();
            a.onLoadFinish(good_at);
        }else if(getTarget() instanceof SettingActivity){
            SettingActivity a = getTarget();
            a.onLoadOnlineFinish(online);
        }else if(getTarget() instanceof SettingNewsTipActivity){
            SettingNewsTipActivity a = getTarget();
            a.onLoadOnlineFinish(type,status);
        }else if(getTarget() instanceof SettingPositionActivity){
            SettingPositionActivity a = getTarget();
            a.onLoadOnlineFinish(photo);
        }
    }

    @Override
    public void requestNext() {

    }

    @Override
    public String parse(JSONObject root) throws AppPaserException {

        // optString gives an empty string when the response has no photo key, so result always
        // receives a non-null string.
        return root.optString("photo");
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
