/*
 * Stores and reads single values in one private preferences file. The runtime type of the value or
 * default chooses the typed SharedPreferences call, and any other type is saved and read in its
 * string form. A key must be read back with a default of the same type it was written with, or the
 * typed getter throws ClassCastException.
 */
package com.eldabex.xiangcheng.before.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Untyped SharedPreferences access: the type of the default (or of the value) picks the getter
 * (or setter).
 */
public class SPUtils {

    private static final String PREFS = "sp_config";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means any Context, even a short-lived one, reaches
        // the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setSP(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are stored through toString. A null value stores a null
            // string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the in-memory values are updated at once, so
        // a getSp right after sees the new value.
        editor.apply();
    }

    public static Object getSp(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null or non-primitive default lands here. A key stored as an int, for example, fails
        // when read through this string path.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
