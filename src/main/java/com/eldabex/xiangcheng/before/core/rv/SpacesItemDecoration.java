/*
 * Gives every item of a RecyclerView the same inset on each side, converting the dp values to
 * pixels on each layout pass.
 */
package com.eldabex.xiangcheng.before.core.rv;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格的条目间距。horizontalSpace 为左右间距，verticalSpace 为上下间距，单位 dp，
 * 每个条目四周各留一半，相邻条目之间正好是一个整间距。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Each side gets half the space in pixels, truncated. For example, 10dp at density 2.75 is
        // 27.5px, halved to 13px, so two neighbours end up 26px apart. The outer edges of the list
        // get only the half space.
        int h = (int) (horizontalSpace * density / 2);
        int v = (int) (verticalSpace * density / 2);
        outRect.set(h, v, h, v);
    }
}
