/*
 * Holds the followed teachers for a RecyclerView, showing each teacher's avatar, name, description
 * and a follow button styled by is_follow. Rows are added page by page with onAddMyFocusTeachers
 * and removed with onClearTeachersData. The only click handled is on the follow button. It reports
 * the teacher id and current position to the registered listener, and the screen later calls
 * onChangeOneTeacherFocusState to flip that row once the server confirms.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersBean;

import java.util.ArrayList;

public class FollowTeacherAdapter extends RecyclerView.Adapter<FollowTeacherAdapter.THolder> {
    /**
     * Owned by the adapter and changed only through the methods below, each of which notifies the
     * RecyclerView.
     */
    private ArrayList<MoreTeachersBean.TeaBean> mInfoList = new ArrayList<>();
    private OnMyFocusTeachersFocusClickListener onMyFocusTeachersFocusClickListener;


    void setOnMyFocusTeachersFocusClickListener(OnMyFocusTeachersFocusClickListener onMyFocusTeachersFocusClickListener) {
        this.onMyFocusTeachersFocusClickListener = onMyFocusTeachersFocusClickListener;
    }

    FollowTeacherAdapter() {
    }

    /**
     * @param list 新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    void onAddMyFocusTeachers(ArrayList<MoreTeachersBean.TeaBean> list) {
        // Appends rather than replaces, so successive pages stack up until onClearTeachersData is
        // called.
        mInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空teachers数据
     */
    @SuppressLint("NotifyDataSetChanged")
    void onClearTeachersData() {
        // Notifies even when the list was already empty, so the view always redraws.
        if (mInfoList.size() > 0) mInfoList.clear();
        notifyDataSetChanged();
    }

    /**
     * @param pos 切换关注状态并刷新的item位置
     */
    void onChangeOneTeacherFocusState(int pos) {
        int focusValue = mInfoList.get(pos).getIs_follow();
        // XOR with 1 flips the flag: 1 becomes 0 (unfollowed) and 0 becomes 1 (followed). Only
        // that row is rebound.
        mInfoList.get(pos).setIs_follow(focusValue ^ 1);
        notifyItemChanged(pos);
    }

    @Override
    public THolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new THolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_more, parent, false));
    }

    @Override
    public void onBindViewHolder(THolder holder, int position) {
        IvLoadHelper.getInstance().loadAvatar(holder.itemView.getContext(), mInfoList.get(position).getAvatar(), holder.moreAvatarIv);
        holder.moreNameTv.setText(mInfoList.get(position).getName());
        holder.moreDescTv.setText(mInfoList.get(position).getDescription());
        // Only 1 gets the followed style; any other value gets the follow prompt style.
        if (mInfoList.get(position).getIs_follow() == 1) {
            holder.moreFocusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_selected);
            holder.moreFocusTv.setTextColor(Color.WHITE);
            holder.moreFocusTv.setText("已关注");
        } else {
            holder.moreFocusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_normal);
            holder.moreFocusTv.setTextColor(0xffff4f00);
            holder.moreFocusTv.setText("+关注");
        }
        //让item点击事件失效：只保留follow的点击事件
        holder.itemView.setClickable(false);
        // The listener is reattached on every bind. The position is read at click time, not bind
        // time, so the id matches the row currently shown after items shift.
        holder.moreFocusTv.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // A holder that is being removed or is not yet laid out has no position, so the click
            // is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (onMyFocusTeachersFocusClickListener != null) {
                onMyFocusTeachersFocusClickListener.onMyFocusTeacherClick(mInfoList.get(adapterPosition).getId(), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    class THolder extends RecyclerView.ViewHolder {
        private ImageView moreAvatarIv;
        private TextView moreNameTv;
        private TextView moreDescTv;
        private TextView moreFocusTv;

        THolder(View view) {
            super(view);
            moreAvatarIv = view.findViewById(R.id.more_avatar_iv);
            moreNameTv = view.findViewById(R.id.more_name_tv);
            moreDescTv = view.findViewById(R.id.more_desc_tv);
            // The view id is used as it is spelled in the layout.
            moreFocusTv = view.findViewById(R.id.more_foucs_tv);
        }
    }

    public interface OnMyFocusTeachersFocusClickListener {
        /**
         * @param teacherId 关注指定老师
         * @param adapterPosition   刷新老师item布局
         */
        void onMyFocusTeacherClick(int teacherId, int adapterPosition);
    }
}
