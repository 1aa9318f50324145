/*
 * Posts a fixed-text, auto-cancelling notification through the system NotificationManager,
 * building it with a channel on Android 8.0 (O) and later and with NotificationCompat on older
 * releases. badgerMiui is the entry point; notify only assembles the Notification it posts.
 */
package com.eldabex.xiangcheng.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.eldabex.xiangcheng.R;

public class BadgerHelper {
    public static void badgerMiui(Context context, int i) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 1 means each call replaces the notification from the previous call instead
        // of adding another one.
        mNotificationManager.notify(1, notify(context, mNotificationManager, i));
    }

    private static Notification notify(Context context, NotificationManager mNotificationManager, int i) {
        Notification notification = null;
        String NOTIFICATION_CHANNEL_ID = "com.eldabex.xiangcheng";
        // From O on, a notification without a channel is not shown, so the channel is created
        // first; creating the same channel ID again on later calls is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "xiangcheng", NotificationManager.IMPORTANCE_DEFAULT));
            notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("dd")
                    .setContentText("ddf")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("df");
            builder.setContentText("ddss");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            notification = builder.build();
        }
        return notification;
    }
}
