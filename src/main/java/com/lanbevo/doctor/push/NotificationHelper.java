/*
 * Turns a PushReceiverMessage into either direct in-app handling or a status bar notification.
 * show first lets intent() route the message: it refreshes news, may reload the open page or start
 * HomeActivity and return true, and otherwise fills the Intent that the notification's
 * PendingIntent starts as a service. The message's flags then set the static needShown, needSound
 * and needVibrate, and an id is hashed from msg_type plus target or message id.
 * showMessageNotificationLocal posts the notification and counts repeats per id in a static map,
 * which cancelNotification reads and clearAllNotificationNum empties.
 */
package com.lanbevo.doctor.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import java.util.HashMap;
import java.util.List;
import java.util.zip.Adler32;

public final class NotificationHelper {

    /**
     * Shared switches read by showMessageNotificationLocal; their initial true values hold only
     * until show handles its first message with content.
     */
    public static boolean needShown = true;
    public static boolean needSound = true;
    public static boolean needVibrate = true;

    /**
     * Counts posts per notification id, keyed by the id as a decimal string; entries last for the
     * process unless clearAllNotificationNum empties the map.
     */
    private static HashMap<String, Integer> notificationNum = new HashMap<String, Integer>();

    public static void show(Context context, PushReceiverMessage message) {
        Intent activityIntent = new Intent();
        // When intent() handled the message itself, no notification is built; otherwise the
        // routing extras it filled go into the PendingIntent.
        if (intent(context, message, activityIntent)) {
            return;
        }
        // Blank content is dropped only after routing, so side effects in intent(), such as the
        // news refresh or kick-out handling, have already happened.
        if (message.content == null || message.content.trim().length() == 0)
            return;
        // Only the exact string 1 enables each switch; null or any other value disables it.
        needShown = "1".equals(message.is_notify);
        needSound = "1".equals(message.is_sound);
        needVibrate = "1".equals(message.is_vibrate);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Prefers target_id and falls back to message_id, so messages about the same target share
        // one id and replace each other; for example msg_type 3 with target_id 88 hashes the key
        // 388.
        String word = !TextUtils.isEmpty(message.target_id) ? message.target_id :message.message_id;
        int notification_id = NotificationHelper.getNotificationID(message.msg_type+word);
        // The id is also the PendingIntent request code, so different ids get separate
        // PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras of an existing one with
        // the same id.
        activityIntent.putExtra("notificationId", Integer.toString(notification_id));
        PendingIntent contentIntent = PendingIntent.getService(context, notification_id, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(message.title)
                .setContentText(message.content)
                .setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.contentIntent = contentIntent;
        showMessageNotificationLocal(context, nm, notification, notification_id);
    }

    // 有通知栏的情况下，通知栏消息展示
    private static void showMessageNotificationLocal(Context context, NotificationManager nm, Notification notification, int notificationId) {
        // With needShown false nothing is posted and the count for the id is not raised.
        if (needShown) {
            int count = NotificationHelper.getNotificationNum(Integer.toString(notificationId));
            count++;
            NotificationHelper.setNotificationNum(Integer.toString(notificationId), count);
            // The badge number appears only from the second post on: the third message for the
            // same id gives count 3 and number 3.
            if (count > 1) {
                notification.number = count;
            }
            // Lights blink green, 300 ms on and 1000 ms off, and FLAG_AUTO_CANCEL removes the
            // notification when it is tapped.
            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // With both sound and vibrate off, defaults keeps the value the builder set.
            if (needSound && needVibrate) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            } else if (needSound) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else if (needVibrate) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            }

            nm.notify(notificationId, notification);
        }
    }

    /**
     * Uses the Adler-32 checksum of the key's bytes, and a null or empty key gives 0; the checksum
     * is an unsigned 32-bit value, so the int cast can go negative, and 4294967294 becomes -2,
     * which Math.abs turns into 2.
     */
    public static int getNotificationID(String key) {
        int id = 0;
        if (TextUtils.isEmpty(key)) {
            return id;
        }
        Adler32 adler32 = new Adler32();
        adler32.update(key.getBytes());
        id = (int) adler32.getValue();
        if (id < 0) {
            id = Math.abs(id);
        }
        return id;
    }

    /**
     * Returns 0 for a null key or a key never set.
     */
    public static int getNotificationNum(String key) {
        int num = 0;
        if (key != null && notificationNum != null && notificationNum.containsKey(key)) {
            num = notificationNum.get(key);
        }
        return num;
    }

    /**
     * Cancels only ids with a positive count, that is ids this helper posted since the last
     * clearAllNotificationNum.
     */
    public static void cancelNotification(Context context, int id) {
        if (getNotificationNum(Integer.toString(id)) > 0) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(id);
        }
    }

    public static void setNotificationNum(String key, int num) {
        if (notificationNum != null && key != null) {
            notificationNum.put(key, num);
        }
    }

    public static void clearAllNotificationNum() {
        if (notificationNum != null) {
            notificationNum.clear();
        }
    }

    /**
     * Fills the intent for the pushed message.
     *
     * @return true if the message was handled directly and no notification should be shown
     */
    private static boolean intent(Context context, PushReceiverMessage receiverMessage, Intent intent) {
        // The hooks of the open page, possibly null, decide whether a message for the page already
        // on screen only reloads it.
        AppContext.ActivityMessageLife messageLife = AppContext.getAppContext().getMessageLife();
        String type = receiverMessage.msg_type;
        // News is refreshed for every pushed message, before any branch and even when no
        // notification follows.
        SyncService.updateNews(context);
        boolean handled = false;
        // Messages flagged isH5 are never handled directly: they go to PushProtectionService with
        // the custom JSON as a string and return false before any type branch is checked.
        if (receiverMessage.isH5) {
            intent.setClass(context, PushProtectionService.class);
            intent.putExtra("type", PushIntentUtils.TYPE_PUSH_H5);
            intent.putExtra("json_data", receiverMessage.costom_json.toString());
            return false;
        }
        if (PushIntentUtils.JOIN_DISCUSS_GROUP.equals(type)
                || PushIntentUtils.DISCUSS_GROUP_MESSAGE.equals(type)) {
            // If the open page has message type 5 and shows target_id, it reloads instead of a
            // notification being posted. Otherwise the notification opens target_id through PushProtectionService
            // with type 5.
            if (messageLife != null && messageLife.getMessageType() == PushIntentUtils.DISCUSSION_GROUP_DETAIL
                    && TextUtils.equals(messageLife.getMessageId(), receiverMessage.target_id)) {
                messageLife.load();
                handled = true;
            } else {
                intent.setClass(context, PushProtectionService.class);
                intent.putExtra("type", PushIntentUtils.DISCUSSION_GROUP_DETAIL);
                intent.putExtra("discuss_id", receiverMessage.target_id);
            }

        } else if (PushIntentUtils.MESSAGE_BATCH_SEND.equals(type)) {
            // Same reload-or-open pattern keyed on NOTICE_DETAIL, where the notification opens by
            // message_id set to target_id.
            if ((messageLife != null && messageLife.getMessageType() == PushIntentUtils.NOTICE_DETAIL
                    && TextUtils.equals(messageLife.getMessageId(), receiverMessage.target_id))) {
                messageLife.load();
                handled = true;
            } else {
                intent.setClass(context, PushProtectionService.class);
                intent.putExtra("type", PushIntentUtils.NOTICE_DETAIL);
                intent.putExtra("message_id", receiverMessage.target_id);
            }
        } else if (PushIntentUtils.MESSAGE_SINGLE_SEND.equals(type)) {
            // A matching open SINGLE_MESSAGING page reloads; otherwise the notification opens
            // SINGLE_MESSAGING with target_id and name.
            if (messageLife != null && messageLife.getMessageType() == PushIntentUtils.SINGLE_MESSAGING
                    && TextUtils.equals(messageLife.getMessageId(), receiverMessage.target_id)) {
                messageLife.load();
                handled = true;
            } else {

                intent.setClass(context, PushProtectionService.class);
                intent.putExtra("type", PushIntentUtils.SINGLE_MESSAGING);
                intent.putExtra("target", receiverMessage.target_id);
                intent.putExtra("name", receiverMessage.name);
            }
        } else if (PushIntentUtils.ADD_DOCTOR_NEED_CONFIRM.equals(type)) {
            // Both friend request types always lead to a notification and pass message_id, and the
            // second one also passes content.
            intent.setClass(context, PushProtectionService.class);
            intent.putExtra("type", PushIntentUtils.SYSTEM_ADD_FRIEND_CHECK);
            intent.putExtra("message_id", receiverMessage.message_id);
        } else if (PushIntentUtils.AGREE_OR_REFUSE_DOCTOR_ADD.equals(type)) {
            intent.setClass(context, PushProtectionService.class);
            intent.putExtra("type", PushIntentUtils.SYSTEM_MESSAGE_DETAIL);
            intent.putExtra("content", receiverMessage.content);
            intent.putExtra("message_id", receiverMessage.message_id);
        } else if (PushIntentUtils.KICK_OUT.equals(type)) {
            // Kick-out clears the saved password and sets re_pass to 0 before choosing how to
            // deliver the type extra.
            UserUtils.setRe_pass("0");
            UserUtils.setPassWord("");
            intent.putExtra("type", PushIntentUtils.TYPE_KICK_OUT);
            // With HomeActivity running it is started at once, with FLAG_ACTIVITY_NEW_TASK because
            // the context may not be an activity, and returning true suppresses the notification;
            // otherwise the notification goes through PushProtectionService.
            if (isHomeRunning()) {
                intent.setClass(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else {
                intent.setClass(context, PushProtectionService.class);
            }
        }
        // A message type that matches no branch leaves the intent without a class or extras and
        // returns false.
        return handled;
    }

    /**
     * Checks at most the three tasks that getRunningTasks returns and reports whether any of them
     * has HomeActivity as its base activity.
     */
    private static boolean isHomeRunning() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(3);
        if (taskList != null && taskList.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : taskList) {
                if (HomeActivity.class.getName().equals(info.baseActivity.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
