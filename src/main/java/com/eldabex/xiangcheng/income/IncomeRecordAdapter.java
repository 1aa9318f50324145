/*
 * Binds each income ListBean to a list row, showing its remark, its signed and coloured amount and
 * its creation time. A null item leaves the row untouched, and null text fields show as blank.
 */
package com.eldabex.xiangcheng.income;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecordBen.ListBean,BaseViewHolder> {

    IncomeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordBen.ListBean item) {

        if (item !=null){
            helper.setText(R.id.name_type,item.getRemark()!=null?item.getRemark():"");

            // An operate of exactly -1 shows an outflow: an amount of 5 becomes "-5" in blue.
            if (item.getOperate()==-1){
                // The amount shows only when amount is non-null, so a null amount leaves the
                // price blank.
                helper.setText(R.id.price,item.getAmount()!=null?"-"+item.getAmount():"");
                ((AppCompatTextView)helper.getView(R.id.price)).setTextColor(Color.parseColor("#007AFF"));
            }else {
                // Every operate value other than -1 counts as income: an amount of 5 becomes "+5"
                // in red.
                helper.setText(R.id.price,item.getAmount()!=null?"+"+item.getAmount():"");
                ((AppCompatTextView)helper.getView(R.id.price)).setTextColor(Color.parseColor("#BD0500"));
            }
            helper.setText(R.id.time,item.getCreate_time()!=null?item.getCreate_time():"");

        }


    }
}
