/*
 * Plain RecyclerView adapter for a post's detail page, with one head row followed by the comments.
 * The head exists only while the first OrangeDetailBean carries an info. When it exists, every
 * comment position shifts by one, so getComment, getItemViewType and getItemCount all go through
 * headCount. The screen feeds data through onAddDetailBeanList, onAddMoreCommentData and the
 * single-item update methods, which edit the beans in place and notify. Taps go out through the
 * listener interface with bean values captured at bind time.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.grass.orangecommunity.ApplyBean;
import com.eldabex.xiangcheng.grass.orangecommunity.GrassCommentBean;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页的列表：第一项是动态本身(作者、文字、图片或视频、关联商品、点赞下载更多)，后面是评论，
 * 每条评论下显示前几条回复和"查看全部回复"。
 */
public class OrangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Head view type, used only for position 0 and only when getInfo is non-null.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMENT = 1;

    private Context mContext;
    /**
     * Only index 0 is ever read; it holds the post and the current user's id and member flag.
     */
    private ArrayList<OrangeDetailBean> detailBeanList = new ArrayList<>();
    /**
     * Comments in display order; adapter position minus headCount indexes into it.
     */
    private ArrayList<GrassCommentBean> commentList = new ArrayList<>();
    /**
     * May be null; every handler checks it before calling.
     */
    private OnOrangeDetailItemWidgetClickListener onOrangeDetailItemWidgetClickListener;

    public OrangeDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnOrangeDetailItemWidgetClickListener(OnOrangeDetailItemWidgetClickListener listener) {
        this.onOrangeDetailItemWidgetClickListener = listener;
    }

    /**
     * 刷新整页：列表里只有当前这一条详情，评论换成它带回的第一页
     */
    void onAddDetailBeanList(ArrayList<OrangeDetailBean> beans) {
        // Replaces everything. Comments are reset to the first bean's grassComment, and a null
        // data or list leaves none.
        detailBeanList.clear();
        detailBeanList.addAll(beans);
        commentList.clear();
        if (beans.size() > 0 && beans.get(0).getData() != null && beans.get(0).getData().getGrassComment() != null) {
            commentList.addAll(beans.get(0).getData().getGrassComment());
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多的评论，追加在后面
     */
    void onAddMoreCommentData(List<GrassCommentBean> comments) {
        if (comments == null || comments.size() == 0) return;
        // Read before adding, so it is the adapter position of the first new comment. With a head
        // and 10 comments it is 11, and 3 new ones notify positions 11 to 13.
        int start = getItemCount();
        commentList.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    /**
     * 自己刚发的评论放在评论的最前面
     */
    void onAddOneCommentData(GrassCommentBean commentBean) {
        // Index 0 of commentList, which is adapter position 1 when the head exists.
        commentList.add(0, commentBean);
        OrangeDetailBean.DetailDataBean.InfoBean info = getInfo();
        if (info != null) {
            // Keeps the head's 评论(n) in step. The whole list is refreshed because every comment
            // shifts down one.
            info.setComment_num(info.getComment_num() + 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 给 position 处的评论添加一条自己的回复
     */
    void onAddOneApplyToComment(int position, ApplyBean applyBean) {
        // position is an adapter position including the head; a stale or head position gives null
        // and nothing changes.
        GrassCommentBean comment = getComment(position);
        if (comment == null) return;
        if (comment.getGrassComment_list() == null) {
            comment.setGrassComment_list(new ArrayList<>());
        }
        comment.getGrassComment_list().add(applyBean);
        // The list and the total both grow by one, so the reply line appears and the see-all count
        // rises, for example from 3 to 4.
        comment.setGrassComment_list_total_num(comment.getGrassComment_list_total_num() + 1);
        notifyItemChanged(position);
    }

    void onDeleteOwnComment(int position) {
        GrassCommentBean comment = getComment(position);
        if (comment == null) return;
        // Removes by the object found at that position; GrassCommentBean has no equals of its own,
        // so only that instance matches.
        commentList.remove(comment);
        OrangeDetailBean.DetailDataBean.InfoBean info = getInfo();
        // The count never goes below 0.
        if (info != null && info.getComment_num() > 0) {
            info.setComment_num(info.getComment_num() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 关注成功后切换作者的关注状态
     */
    void onChangeFocus() {
        OrangeDetailBean.DetailDataBean.InfoBean info = getInfo();
        if (info == null) return;
        // Flips locally, 0 to 1 or 1 to 0, without a value from the server, so it must run exactly
        // once per successful follow change.
        info.setFollow(info.getFollow() ^ 1);
        notifyItemChanged(0);
    }

    /**
     * like 为点赞接口返回的状态：1 已点赞，0 已取消
     */
    void onChangeZan(int like) {
        OrangeDetailBean.DetailDataBean.InfoBean info = getInfo();
        if (info == null) return;
        // Same rule as the list adapter: the count moves only when the state changes and never
        // below 0, so like 1 with 7 and new like 0 gives 6.
        if (info.getLike() != like) {
            info.setLike_num(Math.max(0, info.getLike_num() + (like == 1 ? 1 : -1)));
        }
        info.setLike(like);
        notifyItemChanged(0);
    }

    void onClearDetailBean() {
        // Afterwards headCount is 0 and no rows remain.
        detailBeanList.clear();
        commentList.clear();
        notifyDataSetChanged();
    }

    private OrangeDetailBean.DetailDataBean getDetailData() {
        // Returns null when no bean was set or its data is null; getInfo and headCount build on
        // this.
        if (detailBeanList.size() > 0 && detailBeanList.get(0).getData() != null) {
            return detailBeanList.get(0).getData();
        }
        return null;
    }

    private OrangeDetailBean.DetailDataBean.InfoBean getInfo() {
        OrangeDetailBean.DetailDataBean data = getDetailData();
        return data != null ? data.getInfo() : null;
    }

    private int headCount() {
        // 1 only when the post is present, so comments start at position 1 then and at 0 without
        // it.
        return getInfo() != null ? 1 : 0;
    }

    private GrassCommentBean getComment(int position) {
        // With a head, position 3 maps to index 2; position 0 gives -1 and returns null.
        int index = position - headCount();
        if (index < 0 || index >= commentList.size()) return null;
        return commentList.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions below headCount, which means 0 when the post exists, use the head layout.
        return position < headCount() ? TYPE_HEAD : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        return headCount() + commentList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.layout_item_orange_detail_head, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.layout_item_orange_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, which matches the view type given at creation.
        if (holder instanceof HeadHolder) {
            onBindHead((HeadHolder) holder);
        } else {
            // getComment may return null for a stale position; onBindComment then leaves the row
            // as it was.
            onBindComment((CommentHolder) holder, getComment(position));
        }
    }

    private void onBindHead(HeadHolder holder) {
        // Only reached for the head row, which exists only when data and info are non-null.
        final OrangeDetailBean.DetailDataBean data = getDetailData();
        final OrangeDetailBean.DetailDataBean.InfoBean info = data.getInfo();

        IvLoadHelper.getInstance().loadAvatar(mContext, info.getUser_headimgurl(), holder.avatarIv);
        holder.nickTv.setText(info.getUser_nickname());
        holder.timeTv.setText(info.getTime());
        View.OnClickListener avatarClick = v -> {
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onOrangeItemAvatarClick(info.getUser_id());
        };
        holder.avatarIv.setOnClickListener(avatarClick);
        holder.nickTv.setOnClickListener(avatarClick);

        // 自己的动态不显示关注按钮
        if (data.getUser_id() == info.getUser_id()) {
            holder.focusTv.setVisibility(View.GONE);
        } else {
            holder.focusTv.setVisibility(View.VISIBLE);
            // follow 1 shows the filled "已关注" look; any other value shows "+关注".
            holder.focusTv.setText(info.getFollow() == 1 ? "已关注" : "+关注");
            holder.focusTv.setTextColor(info.getFollow() == 1 ? 0xFFFFFFFF : 0xFFFF4F00);
            holder.focusTv.setBackgroundResource(info.getFollow() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);
            holder.focusTv.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onDetailFocusClick(info.getUser_id());
            });
        }

        holder.contentTv.setText(info.getTitle());

        // 图片依次铺开，视频显示封面；点击进入大图/视频预览
        holder.mediaLayout.removeAllViews();
        // Null is treated as empty. The same final list is captured by the preview and download
        // handlers below.
        final ArrayList<MediaBean> mediaBeanList = info.getMediaBeanList() != null ? info.getMediaBeanList() : new ArrayList<>();
        for (int i = 0; i < mediaBeanList.size(); i++) {
            final int index = i;
            MediaBean mediaBean = mediaBeanList.get(i);
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A margin in raw pixels, not dp.
            params.topMargin = 10;
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Videos show a cover built from the video address; images load directly.
            if (mediaBean.isVideoFile()) {
                IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(mContext, mediaBean.getFilePath(), imageView);
            } else {
                IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, mediaBean.getFilePath(), imageView);
            }
            imageView.setOnClickListener(v -> {
                ArrayList<MediaBean> previewList = new ArrayList<>();
                int previewPosition = 0;
                // A video opens alone at position 0. An image opens the whole media list at its
                // own index: tapping the third item of [image, video, image] opens all three at
                // index 2, video included.
                if (mediaBeanList.get(index).isVideoFile()) {
                    previewList.add(mediaBeanList.get(index));
                } else {
                    previewList.addAll(mediaBeanList);
                    previewPosition = index;
                }
                PictureConfig config = new PictureConfig.Builder().setListData(previewList).setPosition(previewPosition).build();
                ImagePagerActivity.startActivity(mContext, config, 1);
            });
            holder.mediaLayout.addView(imageView);
        }

        // 关联商品
        if (!TextUtils.isEmpty(info.getSku_id()) && !"0".equals(info.getSku_id())) {
            holder.goodsLayout.setVisibility(View.VISIBLE);
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, info.getGoods_img(), holder.goodsIv);
            holder.goodsTitleTv.setText((info.getGoods_from() == 1 ? "【橙选】" : "【京东】") + (info.getGoods_name() != null ? info.getGoods_name() : ""));
            holder.goodsPriceTv.setText("¥" + (info.getGoods_price() != null ? info.getGoods_price() : ""));
            // Any nonzero xc_member counts as member here, while the list adapter compares text.
            if (data.getXc_member() != 0) {
                String commission = info.getGoods_commission() != null ? info.getGoods_commission() : "";
                holder.nowBuyTv.setVisibility(View.GONE);
                holder.ownBuyTv.setVisibility(View.VISIBLE);
                holder.ownBuyTv.setText(String.format("自购省¥%s", commission));
                holder.shareGetTv.setText(String.format("分享赚¥%s", commission));
            } else {
                holder.nowBuyTv.setVisibility(View.VISIBLE);
                holder.ownBuyTv.setVisibility(View.GONE);
                holder.shareGetTv.setText("分享赚");
            }
            holder.goodsLayout.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onDetailRelativeGoodsLayoutClick(info.getGoods_from(), info.getSku_id());
            });
            holder.nowBuyTv.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onDetailNowBuyClick(info.getGoods_from(), info.getSku_id());
            });
            holder.ownBuyTv.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onDetailOwnBuyClick(info.getGoods_from(), info.getSku_id());
            });
            // Share reports goods_from and the member flag, not a goods or post id.
            holder.shareGetTv.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onDetailShareGetClick(info.getGoods_from(), data.getXc_member());
            });
        } else {
            holder.goodsLayout.setVisibility(View.GONE);
        }

        // like 0 and like_num 3 gives "赞 3".
        holder.zanTv.setText(String.format("%s %d", info.getLike() == 1 ? "已赞" : "赞", info.getLike_num()));
        holder.zanTv.setTextColor(info.getLike() == 1 ? 0xFFFF4F00 : 0xFF666666);
        holder.zanTv.setOnClickListener(v -> {
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onDetailZanClick(info.getId());
        });
        // Hands over the captured media list and the post's imgurl as poster.
        holder.downloadTv.setOnClickListener(v -> {
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onDetailDownloadClick(info.getTitle(), mediaBeanList, info.getImgurl());
        });
        holder.moreTv.setOnClickListener(v -> {
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onDetailMoreClick(info.getId(), info.getStatus());
        });
        // Shows comment_num, which onAddOneCommentData and onDeleteOwnComment adjust.
        holder.commentNumTv.setText(String.format("评论(%d)", info.getComment_num()));
    }

    private void onBindComment(CommentHolder holder, GrassCommentBean comment) {
        // A null comment skips the bind, so the row keeps what it showed before.
        if (comment == null) return;
        IvLoadHelper.getInstance().loadAvatar(mContext, comment.getUser_headimgurl(), holder.avatarIv);
        holder.nickTv.setText(comment.getUser_nickname());
        holder.timeTv.setText(comment.getTime());
        holder.contentTv.setText(comment.getTitle());
        holder.avatarIv.setOnClickListener(v -> {
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onOrangeItemAvatarClick(comment.getUser_id());
        });
        // 点评论：回复、举报或删除自己的
        holder.itemView.setOnClickListener(v -> {
            // Passes the current adapter position, the form onAddOneApplyToComment and
            // onDeleteOwnComment take back.
            if (onOrangeDetailItemWidgetClickListener != null)
                onOrangeDetailItemWidgetClickListener.onApplyCommentClick(holder.getAdapterPosition(), comment);
        });

        // Reply lines are rebuilt from scratch on each bind so a recycled row carries no old
        // replies.
        holder.applyLayout.removeAllViews();
        List<ApplyBean> applyList = comment.getGrassComment_list();
        if (applyList != null && applyList.size() > 0) {
            holder.applyLayout.setVisibility(View.VISIBLE);
            for (ApplyBean apply : applyList) {
                TextView applyTv = new TextView(mContext);
                String nick = apply.getUser_nickname() != null ? apply.getUser_nickname() : "";
                SpannableString text = new SpannableString(String.format("%s：%s", nick, apply.getTitle() != null ? apply.getTitle() : ""));
                // Colours the nickname and the full-width colon: nick "Ann" colours indices 0 to 3
                // of "Ann：…".
                text.setSpan(new ForegroundColorSpan(0xFFFF8A33), 0, nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                applyTv.setText(text);
                applyTv.setTextColor(0xFF333333);
                // Text size in sp; the padding is in raw pixels.
                applyTv.setTextSize(13);
                applyTv.setPadding(0, 4, 0, 4);
                holder.applyLayout.addView(applyTv);
            }
        } else {
            holder.applyLayout.setVisibility(View.GONE);
        }

        // Uses the total, not the list size, so the link shows even when only some replies are
        // listed.
        if (comment.getGrassComment_list_total_num() > 0) {
            holder.moreApplyTv.setVisibility(View.VISIBLE);
            holder.moreApplyTv.setText(String.format("查看全部%d条回复 >", comment.getGrassComment_list_total_num()));
            holder.moreApplyTv.setOnClickListener(v -> {
                if (onOrangeDetailItemWidgetClickListener != null)
                    onOrangeDetailItemWidgetClickListener.onSeeMoreCommentClick(comment.getId(), comment.getUser_id(), comment.getArticle_id());
            });
        } else {
            holder.moreApplyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every head view once at creation; onBindHead fills them on each bind.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv, goodsIv;
        private TextView nickTv, timeTv, focusTv, contentTv;
        private LinearLayout mediaLayout;
        private View goodsLayout;
        private TextView goodsTitleTv, goodsPriceTv, nowBuyTv, ownBuyTv, shareGetTv;
        private TextView zanTv, downloadTv, moreTv, commentNumTv;

        HeadHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.orange_avatar_iv);
            nickTv = itemView.findViewById(R.id.orange_nick_tv);
            timeTv = itemView.findViewById(R.id.orange_time_tv);
            focusTv = itemView.findViewById(R.id.orange_focus_tv);
            contentTv = itemView.findViewById(R.id.orange_content_tv);
            mediaLayout = itemView.findViewById(R.id.detail_media_layout);
            goodsLayout = itemView.findViewById(R.id.orange_goods_layout);
            goodsIv = itemView.findViewById(R.id.orange_goods_iv);
            goodsTitleTv = itemView.findViewById(R.id.orange_goods_title_tv);
            goodsPriceTv = itemView.findViewById(R.id.orange_goods_price_tv);
            nowBuyTv = itemView.findViewById(R.id.orange_now_buy_tv);
            ownBuyTv = itemView.findViewById(R.id.orange_own_buy_tv);
            shareGetTv = itemView.findViewById(R.id.orange_share_get_tv);
            zanTv = itemView.findViewById(R.id.orange_zan_tv);
            downloadTv = itemView.findViewById(R.id.orange_download_tv);
            moreTv = itemView.findViewById(R.id.orange_more_tv);
            commentNumTv = itemView.findViewById(R.id.detail_comment_num_tv);
        }
    }

    /**
     * Looks up the comment row views once; applyLayout receives the reply TextViews built in
     * onBindComment.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView avatarIv;
        private TextView nickTv, timeTv, contentTv, moreApplyTv;
        private LinearLayout applyLayout;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.comment_avatar_iv);
            nickTv = itemView.findViewById(R.id.comment_nick_tv);
            timeTv = itemView.findViewById(R.id.comment_time_tv);
            contentTv = itemView.findViewById(R.id.comment_content_tv);
            applyLayout = itemView.findViewById(R.id.comment_apply_layout);
            moreApplyTv = itemView.findViewById(R.id.comment_more_apply_tv);
        }
    }

    /**
     * 详情页各控件的点击
     */
    public interface OnOrangeDetailItemWidgetClickListener {
        /**
         * 点了 position 处的评论
         */
        void onApplyCommentClick(int position, GrassCommentBean bean);

        /**
         * userId is the post author's.
         */
        void onDetailFocusClick(int userId);

        /**
         * goodsFrom 0 京东 1 橙选
         */
        void onDetailRelativeGoodsLayoutClick(int goodsFrom, String goodsId);

        /**
         * Same arguments as onDetailRelativeGoodsLayoutClick.
         */
        void onDetailOwnBuyClick(int goodsFrom, String goodsId);

        /**
         * xcMember 为当前用户的会员标记
         */
        void onDetailShareGetClick(int goodsFrom, int xcMember);

        /**
         * Same arguments as onDetailRelativeGoodsLayoutClick.
         */
        void onDetailNowBuyClick(int goodsFrom, String goodsId);

        /**
         * Carries only the post id; onChangeZan takes the resulting like state.
         */
        void onDetailZanClick(int articleId);

        /**
         * mediaBeanList is the same list shown in the head; poster is the post's imgurl.
         */
        void onDetailDownloadClick(String content, ArrayList<MediaBean> mediaBeanList, String poster);

        /**
         * status 为动态的审核状态(2 审核通过)
         */
        void onDetailMoreClick(int id, int status);

        void onSeeMoreCommentClick(int commentId, int articleId, int toUserId);

        /**
         * Used for both the post author and comment authors.
         */
        void onOrangeItemAvatarClick(int userId);
    }
}
