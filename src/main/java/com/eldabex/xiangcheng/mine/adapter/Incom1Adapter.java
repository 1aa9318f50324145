/*
 * Binds an IncomeBen.ListBean to a row: its name, and its price as a yen-prefixed string such as
 * ¥12.5 for price 12.5; null items are skipped.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

public class Incom1Adapter extends BaseQuickAdapter<IncomeBen.ListBean, BaseViewHolder> {
    public Incom1Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBen.ListBean item) {
        if (item!=null){
            helper.setText(R.id.name,item.getName());
            helper.setText(R.id.price,String.format("¥%s",item.getPrice()));
        }
    }
}
