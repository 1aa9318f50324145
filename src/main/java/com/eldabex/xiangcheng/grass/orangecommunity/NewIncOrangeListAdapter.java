/*
 * Binds IncListBean rows for the community list through BaseQuickAdapter, and the helper methods
 * here edit its data list in place and then notify. convert fills every part of a row on each bind
 * and routes taps to the listener given to setOnOrangeRelativeItemBuyClickListener, reading the
 * adapter position at tap time; image taps go to the grid's own listener. The current user id,
 * member flag and download-count switch change how rows look. setMyUserId and
 * setAppearDownloadCount only affect rows bound afterwards, while setXcMember redraws at once.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.utils.view.NineGridTestLayout;
import com.eldabex.xiangcheng.utils.view.OnItemPictureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 橙果社区动态列表(社区、个人中心、我的动态、我的收藏、商品详情的分享动态共用)。
 * 每项：作者头像昵称和关注按钮、文字、九宫格图片或视频、关联商品(立即购买/自购省/分享赚)，
 * 以及点赞、评论、下载、更多。点击图片交给构造时传入的 OnItemPictureClickListener，其余点击交给
 * OnOrangeRelativeItemBuyClickListener。
 */
public class NewIncOrangeListAdapter extends BaseQuickAdapter<IncListBean, BaseViewHolder> {

    /**
     * Given to every NineGridTestLayout in convert; taps on images and videos go there, not to the
     * row listener.
     */
    private OnItemPictureClickListener pictureClickListener;
    /**
     * May be null; every tap handler checks it and does nothing then.
     */
    private OnOrangeRelativeItemBuyClickListener onOrangeRelativeItemBuyClickListener;
    /**
     * 当前用户 id，作者是自己时不显示关注按钮
     */
    private int myUserId;
    /**
     * 当前用户的会员标记，"0" 或 "0.0" 为非会员：非会员看不到佣金，只有"立即购买"
     */
    private String xcMember = "0";
    /**
     * 是否在下载按钮上显示下载次数
     */
    private boolean appearDownloadCount;

    public NewIncOrangeListAdapter(int layoutResId, OnItemPictureClickListener pictureClickListener) {
        super(layoutResId);
        this.pictureClickListener = pictureClickListener;
    }

    public void setOnOrangeRelativeItemBuyClickListener(OnOrangeRelativeItemBuyClickListener listener) {
        this.onOrangeRelativeItemBuyClickListener = listener;
    }

