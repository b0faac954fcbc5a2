/*
 * Collects a question and a contact phone number or email and sends them in one request. onCreate
 * binds the views and attaches one shared text watcher to both inputs. The watcher re-evaluates
 * the submit button's enabled state on each edit. submit checks the contact, adds an app-name and
 * version footer to the question and sends it through RequestBuilder. When the load finishes,
 * onLoadFinish closes the screen.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.valid.ValidUtils;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FeedBackActivity extends BaseLoadingActivity<String> {
	@Bind(R.id.btn_submit) Button submit;
	@Bind(R.id.edtv_user_question) EditText user_question;
	@Bind(R.id.edtv_user_name) EditText user_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_about_feedback);
		ButterKnife.bind(this);
		new HeaderView(this).setTitle(R.string.about_back);
		// inputWatcher is a field initialiser, so it has already been created when onCreate runs
		// and is non-null here.
		user_question.addTextChangedListener(inputWatcher);
		user_name.addTextChangedListener(inputWatcher);
	}

	@OnClick(R.id.btn_submit)
	public void submit() {
		// The contact passes if it is a valid phone number or a valid email. Otherwise a long
		// toast is shown and nothing is sent.
		if (ValidUtils.isValidPhoneNumber(user_name.getText().toString()) || ValidUtils.isValidEmail(user_name.getText().toString())) {
			try {
				String version = this.getPackageManager().
						getPackageInfo(this.getPackageName(), 0).versionName;
				// The problem text is the raw question followed by more_feedback_temp, formatted
				// with the app name and versionName. For example, a question "Crash on login" gets
				// that footer appended directly after it, with no separator added here.
				String msg = user_question.getText().toString() + getString(R.string.more_feedback_temp,
						getString(com.pelvofen.httpclient.R.string.app_name), version);
				// The parser ignores the response JSON and returns an empty string. onLoadFinish
				// never reads its argument and just finishes.
				new RequestBuilder(this)
						.api("D001011")
						.ok(-1)
						.param("problem", msg)
						.param("contact_way", user_name.getText().toString())
						.param("hospital_id", UserUtils.getHospitalCode())
						.setParse(new RequestBuilder.RequestParse(){

							@Override
							public Object parse(JSONObject obj) {
								return "";
							}
						})
						.requestIndex();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.warning_illegal_phone_or_email,
					Toast.LENGTH_LONG).show();
		}
	}

	private TextWatcher inputWatcher = new TextWatcherAdapter() {
		@Override
		public void afterTextChanged(final Editable s) {
			submit.setEnabled(submitEnabled());
		}
	};

	/**
	 * Only emptiness is tested here: whitespace-only text counts as filled. Phone and email format
	 * are checked only later, in submit.
	 */
	private boolean submitEnabled() {
		return !TextUtils.isEmpty(user_question.getText())
				&& !TextUtils.isEmpty(user_name.getText());
	}

	@Override
	public void onLoadFinish(String str) {
		finish();
	}
}
