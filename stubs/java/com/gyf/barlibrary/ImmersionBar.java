// Stand-in for ImmersionBar (com.gyf.barlibrary), which Maven Central does not serve: the app only
// releases it, and nothing is held here.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public void destroy() {
    }
}
