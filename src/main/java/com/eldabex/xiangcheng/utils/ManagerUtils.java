package com.eldabex.xiangcheng.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

/**
 * System service helpers.
 */
public class ManagerUtils {

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The app's process while it is still in the foreground; null once the app has gone to the
     * background (BaseActivity.onStop then checks the clipboard on the next resume).
     */
    public static ActivityManager.RunningAppProcessInfo isBackground(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(activity.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return process;
            }
        }
        return null;
    }
}
