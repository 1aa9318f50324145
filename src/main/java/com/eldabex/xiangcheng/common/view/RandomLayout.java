/*
 * onMeasure and onLayout repeat the same row-breaking walk. Children are placed left to right with
 * 10dp gaps, and a new row starts when the next child would overflow, up to mRow rows. This keeps
 * the measured height equal to the rows actually placed. Children past the limit are laid out at
 * zero size.
 */
package com.eldabex.xiangcheng.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 搜索关键字的流式布局：子 View 从左到右排，一行放不下就换行，
 * 最多显示 setRow 指定的行数，超出的关键字不显示。
 */
public class RandomLayout extends ViewGroup {

    /**
     * 最多显示的行数，0 为不限
     */
    private int mRow;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public RandomLayout(Context context) {
        this(context, null);
    }

    public RandomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The spacing is 10dp converted to pixels once at construction, for example 30 px at
        // density 3.
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (10 * density);
    }

    public void setRow(int row) {
        this.mRow = row;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int rows = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than the available width is capped to it, so it takes a full row
            // instead of overflowing.
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            // With maxWidth 300, spacing 30 and three 120-wide children: x becomes 150 after the
            // first child. The second fits because 150+120 <= 300, leaving x at 300. The third
            // gives 300+120 > 300, so it starts row 2.
            if (rows == 0 || x + w > maxWidth) {
                // 换行
                if (mRow > 0 && rows == mRow) break;
                // Vertical spacing is added only between rows, never above the first one.
                height += rows == 0 ? 0 : rowHeight + mVerticalSpacing;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The loop never adds the height of the last open row, so it is added here. With no
        // children, the height is just the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize respects an exact or at-most height from the parent.
        setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int rows = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            int h = child.getMeasuredHeight();
            // This uses the same trigger as the break in onMeasure: the child that would open row
            // mRow+1 sets full. From then on every later child is hidden, even a narrow one that
            // might fit.
            if (!full && (rows == 0 || x + w > maxWidth) && mRow > 0 && rows == mRow) {
                full = true;
            }
            if (full) {
                // 超过行数的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (rows == 0 || x + w > maxWidth) {
                if (rows > 0) y += rowHeight + mVerticalSpacing;
                rows++;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
