/*
 * Debounces clicks per instance. A click reaches onNoDoubleClick only when more than 800 ms have
 * passed since the last click that was passed on.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.view.View;

import java.util.Calendar;

public abstract class OnceClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 800; // 点击间隔

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't update lastClickTime. With a click passed at 1000 ms, clicks at
        // 1500 and 1800 are ignored and one at 1801 goes through.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    //如果产生连续点击,单击响应则不执行
    public abstract void onNoDoubleClick(View v);
}
