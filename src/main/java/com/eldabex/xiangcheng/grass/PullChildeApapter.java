/*
 * Binds one material item per list row: header fields, an optional comment block with a copy
 * button, the share count, and a nine-grid of pictures or video. Clicks on copy and share are
 * registered as child clicks for the owning screen, while taps inside the grid go to the
 * OnItemPictureClickListener passed in. When a row is recycled, Glide clears its avatar view and
 * the grid's destory is called, so reused rows drop their old images.
 */
package com.eldabex.xiangcheng.grass;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.grass.report.PubMatreialBen;
import com.eldabex.xiangcheng.utils.view.NineGridTestLayout;
import com.eldabex.xiangcheng.utils.view.OnItemPictureClickListener;

public class PullChildeApapter extends BaseQuickAdapter<PubMatreialBen.ListBean, BaseViewHolder> {
    private OnItemPictureClickListener listener;

    PullChildeApapter(int layoutResId, OnItemPictureClickListener clickListener) {
        super(layoutResId);
        this.listener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PubMatreialBen.ListBean item) {
        if (item != null) {
            Log.d("122333333", String.valueOf(item.getHeadimgurl()));
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext,
                    item.getHeadimgurl(),
                    (ImageView) helper.getView(R.id.head_icon));//头像
            // Null text fields are set to empty strings, so a reused row never keeps the previous
            // item's text.
            helper.setText(R.id.name, item.getNickname() != null ? item.getNickname() : "");//用户名称
            helper.setText(R.id.time, item.getTime() != null ? item.getTime() : "");//时间
            helper.setText(R.id.content, item.getTitle() != null ? item.getTitle() : "");//内容
            // Type 3 always hides the comment block, even when the item has a comment.
            if (item.getType() == 3) {
                helper.getView(R.id.comment_linear).setVisibility(View.GONE);//宣传海报下边不需要文案
            } else {
                // The copy click is registered only when the comment is non-empty; otherwise the
                // whole comment block is hidden.
                if (item.getComment() != null && !TextUtils.isEmpty(item.getComment())) {
                    helper.getView(R.id.comment_linear).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.comment_copy);//复制
                    helper.setText(R.id.comment, item.getComment() != null ? item.getComment() : "");//评论内容
                } else {
                    helper.getView(R.id.comment_linear).setVisibility(View.GONE);
                }
            }
            helper.setText(R.id.share, String.valueOf(item.getShare()));//分享次数
            //下边分判断类型
            switch (item.getImg_type()) {
                default://视频
                    // With no images, the grid is left untouched for this row.
                    if (item.getImagelist() != null && item.getImagelist().size() > 0) {
                        NineGridTestLayout linear = helper.getView(R.id.nineTestlayout);
                        // The row's adapter position is stored in the grid and handed to it with
                        // the click listener.
                        linear.setItemPosition(helper.getAdapterPosition());//设置位置
                        linear.setSpacing(15.0f);//设置间距
                        linear.setIsvideo(true);//是否是视频
                        linear.setListener(listener);//点击事件
                        // Video sizes are passed through unscaled, unlike a single picture.
                        linear.setOneImageHeight(item.getHeight());
                        linear.setOneImageWidth(item.getWidth());
                        linear.setUrlList(item.getImagelist());
                    }
                    break;
                case 1://1:图片
                    if (item.getImagelist() != null && item.getImagelist().size() > 0) {
                        NineGridTestLayout logoLayout = helper.getView(R.id.nineTestlayout);
                        logoLayout.setItemPosition(helper.getAdapterPosition());//设置位置
                        logoLayout.setIsvideo(false);//是否是视频
                        logoLayout.setSpacing(15.0f);//设置间距
                        logoLayout.setListener(listener);//点击事件
                        // Only a single picture gets a size; each side is halved when it is 500 or
                        // more, checked separately, so 800 by 400 becomes 400 by 400.
                        if (item.getImagelist().size() == 1) {
                            logoLayout.setOneImageHeight(item.getHeight() >= 500 ? item.getHeight() / 2 : item.getHeight());
                            logoLayout.setOneImageWidth(item.getWidth() >= 500 ? item.getWidth() / 2 : item.getWidth());
                        }
                        logoLayout.setUrlList(item.getImagelist());
                    }
                    break;
            }
            // The share button gets a child click on every row, whatever the type.
            helper.addOnClickListener(R.id.share);//分享
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        destory(holder);
    }

    /*防止内存泄漏*/
    private void destory(BaseViewHolder holder) {
        if (holder != null) {
            // getView can return null if the row layout lacks the grid, hence the check before
            // destory.
            NineGridTestLayout logoLayout = holder.getView(R.id.nineTestlayout);
            View headIcon = holder.getView(R.id.head_icon);
            Glide.with(mContext).clear(headIcon);
            if (logoLayout != null) {
                logoLayout.destory();
            }
        }
    }
}
