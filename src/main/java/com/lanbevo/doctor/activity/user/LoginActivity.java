/*
 * Shows the login form, prefills the user name and, if remembered, the password from UserUtils,
 * and enables submit only while both fields have text. Submit checks the password with ValidUtils,
 * then login sends the name, the fixed user_type "1" and the encrypted password, and the parsed
 * UserModel arrives in onLoadFinish. That method stores the user and session, updates the
 * remembered password, then starts operation_after_login, sets a result, or opens HomeActivity
 * before finishing. from and operation_after_login come from the launching intent and survive
 * recreation through StateInjector.
 */
package com.lanbevo.doctor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.model.UserModel;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.AesUtils;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.valid.ValidUtils;

import icepick.State;

import org.json.JSONObject;

public class LoginActivity extends BaseLoadingActivity<UserModel> {

    @Bind(R.id.sclv_login) ScrollView scrollView;
    @Bind(R.id.edtv_user_name) EditText name;
    @Bind(R.id.edtv_user_pass) EditText pass;
    @Bind(R.id.chk_item_check) CheckBox remember;
    @Bind(R.id.btn_submit) Button submit;
    /**
     * Read from the intent extra "from" and defaults to 0; any nonzero value makes a successful
     * login end with setResult instead of opening HomeActivity.
     */
    @State int from;
    /**
     * Intent to start after a successful login; when it is present it takes priority over from.
     */
    @Nullable @State Intent operation_after_login = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        // Binding must come before initView, which uses name, pass, remember and submit.
        ButterKnife.bind(this);
        init(savedInstanceState);
        initView();

    }

    private void initView() {
        // The watchers are added before the saved values are filled in, so those setText calls run
        // afterTextChanged and set submit's enabled state from the prefilled text.
        name.addTextChangedListener(inputWatcher);
        pass.addTextChangedListener(inputWatcher);
        name.setText(UserUtils.getLogin_name());
        if ("1".equals(UserUtils.getRe_pass())) {
            remember.setChecked(true);
            pass.setText(UserUtils.getPassWord());
        }
    }

    private void init(Bundle savedInstanceState) {
        // Intent extras are read only on a fresh start; after recreation the saved field values
        // are restored instead.
        if (savedInstanceState == null) {
            from = getIntent().getIntExtra("from", 0);
            operation_after_login = getIntent().getParcelableExtra("operation_after_login");

        } else {
            StateInjector.restoreInstanceState(this, savedInstanceState);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the password runs inputWatcher, which disables submit until a new password is
        // typed.
        name.setText(UserUtils.getLogin_name());
        pass.setText(null);
    }

    private void login() {
        new RequestBuilder(this)
                .api("D001003")
                .param("login_name", name.getText().toString())
                .param("user_type", "1")
                .param("password", AesUtils.encryptPass(pass.getText().toString()))
                .setParse(new RequestBuilder.RequestParse<UserModel>() {
                    @Override
                    public UserModel parse(JSONObject obj) {
                        UserModel model = new UserModel(obj.optJSONObject("user"));
                        model.push_account = obj.optString("push_account");
                        model.session_id = obj.optString("S");
                        // login_name is taken from the field when the response is parsed, not from
                        // the server reply.
                        model.login_name = name.getText().toString();
                        return model;
                    }
                })
                .requestIndex();
    }

    //@formatter:off
    private TextWatcher inputWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit of either field, so submit follows loginEnabled as the user
            // types.
            submit.setEnabled(loginEnabled());
        }
    };
    //@formatter:on

    private boolean loginEnabled() {
        // Empty or null text in either field disables submit; the password's format is checked
        // only later, in submit.
        return !TextUtils.isEmpty(name.getText()) && !TextUtils.isEmpty(pass.getText());
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Runs even when loginEnabled already holds; a password that fails ValidUtils shows a
        // toast and nothing is sent.
        if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else {
            login();
        }
    }

    @OnClick(R.id.btn_user_get_password)
    public void forgotPassword() {
        // A user name is required because it is passed on as the "user_name" extra to
        // SettingPassWordActivity.
        if (TextUtils.isEmpty(name.getText())) {
            Toaster.show(this, R.string.valid_name);
        } else {
            startActivity(
                    new Intent(this, SettingPassWordActivity.class).putExtra("user_name", name.getText().toString()));
        }
    }

    @OnClick(R.id.chk_item_check)
    public void remember() {
        if (!remember.isChecked()) {
            remember.setChecked(false);
        } else {
            remember.setChecked(true);
        }
    }

    @Override
    public void onLoadFinish(UserModel t) {
        t.store(LoginActivity.this);
        AppContext.getAppContext().setSession(t.session_id);
        // The password is saved when the box is checked; when it is unchecked, a password saved
        // earlier is cleared with the flag.
        if (remember.isChecked()) {
            UserUtils.setRe_pass("1");
            UserUtils.setPassWord(pass.getText().toString());

        } else {
            UserUtils.setRe_pass("0");
            UserUtils.setPassWord("");
        }
        // Example: launched with from=2 and no operation_after_login, LOGIN_RESULT_CODE is set and
        // finish returns to the caller; with from=0 and no intent, HomeActivity starts.
        if (operation_after_login != null) {
            startActivity(operation_after_login);
        } else if (from != 0) {
            setResult(AppContext.LOGIN_RESULT_CODE);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // The push account is read back from UserUtils rather than from t.
        XinGeUtils.initXingePush(AppContext.getAppContext(),UserUtils.getPush_account());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the login screen: it opens the home screen, consumes the key, and
        // leaves this activity unfinished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
