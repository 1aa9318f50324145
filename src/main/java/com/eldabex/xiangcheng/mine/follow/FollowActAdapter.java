/*
 * Fills each followed-activity row from a raw Map whose productType, follow, num and leftNum
 * values must already be Integers, because they are cast to int directly. convert shows either a
 * countdown to beginTime (status "0") or a sales progress view (every other status), then sets the
 * follow_tv label. On each bind it also writes "xc_follow_type" back into the same Map, and the
 * fragment's follow_tv click handler reads that key to choose between unfollowing and opening a
 * detail page. setTypeText adds a colored reward line when Still_bad is present.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.IntervalUtil;
import com.zyinux.specialstring.relase.SpecialStringBuilder;
import com.zyinux.specialstring.relase.SpecialStyle;

import java.util.List;
import java.util.Map;

/**
 * Each item is a Map from the follow list response, and FollowActFragment hands its own list to
 * this adapter.
 */
public class FollowActAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    FollowActAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        // Concatenating with "" turns an Integer 2 into "2" and a missing value into "null", so
        // the checks below compare strings and a null status falls into the started branch.
        String status = item.get("status") + "";
        // Both branches set visibility explicitly because recycled row holders would otherwise
        // keep the previous row's state.
        if ("2".equals(status)) {
            helper.getView(R.id.tv_finish_cover).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_finish_cover).setVisibility(View.GONE);
        }
        // When Still_bad is missing, setTypeText returns without touching highest_gain_tv.
        setTypeText(helper, item);
        // For started activities, follow_num_tv is replaced further down. addOnClickListener
        // routes follow_tv taps to the fragment's item-child listener.
        helper.setText(R.id.title_tv, item.get("title") + "")
                .setText(R.id.follow_num_tv, "已关注" + item.get("followNum") + "人")
                .addOnClickListener(R.id.follow_tv);
        Glide.with(mContext).load(item.get("image") + "").into((ImageView) helper.getView(R.id.image_iv));
        // The cast unboxes productType and throws if it is null or another numeric type.
        // productType 0 shows jd_tag_ll and hides cx_tag_tv, and any other value does the reverse.
        if ((int)item.get("productType") == 0) {
            if (item.get("owner") != null) {
                // An owner of "g" selects the alternate tag background, and any other owner, or
                // none, uses the default one.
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
        } else {
            helper.getView(R.id.jd_tag_ll).setVisibility(View.GONE);
            helper.getView(R.id.cx_tag_tv).setVisibility(View.VISIBLE);
        }
        // A follow value of 1 gives the followed label, and anything else gives the follow label.
        int follow = (int) item.get("follow");
        // The key is reset on every bind so a rebound Map starts from "0". Only the ongoing,
        // sold-out branch below changes it to "2".
        item.put("xc_follow_type", "0");
        if (follow == 1) {
            helper.setText(R.id.follow_tv, "已关注");
        } else {
            helper.setText(R.id.follow_tv, "+关注");
        }
        TextView timeTv = helper.getView(R.id.time_tv);
        if ("0".equals(status)) {
//            活动没有开始
            long beginTime = Long.valueOf(item.get("beginTime") + "");
//            活动开始的时间
            helper.getView(R.id.pre_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.pre_tv, "限量" + item.get("num") + "件");
            helper.getView(R.id.act_ll).setVisibility(View.GONE);
            // beginTime is treated as epoch seconds because current millis are divided by 1000
            // before subtracting. A beginTime 3600 seconds ahead passes 3600 to IntervalUtil.
            IntervalUtil.setInterval("距开始:", beginTime - System.currentTimeMillis() / 1000, timeTv);
        } else {
//            活动已经开始
            int num = (int) item.get("num");
            int leftNum = (int) item.get("leftNum");
            helper.getView(R.id.pre_tv).setVisibility(View.GONE);
            helper.getView(R.id.act_ll).setVisibility(View.VISIBLE);
            // hasSale is a float, so the division below is not integer division. num 200 and
            // leftNum 50 give 150 / 200 * 100 = 75.0, which truncates to 75.
            float hasSale = num - leftNum;
            ProgressBar progressBar = helper.getView(R.id.progressbar);
            int percentage = (int) (hasSale / (float) num * 100);
            progressBar.setProgress(percentage);
            helper.setText(R.id.progress_tv, "已抢" + percentage + "%")
                    .setText(R.id.left_num_tv, "仅剩" + leftNum + "件");
            // A sold-out activity replaces the percentage text and hides left_num_tv.
            if (leftNum == 0) {
                helper.setText(R.id.progress_tv, "已抢光100%");
                helper.getView(R.id.left_num_tv).setVisibility(View.GONE);
            }
            // Ended activities show a fixed text instead of a countdown and keep the follow label
            // chosen above.
            if (status.equals("2")) {
                timeTv.setText("活动已结束");
            } else {
                // endTime goes through its string form, so a missing value becomes "null" and
                // Long.valueOf throws NumberFormatException.
                long endTime = Long.valueOf(item.get("endTime") + "");
//                活动结束的时间
                IntervalUtil.setInterval("距结束:", endTime - System.currentTimeMillis() / 1000, timeTv);
                // While the activity runs, a sold-out row switches its button and xc_follow_type
                // to "2", which the fragment handles by opening the activity detail page.
                // Otherwise the key stays "0", which opens the unfollow dialog, and the label is
                // forced to followed.
                if (leftNum == 0) {
                    item.put("xc_follow_type", "2");
                    helper.setText(R.id.follow_tv, "查看收益");
                } else {
                    item.put("xc_follow_type", "0");
                    helper.setText(R.id.follow_tv, "已关注");
                }
            }
            // Started activities reuse follow_num_tv for the purchase count, replacing the
            // follower count set above.
            helper.setText(R.id.follow_num_tv, "我已销售" + item.get("purchase") + "件");
        }
    }

    /**
     * 设置提成信息
     */
    private void setTypeText(BaseViewHolder helper, Map item) {
        // With no Still_bad the reward line is skipped entirely. A present value must be an
        // Integer for the cast below.
        if (item == null || item.get("Still_bad") == null) return;
        int stillBad = (int) item.get("Still_bad");
        // One SpecialStyle instance is passed to every append, and setColor is called on it just
        // before each money amount is appended.
        SpecialStringBuilder builder = new SpecialStringBuilder();
        SpecialStyle special = new SpecialStyle();
        // A Still_bad of 0 builds the top-tier sentence from thirdReward and Highest_gain. Any
        // other count builds the remaining-items sentence from Still_bad and Highest_gain.
        if (stillBad == 0) {
            builder.append("您已获得最高", special);
            special.setColor(mContext.getResources().getColor(R.color.colorDolux), false);
            builder.append(item.get("thirdReward") + "元", special);
            builder.append("/件奖励级别，获得推品奖", special);
            special.setColor(mContext.getResources().getColor(R.color.colorDolux), false);
            builder.append(item.get("Highest_gain") + "元", special);
        } else {
            builder.append("仅差", special);
            special.setColor(mContext.getResources().getColor(R.color.colorDolux), false);
            builder.append(item.get("Still_bad") + "件", special);
            builder.append(",我将获得", special);
            special.setColor(mContext.getResources().getColor(R.color.colorDolux), false);
            builder.append(item.get("Highest_gain") + "元", special);
            builder.append("推品奖励", special);
        }
        // The assembled styled text reaches the TextView in a single setText call.
        helper.setText(R.id.highest_gain_tv, builder.getCharSequence());
    }
}
