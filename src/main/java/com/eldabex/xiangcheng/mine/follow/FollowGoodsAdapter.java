/*
 * Binds followed-goods rows from raw Maps: a struck-through original price, the after-coupon
 * price, name and image, with follow_tv and del_group_push_tv registered as child-click targets.
 * productType 0 shows the jd_tag_ll tag, hides commission_app_tv and may show the group-push
 * controls. Any other productType shows the commission_app discount and cx_tag_tv. setXCHelper
 * shows plan_time_tv and del_group_push_tv only when showRobot is 1, the item's show_robot is "1"
 * and productType is 0, and it styles the button from plan_status.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

import java.util.List;
import java.util.Map;

public class FollowGoodsAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    /**
     * Starts at 0, which hides the group-push controls on every row until it is set to 1.
     * Subclasses and same-package code can change it.
     */
    protected int showRobot = 0;

    public FollowGoodsAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        TextView priceTv = helper.getView(R.id.price_tv);
        // Adds the strike-through flag and keeps the existing paint flags.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The price is concatenated directly, so a missing value shows as "¥ null".
        priceTv.setText("¥ " + item.get("price"));
        helper.setText(R.id.goods_name_tv, item.get("name") + "")
                .setText(R.id.after_coupon_price_tv, "¥ " + item.get("after_coupon_price"))
                .addOnClickListener(R.id.follow_tv)
                .addOnClickListener(R.id.del_group_push_tv);
        // img is passed to Glide as the raw object, without the string conversion the activity
        // adapter applies.
        Glide.with(mContext).load(item.get("img")).into((ImageView) helper.getView(R.id.photo_iv));
        TextView planTimeTv = helper.getView(R.id.plan_time_tv);
        TextView delGroupPushTv = helper.getView(R.id.del_group_push_tv);
        // productType must be an Integer because the cast throws on null or another numeric type.
        if ((int)item.get("productType") == 0) {
            if (item.get("owner") != null) {
                // An owner of "g" selects the alternate tag background, and other owners or a null
                // owner use the default.
                if (item.get("owner").equals("g")) {
                    helper.getView(R.id.jd_tag_ll).setVisibility(View.VISIBLE);
                    helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongiconmine);
                } else {
                    helper.getView(R.id.jd_tag_ll).setVisibility(View.VISIBLE);
                    helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongicon);
                }
            } else {
                helper.getView(R.id.jd_tag_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongicon);
            }
            helper.getView(R.id.cx_tag_tv).setVisibility(View.GONE);
            // Passing true lets setXCHelper show the controls when both switches allow it.
            setXCHelper(true, planTimeTv, delGroupPushTv, item);
            helper.getView(R.id.commission_app_tv).setVisibility(View.GONE);
        } else {
            // Other product types show the commission_app discount and always hide the push
            // controls through setXCHelper(false, ...).
            helper.setText(R.id.commission_app_tv, "专享折扣" + item.get("commission_app") + "折");
            helper.getView(R.id.commission_app_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.jd_tag_ll).setVisibility(View.GONE);
            helper.getView(R.id.cx_tag_tv).setVisibility(View.VISIBLE);
            setXCHelper(false, planTimeTv, delGroupPushTv, item);
        }
    }

    //    设置小橙助手推送按钮
    private void setXCHelper(boolean isOwner, TextView planTimeTv, TextView delGroupPushTv, Map item) {
        // Each gate hides both views explicitly before returning, since recycled rows may still
        // show them.
        if (showRobot != 1) {
            planTimeTv.setVisibility(View.GONE);
            delGroupPushTv.setVisibility(View.GONE);
            return;
        }
        // The comparison uses the string form, so both an Integer 1 and "1" pass, while null
        // becomes "null" and fails.
        if (!"1".equals(item.get("show_robot") + "")) {
            planTimeTv.setVisibility(View.GONE);
            delGroupPushTv.setVisibility(View.GONE);
            return;
        }
        // plan_status is read only after both gates pass, so it must be an Integer only on rows
        // that show the controls.
        int planStatus = (int) item.get("plan_status");
        if (isOwner) {
            planTimeTv.setVisibility(View.VISIBLE);
            delGroupPushTv.setVisibility(View.VISIBLE);
            planTimeTv.setText(item.get("plan_time") + "");
            // plan_status 1 styles the button for removal from group push in white on
            // shape_push_goods_quan. Any other value styles it for joining, in colorAccent on
            // copy_btn_bg.
            if (planStatus == 1) {
                delGroupPushTv.setText("移除群推送");
                delGroupPushTv.setTextColor(mContext.getResources().getColor(R.color.white));
                delGroupPushTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_push_goods_quan));
            } else {
//                还没有加入群助手
                delGroupPushTv.setText("加入群助手");
                delGroupPushTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                delGroupPushTv.setBackground(mContext.getResources().getDrawable(R.drawable.copy_btn_bg));
            }
        } else {
            // isOwner false hides both views even when robot display is on.
            planTimeTv.setVisibility(View.GONE);
            delGroupPushTv.setVisibility(View.GONE);
        }
    }
}
