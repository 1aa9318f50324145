/*
 * Shows a list of icon entries handed in at construction: for each row the image view takes the
 * item's icon as a background resource id, and its name goes into the label.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;

import java.util.List;

public class NewMineconAdapter extends BaseQuickAdapter<MineIconBen,BaseViewHolder> {
    public NewMineconAdapter(int layoutResId, List<MineIconBen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineIconBen item) {
        helper.getView(R.id.flash_imageview_item).setBackgroundResource(item.getIcon());
        helper.setText(R.id.name,item.getName());
    }
}
