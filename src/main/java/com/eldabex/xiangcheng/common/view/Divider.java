/*
 * Reserves mHeight pixels below each item except the last and fills that gap with a solid color.
 * The Builder defaults to #EEEEEE and 1 px. getItemOffsets and onDraw apply the same test (a valid
 * position that is not the last), so the reserved space and the painted bars always match.
 */
package com.eldabex.xiangcheng.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的分割线：Divider.builder().color(颜色).height(高度px).build()，
 * 每个条目下方（最后一条除外）留出 height 并画上颜色
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    private Divider(Builder builder) {
        mPaint.setColor(builder.color);
        mHeight = builder.height;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position (NO_POSITION) get no gap. With 5 items, positions 0 to
        // 3 get the gap and position 4 does not.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The bar spans the list's width inside its horizontal padding, not the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) continue;
            // Adding translationY keeps the bar attached to its item while the item is animated.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private int color = Color.parseColor("#EEEEEE");
        /**
         * The height is in raw pixels, not dp, so the default of 1 is one physical pixel.
         */
        private int height = 1;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
