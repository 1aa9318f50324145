// Stand-in for the ali auth SDK (com.ali.auth), which Maven Central does not serve: hands out the
// application context of the running process.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    private KernelContext() {
    }

    /**
     * The process's Application, taken from the platform (the real SDK keeps it from its init,
     * which the app does not run here).
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
