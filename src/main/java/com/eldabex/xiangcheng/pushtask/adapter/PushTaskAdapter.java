/*
 * Binds push-task list items according to a mode fixed in the constructor: finished, running or
 * upcoming. Each row gets a platform tag and a styled reward sentence. Finished and running rows
 * then get a sales progress block, while upcoming rows get a limit label and a follow button. The
 * mode also decides the operation button's label, the finished cover and the countdown, which
 * IntervalUtil writes from the difference in seconds between the task's end or begin time and the
 * current clock. The operation button is registered for child clicks on every bind.
 */
package com.eldabex.xiangcheng.pushtask.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskBean;
import com.eldabex.xiangcheng.utils.IntervalUtil;
import com.zyinux.specialstring.relase.SpecialStringBuilder;
import com.zyinux.specialstring.relase.SpecialStyle;

import java.util.List;

public class PushTaskAdapter extends BaseQuickAdapter<PushTaskBean.ListBean, BaseViewHolder> {
    /**
     * Any mode value other than 0 or 1 takes the upcoming path in every branch below.
     */
    public static final int TYPE_FINISH = 0;
    public static final int TYPE_NOW = 1;
    public static final int TYPE_WILL = 2;

    /**
     * Only the constructor writes this field, so an adapter keeps the mode it was created with.
     */
    private int type = 1;
    public PushTaskAdapter(int layoutResId, List<PushTaskBean.ListBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PushTaskBean.ListBean item) {
        helper.setText(R.id.title_tv,item.getTitle()).addOnClickListener(R.id.operation_tv);
        // productType 0 shows the tag layout, with owner "g" picking one background and a null or
        // any other owner the other; non-zero types show the text tag instead.
        if (item.getProductType() == 0){

            helper.getView(R.id.jd_tag_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.cx_tag_tv).setVisibility(View.GONE);
           if (item.getOwner()!=null){ if(item.getOwner().equals("g"))//自营
                { helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongiconmine);}
                else {helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongicon); }//非自营
            }else {helper.getView(R.id.jd_tag_ll).setBackgroundResource(R.drawable.jingdongicon);}  //非自营
        }else {helper.getView(R.id.jd_tag_ll).setVisibility(View.GONE);
            helper.getView(R.id.cx_tag_tv).setVisibility(View.VISIBLE); }

        SpecialStyle style = new SpecialStyle();
        SpecialStringBuilder stringBuilder = new SpecialStringBuilder();
        if (type == TYPE_FINISH || type == TYPE_NOW){
            stringBuilder.clear();
            // A Still_bad of 0 selects the top-level wording with the third-tier reward; otherwise
            // the shortfall count and the reward it would bring are shown.
            if (item.getStill_bad()==0){
                stringBuilder.append("您已获得最高", style);
                style.setColor(mContext.getResources().getColor(R.color.colorDolux),false);
                stringBuilder.append(item.getThirdReward()+ "元", style);
                stringBuilder.append("/件奖励级别，获得推品奖", style);
                style.setColor(mContext.getResources().getColor(R.color.colorDolux),false);
                stringBuilder.append(item.getHighest_gain()+ "元", style);
            }else{
                stringBuilder.append("仅差", style);
                style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
                stringBuilder.append(item.getStill_bad()+ "件", style);
                stringBuilder.append(",我将获得", style);
                style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
                stringBuilder.append(item.getHighest_gain()+ "元", style);
                stringBuilder.append("推品奖励", style);
            }
            helper.getView(R.id.pre_tv).setVisibility(View.GONE);
            helper.getView(R.id.act_ll).setVisibility(View.VISIBLE);
            //num最高上限，leftNum还剩几件
            int num = item.getNum();
            int leftNum = item.getLeftNum();

            ProgressBar progressbar = (ProgressBar) helper.getView(R.id.progressbar);
            // The sold share is computed in float and then truncated, e.g. num 50 and leftNum 13
            // give 37/50*100 = 74.0, so 74; num 0 with leftNum 0 gives NaN, which casts to 0.
            int countPec = (int) (((float)num-leftNum)/num * 100);
            progressbar.setProgress(countPec);

            helper.setText(R.id.progress_tv,"已抢"+countPec +"%")
                    .setText(R.id.left_num_tv,"仅剩"+leftNum +"件");
            // A sold-out row replaces the percentage text and hides the remaining count; the else
            // restores that count for recycled holders.
            if (leftNum == 0){
                helper.setText(R.id.progress_tv,"已抢光100%");
                helper.getView(R.id.left_num_tv).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.left_num_tv).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.follow_num_tv,"我已销售"+item.getPurchase()+"件");


        }else {
            // Upcoming rows always use the shortfall wording, hide the progress block, show the
            // limit and follower count, and style the button from the follow flag, where 1 means
            // followed.
            stringBuilder.clear();

            stringBuilder.append("仅差", style);
            style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
            stringBuilder.append(item.getStill_bad()+ "件", style);
            stringBuilder.append(",我将获得", style);
            style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
            stringBuilder.append(item.getHighest_gain()+ "元", style);
            stringBuilder.append("推品奖励", style);

            helper.getView(R.id.pre_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.pre_tv,"限量"+item.getNum()+"件");
            helper.getView(R.id.act_ll).setVisibility(View.GONE);

            helper.setText(R.id.follow_num_tv,"已关注"+item.getFollowNum()+"人");

            // The mode switch below sets the button text only for finished and running rows, so
            // the follow text set here stays for upcoming rows.
            TextView operationTv = (TextView) helper.getView(R.id.operation_tv);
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
        helper.setText(R.id.highest_gain_tv,stringBuilder.getCharSequence());

        TextView timeTv = (TextView) helper.getView(R.id.time_tv);

        // Finished rows show the cover and a fixed ended text. Running rows count down to the end
        // time and upcoming rows to the begin time. The current time is divided by 1000, so both
        // times are treated as epoch seconds; e.g. an end 1000 seconds ahead passes 1000.
        if (type == TYPE_FINISH){
            helper.setText(R.id.operation_tv,"查看收益");
            helper.getView(R.id.tv_finish_cover).setVisibility(View.VISIBLE);
            timeTv.setText("活动已结束");
        }else if (type == TYPE_NOW){
            helper.setText(R.id.operation_tv,"推广");
            helper.getView(R.id.tv_finish_cover).setVisibility(View.GONE);
            ALog.e("type==TYPE_NOW");
            IntervalUtil.setInterval("距结束:",item.getEndTime() - System.currentTimeMillis()/1000,timeTv);
        }else {
            helper.getView(R.id.tv_finish_cover).setVisibility(View.GONE);
            IntervalUtil.setInterval("距开始:",item.getBeginTime() - System.currentTimeMillis()/1000,timeTv);
        }

        // The image is bound last; Glide replaces any earlier request on the same view.
        Glide.with(mContext).load( item.getImage()).into((ImageView) helper.getView(R.id.image_iv));

    }
}
