/*
 * Looks up the app's own ApplicationInfo with meta-data attached and reads one boolean from it. It
 * falls back to defValue when the bundle, the key or the package lookup is missing.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class AppMetaData {

    public static boolean getAppMetaDataBoolean(Context context, String key, boolean defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.getBoolean(key, defValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