    /**
     * Changes no row by itself; rows bound earlier keep their follow button until they are bound
     * again.
     */
    public void setMyUserId(int myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * Redraws every row because each row's product block depends on isMember.
     */
    public void setXcMember(String xcMember) {
        this.xcMember = xcMember;
        notifyDataSetChanged();
    }

    /**
     * Like setMyUserId, triggers no refresh.
     */
    public void setAppearDownloadCount(boolean appearDownloadCount) {
        this.appearDownloadCount = appearDownloadCount;
    }

    /**
     * Null, empty, "0", "0.0" and the literal text "null" mean non-member; any other text, for
     * example "1", counts as member.
     */
    private boolean isMember() {
        return !TextUtils.isEmpty(xcMember) && !"0".equals(xcMember) && !"0.0".equals(xcMember) && !"null".equals(xcMember);
    }

    /**
     * 切换一项作者的关注状态(0/1)，同一作者的其它动态一起改
     */
    public void onChangeAItemFocusStatus(int position) {
        // Out-of-range positions are ignored, so a tap reported after the list changed does
        // nothing.
        if (position < 0 || position >= getData().size()) return;
        int userId = getData().get(position).getUser_id();
        // XOR with 1 flips 0 to 1 and 1 to 0. The new value comes from the tapped row and is
        // copied to all rows of that author, so if rows 2 and 5 are by user 42, both go from 0 to
        // 1 even when only row 5 was tapped.
        int follow = getData().get(position).getFollow() ^ 1;
        for (IncListBean bean : getData()) {
            if (bean.getUser_id() == userId) {
                bean.setFollow(follow);
            }
        }
        // Whole refresh, because that author's rows can be anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * 调用方已改好数据里的关注状态，这里只刷新
     */
    public void onChangeMoreItemsFoucsState() {
        notifyDataSetChanged();
    }

    /**
     * state 为点赞接口返回的 like：1 已点赞，0 已取消；点赞数随之加减一
     */
    public void onChangeZanState(int position, int state) {
        if (position < 0 || position >= getData().size()) return;
        IncListBean bean = getData().get(position);
        // The count moves only on a real change. With like 0, like_num 5 and state 1 the count
        // becomes 6, and a second call with state 1 leaves it at 6. Unliking at 0 stays 0 because
        // of the max.
        if (bean.getLike() != state) {
            bean.setLike_num(Math.max(0, bean.getLike_num() + (state == 1 ? 1 : -1)));
        }
        bean.setLike(state);
        notifyItemChanged(position);
    }

    public void onClearOrangeListData() {
        // Empties the adapter's own list in place before redrawing.
        getData().clear();
        notifyDataSetChanged();
    }

    public void onDeleteOrangeItem(int position) {
        if (position < 0 || position >= getData().size()) return;
        getData().remove(position);
        // After removal, rows from position to the end are rebound so the bind-time position each
        // grid got through setItemPosition stays right.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getData().size() - position);
    }

    @Override
    public long getItemId(int position) {
        // setHasStableIds(true) 时以动态 id 作为稳定 id
        if (position >= 0 && position < getData().size()) {
            // The int post id widens to long; outside the data range the base id is used.
            return getData().get(position).getId();
        }
        return super.getItemId(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncListBean item) {
        // Captured once per bind and used only by the grid; the click handlers call
        // getAdapterPosition when tapped so they see the row's current place.
        final int position = helper.getAdapterPosition();

        // 作者
        ImageView avatarIv = helper.getView(R.id.orange_avatar_iv);
        IvLoadHelper.getInstance().loadAvatar(mContext, item.getUser_headimgurl(), avatarIv);
        // Null nickname and time show as empty text.
        helper.setText(R.id.orange_nick_tv, item.getUser_nickname() != null ? item.getUser_nickname() : "");
        helper.setText(R.id.orange_time_tv, item.getTime() != null ? item.getTime() : "");
        // Avatar and nickname share one handler that reports the author's id.
        View.OnClickListener avatarClick = v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemAvatarClick(item.getUser_id());
        };
        avatarIv.setOnClickListener(avatarClick);
        helper.getView(R.id.orange_nick_tv).setOnClickListener(avatarClick);

        TextView focusTv = helper.getView(R.id.orange_focus_tv);
        // Posts by the current user hide the follow button.
        if (item.getUser_id() == myUserId) {
            focusTv.setVisibility(View.GONE);
        } else {
            focusTv.setVisibility(View.VISIBLE);
            // follow 1 shows the filled "已关注" look; any other value shows "+关注".
            focusTv.setText(item.getFollow() == 1 ? "已关注" : "+关注");
            focusTv.setTextColor(item.getFollow() == 1 ? 0xFFFFFFFF : 0xFFFF4F00);
            focusTv.setBackgroundResource(item.getFollow() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);
            focusTv.setOnClickListener(v -> {
                if (onOrangeRelativeItemBuyClickListener != null)
                    onOrangeRelativeItemBuyClickListener.onOrangeItemFocusClick(item.getUser_id(), helper.getAdapterPosition());
            });
        }

        // 文字
        helper.setText(R.id.orange_content_tv, item.getTitle() != null ? item.getTitle() : "");
        helper.getView(R.id.orange_content_tv).setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemClick(helper.getAdapterPosition(), item.getId());
        });
        // The whole row and the text both open the same post.
        helper.itemView.setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemClick(helper.getAdapterPosition(), item.getId());
        });

        // 图片或视频
        NineGridTestLayout gridLayout = helper.getView(R.id.nineTestlayout);
        // Null imagesArr becomes an empty list, which hides the grid.
        List<String> mediaList = item.getImagesArr() != null ? item.getImagesArr() : new ArrayList<>();
        if (mediaList.size() > 0) {
            gridLayout.setVisibility(View.VISIBLE);
            // Video mode is decided from the first address alone: if it contains "mp4", the grid
            // shows the whole list as video.
            boolean isVideo = mediaList.get(0).contains("mp4");
            gridLayout.setItemPosition(position);
            gridLayout.setIsvideo(isVideo);
            gridLayout.setSpacing(15.0f);
            gridLayout.setListener(pictureClickListener);
            // A single item uses the server size, and each side of 500 or more is halved on its
            // own. For example, 1080x720 shows at 540x360, 400x300 stays 400x300, and 1080x400
            // becomes 540x400.
            if (mediaList.size() == 1) {
                int width = parseInt(item.getWidth());
                int height = parseInt(item.getHeight());
                gridLayout.setOneImageWidth(width >= 500 ? width / 2 : width);
                gridLayout.setOneImageHeight(height >= 500 ? height / 2 : height);
            }
            gridLayout.setUrlList(mediaList);
        } else {
            gridLayout.setVisibility(View.GONE);
        }

        // 关联商品
        View goodsLayout = helper.getView(R.id.orange_goods_layout);
        // Rows without a product have sku_id null, empty or "0"; all three hide the block.
        if (!TextUtils.isEmpty(item.getSku_id()) && !"0".equals(item.getSku_id())) {
            goodsLayout.setVisibility(View.VISIBLE);
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, item.getGoods_img(), (ImageView) helper.getView(R.id.orange_goods_iv));
            // goods_from 1 gets the 【橙选】 tag; every other value, not only 0, gets 【京东】.
            helper.setText(R.id.orange_goods_title_tv, (item.getGoods_from() == 1 ? "【橙选】" : "【京东】") + (item.getGoods_name() != null ? item.getGoods_name() : ""));
            helper.setText(R.id.orange_goods_price_tv, "¥" + (item.getGoods_price() != null ? item.getGoods_price() : ""));
            TextView nowBuyTv = helper.getView(R.id.orange_now_buy_tv);
            TextView ownBuyTv = helper.getView(R.id.orange_own_buy_tv);
            TextView shareGetTv = helper.getView(R.id.orange_share_get_tv);
            // Members see the commission on both the own-buy and share buttons and get no now-buy
            // button; commission "3.5" shows 自购省¥3.5 and 分享赚¥3.5.
            if (isMember()) {
                // 会员：自购省 + 分享赚，显示佣金
                String commission = item.getGoods_commission() != null ? item.getGoods_commission() : "";
                nowBuyTv.setVisibility(View.GONE);
                ownBuyTv.setVisibility(View.VISIBLE);
                ownBuyTv.setText(String.format("自购省¥%s", commission));
                shareGetTv.setText(String.format("分享赚¥%s", commission));
            } else {
                // Non-members get now-buy and a share button with no amount.
                nowBuyTv.setVisibility(View.VISIBLE);
                ownBuyTv.setVisibility(View.GONE);
                shareGetTv.setText("分享赚");
            }
            // Listeners are set on all three buttons whether visible or not; hidden ones simply
            // cannot be tapped.
            goodsLayout.setOnClickListener(v -> {
                if (onOrangeRelativeItemBuyClickListener != null)
                    onOrangeRelativeItemBuyClickListener.onOrangeRelativeGoodsLayoutClick(item.getGoods_from(), item.getSku_id());
            });
            nowBuyTv.setOnClickListener(v -> {
                if (onOrangeRelativeItemBuyClickListener != null)
                    onOrangeRelativeItemBuyClickListener.onOrangeRelativeItemNowBuyClick(item.getGoods_from(), item.getSku_id());
            });
            ownBuyTv.setOnClickListener(v -> {
                if (onOrangeRelativeItemBuyClickListener != null)
                    onOrangeRelativeItemBuyClickListener.onOrangeRelativeItemOwnBuyClick(item.getGoods_from(), item.getSku_id());
            });
            // Share reports the post id, unlike the other product taps, which report goods_from
            // and sku_id.
            shareGetTv.setOnClickListener(v -> {
                if (onOrangeRelativeItemBuyClickListener != null)
                    onOrangeRelativeItemBuyClickListener.onOrangeRelativeItemShareGetClick(item.getId());
            });
        } else {
            goodsLayout.setVisibility(View.GONE);
        }

        // 底部操作
        TextView zanTv = helper.getView(R.id.orange_zan_tv);
        // Shows the state word with the count; like 1 and like_num 12 gives "已赞 12".
        zanTv.setText(String.format("%s %d", item.getLike() == 1 ? "已赞" : "赞", item.getLike_num()));
        zanTv.setTextColor(item.getLike() == 1 ? 0xFFFF4F00 : 0xFF666666);
        zanTv.setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemLikeClick(item.getId(), helper.getAdapterPosition());
        });
        helper.setText(R.id.orange_msg_tv, String.format("评论 %d", item.getComment_num()));
        helper.getView(R.id.orange_msg_tv).setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemMsgClick(item.getId());
        });
        // The download count appears only when appearDownloadCount is on.
        helper.setText(R.id.orange_download_tv, appearDownloadCount ? String.format("下载 %d", item.getDownload()) : "下载");
        // mediaList is the row's imagesArr or an empty list, never null.
        helper.getView(R.id.orange_download_tv).setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemDownloadClick(item.getId(), item.getTitle(), mediaList);
        });
        // status is handed on unchanged next to the post id and the current position.
        helper.getView(R.id.orange_more_tv).setOnClickListener(v -> {
            if (onOrangeRelativeItemBuyClickListener != null)
                onOrangeRelativeItemBuyClickListener.onOrangeItemMoreClick(item.getId(), item.getStatus(), helper.getAdapterPosition());
        });
    }

    /**
     * Parses through Double so decimal text works: "720.5" gives 720 by truncation. Null, empty or
     * non-numeric text gives 0.
     */
    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Recycled rows let the grid run destory; the next convert fills it again through
        // setUrlList.
        super.onViewRecycled(holder);
        NineGridTestLayout gridLayout = holder.getView(R.id.nineTestlayout);
        // Guards against a row layout with no grid view.
        if (gridLayout != null) {
            gridLayout.destory();
        }
    }

    /**
     * 列表项各控件的点击
     */
    public interface OnOrangeRelativeItemBuyClickListener {
        /**
         * 点击动态(文字或空白处)
         */
        void onOrangeItemClick(int position, int id);

        /**
         * 点击评论
         */
        void onOrangeItemMsgClick(int id);

        /**
         * position is the row's adapter position at tap time, the form onChangeZanState takes.
         */
        void onOrangeItemLikeClick(int id, int position);

        /**
         * status 为动态的审核状态(2 审核通过)
         */
        void onOrangeItemMoreClick(int id, int status, int position);

        /**
         * content 为动态文字，mediaList 为图片或视频地址
         */
        void onOrangeItemDownloadClick(int id, String content, List<String> mediaList);

        /**
         * position is the adapter position at tap time, the form onChangeAItemFocusStatus takes.
         */
        void onOrangeItemFocusClick(int userId, int position);

        void onOrangeItemAvatarClick(int userId);

        /**
         * goodsFrom 0 京东 1 橙选，goodsId 为商品 sku_id
         */
        void onOrangeRelativeGoodsLayoutClick(int goodsFrom, String goodsId);

        /**
         * Same arguments as onOrangeRelativeGoodsLayoutClick.
         */
        void onOrangeRelativeItemNowBuyClick(int goodsFrom, String goodsId);

        /**
         * Same arguments as onOrangeRelativeGoodsLayoutClick.
         */
        void onOrangeRelativeItemOwnBuyClick(int goodsFrom, String goodsId);

        /**
         * 分享赚：id 为动态 id
         */
        void onOrangeRelativeItemShareGetClick(int id);
    }
}
