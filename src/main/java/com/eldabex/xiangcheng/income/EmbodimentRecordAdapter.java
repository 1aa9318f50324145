/*
 * Binds each withdrawal record row. The status picks a default title and the amount's colour and
 * sign. A non-empty remark replaces the title and is also shown in the yuanying view.
 */
package com.eldabex.xiangcheng.income;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

public class EmbodimentRecordAdapter extends BaseQuickAdapter<EmbodimentRecordBen.ListBean, BaseViewHolder> {


    EmbodimentRecordAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmbodimentRecordBen.ListBean item) {
        if (item!=null){
            // Status 1 defaults to "withdrawal succeeded" and shows the amount with a minus sign
            // in blue. Status 0 ("under review") and status 2 ("returned") show the plain amount
            // in dark grey. Any other status sets neither view, so both keep whatever this
            // recycled row showed before.
            if (item.getStatus()==1){
                helper.setText(R.id.name_type,item.getRemark()!=null && !item.getRemark().isEmpty()?item.getRemark():"提现成功");
                helper.setText(R.id.price,item.getAmount()!=null?"-"+item.getAmount():"");
                ((AppCompatTextView)helper.getView(R.id.price)).setTextColor(Color.parseColor("#007AFF"));
            }else if (item.getStatus()==0){
                helper.setText(R.id.name_type,item.getRemark()!=null && !item.getRemark().isEmpty()?item.getRemark():"提现审核中");
                ((AppCompatTextView)helper.getView(R.id.price)).setTextColor(Color.parseColor("#333333"));
                helper.setText(R.id.price,item.getAmount()!=null?item.getAmount():"");
            }else if (item.getStatus()==2){
                helper.setText(R.id.name_type,item.getRemark()!=null && !item.getRemark().isEmpty()?item.getRemark():"提现退回");
                ((AppCompatTextView)helper.getView(R.id.price)).setTextColor(Color.parseColor("#333333"));
                helper.setText(R.id.price,item.getAmount()!=null?item.getAmount():"");
            }

            AppCompatTextView yuanying=(AppCompatTextView)helper.getView(R.id.yuanying);
            // Hidden with GONE rather than INVISIBLE, so the row closes up when there is no
            // remark.
            if (item.getRemark()!=null && !TextUtils.isEmpty(item.getRemark())) {
                yuanying.setVisibility(View.VISIBLE);
                yuanying.setText(item.getRemark()!=null?item.getRemark():"");
            }else {
                yuanying.setVisibility(View.GONE);
            }

            // A null creation time shows as an empty string rather than the text "null".
            helper.setText(R.id.time,item.getCreate_time()!=null?item.getCreate_time():"");
        }
    }
}
