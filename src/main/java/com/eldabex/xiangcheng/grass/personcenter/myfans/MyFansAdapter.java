/*
 * Binds a growing list of fan entries to rows showing an avatar, a nickname and a follow button.
 * The fragment appends pages through onAddMyFansList, empties the list through onClearMyFansList,
 * and flips one row's follow state after the server confirms. Clicks on the follow button or
 * avatar are passed to the registered listener with the row's current position and the user id.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.UserInfoHolder;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.FHolder> {

    /**
     * Sole backing list; every binder and callback indexes into it, so positions reported to the
     * listener refer to this list.
     */
    private ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> mInfoList = new ArrayList<>();
    private OnMyFansItemClickListener onMyFansItemClickListener;

    void setOnMyFansItemClickListener(OnMyFansItemClickListener onMyFansItemClickListener) {
        this.onMyFansItemClickListener = onMyFansItemClickListener;
    }

    MyFansAdapter() {
    }

    /**
     * Flips follow with XOR 1, so 1 becomes 0 and 0 becomes 1; the index must still be inside the
     * list or get throws.
     */
    void onChangeOneItemFocusState(int index) {
           int isFocus=mInfoList.get(index).getFollow();
        mInfoList.get(index).setFollow(isFocus ^ 1);
        notifyItemChanged(index);
    }

    /**
     * 添加列表数据
     */
    void onAddMyFansList(ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> mfListBeans) {
        // Appends rather than replaces, so pages accumulate in request order.
        mInfoList.addAll(mfListBeans);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    void onClearMyFansList() {
        // Notifies the RecyclerView so the screen empties right away.
        if (mInfoList.size() > 0) mInfoList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_focus_or_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FHolder holder, int position) {
        IvLoadHelper.getInstance().loadAvatar(holder.itemView.getContext(),
                mInfoList.get(position).getUser_headimgurl(), holder.fansAvatarIv);
        holder.fansNickTv.setText(mInfoList.get(position).getUser_nickname());

        //是自己则隐藏关注按钮

        if (UserInfoHolder.getInstance().getMyUserId() ==mInfoList.get(holder.getAdapterPosition()).getUser_id()  ) {
            holder.fansFocusTv.setVisibility(View.GONE);
        } else {
            holder.fansFocusTv.setVisibility(View.VISIBLE);
            // A follow value of 1 means already followed; any other value shows the "+关注" style.
            holder.fansFocusTv.setText(mInfoList.get(position).getFollow() == 1 ? "已关注" : "+关注");
            holder.fansFocusTv.setTextColor(mInfoList.get(position).getFollow() == 1 ? Color.WHITE : 0xFFFF4F00);
            holder.fansFocusTv.setBackgroundResource(mInfoList.get(position).getFollow() == 1 ?
                    R.drawable.bg_focus_selected : R.drawable.bg_focus_normal);
            // The click reads holder.getAdapterPosition() when tapped rather than the bound
            // position, so the index sent matches the row after earlier items shift.
            holder.fansFocusTv.setOnClickListener(v -> {
                if (onMyFansItemClickListener!=null){
                    onMyFansItemClickListener.onMyFansFocusClick(holder.getAdapterPosition(),
                            mInfoList.get(holder.getAdapterPosition()).getUser_id());
                }
            });
        }
        holder.fansAvatarIv.setOnClickListener(v -> {
            if (onMyFansItemClickListener!=null){
                onMyFansItemClickListener.onMyFansAvatarClick(mInfoList.get(holder.getAdapterPosition()).getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Caches the three child views of one row so binding avoids repeated lookups.
     */
    class FHolder extends RecyclerView.ViewHolder {
        private ImageView fansAvatarIv;
        private TextView fansFocusTv, fansNickTv;

        FHolder(View itemView) {
            super(itemView);
            fansAvatarIv = itemView.findViewById(R.id.msg_focus_avatar_iv);
            fansNickTv = itemView.findViewById(R.id.msg_focus_nick_tv);
            fansFocusTv = itemView.findViewById(R.id.msg_focus_focus_tv);
        }
    }

    /**
     * Implemented by the fragment; the focus click carries the list index so the same row can be
     * flipped later.
     */
    public interface OnMyFansItemClickListener {
        void onMyFansFocusClick(int index,int to_userID);

        void onMyFansAvatarClick(int userId);
    }

}
