/*
 * Runs an update check for the app and zip packages through UpdateManager and can show a loading
 * dialog while it runs. It puts the device id into UpdateConfig, then registers an exit listener
 * that returns to HomeActivity. It also registers a parse listener that dismisses the dialog and
 * copies the server's JSON reply into the manager. Finally, request() starts the check with the
 * zip and H5 directories.
 */
package com.lanbevo.doctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.pelvofen.updata.manager.UpdateConfig;
import com.pelvofen.updata.manager.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUitl {
    /**
     * isShow decides whether the loading dialog appears and is also passed on to request().
     */
    public static void update(final Activity context, boolean isShow){
        UpdateManager manager = UpdateManager.getInstance(context);
        UpdateConfig.getInstance(context).setDriver_id(DriverUtils.getDeviceId(context));
        final Dialog dialog = DialogHelper.loadingDialog(context);
        if(isShow && dialog != null) {
            // A dialog that is already showing is dismissed first, then shown again.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        }
        // Finishes the current activity. From any screen other than HomeActivity, it brings
        // HomeActivity to the top with CLEAR_TOP and SINGLE_TOP and an "exit" extra set to true,
        // so an existing HomeActivity instance receives the intent.
        manager.setOnExitListener(new UpdateManager.OnExitListener() {
            @Override
            public void exit() {
                context.finish();
                if(context.getClass() != HomeActivity.class){
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("exit", true);
                    context.startActivity(intent);
                }
            }
        });
        manager.setParseInfoListener(new UpdateManager.ParseInfoListener() {
            @Override
            public void parse(UpdateManager updateManager, String info) {
                // Dismissal is posted to the UI thread because parse may run elsewhere, and it
                // happens even when info or the manager is null.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
                if(updateManager == null || info == null){
                    return;
                }
                try {
                    JSONObject retObj = new JSONObject(info);
                    // Only a reply whose "R" equals 200 updates the manager; optInt gives 0 when
                    // "R" is missing, so such replies change nothing. Missing fields read as empty
                    // strings through optString.
                    if(retObj.optInt("R") == 200){
                        String app_version = retObj.optString("app_version");
                        String app_url = retObj.optString("app_url");
                        String app_desc = retObj.optString("app_desc");
                        String app_force_update = retObj.optString("app_force_update");

                        String zip_version = retObj.optString("zip_version");
                        String zip_url = retObj.optString("zip_url");
                        String zip_desc = retObj.optString("zip_desc");
                        String zip_force_update = retObj.optString("zip_force_update");

                        updateManager.setApp_desc(app_desc);
                        updateManager.setApp_force_update(app_force_update);
                        updateManager.setApp_url(app_url);
                        updateManager.setApp_version(app_version);

                        updateManager.setZip_desc(zip_desc);
                        updateManager.setZip_url(zip_url);
                        updateManager.setZip_version(zip_version);
                        updateManager.setZip_force_update(zip_force_update);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        manager.request(isShow, AppConfig.ZIP_DIR, AppConfig.H5_DIR);
    }
}
