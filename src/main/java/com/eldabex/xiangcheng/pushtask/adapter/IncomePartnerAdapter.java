/*
 * Binds one order row per map in a BaseQuickAdapter list, which calls convert for each row it
 * shows. Values are read from the map by key and joined into text by string concatenation, so a
 * missing key shows up as "null" rather than failing. The product type picks a tag icon that is
 * set inline ahead of the product name, and the goods status decides whether a cover view over the
 * image is shown.
 */
package com.eldabex.xiangcheng.pushtask.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.CenterImageSpan;
import com.zyinux.specialstring.relase.SpecialStringBuilder;
import com.zyinux.specialstring.relase.SpecialStyle;

import java.util.List;
import java.util.Map;

public class IncomePartnerAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    public IncomePartnerAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        helper.setText(R.id.tv_order_id, "订单号  " + item.get("jdOrderId"))
                .setText(R.id.tv_valid_code, item.get("validCodeText") + "")
                .setText(R.id.tv_num, "共" + item.get("num") + "件商品")
                .setText(R.id.tv_cos_price, "订单总金额: " + "¥" + item.get("cosPrice"))
                .setText(R.id.tv_order_time, "下单时间 " + item.get("orderTime"))
                .setText(R.id.tv_commission_sale, "推品奖金: " + "¥" + item.get("commission_sale"));
        Glide.with(mContext).load(item.get("img") + "").into((ImageView) helper.getView(R.id.iv_goods));

        // productType is parsed from its string form, so a missing or non-numeric value throws
        // NumberFormatException; 0 picks the first icon and any other number the second.
        int productTypeResId = Integer.valueOf(item.get("productType") + "").intValue() == 0 ? R.mipmap.ic_tag_jd_jx : R.mipmap.ordertype1;

        SpecialStyle style = new SpecialStyle();
        SpecialStringBuilder stringBuilder = new SpecialStringBuilder();
        style.setImage(new CenterImageSpan(mContext, productTypeResId), false);
        stringBuilder.append("    ", style);
        // A null skuName falls back to a single space, so the name never reads "null".
        if (item.get("skuName") != null) {
            stringBuilder.append(item.get("skuName") + "", style);
        } else {
            stringBuilder.append(" ", style);
        }

        helper.setText(R.id.tv_goods_name, stringBuilder.getCharSequence());
        // The status is compared as text, so an Integer 0 or the string "0" matches, but a value
        // such as 0.0 becomes "0.0" and takes the else branch.
        if ("0".equals(item.get("goods_status") + "")) {
            if (item.get("img") == null) {
                // With no image URL, the load above was given the string "null", and this
                // placeholder replaces it.
                Glide.with(mContext).load(R.mipmap.ic_goods_down).into((ImageView) helper.getView(R.id.iv_goods));
                helper.getView(R.id.tv_cover).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_cover).setVisibility(View.VISIBLE);
            }
        } else {
            // Every branch sets the cover's visibility because recycled holders keep the
            // visibility from the row they showed before.
            helper.getView(R.id.tv_cover).setVisibility(View.GONE);

        }


    }
}
