/*
 * Binds one income entry to a list row, writing its name and its price prefixed with a yen sign; a
 * null entry leaves the row's views untouched.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

public class BenefitsAdapter extends BaseQuickAdapter<IncomeBen.ListBean, BaseViewHolder> {
    public BenefitsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IncomeBen.ListBean listBean) {
        if (listBean!=null){
            baseViewHolder.setText(R.id.name,listBean.getName());
            baseViewHolder.setText(R.id.price,String.format("¥%s",listBean.getPrice()));
        }
    }
}
