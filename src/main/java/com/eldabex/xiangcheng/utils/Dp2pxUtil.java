package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * dp to px conversion and the measured height of a list.
 */
public class Dp2pxUtil {

    /**
     * Rounded to the nearest pixel, e.g. 120 dp at density 3.0 gives 360.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height the RecyclerView needs for its current content at its current width (unbounded
     * height).
     */
    public static int getMeasureHeight(RecyclerView recyclerView) {
        int widthSpec = recyclerView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(widthSpec, heightSpec);
        return recyclerView.getMeasuredHeight();
    }
}
