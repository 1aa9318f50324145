/*
 * setUrlList rebuilds one ImageView per URL and starts each load through IvLoadHelper; onMeasure
 * and onLayout then place the views. One image is scaled to fit a square two-thirds of the
 * available width. More images get square cells sized for three columns. onMeasure stores the cell
 * and single-image sizes in fields that onLayout reads, so layout depends on the measure before
 * it. isVideo is read only during setUrlList, spacing and single-image size at the next measure,
 * and the listener and item position when a click happens.
 */
package com.eldabex.xiangcheng.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张时按 setOneImageWidth/Height 的比例显示（最宽占满一行的 2/3），
 * 4 张时 2x2，其余每行 3 张，最多 9 张。视频素材的封面上画播放按钮。
 * 点击图片回调 OnItemPictureClickListener。
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Holds at most MAX_COUNT entries. The same instance is passed to click listeners and is
     * cleared on the next setUrlList.
     */
    private final List<String> mUrlList = new ArrayList<>();
    private OnItemPictureClickListener mListener;
    private int mItemPosition;
    private boolean isVideo;
    /**
     * 图片间距，px
     */
    private float mSpacing = 8;
    private int mOneImageWidth;
    private int mOneImageHeight;
    private int mColumns = 3;
    /**
     * mCellSize, mOneWidth and mOneHeight are written only by onMeasure.
     */
    private int mCellSize;
    private int mOneWidth;
    private int mOneHeight;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.mListener = listener;
    }

    public void setItemPosition(int itemPosition) {
        this.mItemPosition = itemPosition;
    }

    public void setIsvideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setSpacing(float spacing) {
        this.mSpacing = spacing;
    }

    public void setOneImageWidth(int width) {
        this.mOneImageWidth = width;
    }

    public void setOneImageHeight(int height) {
        this.mOneImageHeight = height;
    }

    /**
     * 设置图片地址并重建九宫格，放在其它 set 方法之后调用
     */
    public void setUrlList(List<String> urlList) {
        removeAllViews();
        mUrlList.clear();
        if (urlList != null) {
            for (int i = 0; i < urlList.size() && i < MAX_COUNT; i++) {
                // String.valueOf stores a null entry as the text "null", so the list never holds
                // null.
                mUrlList.add(String.valueOf(urlList.get(i)));
            }
        }
        // Four images use two columns and every other count uses three. Because cells are still
        // sized for three columns, a 2x2 grid is narrower than the full width.
        mColumns = mUrlList.size() == 4 ? 2 : 3;
        for (int i = 0; i < mUrlList.size(); i++) {
            final int index = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // index is captured per view, so each click reports its own position.
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemPictureClick(mItemPosition, index, mUrlList.get(index), mUrlList, imageView);
                }
            });
            addView(imageView);
            // setIsvideo must come before this call. A later change does not reload the images.
            if (isVideo) {
                IvLoadHelper.getInstance().loadVideoCoverWithImgUrl(getContext(), mUrlList.get(i), imageView);
            } else {
                IvLoadHelper.getInstance().loadNormalNetworkImage(getContext(), mUrlList.get(i), imageView);
            }
        }
        // Measurement depends on the child count, so the rebuilt views need a new measure and
        // layout.
        requestLayout();
    }

    /**
     * 列表条目回收时清掉图片请求
     */
    public void destory() {
        for (int i = 0; i < getChildCount(); i++) {
            // Cancels any Glide request on each child so a recycled item does not receive an old
            // image.
            Glide.with(getContext()).clear(getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            // Example: available 900 gives maxSize 600. A 400x200 image gives scale min(1.5, 3) =
            // 1.5, so 600x300. A 200x400 image gives 300x600. With no size set, the result is
            // 600x600.
            int maxSize = available * 2 / 3;
            if (mOneImageWidth > 0 && mOneImageHeight > 0) {
                float scale = Math.min(maxSize / (float) mOneImageWidth, maxSize / (float) mOneImageHeight);
                mOneWidth = (int) (mOneImageWidth * scale);
                mOneHeight = (int) (mOneImageHeight * scale);
            } else {
                mOneWidth = maxSize;
                mOneHeight = maxSize;
            }
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(mOneWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mOneHeight, MeasureSpec.EXACTLY));
            height = mOneHeight;
        } else if (count > 1) {
            // 4 张时按 3 列的格子大小排成 2 列
            mCellSize = (int) ((available - mSpacing * 2) / 3);
            int rows = (count + mColumns - 1) / mColumns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY));
            }
            height = (int) (rows * mCellSize + (rows - 1) * mSpacing);
        }
        // With no children, the height is 0 and padding is ignored, so an empty grid takes no
        // vertical space.
        setMeasuredDimension(width, height + (count > 0 ? getPaddingTop() + getPaddingBottom() : 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 1) {
            // The single image is pinned to the top-left; the rest of the width stays empty.
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mOneWidth, getPaddingTop() + mOneHeight);
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / mColumns;
            int column = i % mColumns;
            // Example: with a cell of 294 and spacing 8, index 4 in three columns sits at row 1,
            // column 1, that is 302 px right of and 302 px below the padding origin.
            int left = (int) (getPaddingLeft() + column * (mCellSize + mSpacing));
            int top = (int) (getPaddingTop() + row * (mCellSize + mSpacing));
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
