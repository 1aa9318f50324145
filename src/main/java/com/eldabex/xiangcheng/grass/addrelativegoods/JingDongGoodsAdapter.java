/*
 * Renders search results as rows and passes the tapped item to a listener, using the same row
 * layout as the other goods adapter. Pages are appended with onAddJingDongGoods and cleared with
 * onClearJingDongGoods, and each call redraws the whole list. No Context is stored, so each bind
 * takes one from the row view. Whether the commission shows depends on the user level.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.passport.Auth;

import java.util.ArrayList;

/**
 * 京东商品搜索结果，点一项即选为关联商品。自营商品标题前显示自营标；佣金从用户等级 2 起显示。
 */
public class JingDongGoodsAdapter extends RecyclerView.Adapter<JingDongGoodsAdapter.GHolder> {

    /**
     * Accumulates every appended page in order, so the adapter position is the list index.
     */
    private ArrayList<JDGoodsBean.JDDataBean.JDListBean> mInfoList = new ArrayList<>();
    private OnJingDongGoodsItemClickListener onJingDongGoodsItemClickListener;

    JingDongGoodsAdapter() {
    }

    void setOnJingDongGoodsItemClickListener(OnJingDongGoodsItemClickListener listener) {
        this.onJingDongGoodsItemClickListener = listener;
    }

    /**
     * 追加一页
     */
    void onAddJingDongGoods(ArrayList<JDGoodsBean.JDDataBean.JDListBean> list) {
        // Duplicates are kept when the same page is appended twice.
        mInfoList.addAll(list);
        notifyDataSetChanged();
    }

    void onClearJingDongGoods() {
        mInfoList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_relative_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GHolder holder, int position) {
        JDGoodsBean.JDDataBean.JDListBean bean = mInfoList.get(position);
        IvLoadHelper.getInstance().loadNormalNetworkImage(holder.itemView.getContext(), bean.getImg(), holder.goodsIv);
        // For example, owner "g" with name "X" shows "【京东自营】X", and owner "p" shows just "X".
        holder.titleTv.setText("g".equals(bean.getOwner()) ? "【京东自营】" + bean.getSku_name() : bean.getSku_name());
        holder.priceTv.setText(String.format("¥%s", bean.getPrice()));
        // Levels 0 and 1 hide the commission. It is set on both branches because recycled holders
        // keep their earlier visibility.
        if (Auth.getUser_level(holder.itemView.getContext()) >= 2) {
            holder.commissionTv.setVisibility(View.VISIBLE);
            holder.commissionTv.setText(String.format("赚¥%s", bean.getCommission()));
        } else {
            holder.commissionTv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onJingDongGoodsItemClickListener != null) {
                // The position is read when the row is tapped, so the item passed follows the
                // row's current place.
                onJingDongGoodsItemClickListener.onJingDongGoodsItemClick(mInfoList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    class GHolder extends RecyclerView.ViewHolder {
        private ImageView goodsIv;
        private TextView titleTv, priceTv, commissionTv;

        GHolder(@NonNull View itemView) {
            super(itemView);
            goodsIv = itemView.findViewById(R.id.relative_goods_iv);
            titleTv = itemView.findViewById(R.id.relative_goods_title_tv);
            priceTv = itemView.findViewById(R.id.relative_goods_price_tv);
            commissionTv = itemView.findViewById(R.id.relative_goods_delta_price_tv);
        }
    }

    public interface OnJingDongGoodsItemClickListener {
        void onJingDongGoodsItemClick(JDGoodsBean.JDDataBean.JDListBean dataBean);
    }
}
