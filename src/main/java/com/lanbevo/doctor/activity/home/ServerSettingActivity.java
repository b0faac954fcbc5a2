/*
 * Lets the user type or scan a server address, saves it to shared preferences, and replaces the
 * app's HttpClient so later requests use it. The scan button starts BarcodeScannigActivity, and
 * onActivityResult copies its "barcode" extra into the field. Any other click saves the address
 * and moves on to HomeActivity when logged in, or to LoginActivity otherwise.
 */
package com.lanbevo.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.SharedPreferenceUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.httpclient.client.HttpClient;

/**
 * 服务器地址设置. Shown by HomeWelcomeActivity while isSettingServer is true. The address is
 * stored under KEY_SERVER_URL (an empty one falls back to http_config) and a new HttpClient
 * takes it up; then the screen goes on as the welcome screen would.
 */
public class ServerSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_FOR_SCAN = 1000;

    private EditText et_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_server_setting);
        et_url = (EditText) findViewById(R.id.et_url);
        // Prefills the field with the saved address; a missing key shows an empty field.
        et_url.setText(SharedPreferenceUtils.getSharedPreferences()
                .getString(SharedPreferenceUtils.KEY_SERVER_URL, ""));
        Button barcode = (Button) findViewById(R.id.btn_barcode);
        barcode.setText(R.string.barcode_title);
        barcode.setOnClickListener(this);
        Button submit = (Button) findViewById(R.id.btn_submit);
        submit.setText(R.string.dialog_ok);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_barcode) {
            startActivityForResult(new Intent(this, BarcodeScannigActivity.class), REQUEST_FOR_SCAN);
        } else {
            // commit writes synchronously and the new HttpClient is built only after it, so the
            // client picks up the address just saved.
            SharedPreferenceUtils.getSharedPreferences().edit()
                    .putString(SharedPreferenceUtils.KEY_SERVER_URL, et_url.getText().toString().trim())
                    .commit();
            AppContext.getAppContext().setHttpClient(new HttpClient(AppContext.getAppContext()));
            if (UserUtils.getLogin_status()) {
                startActivity(new Intent(this, HomeActivity.class));
                // Push registration runs only for a logged-in user, with that user's push account.
                XinGeUtils.initXingePush(AppContext.getAppContext(), UserUtils.getPush_account());
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing removes this screen, so pressing back from the next screen does not return
            // here.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the field unchanged; data is read only on RESULT_OK.
        if (requestCode == REQUEST_FOR_SCAN && resultCode == RESULT_OK) {
            et_url.setText(data.getStringExtra("barcode"));
        }
    }
}
