/*
 * Binds home navigation entries to rows: convert loads each entry's image URL into the row's image
 * and sets its name, and onViewRecycled clears the Glide request on that image when the row is
 * recycled.
 */
package com.eldabex.xiangcheng.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.home.bean.HomBean;

public class NewHomIconAdapter extends BaseQuickAdapter<HomBean.NavBean, BaseViewHolder> {
    /**
     * Passed to the image loader in convert; onViewRecycled uses the inherited mContext instead of
     * this field.
     */
    private Context context;

    public NewHomIconAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomBean.NavBean item) {

        ImageView img = helper.getView(R.id.flash_imageview_item);
        IvLoadHelper.getInstance().loadNormalNetworkImage(context, item.getImg(), img);

        helper.setText(R.id.name, item.getName());
    }

        @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView myView = holder.getView(R.id.flash_imageview_item);
        if (myView != null) {
            // Clearing cancels any pending load, so a reused row does not show the previous
            // entry's icon.
            Glide.with(mContext).clear(myView);
        }
    }


}
