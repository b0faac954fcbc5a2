/*
 * Serves both the forgot-password and the change-password screens, chosen by whether the launching
 * intent carries a "flag" extra. The user enters a phone number, a verification code and the new
 * password twice; submit stays disabled until all four fields are non-empty. Asking for a code
 * sends GetCodeTask and starts a 60-second countdown. A Timer drives the countdown, and a
 * main-thread Handler shows it on the code button. Submitting checks the input and sends the
 * encrypted password, and onLoadFinish then sends the user to HomeActivity or LoginActivity.
 */
package com.lanbevo.doctor.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.task.GetCodeTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ActivityUtils;
import com.lanbevo.doctor.utils.AesUtils;
import com.pelvofen.valid.ValidUtils;

import icepick.State;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 忘记密码 和 修改密码界面
 */
public class SettingPassWordActivity extends BaseLoadingActivity<String> {

    @Bind(R.id.edtv_user_phone) EditText phone;
    @Bind(R.id.edtv_user_valid_code) EditText valid;
    @Bind(R.id.btn_valid_code) Button btn;
    @Bind(R.id.edtv_user_pswd) EditText pswd;
    @Bind(R.id.edtv_user_pswd2) EditText pswd2;
    @Bind(R.id.btn_submit) Button submit;

    /**
     * Account identifier taken from the launching intent. The Icepick state injector keeps it
     * across recreation, and it is sent as check_number with the new password.
     */
    @State String user_name;

    /**
     * One Timer serves the activity's whole life, and each countdown adds a task to it. onDestroy
     * cancels the timer together with its scheduled tasks.
     */
    private final Timer timer = new Timer();
    private TimerTask lastTask;

    /**
     * Seconds left in the current countdown. countingTime writes it on the main thread, and the
     * timer thread decrements it.
     */
    private int remaining_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_forgot_pass);
        ButterKnife.bind(this);
        init(savedInstanceState);
        // The "flag" extra marks the change-password case. onLoadFinish checks it again to decide
        // where to go after success.
        if (getIntent().hasExtra("flag")) {
            new HeaderView(this).setTitle(R.string.user_info_setting_active_5);
        } else {
            new HeaderView(this).setTitle(R.string.forgot_pass);

        }
        // All four fields share one watcher, so editing any of them re-checks whether submit is
        // enabled.
        phone.addTextChangedListener(inputWatcher);
        valid.addTextChangedListener(inputWatcher);
        pswd.addTextChangedListener(inputWatcher);
        pswd2.addTextChangedListener(inputWatcher);
    }

    /**
     * obtain user_name
     */
    private void init(Bundle savedInstanceState) {
        // A fresh start reads user_name from the intent. On recreation the saved value is restored
        // instead, and the intent is not read again.
        if (savedInstanceState == null) {
            user_name = getIntent().getStringExtra("user_name");
        } else {
            StateInjector.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores user_name so that init can restore it after the activity is recreated.
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer first means no countdown task is scheduled again after this point.
        timer.cancel();
        handler = null;
    }

    private TextWatcher inputWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isInputFilled());
        }
    };

    /**
     * 判断几个输入框是否都不为空
     */
    private boolean isInputFilled() {
        // True only when all four fields are non-empty, which is when submit is enabled.
        return !TextUtils.isEmpty(phone.getText())
                && !TextUtils.isEmpty(valid.getText())
                && !TextUtils.isEmpty(pswd.getText())
                && !TextUtils.isEmpty(pswd2.getText());
    }

    /**
     * 获 取 验 证 码
     */
    @OnClick(R.id.btn_valid_code)
    public void onFetchValidCodeClick() {
        String phoneStr = phone.getText().toString();
        // A phone number that fails the check stops here with a toast, so no code request is sent
        // and no countdown starts.
        if (!ValidUtils.isValidPhoneNumber(phoneStr)) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }
        fetchValidCode();
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        String phoneStr = phone.getText().toString();
        // Checks run in a fixed order: phone number, password rule, then whether the two passwords
        // match. The first failure shows its toast and nothing is sent. The code field is only
        // required to be non-empty, which the enabled button already ensures.
        if (!ValidUtils.isValidPhoneNumber(phoneStr)) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }
        String pswdStr = pswd.getText().toString();
        if (!ValidUtils.isValidPass(pswdStr)) {
            Toaster.show(this, R.string.valid_pass);
            return;
        }
        String pswd2Str = pswd2.getText().toString();
        if (!pswdStr.equals(pswd2Str)) {
            Toaster.show(this, R.string.tip_different_pass);
            return;
        }
        submitPassword();
    }

    /**
     * index 请求成功回调函数
     */
    @Override
    public void onLoadFinish(String result) {
        //修改密码
        if (getIntent().hasExtra("flag")) {
            // Change-password path: marks the user as logged out and opens HomeActivity with
            // "exit" set to true.
            UserUtils.setLogin_status(false);
            ActivityUtils.startActivity(this, HomeActivity.class, new ActivityUtils.OnIntentPutListener() {
                @Override
                public void put(Intent intent) {
                    intent.putExtra("exit", true);
                }
            });
        }
        //忘记密码
        else {
            // Forgot-password path: fills the login name with user_name and clears the stored
            // password before opening LoginActivity.
            UserUtils.setLogin_name(user_name);
            UserUtils.setPassWord("");
            UserUtils.setRe_pass("0");// 设为记住密码状态为 未记住密码
            ActivityUtils.startActivity(this, LoginActivity.class);
        }
        finish();
    }

    /**
     * get code
     */
    private void fetchValidCode() {
        new GetCodeTask(this, this)
                .setParams(phone.getText().toString(), user_name)
                .requestIndex();
        // The countdown starts as soon as the request is sent, without waiting for its answer.
        countingTime();
    }

    /**
     * 密码提交
     */
    private void submitPassword() {
        // Sends the phone number, the code and the AES-encrypted password to api D001002, with
        // user_name as check_number. The parser ignores the reply body and returns "", so
        // onLoadFinish gets an empty string and acts only on the flag extra.
        new RequestBuilder(this)
                .api("D001002")
                .ok(-1)
                .param("check_number", user_name)
                .param("phone", phone.getText().toString())
                .param("valid", valid.getText().toString())
                .param("password", AesUtils.encryptPass(pswd.getText().toString()))
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject object) {
                        return "";
                    }
                })
                .requestIndex();
    }

    /**
     * count
     */
    private void countingTime() {
        btn.setEnabled(false);
        // Worked example: the first run fires at once (delay 0) and sends 60, and each later run,
        // one second apart, sends one less. The run that sends 0 comes about 60 seconds in, and
        // the handler then restores the button and cancels the task.
        remaining_second = 60;
        lastTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // TimerTask runs on the timer thread, so the button is updated through the
                // main-thread handler rather than here; the message carries the seconds left.
                msg.arg1 = remaining_second;
                // Each run sends the current value and only then decrements it. That is why the
                // first message carries 60, not 59.
                handler.sendMessage(msg);
                remaining_second--;
            }
        };
        timer.schedule(lastTask, 0, 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, so it may change btn. A positive count shows the retry text
            // with the seconds left. Zero or less resets the text, re-enables the button and stops
            // the countdown task.
            if (msg.arg1 > 0) {
                btn.setText("再次获取" + "(" + msg.arg1 + ")" + "秒");
            } else {
                btn.setText(getString(R.string.get_code));
                btn.setEnabled(true);
                if (lastTask != null) {
                    lastTask.cancel();
                }
            }
        }
    };
}
