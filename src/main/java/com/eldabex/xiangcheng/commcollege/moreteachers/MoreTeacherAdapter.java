/*
 * RecyclerView adapter that lists teachers with avatar, name, description and a follow button.
 * Pages of teachers are appended by onAddMoreTeachersData and removed by onClearData. A tap on the
 * follow button is passed to the registered listener with the teacher id and current row position.
 * After the server confirms, onSingleFocusChange flips that row's follow flag and redraws only
 * that row.
 */
package com.eldabex.xiangcheng.commcollege.moreteachers;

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

/**
 * 导师列表适配器
 *
 */

public class MoreTeacherAdapter extends RecyclerView.Adapter<MoreTeacherAdapter.MHolder> {

    private OnMoreTeacherFocusClickListener onMoreTeacherFocusClickListener;

    void setOnMoreTeacherFocusClickListener(OnMoreTeacherFocusClickListener listener) {
        onMoreTeacherFocusClickListener = listener;
    }

    /**
     * Backing list for all loaded pages; rows are appended page by page and never replaced one at
     * a time.
     */
    private ArrayList<MoreTeachersBean.TeaBean> mInfoList = new ArrayList<>();

    MoreTeacherAdapter() {
    }

    void onAddMoreTeachersData(ArrayList<MoreTeachersBean.TeaBean> list) {
        // Appends rather than replaces, so each new page extends the rows already shown.
        mInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and notifies the view, so no old rows stay on screen until the next
     * onAddMoreTeachersData call redraws.
     */
    void onClearData() {
        // Skips the redraw when the list is already empty.
        if (mInfoList.size() > 0) {
            mInfoList.clear();
            notifyDataSetChanged();
        }

    }

    void onSingleFocusChange(int changeIndex) {
        int isFocus = mInfoList.get(changeIndex).getIs_follow();
        // XOR with 1 toggles the flag: 1 becomes 0 and 0 becomes 1.
        mInfoList.get(changeIndex).setIs_follow(isFocus ^ 0x01);
        notifyItemChanged(changeIndex);
    }

    @NonNull
    @Override
    public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_more, parent, false);
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MHolder mHolder, final int position) {
        IvLoadHelper.getInstance().loadAvatar(mHolder.itemView.getContext(), mInfoList.get(position).getAvatar(), mHolder.moreAvatarIv);
        mHolder.moreNameTv.setText(mInfoList.get(position).getName());
        mHolder.moreDescTv.setText(mInfoList.get(position).getDescription());
        // A follow flag of 1 draws the selected background with opaque white text; every other
        // value draws the normal style.
        if (mInfoList.get(position).getIs_follow() == 1) {
            mHolder.moreFocusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_selected);
            mHolder.moreFocusTv.setTextColor(0XFFFFFFFF);
            mHolder.moreFocusTv.setText("已关注");
        } else {
            mHolder.moreFocusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_normal);
            mHolder.moreFocusTv.setTextColor(0XFFFF4F00);
            mHolder.moreFocusTv.setText("+关注");
        }
        // Only the follow button reacts to taps; the row itself does not.
        mHolder.itemView.setClickable(false);
        mHolder.moreFocusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time because the bound position can be stale after
                // rows are added or cleared; the bounds check rejects removed or out-of-range
                // rows.
                int clickPosition = mHolder.getAdapterPosition();
                if (onMoreTeacherFocusClickListener != null && clickPosition != RecyclerView.NO_POSITION && clickPosition < mInfoList.size()) {
                    onMoreTeacherFocusClickListener.onMoreTeacherClick(mInfoList.get(clickPosition).getId(), clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Caches the four child views of one row so binding does not look them up again.
     */
    class MHolder extends RecyclerView.ViewHolder {
        private ImageView moreAvatarIv;
        private TextView moreNameTv;
        private TextView moreDescTv;
        private TextView moreFocusTv;

        MHolder(View view) {
            super(view);
            moreAvatarIv = view.findViewById(R.id.more_avatar_iv);
            moreNameTv = view.findViewById(R.id.more_name_tv);
            moreDescTv = view.findViewById(R.id.more_desc_tv);
            moreFocusTv = view.findViewById(R.id.more_foucs_tv);
        }

    }

    /**
     * Receives the tapped teacher's id and the row position that should be toggled once the follow
     * request succeeds.
     */
    public interface OnMoreTeacherFocusClickListener {
        void onMoreTeacherClick(int mentorID, int absoluteAdapterPosition);
    }
}
