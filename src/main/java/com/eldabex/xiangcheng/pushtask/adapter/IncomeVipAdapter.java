/*
 * Renders a ranked list of sellers, one map per row. The row's position decides how the rank is
 * shown: the first three rows get medal images and empty rank text, and later rows get a number.
 * Below that, it writes a sales-progress sentence chosen by the Demarcation value, followed by two
 * reward lines. Both reward lines are built with one SpecialStringBuilder that is cleared between
 * them. Map values are concatenated as they are, so missing keys appear as "null".
 */
package com.eldabex.xiangcheng.pushtask.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.zyinux.specialstring.relase.SpecialStringBuilder;
import com.zyinux.specialstring.relase.SpecialStyle;

import java.util.List;
import java.util.Map;

public class IncomeVipAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    public IncomeVipAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        // Rank comes from the holder's layout position on each bind, not from the data, so it
        // always follows list order.
        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setText(R.id.tv_order, "");
            Glide.with(mContext).load(R.mipmap.ic_paihangbang1).into((ImageView) helper.getView(R.id.iv_order));
        } else if (position == 1) {
            helper.setText(R.id.tv_order, "");
            Glide.with(mContext).load(R.mipmap.ic_paihangbang2).into((ImageView) helper.getView(R.id.iv_order));
        } else if (position == 2) {
            helper.setText(R.id.tv_order, "");
            Glide.with(mContext).load(R.mipmap.ic_paihangbang3).into((ImageView) helper.getView(R.id.iv_order));
        } else {
            // The medal must be cleared here because a recycled holder may still show one from a
            // top-three row; for example, position 3 shows the text "4" with no image.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_order));
            helper.setText(R.id.tv_order, "" + (position + 1));
        }
        Glide.with(mContext).load(item.get("headimgurl") + "").into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_nick_name, item.get("nickname") + "");
        // "0" selects the top-reward sentence; otherwise Demarcation is shown as the items still
        // needed, e.g. num 12, Demarcation 3, Reward 5 gives "已销售12件，还差3件奖励升为5元/件".
        if ("0".equals(item.get("Demarcation") + "")) {
            helper.setText(R.id.tv_content, "已销售" + item.get("num") + "件，已获得最高奖励"+item.get("Reward")+"元/件");
        } else {
            helper.setText(R.id.tv_content, "已销售" + item.get("num") + "件，还差"+item.get("Demarcation")+"件奖励升为"+item.get("Reward")+"元/件");
        }
        SpecialStringBuilder stringBuilder = new SpecialStringBuilder();
        SpecialStyle style = new SpecialStyle();
        stringBuilder.append("推品奖", style);
        // The colour is set between appends, so the label is appended with the plain style and the
        // amount and suffix with the coloured one.
        style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
        stringBuilder.append("" + item.get("commission_sale"), style);
        stringBuilder.append("元",style);
        helper.setText(R.id.tv_commission_sale,stringBuilder.getCharSequence());

        // The builder is cleared and a new style is made, so the second line starts with no text
        // or colour left over from the first.
        stringBuilder.clear();
        style = new SpecialStyle();
        stringBuilder.append("培训导师奖", style);
        style.setColor(mContext.getResources().getColor(R.color.endOrange),false);
        stringBuilder.append("¥"+ item.get("commission_partner"), style);
        helper.setText(R.id.tv_commission_partner,stringBuilder.getCharSequence());

    }
}
