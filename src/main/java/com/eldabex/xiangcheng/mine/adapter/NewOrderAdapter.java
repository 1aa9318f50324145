/*
 * Binds one order to a list row: order number, product image, name with a source badge, order
 * time, settlement state, price, quantity, commission status, estimated earnings and referrer.
 * Most fields are written even when their value is null, using an empty value instead, because
 * recycled rows would otherwise keep the previous order's text. A copy button puts the order id on
 * the clipboard. When a row is recycled, any Glide load on its product image is cleared.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.utils.ToastUtils;

public class NewOrderAdapter extends BaseQuickAdapter<OrderBen.ListBean, BaseViewHolder> {
    public NewOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBen.ListBean listB) {
        // A null row skips this whole block and then returns at the second null check, so none of
        // its views are touched.
        if (listB!=null){
            if (listB.getOrderId()!=null){
                holder.setText(R.id.order_number,String.format("订单号:%s",listB.getOrderId()));
            }else {
                holder.setText(R.id.order_number,String.format("订单号:%s",""));
            }
            // The image is only loaded when both the sku and its img are present; onViewRecycled
            // clears the Glide request when the row is recycled.
            if (listB.getSku()!=null){
                if (listB.getSku().getImg()!=null){
                    ImageView imageView = holder.getView(R.id.goods_img);
                    IvLoadHelper.getInstance().loadNormalNetworkImage(mContext,listB.getSku().getImg(),imageView);
                }
            }
            if (listB.getSkuName()!=null){
                // the img src holds a drawable resource id, resolved by the image getter
                if (listB.getOrder_from() == 0){
                    if ("g".equals(listB.getOwner())){
                        // escapeHtml makes characters such as < or & in the product name show
                        // literally instead of being read as markup; this badge keeps its
                        // intrinsic size.
                        holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.drawable.jingdongiconmine + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                            int id = Integer.parseInt(source);
                            Drawable d = holder.itemView.getResources().getDrawable(id);
                            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                            return d;
                        },null));
                    }else if ("p".equals(listB.getOwner())){
                        holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.drawable.jingdongicon + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                            int id = Integer.parseInt(source);
                            Drawable d = holder.itemView.getResources().getDrawable(id);
                            // A fixed 40 by 40 pixel box is used, so the badge is scaled to that
                            // size whatever its intrinsic dimensions are.
                            d.setBounds(0,0,40,40);
                            return d;
                        },null));
                    }else {
                        holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.drawable.jingdongicon + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                            int id = Integer.parseInt(source);
                            Drawable d = holder.itemView.getResources().getDrawable(id);
                            d.setBounds(0,0,40,40);
                            return d;
                        },null));
                    }
                }else if (listB.getOrder_from() == 1){
                    holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.mipmap.ic_order_cx + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                        int id = Integer.parseInt(source);
                        Drawable d = holder.itemView.getResources().getDrawable(id);
                        d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                        return d;
                    },null));
                }else if (listB.getOrder_from() == 2){
                    holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.drawable.pdd3x + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                        int id = Integer.parseInt(source);
                        Drawable d = holder.itemView.getResources().getDrawable(id);
                        d.setBounds(0,0,40,40);
                        return d;
                    },null));
                }else if (listB.getOrder_from() == 3){
                    holder.setText(R.id.good_details, Html.fromHtml("<img src='" + R.drawable.taobao_tag + "'> <span> "+Html.escapeHtml(listB.getSkuName())+"</span>", source -> {
                        int id = Integer.parseInt(source);
                        Drawable d = holder.itemView.getResources().getDrawable(id);
                        d.setBounds(0,0,40,40);
                        return d;
                    },null));
                }else {
                    // No badge here, so the name is set as plain text without going through Html.
                    holder.setText(R.id.good_details, listB.getSkuName());
                }
            }else {
                holder.setText(R.id.good_details,"");
            }
            if (listB.getOrderTime()!=null){
                holder.setText(R.id.order_time,String.format("下单时间 %s",listB.getOrderTime()));
            }else {
                holder.setText(R.id.order_time,String.format("下单时间 %s",""));
            }

            AppCompatTextView state = holder.getView(R.id.state);
            // A null settle time hides the label; a value whose text is one character long, for
            // example 0, shows the unsettled text; anything longer is shown as the settlement
            // time.
            if (listB.getSettle_time()!=null){
                if (listB.getSettle_time().toString().length()<2){
                    state.setVisibility(View.VISIBLE);
                    state.setText("未结算");
                }else {
                    state.setVisibility(View.VISIBLE);
                    state.setText(String.format("结算时间：%s",listB.getSettle_time()));
                }
            }else {
                state.setVisibility(View.GONE);
            }

            if (listB.getEstimateCosPrice()!=null){
                holder.setText(R.id.price,String.format("商品价格: ¥%s",listB.getEstimateCosPrice()));
            }else {
                holder.setText(R.id.price,String.format("商品价格: ¥%s",""));
            }

            // Any quantity of zero or below is shown as x0, so a value of -1 also reads x0.
            if (listB.getSkuNum()>0){
                holder.setText(R.id.goods_number,String.format("x%s",listB.getSkuNum()));
            }else {
                holder.setText(R.id.goods_number,String.format("x%s",0));
            }
            if (listB.getValidCodeText()!=null){
                holder.setText(R.id.order_status,String.format("订单佣金状态: %s",listB.getValidCodeText()));
            }else {
                holder.setText(R.id.order_status,String.format("订单佣金状态: %s",""));
            }
            // Cleared first because the branches below may leave it unset, which would otherwise
            // let a recycled row keep the old earnings text.
            holder.setText(R.id.estimated_earnings,"");
            if (listB.getCommission()!=null){
                // Only the first commissionInfo entry is shown; a message "A" with amount 5 gives
                // "A：5元".
                if (listB.getCommissionInfo()!=null&&!listB.getCommissionInfo().isEmpty()){
                    holder.setText(R.id.estimated_earnings,String.format("%s：%s元",listB.getCommissionInfo().get(0).getMsg(),listB.getCommissionInfo().get(0).getAmount()));
                }
            }else {
                // With no commission, the first entry's message is still shown, but with an empty
                // amount and no currency suffix.
                if (listB.getCommissionInfo()!=null&&!listB.getCommissionInfo().isEmpty()){
                    holder.setText(R.id.estimated_earnings,String.format("%s：%s",listB.getCommissionInfo().get(0).getMsg(),""));
                }
            }
        }

        // Guards the code below, which reads listB directly; null rows stop here after the first
        // block was skipped.
        if (listB==null){
            return;
        }
        if (listB.getReferee_user_name()!=null&&!TextUtils.isEmpty(listB.getReferee_user_name())){
            holder.setText(R.id.tuike,String.format("推客：%s",listB.getReferee_user_name()));
        }else {
            holder.setText(R.id.tuike,String.format("推客：%s",""));
        }

        AppCompatTextView copy = holder.getView(R.id.copy);
        // The listener is reinstalled on every bind and captures this row's listB, so a recycled
        // row copies its current order id, not an earlier one.
        copy.setOnClickListener(v -> {
            Utils.copyToClipboard(copy.getContext(),listB.getOrderId());
            ToastUtils.showToast(copy.getContext(),"已复制到剪贴板");
        });
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView fourCion = holder.getView(R.id.goods_img);
        if (fourCion!=null){
            Glide.with(mContext).clear(fourCion);
        }
    }
}
