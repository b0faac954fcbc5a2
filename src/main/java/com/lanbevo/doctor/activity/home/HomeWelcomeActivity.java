/*
 * Splash screen that fades its image in over two seconds, then routes to the next screen and
 * closes. Routing checks, in order, the static isSettingServer flag, the saved login status and
 * the guide setting. Depending on these it picks server settings, home or the guide, or login.
 */
package com.lanbevo.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.utils.SharedPreferenceUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.analytics.Analytics;

public class HomeWelcomeActivity extends BaseActivity {
    private ImageView welcomeImage;

    /**
     * Public and static so other screens can change it; while it is true, every launch goes to
     * ServerSettingActivity first.
     */
    public static boolean isSettingServer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.update(this);
        setContentView(R.layout.layout_home_welcome);
        welcomeImage = (ImageView) findViewById(R.id.welcome_imageview);
        // Opacity goes from 0.1 to 1.0 over 2000 ms, and routing waits for onAnimationEnd.
        AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(2000);
        welcomeImage.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity();
            }
        });
    }

    private void startActivity() {

        if (isSettingServer) {
            startActivity(new Intent(this, ServerSettingActivity.class));
        } else if (UserUtils.getLogin_status()) {
            // The first-run guide comes first until it has been seen (the setting reads "false"); it opens home itself.
            boolean guided = "false".equals(SharedPreferenceUtils.getSharedPreferences()
                    .getString(SharedPreferenceUtils.KEY_GUIDE_ACTIVITY, ""));
            startActivity(new Intent(this, guided ? HomeActivity.class : HomeGuideActivity.class));
            // Push registration with the stored push account happens only on the logged-in path.
            XinGeUtils.initXingePush(AppContext.getAppContext(), UserUtils.getPush_account());
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing here removes the splash from the back stack, whichever screen was opened.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image view's background drawable when the screen is destroyed.
        welcomeImage.setBackgroundDrawable(null);
    }
}
