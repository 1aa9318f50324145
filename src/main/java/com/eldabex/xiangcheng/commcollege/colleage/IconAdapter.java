/*
 * RecyclerView adapter for the college home's category icons, each an image over a title inflated
 * from cell_cate2. onAddCategoryData replaces the whole set, and a tap hands the category's id and
 * title to OnIconItemClickListener.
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
 * 学习页的分类图标。点击一个图标把分类 id 和标题交给监听器，由它打开该分类的文章列表。
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {

    private Context mContext;
    /**
     * Adapter-owned copy; the list passed to onAddCategoryData is not kept, so later changes to
     * that list do not show here.
     */
    private ArrayList<CollegeBean.ColDataBean.CategoryBean> mList = new ArrayList<>();
    private OnIconItemClickListener onIconItemClickListener;

    public IconAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the icons with the categories of the latest response.
     */
    public void onAddCategoryData(ArrayList<CollegeBean.ColDataBean.CategoryBean> list) {
        // Full replace, clear then add, so calling twice with the same response does not duplicate
        // icons; a null list leaves no icons.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnIconItemClickListener(OnIconItemClickListener listener) {
        this.onIconItemClickListener = listener;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cate2, parent, false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        CollegeBean.ColDataBean.CategoryBean bean = mList.get(position);
        IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, bean.getImage(), holder.imageView);
        holder.textView.setText(bean.getTitle());
        // The listener is looked up on each tap, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            // Position is read when tapped, not when bound, so a shifted row reports its current
            // category; taps at NO_POSITION are ignored.
            int pos = holder.getAdapterPosition();
            if (onIconItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onIconItemClickListener.onIconItemClick(mList.get(pos).getId(), mList.get(pos).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        IconHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            textView = view.findViewById(R.id.textview);
        }
    }

    public interface OnIconItemClickListener {
        /**
         * Receives the tapped category's id and title, for example id 3 together with that
         * CategoryBean's title text.
         */
        void onIconItemClick(int categoryId, String title);
    }
}
