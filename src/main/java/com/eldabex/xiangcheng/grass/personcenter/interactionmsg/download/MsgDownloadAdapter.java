/*
 * Holds the download-message rows for a RecyclerView. The fragment appends each loaded page with
 * onAddMsgDownloadList and empties the list with onClearMsgDownloadList, and each change redraws
 * the whole list. Rows reuse the like-message layout and show the download count, a thumbnail from
 * the row's single image URL, and the post title. A tap sends the article id to the registered
 * listener.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download;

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

public class MsgDownloadAdapter extends RecyclerView.Adapter<MsgDownloadAdapter.DHolder> {

    /**
     * Collects rows across pages. It starts empty and is only appended to or cleared, so adapter
     * positions index straight into it.
     */
    private ArrayList<MsgDownloadBean.MsgDownloadDataBean.MsgDownloadListBean> mInfoList;
    private OnPersonCenterDownloadItemClickListener onPersonCenterDownloadItemClickListener;

    void setOnPersonCenterDownloadItemClickListener(OnPersonCenterDownloadItemClickListener onPersonCenterDownloadItemClickListener) {
        this.onPersonCenterDownloadItemClickListener = onPersonCenterDownloadItemClickListener;
    }

    MsgDownloadAdapter() {
        this.mInfoList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces: after two ten-row pages, the second page occupies positions 10
     * to 19.
     */
    void onAddMsgDownloadList(ArrayList<MsgDownloadBean.MsgDownloadDataBean.MsgDownloadListBean> appendList){
        mInfoList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Skips the notify call when the list is already empty, so clearing it again causes no redraw.
     */
    void onClearMsgDownloadList(){
        if (mInfoList.size() > 0){
            mInfoList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public DHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_msg_zan_or_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DHolder holder, int position) {
        holder.downloadTitleTv.setText(String.format("%d个用户下载了你发布的分享动态~", mInfoList.get(position).getDownload()));
        // Unlike the like adapter, the image field here is one URL string. A URL containing mp4
        // anywhere is loaded as a video cover frame, and anything else is loaded as a plain image.
        if (mInfoList.get(position).getImages().contains("mp4")){
            IvLoadHelper
                    .getInstance()
                    .loadVideoCoverWithVideoUrl(holder.itemView.getContext(), mInfoList.get(position).getImages(), holder.downloadGoodsIv);
        }else{
            IvLoadHelper.getInstance().loadNormalNetworkImage(holder.itemView.getContext(), mInfoList.get(position).getImages(), holder.downloadGoodsIv);
        }
        holder.downloadDescTv.setText(mInfoList.get(position).getTitle());
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (onPersonCenterDownloadItemClickListener != null){
                onPersonCenterDownloadItemClickListener.onDownloadClick(mInfoList.get(position).getArticle_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Finds the title, thumbnail and description views once per inflated row, using the shared
     * layout's ids.
     */
    class DHolder extends RecyclerView.ViewHolder {

        private TextView downloadTitleTv, downloadDescTv;
        private ImageView downloadGoodsIv;

        DHolder(@NonNull View itemView) {
            super(itemView);
            downloadTitleTv = itemView.findViewById(R.id.zan_or_download_title_tv);
            downloadGoodsIv = itemView.findViewById(R.id.zan_or_download_goods_iv);
            downloadDescTv = itemView.findViewById(R.id.zan_or_download_desc_tv);
        }

    }

    public interface OnPersonCenterDownloadItemClickListener{
        void onDownloadClick(int articleId);
    }

}
