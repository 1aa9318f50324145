/*
 * Binds the SKU rows of a push-task detail screen. Each row shows its name led by a platform icon,
 * its image, then either a delisted state or its prices. It also shows a progress bar filled from
 * a percentage string and an operation button. The button's label depends on sell-out, the user's
 * own sales and, in upcoming mode, the follow state. The mode comes from the constructor and can
 * be changed later through setAdaterType, which rebinds every row.
 */
package com.eldabex.xiangcheng.pushtask.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskDetailBean;
import com.eldabex.xiangcheng.utils.CenterImageSpan;
import com.zyinux.specialstring.relase.SpecialStringBuilder;
import com.zyinux.specialstring.relase.SpecialStyle;

import java.util.List;

public class PushTaskGoodsAdapter extends BaseQuickAdapter<PushTaskDetailBean.SkuInfoBean, BaseViewHolder> {
    public static final int TYPE_FINISH = 0;
    public static final int TYPE_NOW = 1;
    public static final int TYPE_WILL = 2;

    private int type = 1;
    public PushTaskGoodsAdapter(int layoutResId, List<PushTaskDetailBean.SkuInfoBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushTaskDetailBean.SkuInfoBean item) {
        // The first else belongs to the "g" test and the second to the null test, so owner "g"
        // gets one drawable, any other or null owner the other, and non-zero product types the
        // mipmap.
        int ordertypeRes;
        if (item.getProductType() == 0){
            if (item.getOwner()!=null) if(item.getOwner().equals("g"))//自营
            { ordertypeRes = R.drawable.jingdongiconmine;}
            else {ordertypeRes = R.drawable.jingdongicon; }//非自营
            else {ordertypeRes = R.drawable.jingdongicon;}  //非自营
            }
        else { ordertypeRes = R.mipmap.ordertype1; }

        SpecialStringBuilder stringBuilder = new SpecialStringBuilder();
        SpecialStyle style = new SpecialStyle();
        // The icon style goes on four spaces, and the name gets a fresh SpecialStyle so it carries
        // no image; a null SKU name shows as " null".
        style.setImage(new CenterImageSpan(mContext, ordertypeRes), false);
        stringBuilder.append("    ", style);

        stringBuilder.append(" "+item.getSkuName(), new SpecialStyle());

        helper.setText(R.id.goods_name_tv,stringBuilder.getCharSequence());
        Glide.with(mContext).load( item.getImage()).into((ImageView) helper.getView(R.id.iv_goods));

        // A goods_status of 0 means delisted: it forces full progress and sold-out text, hides
        // both operation views and shows the cover; no click is registered in this branch.
        if (item.getGoods_status() == 0){
            helper.setText(R.id.tv_after_price,"已下架" );

            ProgressBar progressbar = (ProgressBar) helper.getView(R.id.progressbar);
            progressbar.setProgress(100);
            helper.setText(R.id.progress_tv,"已抢光100%");
            helper.setText(R.id.tv_left_num,"已售罄");
            helper.getView(R.id.tv_operation).setVisibility(View.GONE);
            helper.getView(R.id.tv_operation_num).setVisibility(View.GONE);
            helper.getView(R.id.tv_cover).setVisibility(View.VISIBLE);

        }else if (item.getGoods_status() != 0){
            helper.getView(R.id.tv_operation).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_operation_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_cover).setVisibility(View.GONE);
            // The discount is parsed from a string with null read as "0", so a non-numeric value
            // throws NumberFormatException.
            double couponDiscount = Double.valueOf((item.getCouponDiscount()!=null)?item.getCouponDiscount():"0");
            // With no discount, a single price is shown, prefixed by share_type or by 市场价 when
            // share_type is null. The original-price view is made INVISIBLE, so it keeps its
            // layout space.
            if (couponDiscount == 0){
                if (item.getShare_type() == null){
                    helper.setText(R.id.tv_after_price, "市场价¥" + item.getPrice());}
                else{
                    helper.setText(R.id.tv_after_price,item.getShare_type()+"价¥" + item.getPrice());
               }

                helper.getView(R.id.tv_price).setVisibility( View.INVISIBLE);
            }else {
                // With a discount, the after-coupon price comes first and the list price is struck
                // through beside it, labelled 京东价 for productType 0 and 市场价 otherwise.
                if (item.getProductType() == 0){
                    helper.setText(R.id.tv_after_price, item.getShare_type()+"价¥" + item.getAfterCouponPrice()).setText(R.id.tv_price,"京东价¥" + item.getPrice()); //京东
                }else {
                    helper.setText(R.id.tv_after_price, item.getShare_type()+"价¥" + item.getAfterCouponPrice()).setText(R.id.tv_price,"市场价¥" + item.getPrice());
                }

                TextView oriPriceTv = helper.getView(R.id.tv_price);
                oriPriceTv.setVisibility(View.VISIBLE);
                oriPriceTv.setPaintFlags(oriPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            TextView operationTv = helper.getView(R.id.tv_operation);
            // The percentage string is parsed as an int with null read as "0"; a decimal such as
            // "50.5" throws. Exactly 100 marks the SKU sold out.
            int countPec = Integer.valueOf( (item.getPercentage()!=null)?item.getPercentage():"0");
            ProgressBar progressbar = (ProgressBar) helper.getView(R.id.progressbar);
            progressbar.setProgress(countPec);
            if (countPec == 100){
                helper.setText(R.id.progress_tv,"已抢光100%");
                helper.setText(R.id.tv_left_num,"已售罄");
                operationTv.setText("已抢光");
                operationTv.setTextColor(mContext.getResources().getColor(R.color.white));
                operationTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sallout));
            }else {
                helper.setText(R.id.progress_tv,"已抢"+countPec +"%");
                helper.setText(R.id.tv_left_num,"仅剩"+item.getLeftNum() +"件");
                // A positive own-sales count turns the label into the continue-promoting wording.
                if (item.getMyNum() > 0){
                    operationTv.setText("继续推广");
                }else {
                    operationTv.setText("推广");
                }
                operationTv.setTextColor(mContext.getResources().getColor(R.color.white));
                operationTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_copy_bt_orange));
            }




            // In upcoming mode the follow state overwrites the button text and style set above,
            // even on a sold-out SKU.
            if (type == TYPE_NOW || type == TYPE_FINISH){
                helper.setText(R.id.tv_operation_num,"我已销售"+item.getMyNum() +"件");
            }else {
                helper.setText(R.id.tv_operation_num,"已关注"+item.getFollowNum() +"人");
                if (item.getFollow() == 1){
                    operationTv.setText("已关注");
                    operationTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    operationTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_copy_bt_orange));
                }else {
                    operationTv.setText("+关注");
                    operationTv.setTextColor(mContext.getResources().getColor(R.color.endOrange));
                    operationTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_act_orange));
                }
            }

            // Registered only for listed rows, so taps on the operation view of delisted rows
            // reach no child-click listener.
            helper.addOnClickListener(R.id.tv_operation);

        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so labels, counts and button states all switch to
     * the new mode.
     */
    public void setAdaterType(int type){
        this.type = type;
        notifyDataSetChanged();
    }
}
