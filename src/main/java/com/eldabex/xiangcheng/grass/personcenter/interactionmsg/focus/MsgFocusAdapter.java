/*
 * Backs a RecyclerView list of users who followed the current user. Each row shows an avatar, a
 * nickname, a fixed text and a follow button whose text, color and background all depend on the
 * item's follow flag. The owning fragment appends pages with onAddMsgFocusList, empties the list
 * with onClearMsgFocusList, and flips one row's flag with onChangeFocusState after the server
 * confirms the change. Clicks on the button, avatar and nickname go to a single listener along
 * with the row's user id.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;

public class MsgFocusAdapter extends RecyclerView.Adapter<MsgFocusAdapter.FHolder> {

    /**
     * Callbacks for row clicks. Only the button callback also carries the adapter position, so the
     * caller can flip that same row later.
     */
    public interface OnMsgFocusItemFocusClickListener {
        void onMsgFocusTvClick(int adapterPosition, int userId);

        void onMsgFocusAvatarClick(int userId);

        void onMsgFocusNickClick(int userId);
    }

    /**
     * Backing list for every row. It is changed only through the methods below, and each change is
     * followed by a notify call so the RecyclerView redraws.
     */
    private ArrayList<MsgFocusBean.MsgFocusDataBean.MsgFocusListBean> mInfoList = new ArrayList<>();

    private OnMsgFocusItemFocusClickListener onMsgFocusItemFocusClickListener;

    void setOnMsgFocusItemFocusClickListener(OnMsgFocusItemFocusClickListener onMsgFocusItemFocusClickListener) {
        this.onMsgFocusItemFocusClickListener = onMsgFocusItemFocusClickListener;
    }

    MsgFocusAdapter() {
    }

    /**
     * Appends a page to the end of the list and redraws everything, so the list grows page by page
     * in the order the pages arrive.
     */
    void onAddMsgFocusList(ArrayList<MsgFocusBean.MsgFocusDataBean.MsgFocusListBean> msgFocusList) {
        mInfoList.addAll(msgFocusList);
        notifyDataSetChanged();
    }

    void onClearMsgFocusList() {
        // Skips the notify when the list is already empty, avoiding a needless full redraw.
        if (mInfoList.size() > 0) {
            mInfoList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Toggles the follow flag with XOR: 1 ^ 1 gives 0 and 1 ^ 0 gives 1, so a flag of 0 or 1
     * alternates. Only that row is rebound.
     */
    void onChangeFocusState(int adapterPosition) {
        int follow = mInfoList.get(adapterPosition).getFollow();
        mInfoList.get(adapterPosition).setFollow(1 ^ follow);
        notifyItemChanged(adapterPosition);
    }

    @NonNull
    @Override
    public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_item_focus_or_fans, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull FHolder holder, int position) {
        IvLoadHelper.getInstance()
                .loadAvatar(holder.itemView.getContext(), mInfoList.get(position).getUser_headimgurl(), holder.msgFocusAvatarIv);

        holder.msgFocusNickTv.setText(mInfoList.get(position).getUser_nickname());
        holder.msgFocusYouTv.setText("关注了你~");

        // A flag of exactly 1 counts as followed. Any other value shows the unfollowed text, the
        // orange text color and the normal background.
        holder.msgFocusFocusTv.setText(mInfoList.get(position).getFollow() == 1 ? "已关注" : "+关注");
        holder.msgFocusFocusTv.setTextColor(mInfoList.get(position).getFollow() == 1 ? 0xffffffff : 0xffFF4F00);
        holder.msgFocusFocusTv.setBackgroundResource(mInfoList.get(position).getFollow() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);

        //关注事件
        holder.msgFocusFocusTv.setOnClickListener(v -> {
            // The position is read at click time through getAdapterPosition rather than captured
            // from the bound position, so the user id matches the row even after items shift.
            if (onMsgFocusItemFocusClickListener != null) {
                onMsgFocusItemFocusClickListener.onMsgFocusTvClick(holder.getAdapterPosition(), mInfoList.get(holder.getAdapterPosition()).getUser_id());
            }
        });

        //点击后进入个人中心
        holder.msgFocusAvatarIv.setOnClickListener(v -> {
            if (onMsgFocusItemFocusClickListener != null) {
                onMsgFocusItemFocusClickListener.onMsgFocusAvatarClick(mInfoList.get(holder.getAdapterPosition()).getUser_id());
            }
        });

        //点击后进入个人中心
        holder.msgFocusNickTv.setOnClickListener(v -> {
            if (onMsgFocusItemFocusClickListener != null) {
                onMsgFocusItemFocusClickListener.onMsgFocusNickClick(mInfoList.get(holder.getAdapterPosition()).getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Caches the four child views of the row layout so binding does not search the view tree each
     * time.
     */
    class FHolder extends RecyclerView.ViewHolder {

        private ImageView msgFocusAvatarIv;
        private TextView msgFocusNickTv;
        private TextView msgFocusYouTv;
        private TextView msgFocusFocusTv;

        FHolder(@NonNull View itemView) {
            super(itemView);
            msgFocusAvatarIv = itemView.findViewById(R.id.msg_focus_avatar_iv);
            msgFocusNickTv = itemView.findViewById(R.id.msg_focus_nick_tv);
            msgFocusFocusTv = itemView.findViewById(R.id.msg_focus_focus_tv);
            msgFocusYouTv = itemView.findViewById(R.id.msg_focus_you_tv);
        }
    }

}
