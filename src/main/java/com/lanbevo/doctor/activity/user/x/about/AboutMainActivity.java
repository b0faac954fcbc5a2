/*
 * Shows the About screen. onCreate inflates the layout, sets the header title, binds the views and
 * fills the version label from the app name and the installed package's versionName. The four
 * click handlers, wired up by the binder, pass a fixed number string to Utils.call, run an update
 * check, open LawActivity or open FeedBackActivity. It extends the loading base class, but nothing
 * happens when a load finishes.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.model.UserModel;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.utils.UpdateUitl;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.Utils;

public class AboutMainActivity  extends BaseLoadingActivity<UserModel> {
    @Bind(R.id.tv_version_name) TextView version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_about_main);
        new HeaderView(this).setTitle(R.string.user_info_about);
        // Binding has to follow setContentView, because the views are looked up in the content
        // that was just set. version is null before this line.
        ButterKnife.bind(this);
        try {
            // The version string resource is formatted with two arguments, the app name and
            // versionName. If the package lookup throws, the label keeps its layout text and the
            // error is only printed.
            version.setText(getString(R.string.version,
                    getString(com.pelvofen.httpclient.R.string.app_name),
                    this.getPackageManager().
                            getPackageInfo(this.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_about_user)
    public void about_user(){
        Utils.call(this, "4001234567");
    }

    @OnClick(R.id.btn_about_check)
    public void check(){
        UpdateUitl.update(this, true);
    }

    @OnClick(R.id.btn_about_law)
    public void law(){
        startActivity(new Intent(this, LawActivity.class));
    }

    @OnClick(R.id.btn_about_back)
    public void feedback(){
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @Override
    public void onLoadFinish(UserModel user) {

    }
}
