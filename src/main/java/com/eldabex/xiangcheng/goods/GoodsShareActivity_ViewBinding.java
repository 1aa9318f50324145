/*
 * Binds the banner refresh icon and the countdown label of GoodsShareActivity, and sends taps on
 * the icon to onViewClicked through a debouncing listener. The one-argument constructor searches
 * the window's decor view. unbind clears the fields and the listener, and calling it a second time
 * throws.
 */
package com.eldabex.xiangcheng.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class GoodsShareActivity_ViewBinding implements Unbinder {
  private GoodsShareActivity target;

  private View ivGoodsShareRefreshView;

  public GoodsShareActivity_ViewBinding(GoodsShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsShareActivity_ViewBinding(final GoodsShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id; the quoted text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_goodsShare_refresh, "field 'ivGoodsShareRefresh' and method 'onViewClicked'");
    target.ivGoodsShareRefresh = Utils.castView(view, R.id.iv_goodsShare_refresh, "field 'ivGoodsShareRefresh'", ImageView.class);
    ivGoodsShareRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvGoodsShareTime = Utils.findRequiredViewAsType(source, R.id.tv_goods_share_time, "field 'tvGoodsShareTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsShareRefresh = null;
    target.tvGoodsShareTime = null;

    ivGoodsShareRefreshView.setOnClickListener(null);
    ivGoodsShareRefreshView = null;
  }
}
