/*
 * Backs the grid of picked media on the publish screen. Each MediaBean becomes a thumbnail cell
 * with a delete button, followed by a camera cell for adding more. getItemCount decides whether
 * that extra cell exists, and setPHolderData treats any position past the end of the list as the
 * camera cell. Taps are reported through OnPublishButtonClickListener, and tapping a thumbnail
 * opens ImagePagerActivity on the whole list.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.PHolder> {

    /**
     * Optional: every callback checks it for null, so taps do nothing until a listener is set.
     */
    private OnPublishButtonClickListener onPublishButtonClickListener;
    private ArrayList<MediaBean> mInfoList = new ArrayList<>();

    void setOnPublishButtonClickListener(OnPublishButtonClickListener onPublishButtonClickListener) {
        this.onPublishButtonClickListener = onPublishButtonClickListener;
    }

    PublishAdapter() {
    }

    public ArrayList<MediaBean> getmInfoList() {
        return mInfoList;
    }

    /**
     * Appends rather than replaces, then redraws every cell, so callers clear first when they want
     * a fresh set.
     */
    void onAddPublishMediaData(List<MediaBean> bean) {
        mInfoList.addAll(bean);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index. Only that row, and a camera cell that comes back, are
     * notified, so the removal animates.
     */
    void onDelOneMediaData(int position) {
        int count = getItemCount();
        mInfoList.remove(position);
        notifyItemRemoved(position);
        // With nine shown, or the single video, the camera cell takes the freed place.
        if (getItemCount() == count) {
            notifyItemInserted(count - 1);
        }
    }

    /**
     * Empties the list without sending any change notification.
     */
    void onClearPublishMediaData() {
        if (mInfoList.size() > 0) {
            mInfoList.clear();
        }
    }

    @NonNull
    @Override
    public PHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_publish, viewGroup, false);
        return new PHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PHolder holder, int i) {
        // With no media the count is 0 + 1, and that single cell is the camera cell.
        if (mInfoList.size() == 0) {
            holder.goodsIv.setImageResource(R.drawable.publish_camera);
            holder.goodsDelTv.setVisibility(View.GONE);
            holder.goodsIv.setOnClickListener(v -> {
                if (onPublishButtonClickListener != null) {
                    onPublishButtonClickListener.onCameraClick();
                }
            });
        } else {
            setPHolderData(holder, i);
        }
    }

    private void setPHolderData(PHolder holder, int i) {
        // Positions inside the list show media, and the one position past the end is the camera
        // cell. Example: three images give a count of 4, so positions 0 to 2 are thumbnails and 3
        // is the camera.
        if (i <= mInfoList.size() - 1) {
            if (!mInfoList.get(i).isVideoFile()) {
                IvLoadHelper.getInstance().loadLocal(holder.itemView.getContext(), mInfoList.get(i).getFilePath(), holder.goodsIv);
                holder.goodsIv.setOnClickListener(v -> {
                    // The position is read at tap time, not at bind time, so it stays correct
                    // after earlier cells are removed.
                    ImagePagerActivity.startActivity(holder.itemView.getContext(), new PictureConfig.Builder().setListData(mInfoList).setPosition(holder.getAdapterPosition()).build(), 1);
                });
                holder.goodsDelTv.setVisibility(View.VISIBLE);
                holder.goodsDelTv.setOnClickListener(view -> {
                    if (onPublishButtonClickListener != null) {
                        onPublishButtonClickListener.onGoodsDelIvClick(holder.getAdapterPosition());
                    }
                });
            } else {
                // A video shows a cover frame loaded from its file; its tap and delete handling
                // match the picture branch.
                IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(holder.itemView.getContext(), mInfoList.get(i).getFilePath(),holder.goodsIv);
                holder.goodsIv.setOnClickListener(v -> {
                    ImagePagerActivity.startActivity(holder.itemView.getContext(), new PictureConfig.Builder().setListData(mInfoList).setPosition(holder.getAdapterPosition()).build(), 1);
                });
                holder.goodsDelTv.setVisibility(View.VISIBLE);
                holder.goodsDelTv.setOnClickListener(view -> {
                    if (onPublishButtonClickListener != null) {
                        onPublishButtonClickListener.onGoodsDelIvClick(holder.getAdapterPosition());
                    }
                });
            }
        } else {
            IvLoadHelper.getInstance().loadRes(holder.itemView.getContext(), R.drawable.publish_camera, holder.goodsIv);
            holder.goodsDelTv.setVisibility(View.GONE);
            holder.goodsIv.setOnClickListener(v -> {
                if (onPublishButtonClickListener != null) {
                    onPublishButtonClickListener.onCameraClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Nine items fill the grid, so no camera cell is added, and a single video also stands
        // alone. Every other size gets one trailing camera cell.
        if (mInfoList.size() == 9) {
            return 9;
        } else if (mInfoList.size() == 1 && mInfoList.get(0).isVideoFile()) {
            return 1;
        } else {
            return mInfoList.size() + 1;
        }
    }

    class PHolder extends RecyclerView.ViewHolder {

        private ImageView goodsIv, goodsDelTv;

        PHolder(View view) {
            super(view);
            goodsIv = view.findViewById(R.id.goods_iv);
            goodsDelTv = view.findViewById(R.id.goods_del_iv);
        }
    }

    public interface OnPublishButtonClickListener {
        void onCameraClick();

        void onGoodsDelIvClick(int position);
    }
}
