/*
 * Binds one search result item into a list row. It loads the main image, builds the title with a
 * source badge in front, and fills the shop, review count, coupon, price and commission texts. The
 * badge depends on goods_from, then on user_type or owner. Html.fromHtml draws it inline, and its
 * image getter reads the drawable resource id back from the img src. Coupon and plain price blocks
 * are swapped by visibility, and the commission view is registered for child clicks. Glide
 * requests on the image are cleared when a row is recycled.
 */
package com.eldabex.xiangcheng.search;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

/**
 * Rows are typed by SerachBen.ListBean; BaseQuickAdapter calls convert once per bound position.
 */
public class SerachAdapter extends BaseQuickAdapter<SerachBen.ListBean, BaseViewHolder> {

    /**
     * The layout must contain every view id that convert and onViewRecycled look up.
     */
    SerachAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SerachBen.ListBean item) {

        // A null item binds nothing, so a recycled row keeps the previous item's content.
        if (item != null) {
            //商品主图
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, item.getImg() != null ? item.getImg() : "", (ImageView) helper.getView(R.id.goods_img));
            //商品名称
            if (item.getSku_name() != null && item.getGoods_from() != null) {

                // goods_from "2" gets one fixed badge. "3" chooses its badge from user_type, where
                // "0" and null give the same badge and any other value gives a second one. Every
                // other goods_from value falls through to the owner check.
                if (item.getGoods_from().equals("2")) {
                    // The src holds the resource id as decimal text, so the getter parses it back
                    // with Integer.parseInt and loads that drawable with fixed 40 by 40 pixel
                    // bounds. The name is escaped so any markup in it shows as text.
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.iv_search_taobao + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {
                        Drawable drawable = null;
                        int rId = Integer.parseInt(s);
                        drawable = helper.itemView.getResources().getDrawable(rId);
                        drawable.setBounds(0, 0, 40, 40);
                        return drawable;
                    }, null));

                } else if (item.getGoods_from().equals("3")) {
                    if (item.getUser_type() != null) {
                        if (item.getUser_type().equals("0")) {
                            helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.taobao_tag + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {
                                Drawable drawable = null;
                                int rId = Integer.parseInt(s);
                                drawable = helper.itemView.getResources().getDrawable(rId);
                                drawable.setBounds(0, 0, 40, 40);
                                return drawable;
                            }, null));
                        } else {
                            helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.tmall_tag + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {
                                Drawable drawable = null;
                                int rId = Integer.parseInt(s);
                                drawable = helper.itemView.getResources().getDrawable(rId);
                                drawable.setBounds(0, 0, 40, 40);
                                return drawable;
                            }, null));
                        }
                    } else {
                        helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.taobao_tag + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {

                            Drawable drawable = null;
                            int rId = Integer.parseInt(s);
                            drawable = helper.itemView.getResources().getDrawable(rId);
                            drawable.setBounds(0, 0, 40, 40);
                            return drawable;
                        }, null));

                    }
                } else {

                    // Only owners "g" and "p" are handled. "g" keeps the drawable's intrinsic
                    // size, and a null owner gets the "p" badge. Any other owner value shows the
                    // name without a badge.
                    if (item.getOwner() != null) {
                        if (item.getOwner().equals("g")) {
                            helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.iv_search_com + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {
                                Drawable drawable = null;
                                int rId = Integer.parseInt(s);
                                drawable = helper.itemView.getResources().getDrawable(rId);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }, null));

                        } else if (item.getOwner().equals("p")) {
                            helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.iv_search_pdd + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {

                                Drawable drawable = null;
                                int rId = Integer.parseInt(s);
                                drawable = helper.itemView.getResources().getDrawable(rId);
                                drawable.setBounds(0, 0, 40, 40);
                                return drawable;
                            }, null));

                        } else {
                            // setText with the raw string, so nothing in the name is parsed as
                            // HTML on this path.
                            helper.setText(R.id.goods_name, item.getSku_name());
                        }
                    } else {
                        helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.iv_search_pdd + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", s -> {
                            Drawable drawable = null;
                            int rId = Integer.parseInt(s);
                            drawable = helper.itemView.getResources().getDrawable(rId);
                            drawable.setBounds(0, 0, 40, 40);
                            return drawable;
                        }, null));
                    }

                }
            }

            //店铺名称
            if (item.getShop_name() != null) {
                // Shop name, review count and commission are only set when non-null, so a null
                // leaves the text from the previously bound item in a recycled row.
                helper.setText(R.id.shop_name, item.getShop_name());
            }

            //好评数
            if (item.getIn_order_count() != null) {
                helper.setText(R.id.sales, String.format("好评数%s", item.getIn_order_count()));
            }
            //优惠券金额

            if (Double.parseDouble(String.valueOf(item.getCoupon_discount())) > 0) {
                // A positive coupon discount shows the coupon block with the discount and the
                // after-coupon price in price. Zero or less hides it and shows the same price in
                // price1 instead. Both branches set the visibility of both blocks, so a recycled
                // row never shows both.
                helper.getView(R.id.coupon_wrapper).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img).setBackgroundResource(R.mipmap.volume);
                helper.setText(R.id.coupon_textview, String.format("¥%s", item.getCoupon_discount()));
                helper.setText(R.id.price, String.format("¥%s", item.getAfter_coupon_price()));
                helper.getView(R.id.juan).setVisibility(View.VISIBLE);
                helper.getView(R.id.juan1).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                helper.getView(R.id.juan).setVisibility(View.GONE);
                helper.getView(R.id.juan1).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.volume);
                helper.setText(R.id.price1, String.format("¥%s", item.getAfter_coupon_price()));
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.rush_buy);
            }
            if (item.getCommission() != null) {
                helper.setText(R.id.price_share, String.format("赚 ¥%s", item.getCommission()));
            }

            // Registers price_share with BaseQuickAdapter's item child click mechanism, so taps on
            // the commission text go to the child click listener.
            helper.addOnClickListener(R.id.price_share);
        }
    }

    /**
     * Clears the Glide request on the image view so a late load for the previous item cannot land
     * in the reused row.
     */
    @Override
    public void onViewRecycled(BaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        ImageView imageView = viewHolder.getView(R.id.goods_img);
        if (imageView != null) {
            Glide.with(mContext).clear(imageView);
        }
    }
}
