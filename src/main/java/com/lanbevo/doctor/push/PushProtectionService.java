/*
 * Passes the extras of a tapped notification on to HomeActivity, started in a new task; a start
 * without extras does nothing. START_STICKY asks the system to recreate the service after it has
 * been killed.
 */
package com.lanbevo.doctor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanbevo.doctor.activity.home.HomeActivity;

/**
 * Started by AppContext at every process start, and by a tapped notification
 * (NotificationHelper). A notification's extras are handed on to HomeActivity, whose
 * processIntent routes them.
 */
public class PushProtectionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start from AppContext carries no extras.
        if (intent != null && intent.getExtras() != null) {
            Intent home = new Intent(this, HomeActivity.class);
            home.putExtras(intent);
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        // A sticky restart delivers a null intent, which the check above skips.
        return START_STICKY;
    }
}
