package com.eldabex.xiangcheng.before.core.util;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtil {

    private static final String TAG = "XiangCheng";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
