/*
 * Screens register themselves in one shared, lazily created list in the order they are added, and
 * removeOldActivity finishes the entry at the head of that list.
 */
package com.eldabex.xiangcheng.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open goods detail screens, so the oldest can be closed when too many pile
 * up.
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    public List<Activity> activityList = new ArrayList<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getAppManager() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and already listed activities are ignored, so each activity appears at most once.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭最早打开的页面
     */
    public void removeOldActivity() {
        if (activityList.isEmpty()) {
            return;
        }
        // The entry is taken off the list first, and one that is already finishing is dropped
        // without a second finish call.
        Activity oldest = activityList.remove(0);
        if (oldest != null && !oldest.isFinishing()) {
            oldest.finish();
        }
    }
}
