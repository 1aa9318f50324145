/*
 * Renders one month of earnings history as a row holding a nested list. The month label and total
 * income go on top, and the month's entries fill an inner RecyclerView through BenefitsAdapter.
 * Tapping an inner entry opens RevenueOrdeDetailsActivity with the month's range and the tapped
 * entry's platform and month.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.mine.RevenueOrdeDetailsActivity;

import java.io.Serializable;

public class HistoricalBenefitsAdapter extends BaseQuickAdapter<HistoryBean.ListBeanX, BaseViewHolder> {
    public HistoricalBenefitsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryBean.ListBeanX listB) {
        if (listB!=null){
            holder.setText(R.id.isno_settle_accounts,String.format("%s总收益",listB.getMonth()!=null?listB.getMonth():""));
            holder.setText(R.id.isno_settle_price,String.format("¥%s",listB.getIncome()));
            RecyclerView recyclerView = holder.getView(R.id.recycle);
            // Each bind builds a fresh layout manager and adapter for the inner list, so a
            // recycled row never keeps the previous month's entries.
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            BenefitsAdapter injectMienAdapter = new BenefitsAdapter(R.layout.item_history_xml);
            recyclerView.setAdapter(injectMienAdapter);
            injectMienAdapter.setNewData(listB.getList());
            // position indexes listB.getList(), the same list given to setNewData, so it picks the
            // tapped entry; the cast below needs that list object to be Serializable.
            injectMienAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(view.getContext(), RevenueOrdeDetailsActivity.class);
                intent.putExtra("star_time",listB.getSmonths());
                intent.putExtra("end_time",listB.getEmonths());
                intent.putExtra("listBean", (Serializable) listB.getList());
                intent.putExtra("type",listB.getList().get(position).getPlatform());
                intent.putExtra("months",listB.getList().get(position).getMonths());
                view.getContext().startActivity(intent);
            });
        }
    }
}
