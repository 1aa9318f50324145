/*
 * Fills each search result row from a Map: image, name with an inline tag icon, shop, review
 * count, price and commission. It also sets tap targets that route to links from the same map.
 * Images load through IvLoadHelper on bind and are cleared from Glide when the row is recycled.
 * Every row hides the coupon views and shows juan1.
 */
package com.eldabex.xiangcheng.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;

import java.util.Map;

/**
 * Binds search results given as untyped Maps. username, sales and commission are cleared when
 * absent.
 */
public class MyAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    private  Context context;

    public MyAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        // Clearing on recycle stops a pending load for the previous item from landing in the
        // reused ImageView. The null check covers item layouts without goods_img.
        ImageView goods_img = ((ImageView)holder.getView(R.id.goods_img));
        if (goods_img!=null){
            Glide.with(context).clear(goods_img);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        if (item != null) {
            // A missing images entry becomes an empty string rather than the text "null".
            IvLoadHelper.getInstance().loadNormalNetworkImage(context , item.get("images") != null ? String.valueOf(item.get("images")) : "", (ImageView) helper.getView(R.id.goods_img) );

            // The img src is a drawable resource id, resolved by the image getter below
            helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.mipmap.ic_tag_cx + "'> " + "<span> " + Html.escapeHtml(String.valueOf(item.get("goods_name"))) + "</span>",
                    source -> {
                        // The getter receives the src attribute, which here is the decimal
                        // resource id of ic_tag_cx, so parseInt recovers the id.
                        int Imageid = Integer.parseInt(source);
                        Drawable d = context.getResources().getDrawable(Imageid);
                        // Bounds must be set, because a Drawable without bounds draws nothing
                        // inside the text. The intrinsic size keeps the icon at its natural
                        // dimensions.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        return d;
                    }, null));

            if (item.get("username") != null){
                helper.setText(R.id.shop_name,String.valueOf(item.get("username")));
            } else {
                helper.setText(R.id.shop_name, "");
            }

            if (item.get("sales") != null){
                helper.setText(R.id.sales, String.format("好评数%s", item.get("sales")));
            } else {
                helper.setText(R.id.sales, "");
            }



            helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
            helper.getView(R.id.juan).setVisibility(View.GONE);
            helper.getView(R.id.juan1).setVisibility(View.VISIBLE);

            helper.setText(R.id.price1, String.format("¥%s", String.valueOf(item.get("goods_price"))));
            helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.rush_buy);

            if (item.get("commission") != null){
                helper.setText(R.id.price_share,String.format("赚 ¥%s", String.valueOf(item.get("commission"))));
            } else {
                helper.setText(R.id.price_share, "");
            }

            // Listeners are set again on every bind, so a recycled row never keeps the previous
            // item's links. The share text routes to url_app_share, the whole row to url.
            helper.getView(R.id.price_share).setOnClickListener(v -> Router.route(context , String.valueOf(item.get("url_app_share"))));

            helper.itemView.setOnClickListener(v -> {
                Router.route(context , String.valueOf(item.get("url")));
                // Routing runs before the statistics call, and the item's entire map is passed as
                // the event data.
                DimensionStatisticsUtil.statistics(context , "search_recommend" , item);
            });
        }
    }
}
