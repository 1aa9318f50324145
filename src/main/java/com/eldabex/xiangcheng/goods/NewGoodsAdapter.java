/*
 * Binds each GoodsLikeBean row of a RecyclerView list. convert loads the network image and builds
 * the name with a platform badge picked by the type given at construction. It also fills the shop,
 * rating count and commission, and switches between a coupon layout and a no-coupon layout. The
 * badge is an HTML img tag whose src holds a drawable resource id, which the ImageGetter parses
 * back to load the drawable. onViewRecycled clears the Glide load on the image view before the
 * holder is reused.
 */
package com.eldabex.xiangcheng.goods;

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

public class NewGoodsAdapter extends BaseQuickAdapter<NewGoodsBen.GoodsLikeBean, BaseViewHolder> {

    /**
     * Set by the caller and fixed for the adapter's life. 2 gives the pdd3x badge, and 3 gives a
     * taobao or tmall badge depending on user_type. Any other value leaves the name view unset by
     * this method.
     */
    private int type;
    private Context context;

    NewGoodsAdapter(int layoutResId,int type,Context context) {
        super(layoutResId);
        this.type = type;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsBen.GoodsLikeBean item) {

        if(item!=null){

            ImageView imageView=helper.getView(R.id.goods_img);

            // A null image url is passed on as an empty string.
            IvLoadHelper.getInstance().loadNormalNetworkImage(context, item.getImg()!=null?item.getImg():"", imageView);

            if(item.getSku_name()!=null){
                if (type==2){

                    // The resource id is written into src as decimal text, and Html hands that
                    // text to the ImageGetter. escapeHtml stops characters such as < in the sku
                    // name from being read as markup.
                    helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.pdd3x + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            //根据id从资源文件中获取图片对象
                            Drawable d = helper.itemView.getResources().getDrawable(id);
                            // The bounds are fixed at 40x40 pixels, so the badge ignores the
                            // drawable's own size.
                            d.setBounds(0, 0, 40, 40);
                            return d;
                        }
                    }, null));

                }else if (type==3){
                    // Only the exact string "0" selects the taobao badge; any other user_type,
                    // such as "1", gets the tmall badge. user_type must be non-null whenever type
                    // is 3.
                    if(item.getUser_type().equals("0")){
                        helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.taobao_tag + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id = Integer.parseInt(source);
                                //根据id从资源文件中获取图片对象
                                Drawable d = helper.itemView.getResources().getDrawable(id);
                                d.setBounds(0, 0, 40, 40);
                                return d;
                            }
                        }, null));

                    }else {
                        helper.setText(R.id.goods_name, Html.fromHtml("<img src='" + R.drawable.tmall_tag + "'> <span> " + Html.escapeHtml(item.getSku_name()) + "</span>", new Html.ImageGetter() {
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

                // coupon_discount must be a decimal string. For example, "5" parses to 5.0, which
                // is above zero, so the coupon wrapper shows with "¥5.00" and the after-coupon
                // price goes into price. "0" or "0.00" takes the else branch.
                helper.getView(R.id.coupon_wrapper).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img).setBackgroundResource(R.mipmap.volume);
                helper.setText(R.id.coupon_textview,String.format("¥%.2f",Double.parseDouble(item.getCoupon_discount())));
                helper.setText(R.id.price,String.format("¥%.2f",Double.parseDouble(item.getAfter_coupon_price())));

                // juan belongs to the coupon layout and juan1 to the plain one, and each branch
                // shows one and hides the other.
                helper.getView(R.id.juan).setVisibility(View.VISIBLE);
                helper.getView(R.id.juan1).setVisibility(View.GONE);

            }else {

                // Without a coupon, the after-coupon price goes into price1 instead of price; for
                // example, "19.9" shows as "¥19.90".
                helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                helper.getView(R.id.juan).setVisibility(View.GONE);
                helper.getView(R.id.juan1).setVisibility(View.VISIBLE);
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.volume);
                // This call runs after the volume background, so rush_buy is the background that
                // shows.
                helper.getView(R.id.volume_img1).setBackgroundResource(R.mipmap.rush_buy);
                helper.setText(R.id.price1,String.format("¥%.2f",Double.parseDouble(item.getAfter_coupon_price())));

            }

            //佣金
            if(item.getCommission()!=null)
                helper.setText(R.id.price_share,String.format("赚 ¥%.2f",Double.parseDouble(item.getCommission())));

            // Registers price_share as a child-click view, so BaseQuickAdapter passes its taps to
            // the adapter's item-child click listener.
            helper.addOnClickListener(R.id.price_share);

        }

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder's layout may have no goods_img, hence the null check before clearing.
        ImageView imageView= holder.getView(R.id.goods_img);
        if (imageView != null) {
            // Cancels any pending Glide request for this view, so a slow image from the old item
            // cannot land on the reused row.
            Glide.with(context).clear(imageView);
        }
    }
}
