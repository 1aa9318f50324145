/*
 * RecyclerView adapter that shows one group of grow articles as rows of cover, title, description
 * and read count. onAddOneCateData swaps in a copy of a list, and a tap on a row reports that
 * article's id through OnGrowCoverIvClickListener.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import android.content.Context;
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
 * 成长文章列表（学习页下方当前分组）。点击一行把文章 id 交给监听器，由它打开文章详情。
 */
public class GrowListAdapter extends RecyclerView.Adapter<GrowListAdapter.GrowHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; only onAddOneCateData changes it, and always follows up with
     * notifyDataSetChanged, so the item count and the rows stay in step.
     */
    private ArrayList<ListBean> mList = new ArrayList<>();
    private OnGrowCoverIvClickListener onGrowCoverIvClickListener;

    public GrowListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the given group's articles in place of the previous ones. The caller keeps the list
     * (it appends later pages to it), so it is copied here.
     */
    public void onAddOneCateData(ArrayList<ListBean> list) {
        // Clearing before adding makes each call a full replace; a null list leaves the adapter
        // empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnGrowCoverIvClickListener(OnGrowCoverIvClickListener listener) {
        this.onGrowCoverIvClickListener = listener;
    }

    @NonNull
    @Override
    public GrowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grow_list, parent, false);
        return new GrowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GrowHolder holder, int position) {
        ListBean bean = mList.get(position);
        IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, bean.getImage(), holder.coverIv);
        holder.titleTv.setText(bean.getTitle());
        holder.descTv.setText(bean.getDescription());
        // Read count; for example views 120 gives "阅读 120", the int being boxed and formatted with
        // %s.
        holder.readTv.setText(String.format("阅读 %s", bean.getViews()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured from position, because rows
            // can move after binding; NO_POSITION means the row is being removed or not yet laid
            // out, and the tap is then ignored.
            int pos = holder.getAdapterPosition();
            if (onGrowCoverIvClickListener != null && pos != RecyclerView.NO_POSITION) {
                onGrowCoverIvClickListener.onGrowCoverIvClick(mList.get(pos).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class GrowHolder extends RecyclerView.ViewHolder {
        ImageView coverIv;
        TextView titleTv;
        TextView descTv;
        TextView readTv;

        GrowHolder(View view) {
            super(view);
            coverIv = view.findViewById(R.id.image_iv);
            titleTv = view.findViewById(R.id.title_tv);
            // The description view uses the id more_desc_tv, the same id MoreTeacherAdapter uses
            // for its description.
            descTv = view.findViewById(R.id.more_desc_tv);
            readTv = view.findViewById(R.id.tv_read);
        }
    }

    public interface OnGrowCoverIvClickListener {
        void onGrowCoverIvClick(int growId);
    }
}
