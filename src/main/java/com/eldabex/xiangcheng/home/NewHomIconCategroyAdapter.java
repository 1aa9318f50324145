/*
 * Binds category list entries to rows: each row's image view gets the entry's image URL through
 * the shared image loader, and its text view gets the entry's name; when a row is recycled, its
 * Glide request is cleared.
 */
package com.eldabex.xiangcheng.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.home.bean.NewHomCategoryBean;

//首页分类导航
public class NewHomIconCategroyAdapter extends BaseQuickAdapter<NewHomCategoryBean.CategorylistBean, BaseViewHolder> {
    /**
     * This private field hides the base adapter's mContext, so convert and onViewRecycled both use
     * the context given to the constructor.
     */
    private Context mContext;

    public NewHomIconCategroyAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomCategoryBean.CategorylistBean item) {
        ImageView img = helper.getView(R.id.imageview);
        IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, item.getImg(), img);

        helper.setText(R.id.textview, item.getName());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView myView = holder.getView(R.id.imageview);
        // Skips clearing when the row's layout has no view with this id.
        if (myView != null) {
            Glide.with(mContext).clear(myView);
        }
    }
}
