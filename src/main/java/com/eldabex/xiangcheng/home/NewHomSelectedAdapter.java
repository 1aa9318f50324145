/*
 * Shows featured-area entries as image-only rows: convert loads each entry's image URL into the
 * row's image view and sets no text, and onViewRecycled clears that view's Glide request when the
 * row is reused.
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

//首页特色专区图片
public class NewHomSelectedAdapter extends BaseQuickAdapter<HomBean.JinSpecialAreaBean.ListBeanXXXX, BaseViewHolder> {
  /**
   * Used only for loading in convert; the recycle hook calls Glide with the inherited mContext.
   */
  private Context context;
  public NewHomSelectedAdapter(int layoutResId, Context context ) {
    super(layoutResId);
    this.context=context;
  }

  @Override
  protected void convert(BaseViewHolder helper, HomBean.JinSpecialAreaBean.ListBeanXXXX item) {

    ImageView ivSelectImg = helper.getView(R.id.select_img);
    IvLoadHelper.getInstance().loadNormalNetworkImage(context,item.getImg(),ivSelectImg);
  }



  @Override
  public void onViewRecycled(BaseViewHolder holder) {
    super.onViewRecycled(holder);
    ImageView myView = holder.getView(R.id.select_img);
    if (myView != null) {
      Glide.with(mContext).clear(myView);
    }
  }


}
