/*
 * Removes a notification when a broadcast with action "notification_cancelled" arrives, using the
 * "id" extra (default 0) as the notification ID.
 */
package com.eldabex.xiangcheng.common.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver2 extends BroadcastReceiver {
    private int id = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without an action yields null here; the catch below handles the
            // resulting exception, and nothing is cancelled.
            if (intent.getAction().equals("notification_cancelled")) {
                id = intent.getIntExtra("id", 0);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
