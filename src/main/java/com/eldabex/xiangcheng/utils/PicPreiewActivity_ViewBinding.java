/*
 * Connects the preview activity's annotated views for ButterKnife, which finds this class by its
 * _ViewBinding name suffix when the activity calls ButterKnife.bind. The constructor looks up the
 * money, buy count and detail views under the given root, failing on any that is missing. It
 * routes detail clicks through a debouncing listener to onViewClicked. unbind clears those fields
 * and the click listener, and a second call throws because target is already null.
 */
package com.eldabex.xiangcheng.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class PicPreiewActivity_ViewBinding implements Unbinder {
  private PicPreiewActivity target;

  private View viewSeeDetail;

  public PicPreiewActivity_ViewBinding(PicPreiewActivity target) {
    // With only the activity given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PicPreiewActivity_ViewBinding(final PicPreiewActivity target, View source) {
    this.target = target;

    View view;
    target.tvPpwPicPreviewMoney = Utils.findRequiredViewAsType(source, R.id.tv_ppw_picPreview_money, "field 'tvPpwPicPreviewMoney'", TextView.class);
    target.tvPpwPicPreviewBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_ppw_picPreview_buyNum, "field 'tvPpwPicPreviewBuyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ppw_picPreview_seeDetail, "field 'tvPpwPicPreviewSeeDetail' and method 'onViewClicked'");
    target.tvPpwPicPreviewSeeDetail = Utils.castView(view, R.id.tv_ppw_picPreview_seeDetail, "field 'tvPpwPicPreviewSeeDetail'", TextView.class);
    viewSeeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PicPreiewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPpwPicPreviewMoney = null;
    target.tvPpwPicPreviewBuyNum = null;
    target.tvPpwPicPreviewSeeDetail = null;

    viewSeeDetail.setOnClickListener(null);
    viewSeeDetail = null;
  }
}
