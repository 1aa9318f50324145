/*
 * Shows a list of media items as thumbnails. A lone item gets its own sized tile, two or more fill
 * a grid whose cells are a third of the width, and tapping a tile opens ImagePagerActivity at that
 * position. setDataList copies the list; refresh rebuilds the tiles and is posted to the view's
 * queue once the first onLayout has worked out the cell size from the screen width. Pictures and
 * video covers load through IvLoadHelper, and destory clears the children's Glide loads.
 */
package com.eldabex.xiangcheng.before.core.custom.media;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.RatioImageView;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.util.DensityUtil;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CusPicLayout extends ViewGroup {
    /**
     * Gap in pixels between cells, both horizontally and vertically.
     */
    private static final float DEFAULT_SPACING = 16.0F;

    /**
     * Owned copy of the data. setDataList clears and refills this same list object, which click
     * handlers read at click time.
     */
    private List<MediaBean> mDetailList = new ArrayList<>();

    private float mSpacing = DEFAULT_SPACING;
    private int mColumns;
    private int mRows;
    private int mTotalWidth;
    private int mSingleWidth;
    /**
     * True until the first onLayout, when the cell width first becomes known; until then
     * setDataList only stores data.
     */
    private boolean mIsFirst = true;

    protected Context mContext;

    public CusPicLayout(Context context) {
        super(context);
        init(context);
    }

    public CusPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The list is always empty here, so the view starts GONE. A GONE view gets no layout pass,
        // so onLayout and the first refresh wait until setDataList makes it VISIBLE.
        if (getListSize(mDetailList) == 0) {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Takes l as the margin on each side. A screen of 1080 with l 30 gives 1020, and with
        // spacing 16 each cell is (1020 - 32) / 3 = 329; this is recomputed on every layout pass.
        mTotalWidth = DensityUtil.getScreenW(mContext) - (l * 2);
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        if (mIsFirst) {
            // The refresh is posted rather than run directly, because it changes layout params and
            // children while this layout pass is still going.
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    public void setSpacing(float spacing) {
        this.mSpacing = spacing;
    }

    public void setDataList(List<MediaBean> detailList) {
        // An empty or null list hides the view and leaves the old data in mDetailList.
        if (getListSize(detailList) == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        mDetailList.clear();
        mDetailList.addAll(detailList);
        if (!mIsFirst) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // TimerTask serves only as a Runnable here; post queues it on the view's handler, and no
        // Timer is involved.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Every refresh discards all tiles and builds them again from mDetailList.
        removeAllViews();

        int size = getListSize(mDetailList);
        if (size > 0) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

        if (size == 1) {
            MediaBean bean = mDetailList.get(0);
            RatioImageView imageView = createImageView(0, bean);
            // getLayoutParams is null until the view has params from a parent, so refresh needs
            // the view to be in a layout.
            LayoutParams params = getLayoutParams();
            // A wide video gets a height of 1.5 cells and a width from its aspect, so cell 329 and
            // 1920x1080 give height 493 and width 876. A tall video uses 2.5 cells, so 1080x1920
            // gives 822 by 462, and anything else is one square cell.
            if (bean.isVideoFile() && bean.getWidth() > bean.getHeight()) { // 视频
                params.height = (int) (mSingleWidth * 1.5);
                params.width = params.height * bean.getWidth() / bean.getHeight();
                this.setLayoutParams(params);
            } else if (bean.isVideoFile() && bean.getHeight() > bean.getWidth()) { // 视频
                params.height = (int) (mSingleWidth * 2.5);
                params.width = params.height * bean.getWidth() / bean.getHeight();
                this.setLayoutParams(params);
            } else {
                params.height = params.width = mSingleWidth;
                this.setLayoutParams(params);
            }

            imageView.layout(0, 0, params.width, params.height);
            // For a picture, displayOneImage returns true and the tile is placed as grid cell 0,
            // one cell square, where displayImage loads it again. A video keeps the bounds set
            // just above.
            if (displayOneImage(imageView, bean, mTotalWidth)) {
                layoutImageView(imageView, 0, bean);
            } else {
                addView(imageView);
            }
            return;
        }

        generateChildrenLayout(size);

        // 设置容器高度
        layoutParams();

        for (int i = 0; i < size; i++) {
            MediaBean bean = mDetailList.get(i);
            RatioImageView imageView = createImageView(i, bean);
            layoutImageView(imageView, i, bean);
        }
    }

    private void layoutParams() {
        // Rows of cells plus the gaps between them, so 5 items give 2 rows and 2 * 329 + 16 = 674.
        // The width is always the full mTotalWidth.
        int height = (int) (mRows * mSingleWidth + (mRows - 1) * mSpacing);
        LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = mTotalWidth;
        this.setLayoutParams(params);
    }

    private RatioImageView createImageView(int position, final MediaBean bean) {
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener reads mDetailList when tapped, not when the tile is built, and passes the
        // tile's index as the pager's start position.
        imageView.setOnClickListener(view -> onClickImage(position, bean, mDetailList));

        return imageView;
    }

    private void layoutImageView(RatioImageView imageView, int position, MediaBean bean) {
        // Same formula as mSingleWidth in onLayout, recomputed from the current width and spacing.
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int[] position1 = findPosition(position);
        // Offsets scale by cell plus gap per column and row. Item 4 in three columns is row 1,
        // column 1, so left and top are both 345.
        int left = (int) ((singleWidth + mSpacing) * (position1[1]));
        int top = (int) ((singleWidth + mSpacing) * (position1[0]));

        int right = left + singleWidth;
        int bottom = top + singleWidth;
        imageView.layout(left, top, right, bottom);
        addView(imageView);

        displayImage(imageView, bean);
    }

    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        // The break leaves only the inner loop. For an index inside the grid the result equals
        // childNum / mColumns and childNum % mColumns; otherwise it stays {0, 0}.
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;// 行
                    position[1] = j;// 列
                    break;
                }
            }
        }
        return position;
    }

    /***
     * 根据图片个数确定行列数量
     *
     * @param length 图片个数
     */
    private void generateChildrenLayout(int length) {
        // Up to three items share one row, and four to six use two rows of three, so four items
        // lay out as 3 + 1 rather than 2 x 2. More than six use three columns with the row count
        // rounded up, so 7 gives 3 rows. Cells stay a third of the width even when fewer columns
        // are used.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;

        } else {
            mColumns = 3;
            mRows = length / 3;
            int remainder = length % 3;
            if (remainder > 0) {
                mRows += 1;
            }
        }
    }

    /**
     * Sizes and places one child at the origin and sets the container's height to match, leaving
     * its width unchanged.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.layout(0, 0, width, height);
        LayoutParams params = getLayoutParams();
        params.height = height;
        this.setLayoutParams(params);

    }

    private int getListSize(List<MediaBean> list) {
        // Treats null the same as an empty list.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, rounded up to whole
        // pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Returns true only for a non-null picture, which tells refresh to place the tile as a grid
     * cell; parentWidth is not read.
     */
    protected boolean displayOneImage(RatioImageView imageView, MediaBean mediaBean, final int parentWidth) {
        if (mediaBean != null) {
            if (mediaBean.isVideoFile()) {
                IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(mContext, mediaBean.getFilePath(), imageView);
                return false;
            } else {
                IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, mediaBean.getFilePath(), imageView);
                return true;
            }
        } else {
            IvLoadHelper.getInstance().loadRes(mContext, R.drawable.default_logo, imageView);
        }
        return false;
    }

    protected void displayImage(RatioImageView imageView, MediaBean media) {
        if (media != null) {
            if (media.isVideoFile()) {
                IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(mContext, media.getFilePath(), imageView);
            } else {
                IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, media.getFilePath(), imageView);
            }
        } else {
            IvLoadHelper.getInstance().loadRes(mContext, R.drawable.default_logo, imageView);
        }
    }

    protected void onClickImage(int position, MediaBean bean, List<MediaBean> list) {
        // The pager gets its own copy of the list, so later changes to mDetailList don't reach it.
        ArrayList<MediaBean> mPhotoList = new ArrayList<>();
        mPhotoList.addAll(list);
        PictureConfig config = new PictureConfig.Builder().setListData(mPhotoList).setPosition(position).build();
        ImagePagerActivity.startActivity(mContext, config,1);
    }

    /**
     * 取消子图片的Glide加载
     */
    public void destory() {
        View v;
        // Stops at the first null child. Each RatioImageView child has its Glide request cleared,
        // which cancels its load and releases the loaded resource.
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v == null) {
                return;
            }
            if (v instanceof RatioImageView) {
                Glide.with(mContext).clear(v);
            }
            Log.d("destory", "destory" + i);
        }
    }
}
