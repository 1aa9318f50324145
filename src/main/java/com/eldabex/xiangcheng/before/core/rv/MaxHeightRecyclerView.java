/*
 * Measures a RecyclerView whose height follows its content up to a cap fixed at construction.
 * onMeasure rewrites the parent's height spec before RecyclerView measures its children, so
 * content taller than the cap scrolls inside the view.
 */
package com.eldabex.xiangcheng.before.core.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 限制最大高度的 RecyclerView：内容少时随内容高度，超过最大高度后在内部滚动。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 最大高度，默认 240dp（约三条转链商品）
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The dp value becomes pixels through the screen density, truncated by the cast; at
        // density 3 the cap is 720px.
        mMaxHeight = (int) (240 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightSize = MeasureSpec.getSize(heightSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        // An UNSPECIFIED spec, or any spec whose size exceeds the cap, becomes AT_MOST cap, so the
        // view can still shrink to fit short content. A spec already at or below the cap passes
        // through unchanged.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > mMaxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
