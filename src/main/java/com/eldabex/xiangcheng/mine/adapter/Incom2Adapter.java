/*
 * Binds an IncomeBen.SettleListBean row the same way, setting the name and a yen-prefixed price,
 * for example ¥3 from price 3; a null item leaves the row as it was.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

public class Incom2Adapter extends BaseQuickAdapter<IncomeBen.SettleListBean, BaseViewHolder> {
    public Incom2Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBen.SettleListBean item) {
        if (item!=null){
            helper.setText(R.id.name,item.getName());
            helper.setText(R.id.price,String.format("¥%s",item.getPrice()));
        }
    }
}
