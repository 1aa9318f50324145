// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the served AAR/JAR fails bytecode
// verification under Robolectric. Statistics are not sent anywhere, so every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
