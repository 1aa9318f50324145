// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which Maven Central does not
// serve: the service is never available, so no service screen opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean isServiceAvailable() {
        return false;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    /**
     * Does nothing: callers check isServiceAvailable() first.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
