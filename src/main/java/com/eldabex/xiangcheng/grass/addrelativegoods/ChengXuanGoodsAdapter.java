/*
 * Renders paged search results as rows showing a cover image, a name, a price and, for members, a
 * commission, and passes the tapped item to a listener. Callers append each page with
 * onAddChengXuanListData and reset the list with onClearChengXuanListData, and both redraw the
 * whole list. The Context given to the constructor is used on every bind, both to load the image
 * and to read the member value. The listener is read when a row is tapped, so it can be set after
 * rows are bound.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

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
import com.eldabex.xiangcheng.passport.Auth;

import java.util.ArrayList;

/**
 * 橙选商品搜索结果，点一项即选为关联商品。佣金只对会员显示。
 */
public class ChengXuanGoodsAdapter extends RecyclerView.Adapter<ChengXuanGoodsAdapter.GHolder> {

    private Context mContext;
    /**
     * Pages accumulate here in arrival order, so an adapter position is the index into this list.
     */
    private ArrayList<ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean> mInfoList = new ArrayList<>();
    private OnChengXuanGoodsItemClickListener onChengXuanGoodsItemClickListener;

    ChengXuanGoodsAdapter(Context context) {
        this.mContext = context;
    }

    void setOnChengXuanGoodsItemClickListener(OnChengXuanGoodsItemClickListener listener) {
        this.onChengXuanGoodsItemClickListener = listener;
    }

    /**
     * 追加一页
     */
    void onAddChengXuanListData(ArrayList<ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean> list) {
        // Appends without checking for duplicates, so a page added twice shows twice.
        mInfoList.addAll(list);
        notifyDataSetChanged();
    }

    void onClearChengXuanListData() {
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
        ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean bean = mInfoList.get(position);
        IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, bean.getCover_image(), holder.goodsIv);
        holder.titleTv.setText(bean.getGoods_name());
        // Builds the price from two string parts, for example "12" and "50" give "¥12.50"; the
        // parts are never parsed as numbers.
        holder.priceTv.setText(String.format("¥%s.%s", bean.getGoods_price_q(), bean.getGoods_price_h()));
        String xcMember = Auth.xcMember(mContext);
        // The commission is hidden only when the member value is exactly "0" or "0.0"; any other
        // string, such as "1", shows it.
        if (!"0".equals(xcMember) && !"0.0".equals(xcMember)) {
            holder.commissionTv.setVisibility(View.VISIBLE);
            holder.commissionTv.setText(String.format("赚¥%s", bean.getCommission()));
        } else {
            // Visibility is set on both branches because a recycled holder keeps whatever
            // visibility it was last bound with.
            holder.commissionTv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onChengXuanGoodsItemClickListener != null) {
                // The position is read at tap time rather than captured at bind time, so the item
                // passed matches the row's current place after the list changes.
                onChengXuanGoodsItemClickListener.onChengXuanGoodsItemClick(mInfoList.get(holder.getAdapterPosition()));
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

    public interface OnChengXuanGoodsItemClickListener {
        void onChengXuanGoodsItemClick(ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean dataBean);
    }
}
