/*
 * Binds each LikesBean.ListBean row. convert loads the image and writes the plain name, then
 * overwrites it with a badge-led HTML name when the owner matches. It then fills the shop, rating
 * count and commission, and shows one of the two price layouts. The badge src holds a drawable
 * resource id, which the ImageGetter parses back into a drawable. onViewRecycled clears the Glide
 * load on goods_img when the row is reused.
 */
package com.eldabex.xiangcheng.goods.share;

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

/**
 * 新商品主页适配器
 * 逻辑：
 * 1. 按商品owner("g"/"p")在商品名前显示不同图标
 * 2. 按优惠券金额是否大于0切换布局
 * <p>
 * 同一个页面两套布局切换。一套有优惠券，一套没优惠券
 */
public class NewGoodaMainFragmentAdapter extends BaseQuickAdapter<NewGoodsBen.LikesBean.ListBean, BaseViewHolder> {

    /**
     * Used for image loading and for Glide.with when a view is recycled.
     */
    private Context context;

    public NewGoodaMainFragmentAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context=context;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView=holder.getView(R.id.goods_img);
        if (imageView != null) {
            // Cancels any pending Glide request on goods_img, so a late image from the previous
            // item does not show on the reused row.
            Glide.with(context).clear(imageView);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsBen.LikesBean.ListBean item) {
        if(item!=null){
            ImageView imageView=helper.getView(R.id.goods_img);

            IvLoadHelper.getInstance().loadNormalNetworkImage(context, item.getImg()!=null?item.getImg():"", imageView);
            //设置商品，平台logo
            helper.setText(R.id.goods_name, item.getSku_name()!=null?item.getSku_name():"");
            if (item.getSku_name()!=null&&item.getOwner()!=null) {
                // owner is matched exactly and case-sensitively. Any value other than "g" or "p"
                // shows the plain name without a badge.
                final String flag_g = "g";
                final String flag_p = "p";
                if (item.getOwner().equals(flag_g)) {
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.jingdongiconmine + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            //根据id从资源文件中获取图片对象
                            Drawable d = helper.itemView.getResources().getDrawable(id);
                            // The "g" badge keeps its intrinsic size, while the "p" badge below is
                            // forced to 40x40 pixels.
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            return d;
                        }
                    }, null));
                } else if (item.getOwner().equals(flag_p)) {
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.jingdongicon + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            //根据id从资源文件中获取图片对象
                            Drawable d = helper.itemView.getResources().getDrawable(id);
                            d.setBounds(0, 0, 40, 40);
                            return d;
                        }
                    }, null));
                }
            }

            //货铺
            if(item.getShop_name()!=null)
                helper.setText(R.id.shop_name,item.getShop_name());

            //人气
            if(item.getIn_order_count()!=null)
                helper.setText(R.id.sales,String.format("好评数%s",item.getIn_order_count()));

            //实际价格减优惠卷价
            //大于0有卷
            if(Double.parseDouble(item.getCoupon_discount())>0){

                helper.getView(R.id.coupon_wrapper).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img).setBackgroundResource(R.mipmap.volume);
                helper.getView(R.id.juan).setVisibility(View.VISIBLE);
                helper.getView(R.id.juan1).setVisibility(View.GONE);
                // coupon_discount must parse as a number. For example, "3.5" gives 3.5, which is
                // above zero, so the coupon wrapper and juan show "¥3.50" and the after-coupon
                // price goes into price.
                helper.setText(R.id.coupon_textview,String.format("¥%.2f",Double.parseDouble(String.valueOf(item.getCoupon_discount()))));
                helper.setText(R.id.price,String.format("¥%.2f",Double.parseDouble(String.valueOf(item.getAfter_coupon_price()))));

            }else {
                // A zero or negative discount, such as "0", hides the coupon wrapper and juan. It
                // shows juan1 with the rush_buy background and writes the price into price1.
                helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                helper.getView(R.id.juan).setVisibility(View.GONE);
                helper.getView(R.id.juan1).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.rush_buy);
                helper.setText(R.id.price1,String.format("¥%.2f",Double.parseDouble(String.valueOf(item.getAfter_coupon_price()))));
            }

            // The commission text has no space after 赚; for example, "12" shows as "赚¥12.00".
            if(item.getCommission()!=null)
                helper.setText(R.id.price_share,String.format("赚¥%.2f",Double.parseDouble(item.getCommission())));

            // Registers price_share as a child-click view, so its taps reach the adapter's
            // item-child click listener.
            helper.addOnClickListener(R.id.price_share);
        }
    }

}
