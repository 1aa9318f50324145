/*
 * Fills recommended-goods rows with image, titled name with a source icon, shop, review count,
 * price with or without coupon, and commission. Each text field is filled only when its value is
 * present. The share price view is registered as a clickable child, and recycled rows have their
 * Glide image request cleared.
 */
package com.eldabex.xiangcheng.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.home.bean.HomBean;

public class RecommendationAdapter extends BaseQuickAdapter<HomBean.RecommendGoodBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public RecommendationAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomBean.RecommendGoodBean.ListBean item) {

        if (item != null) {

            // A null image URL is passed as "" so the loader always gets a string.
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, item.getImg() != null ? item.getImg() : "", (ImageView) helper.getView(R.id.goods_img));
            // A title is set only when both name and owner exist. "g" and "p" get different icons,
            // and any other owner sets no title.
            if (item.getSku_name() != null && item.getOwner() != null) {

                if (item.getOwner().equals("g")) {
                    // The drawable id goes into the img src as decimal text and the ImageGetter
                    // parses it back. The name is HTML-encoded so characters such as < stay
                    // literal. Owner "g" draws the icon at its own size.
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.jingdongiconmine + "'> <span> " + TextUtils.htmlEncode(item.getSku_name()) + "</span>",
                            source -> {
                                int resId = Integer.parseInt(source);
                                Drawable drawable = helper.itemView.getResources().getDrawable(resId);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }, null));
                } else if (item.getOwner().equals("p")) {
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.jingdongicon + "'> <span> " + TextUtils.htmlEncode(item.getSku_name()) + "</span>",
                            source -> {
                                int resId = Integer.parseInt(source);
                                Drawable drawable = helper.itemView.getResources().getDrawable(resId);
                                // Owner "p" draws its icon at a fixed 40×40 px.
                                drawable.setBounds(0, 0, 40, 40);
                                return drawable;
                            }, null));
                }


            }
            if (item.getShop_name() != null) {
                helper.setText(R.id.shop_name, item.getShop_name());
            }
            if (item.getIn_order_count() != null) {
                // E.g. a count of "120" shows 好评数120.
                helper.setText(R.id.sales, String.format("好评数%s", item.getIn_order_count()));

            }
            // A positive discount shows the coupon layout with both amounts at two decimals:
            // discount "5" and price "19.9" show ¥5.00 and ¥19.90. Otherwise only the plain price
            // layout is visible.
            if (Double.parseDouble(item.getCoupon_discount()) > 0) {
                helper.getView(R.id.coupon_wrapper).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img).setBackgroundResource(R.mipmap.volume);
                helper.setText(R.id.coupon_textview, String.format("¥%.2f", Double.parseDouble(item.getCoupon_discount())));
                helper.setText(R.id.price, String.format("¥%.2f", Double.parseDouble(item.getAfter_coupon_price())));
                helper.getView(R.id.juan).setVisibility(View.VISIBLE);
                helper.getView(R.id.juan1).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                helper.getView(R.id.juan).setVisibility(View.GONE);
                helper.getView(R.id.juan1).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.volume);
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.rush_buy);
                helper.setText(R.id.price1, String.format("¥%.2f", Double.parseDouble(item.getAfter_coupon_price())));
            }

            if (item.getCommission() != null) {
                // E.g. commission "1.5" shows 赚 ¥1.50.
                helper.setText(R.id.price_share, String.format("赚 ¥%.2f", Double.parseDouble(item.getCommission())));
            }

            // Registered on every bound row, so the adapter's child click listener receives taps
            // on the share price.
            helper.addOnClickListener(R.id.price_share);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request on recycle stops a pending load from landing in a reused row.
        ImageView imageView = holder.getView(R.id.goods_img);
        if (null != imageView) Glide.with(mContext).clear(imageView);
    }
}
