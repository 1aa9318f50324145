/*
 * Chart marker that shows a day label and a formatted income amount for the highlighted entry,
 * inflating its own layout and drawing itself above the point. refreshContent takes the amount
 * from the entry's y. It takes the label from x, used either as an index into the list passed to
 * setListBeans or, when no list was set, as a one-based number; concat formats the amount to two
 * decimals.
 */
package com.eldabex.xiangcheng.income.makeview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.mine.adapter.MoreBen;

import java.math.BigDecimal;
import java.util.List;

public class DetailsMarkerView extends MarkerView {
    private TextView mTvChart1;
    private TextView mTvMonth;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.item_chart_des_marker_item_3);
        mTvMonth = (TextView) findViewById(R.id.tv_chart_month);
        mTvChart1 = (TextView) findViewById(R.id.tv_chart_1);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        try {
            // A y of exactly zero shows fixed placeholder text instead of a zero amount.
            if (e.getY() == 0) {
                mTvChart1.setText("暂无收益");
            } else {
                mTvChart1.setText(concat(e.getY(), "预估收益:¥"));
            }
            if (listBeans != null) {
                // x is truncated to an int and used as a list index. An out-of-range index is
                // caught below and leaves the month label showing its previous text.
                mTvMonth.setText(listBeans.get((int) e.getX()).getDay());
            } else {
                // Without a list, an x of 0 is shown as "1".
                mTvMonth.setText(String.valueOf((int) e.getX() + 1));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    private List<MoreBen.ListBean> listBeans;

    public void setListBeans(List<MoreBen.ListBean> listBeans) {
        this.listBeans = listBeans;
    }


    @Override
    public MPPointF getOffset() {
        // Centers the marker over the point horizontally and puts its bottom edge on it: a 200 by
        // 80 view gets offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * 拼接元，金额保留两位小数
     */
    public String concat(float income, String str) {
        // The float is converted exactly and then rounded half-up to two places, so concat(3.5f,
        // "预估收益:¥") returns "预估收益:¥3.50元".
        BigDecimal f1 = new BigDecimal(income);
        return str + f1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
    }
}
