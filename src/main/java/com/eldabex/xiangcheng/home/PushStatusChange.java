/*
 * Wraps an Activity reference, set once in the constructor and returned by getActivity.
 */
package com.eldabex.xiangcheng.home;

import android.app.Activity;

public class PushStatusChange {
    Activity activity;
    public PushStatusChange(Activity activity){
        this.activity=activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
