/*
 * Holds the like-message rows for a RecyclerView. The fragment appends each loaded page with
 * onAddMsgZanData and empties the list with onClearMsgZanData, and each change redraws the whole
 * list. Each row shows the like count in a formatted title, a thumbnail taken from the first image
 * URL, and the post title. A tap sends the row's article id to the registered click listener.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan;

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

public class MsgZanAdapter extends RecyclerView.Adapter<MsgZanAdapter.MHolder> {

    /**
     * Collects rows across pages. It starts empty in the constructor and is only appended to or
     * cleared, so adapter positions index straight into this list.
     */
    private ArrayList<MsgZanBean.MsgZanDataBean.MsgZanListBean> mInfoList;
    private OnPersonCenterZanItemClickListener onPersonCenterZanItemClickListener;

    void setOnPersonCenterZanItemClickListener(OnPersonCenterZanItemClickListener onPersonCenterZanItemClickListener) {
        this.onPersonCenterZanItemClickListener = onPersonCenterZanItemClickListener;
    }

    public ArrayList<MsgZanBean.MsgZanDataBean.MsgZanListBean> getmInfoList() {
        return mInfoList;
    }

    MsgZanAdapter() {
        this.mInfoList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so pages stack in load order: ten rows from page 1 take
     * positions 0 to 9, and page 2 starts at position 10.
     */
    void onAddMsgZanData(ArrayList<MsgZanBean.MsgZanDataBean.MsgZanListBean> appendList){
        mInfoList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Skips the notify call when the list is already empty, so clearing an empty list causes no
     * redraw.
     */
    void onClearMsgZanData(){
        if (mInfoList.size() > 0){
            mInfoList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_msg_zan_or_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MHolder holder, int position) {
        holder.zanTitleTv.setText(String.format("%d个用户点赞了你发布的分享动态~", mInfoList.get(position).getLike()));
        // A URL containing mp4 anywhere is loaded as a video cover frame. Any other URL is loaded
        // as a plain network image.
        if (mInfoList.get(position).getImagesArr().get(0).contains("mp4")){
            IvLoadHelper
                    .getInstance()
                    .loadVideoCoverWithVideoUrl(holder.itemView.getContext(), mInfoList.get(position).getImagesArr().get(0), holder.zanGoodsIv);
        }else {
            IvLoadHelper.getInstance().loadNormalNetworkImage(holder.itemView.getContext(), mInfoList.get(position).getImagesArr().get(0), holder.zanGoodsIv);
        }
        holder.zanDescTv.setText(mInfoList.get(position).getTitle());
        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (onPersonCenterZanItemClickListener != null){
                onPersonCenterZanItemClickListener.onZanItemClick(mInfoList.get(position).getArticle_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Finds the three row views once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    class MHolder extends RecyclerView.ViewHolder {

        private TextView zanTitleTv, zanDescTv;
        private ImageView zanGoodsIv;

        MHolder(@NonNull View itemView) {
            super(itemView);
            zanTitleTv = itemView.findViewById(R.id.zan_or_download_title_tv);
            zanGoodsIv = itemView.findViewById(R.id.zan_or_download_goods_iv);
            zanDescTv = itemView.findViewById(R.id.zan_or_download_desc_tv);
        }

    }

    public interface OnPersonCenterZanItemClickListener{
        void onZanItemClick(int articleId);
    }

}
