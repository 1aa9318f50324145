/*
 * Click listener that drops any click arriving within 800 ms of the last accepted one and passes
 * the rest to onNoDoubleClick.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.view.View;

import java.util.Calendar;

/**
 * ================================================================
 * Description: 防止重复点击.
 * ================================================================
 */
public abstract class OnceClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    private static final int MIN_CLICK_DELAY_TIME = 800;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime. After a click accepted at 1000, a click at 1700
        // is dropped and one at 1801 passes.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
