/*
 * Binds comment messages to rows of a RecyclerView and passes row clicks out. The fragment appends
 * each loaded page through onAddMsgCommentList and empties the list through onClearMsgCommentList,
 * and every binding reads its row straight from mInfoList by position. Clicks on the reply text
 * and on the article area go to an optional OnMsgCommentItemClickListener, while a click on the
 * avatar opens PersonCenterActivity directly from here.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;

import java.util.ArrayList;

/**
 * 显示评论消息列表
 */
public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.CHolder> {
    /**
     * Rows accumulate across pages and leave this list only through onClearMsgCommentList.
     */
    private ArrayList<MsgCommentBean.MsgCommentDataBean.MsgCommentListBean> mInfoList = new ArrayList<>();
    /**
     * Optional; while it is null, reply and article clicks do nothing.
     */
    private OnMsgCommentItemClickListener onMsgCommentItemClickListener;

    void setOnMsgCommentItemClickListener(OnMsgCommentItemClickListener listener) {
        this.onMsgCommentItemClickListener = listener;
    }

    MsgCommentAdapter() {

    }

    public interface OnMsgCommentItemClickListener {
        /**
         * Carries the row's comment id, its article id and its user id.
         */
        void onMsgCommentApplyClick(int id, int article_id, int user_id);

        void onMsgCommentDongLayoutClick(int article_id);
    }

    void onAddMsgCommentList(ArrayList<MsgCommentBean.MsgCommentDataBean.MsgCommentListBean> dataList) {
        // Appends rather than replaces, so page 2 adds its rows below page 1; the whole list is
        // redrawn after each add.
        this.mInfoList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and calls notifyDataSetChanged.
     */
    void onClearMsgCommentList() {
        // Skipping the notify when the list is already empty avoids a redraw that would change
        // nothing.
        if (this.mInfoList.size() > 0) {
            this.mInfoList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_comment_msg, parent, false);
        return new CHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CHolder cHolder, @SuppressLint("RecyclerView") final int position) {
        //加载用户头像
        IvLoadHelper.getInstance()
                .loadAvatar(cHolder.itemView.getContext(), mInfoList.get(position).getUser_headimgurl(), cHolder.commentAvatarIv);
        //设置昵称
        cHolder.commentNickTv.setText(mInfoList.get(position).getUser_nickname());
        //设置评论时间
        cHolder.commentDateTv.setText(mInfoList.get(position).getTime());
        //评论按钮事件
        cHolder.commentApplyTv.setOnClickListener(v -> {
            // Listeners are set again on every bind, so a recycled holder acts on the row it is
            // currently showing.
            if (onMsgCommentItemClickListener != null) {
                onMsgCommentItemClickListener.onMsgCommentApplyClick(mInfoList.get(position).getId(),
                        mInfoList.get(position).getArticle_id(), mInfoList.get(position).getUser_id());
            }
        });
        //设置评论内容
        cHolder.commentContentTv.setText(mInfoList.get(position).getComment_title());
        //设置评论的图片
        if (mInfoList.get(position).getImages().contains("mp4")) {
            IvLoadHelper.getInstance()
                    .loadVideoCoverWithVideoUrl(cHolder.itemView.getContext(), mInfoList.get(position).getImages(),
                            cHolder.commentGoodsIv);
        } else {
            IvLoadHelper.getInstance()
                    .loadNormalNetworkImage(cHolder.itemView.getContext(), mInfoList.get(position).getImages(),
                            cHolder.commentGoodsIv);
        }
        //点击头像，进个人中心
        cHolder.commentAvatarIv.setOnClickListener(v -> {
            Intent personIntent = new Intent(v.getContext(), PersonCenterActivity.class);
            // The row's user id is sent under the key to_user_id, the same name
            // PersonCenterPresenter uses when it loads a user's articles.
            personIntent.putExtra("to_user_id", mInfoList.get(position).getUser_id());
            v.getContext().startActivity(personIntent);
        });
        cHolder.commentDescTv.setText(mInfoList.get(position).getTitle());
        cHolder.msgCommentDongLayout.setOnClickListener(v -> {
            if (onMsgCommentItemClickListener != null) {
                onMsgCommentItemClickListener.onMsgCommentDongLayoutClick(mInfoList.get(position).getArticle_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Holds the eight views of one row, looked up once when the holder is created so that binding
     * needs no findViewById calls.
     */
    class CHolder extends RecyclerView.ViewHolder {
        private ImageView commentAvatarIv;
        private TextView commentNickTv;
        private TextView commentDateTv;
        private TextView commentApplyTv;
        private TextView commentContentTv;
        private ImageView commentGoodsIv;
        private TextView commentDescTv;
        private LinearLayout msgCommentDongLayout;

        CHolder(@NonNull View itemView) {
            super(itemView);
            commentAvatarIv = (ImageView)itemView.findViewById(R.id.msg_comment_avatar_iv);
            commentNickTv = (TextView)itemView.findViewById(R.id.msg_comment_nick_tv);
            commentDateTv = (TextView)itemView.findViewById(R.id.msg_comment_date_tv);
            commentApplyTv = (TextView)itemView.findViewById(R.id.msg_comment_apply_tv);
            commentContentTv = (TextView)itemView.findViewById(R.id.msg_comment_content_tv);
            commentGoodsIv = (ImageView)itemView.findViewById(R.id.msg_comment_goods_iv);
            commentDescTv = (TextView)itemView.findViewById(R.id.msg_comment_desc_tv);
            msgCommentDongLayout = (LinearLayout)itemView.findViewById(R.id.msg_comment_dong_layout);
        }
    }
}
