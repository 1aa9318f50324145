/*
 * Opens the system screen where this app's notifications can be switched on, picking the screen by
 * Android version. If the screen cannot be started, the error is only logged.
 */
package com.eldabex.xiangcheng.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user can allow the app's notifications.
 */
public class NotificationsUtils {

    public static void goSettingOpenNotificationPrem(Activity activity) {
        Intent intent = new Intent();
        // Android 8.0 and later have a per-app notification page that takes the package as an
        // extra; older versions open the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
