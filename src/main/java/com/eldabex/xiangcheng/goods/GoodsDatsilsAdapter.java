/*
 * Lists image URLs, loading each one into the row's image view through the shared image loader.
 * When a row is recycled its Glide request is cleared, so a reused row does not keep showing or
 * loading the old image.
 */
package com.eldabex.xiangcheng.goods;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

public class GoodsDatsilsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    GoodsDatsilsAdapter(int item_datalis, Context context) {
        super(item_datalis);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        IvLoadHelper.getInstance().loadNormalNetworkImage(context, item, img);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView img = holder.getView(R.id.img);
        // Guards against a row layout that lacks the img view.
        if (img != null) {
            Glide.with(context).clear(img);
        }
    }
}
