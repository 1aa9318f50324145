/*
 * Fills one list row from a Map of goods fields. convert reads keys from the map one at a time. It
 * builds a title with a source icon in front of the name, loads the picture, shows a commission
 * line for users above level 1, and sets the coupon badge and price label. Values are compared
 * through String.valueOf, so a missing key compares as the text "null" and a number compares by
 * its printed form. A view is written only when its key is present.
 */
package com.eldabex.xiangcheng.home.GenerateLink;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Rows are Map items, and the layout passed in must contain shop_count, shop_img, earn_price,
 * coupon_wrapper, coupon_textview and price.
 */
public class NewLinkShareApater  extends BaseQuickAdapter<Map,BaseViewHolder> {
    public NewLinkShareApater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {

        // A null item leaves the row untouched.
        if (item!=null){

            if (item.get("name")!=null){

                // goods_from picks the icon: "0" chooses by owner, "2" uses pdd3x, and "3" chooses
                // by user_type; any other value sets no title.
                if (String.valueOf(item.get("goods_from")).equals("0")){

                    // With goods_from "0" and no owner key, the title is not set.
                    if (item.get("owner")!=null){

                        // Owner "g" selects jingdongiconmine at its intrinsic size; any other
                        // owner uses jingdongicon at 40 by 40 pixels.
                        if (String.valueOf(item.get("owner")).equals("g")){

                            // The drawable's resource id is written as the img src text, and the
                            // ImageGetter parses it back into an int. The name is escaped so its
                            // characters show as text and are not read as markup.
                            CharSequence charSequence = Html.fromHtml("<img src='" + R.drawable.jingdongiconmine + "'> <span> " + Html.escapeHtml(String.valueOf(item.get("name"))) + "</span>", new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    int id = Integer.parseInt(source);
                                    Drawable drawable = XiangChengApplication.getInstance().getResources().getDrawable(id );
                                    // Bounds must be set: a drawable with default bounds of zero
                                    // would draw nothing in the span.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight());
                                    return drawable;
                                }
                            }, null);

                            helper.setText(R.id.shop_count,charSequence) ;
                        }else {
                            CharSequence charSequence = Html.fromHtml("<img src='" + R.drawable.jingdongicon + "'> <span> " + Html.escapeHtml(String.valueOf(item.get("name"))) + "</span>", new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    int id = Integer.parseInt(source);
                                    Drawable drawable = XiangChengApplication.getInstance().getResources().getDrawable(id );
                                    // Fixed at 40 by 40 pixels whatever the screen density.
                                    drawable.setBounds(0, 0, 40,
                                            40);
                                    return drawable;
                                }
                            }, null);

                            helper.setText(R.id.shop_count,charSequence) ;
                        }

                    }
                }else if (String.valueOf(item.get("goods_from")).equals("2")){

                    CharSequence charSequence = Html.fromHtml("<img src='" + R.drawable.pdd3x + "'> <span> " + Html.escapeHtml(String.valueOf(item.get("name"))) + "</span>", new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            int id = Integer.parseInt(source);
                            Drawable drawable = XiangChengApplication.getInstance().getResources().getDrawable(id );
                            drawable.setBounds(0, 0, 40,
                                    40);
                            return drawable;
                        }
                    }, null);

                    helper.setText(R.id.shop_count, charSequence);

                }else if (String.valueOf(item.get("goods_from")).equals("3")){

                    // user_type "0" gets taobao_tag; any other value, including a missing key read
                    // as "null", gets tmall_tag.
                    if (String.valueOf(item.get("user_type")).equals("0")){
                        CharSequence charSequence = Html.fromHtml("<img src='" + R.drawable.taobao_tag + "'> <span> " + Html.escapeHtml(String.valueOf(item.get("name"))) + "</span>", new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id = Integer.parseInt(source);
                                // Resources come from the row's view here rather than the
                                // application; both resolve the same resource id.
                                Drawable drawable = helper.itemView.getResources().getDrawable(id );
                                drawable.setBounds(0, 0, 40,
                                        40);
                                return drawable;
                            }
                        }, null);

                        helper.setText(R.id.shop_count, charSequence);
                    }else {
                        CharSequence charSequence = Html.fromHtml("<img src='" + R.drawable.tmall_tag + "'> <span> " + Html.escapeHtml(String.valueOf(item.get("name"))) + "</span>", new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id = Integer.parseInt(source);
                                Drawable drawable = helper.itemView.getResources().getDrawable(id );
                                drawable.setBounds(0, 0, 40,
                                        40);
                                return drawable;
                            }
                        }, null);

                        helper.setText(R.id.shop_count, charSequence);
                    }
                }

            }

            if (item.get("img")!=null){

                WeakReference<ImageView> weakReference = new WeakReference<>((ImageView) helper.getView(R.id.shop_img));
                // The img value is used as a network image address and loaded into shop_img with
                // the application context.
                IvLoadHelper.getInstance().loadNormalNetworkImage(XiangChengApplication.getInstance(), String.valueOf(item.get("img")),   weakReference.get()) ;
            }

            if (item.get("commission")!=null){

                // Commission shows only when the stored user level is above 1; for example, level
                // 2 with commission 3.5 gives "赚¥3.5", while levels 0 and 1 leave earn_price
                // unchanged.
                int level = SPUtil.getUserLevel();
                if (level>1){
                    helper.setText(R.id.earn_price , String.format("赚¥%s", item.get("commission").toString()));
                }



            }

            if (item.get("coupon_discount")!=null){

                // A zero discount may arrive as "0.00" or "0". Both hide the coupon badge and
                // prefix the price with 抢购价, while any other text, even "0.0", falls into the
                // coupon branch.
                if (String.valueOf(item.get("coupon_discount")).equals("0.00")){
                    helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                    if (item.get("after_coupon_price")!=null){
                        helper.setText(R.id.price , String.format("抢购价¥%s",item.get("after_coupon_price").toString()));
                    }
                }else if (String.valueOf(item.get("coupon_discount")).equals("0")) {
                    helper.getView(R.id.coupon_wrapper).setVisibility(View.GONE);
                    if (item.get("after_coupon_price") != null) {
                        helper.setText(R.id.price , String.format("抢购价¥%s",item.get("after_coupon_price").toString()));
                    }
                }else {
                    // A non-zero discount such as "5" shows the badge as "¥5" and prefixes the
                    // after-coupon price with 券后价.
                    helper.getView(R.id.coupon_wrapper).setVisibility(View.VISIBLE);
                    helper.setText(R.id.coupon_textview,String.format("¥%s",item.get("coupon_discount").toString())) ;
                    if (item.get("after_coupon_price")!=null){
                        helper.setText(R.id.price , String.format("券后价¥%s",item.get("after_coupon_price").toString()));
                    }


                }
            }

        }
    }
}
