/*
 * Binds headerView of an ArticleDetailActivity and sends debounced clicks on right_share_orange to
 * onViewClicked. unbind undoes both and throws IllegalStateException if it is called a second
 * time.
 */
package com.eldabex.xiangcheng.commcollege;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.HeaderView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Holds the share view until unbind so its listener can be removed.
   */
  private View view7f090532;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // right_share_orange is required even though no field stores it, so a layout without it throws
    // while binding.
    view = Utils.findRequiredView(source, R.id.right_share_orange, "method 'onViewClicked'");
    view7f090532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    view7f090532.setOnClickListener(null);
    view7f090532 = null;
  }
}
