/*
 * Hosts the app's four main sections in a FragmentTabHost and switches between them with four
 * radio buttons rather than the tab widgets. The selected index lives in position, which Icepick
 * saves and restores through StateInjector. The current tab's button is kept disabled so it cannot
 * be clicked again. On creation and on each new intent, processIntent reacts to extras that ask to
 * exit to login, report a kicked-out session, or open a push notification. Analytics sessions open
 * in onResume and close in onPause.
 */
package com.lanbevo.doctor.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.Analytics;
import com.lanbevo.doctor.utils.UpdateUitl;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab indices 0 to 3 follow the order in which initTab adds the tabs, and they match the
     * values of position.
     */
    private FragmentTabHost mTabHost;

    /**
     * Index of the current tab, 0 to 3, kept across recreation by Icepick.
     */
    @State
    int position;

    @Bind(R.id.activity_1)
    RadioButton activity_1;
    @Bind(R.id.activity_2)
    RadioButton activity_2;
    @Bind(R.id.activity_3)
    RadioButton activity_3;
    @Bind(R.id.activity_4)
    RadioButton activity_4;
    @Bind(R.id.container)
    FrameLayout mContainer;

    public CompoundButton currentButtonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the views are bound, so it only fills position; the buttons are brought
        // in line later, in onRestoreInstanceState, through enable().
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_home);
        ButterKnife.bind(this);

        UpdateUitl.update(this, false);

        initTab();

        // The launching intent goes through the same handling that onNewIntent applies to later
        // intents.
        processIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onStartSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onEndSession(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void initTab() {
        //设置监听
        activity_1.setOnClickListener(this);
        activity_2.setOnClickListener(this);
        activity_3.setOnClickListener(this);
        activity_4.setOnClickListener(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab; each tab's fragment is shown inside R.id.container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);
        // The order here fixes the index mapping: 0 NewsFragment, 1 ContactFragment, 2
        // WorkingFragment, 3 UserFragment.
        mTabHost.addTab(mTabHost.newTabSpec("NewsFragment").setIndicator("NewsFragment"),
                NewsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("ContactFragment").setIndicator("ContactFragment"),
                ContactFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("WorkingFragment").setIndicator("WorkingFragment"),
                WorkingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("UserFragment").setIndicator("UserFragment"),
                UserFragment.class, null);
        // The activity starts on tab 0, so its button is disabled to mark it as current.
        activity_1.setEnabled(false);
    }

    /**
     * Re-enables every button, then disables the one that matches position. For example, position
     * 2 leaves only activity_3 disabled, and any value outside 0 to 3 leaves all four enabled.
     */
    private void enable() {
        activity_1.setEnabled(true);
        activity_2.setEnabled(true);
        activity_3.setEnabled(true);
        activity_4.setEnabled(true);
        switch (position) {
            case 0:
                activity_1.setEnabled(false);
                break;
            case 1:
                activity_2.setEnabled(false);
                break;
            case 2:
                activity_3.setEnabled(false);
                break;
            case 3:
                activity_4.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        // Applies the restored position to the buttons.
        enable();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this one instead of
        // the launching intent.
        setIntent(intent);
        processIntent(intent);
    }

    /**
     * Handles exit, kicked-out and notification intents.
     * Returns false if the intent was handled, true otherwise.
     */
    private boolean processIntent(Intent intent) {
        boolean result = true;
        if (intent != null) {
            // The checks run in order and only one applies: exit first, then kick-out, then
            // notification. An intent with none of these extras changes nothing.
            if (intent.getBooleanExtra("exit", false)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                result = false;
            } else {
                if (PushIntentUtils.TYPE_KICK_OUT == intent.getIntExtra("type", 0)) {
                    // The dialog cannot be cancelled, so the only way out is to confirm, which
                    // opens login and closes this screen.
                    Dialog dialog = DialogHelper.confirm(HomeActivity.this, getString(R.string.tip_user_kicked_out),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                    dialog.setCancelable(false);
                    dialog.show();
                    result = false;
                } else if (intent.hasExtra("notificationId")) {
                    PushIntentUtils.pushIntent(HomeActivity.this, intent);
                    // After routing to the notification's target, sets the number stored for this
                    // notification id to 0.
                    NotificationHelper.setNotificationNum(intent.getStringExtra("notificationId"), 0);
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // All buttons are re-enabled first so the previously selected one becomes clickable again;
        // the clicked button is disabled at the end.
        activity_1.setEnabled(true);
        activity_2.setEnabled(true);
        activity_3.setEnabled(true);
        activity_4.setEnabled(true);
        // Maps the button id to a tab index, for example activity_3 to 2. An unknown id keeps the
        // old position, and the tab host is still set to it.
        switch (v.getId()) {
            case R.id.activity_1:
                position = 0;
                break;
            case R.id.activity_2:
                position = 1;
                break;
            case R.id.activity_3:
                position = 2;
                break;
            case R.id.activity_4:
                position = 3;
                break;
            default:
                break;
        }
        mTabHost.setCurrentTab(position);
        v.setEnabled(false);
    }
}
