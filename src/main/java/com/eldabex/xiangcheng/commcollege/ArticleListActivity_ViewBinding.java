/*
 * Fills headerView and refreshWidget of an ArticleListActivity from a root view, which defaults to
 * the window's decor view. It sets no listeners, and unbind nulls both fields, throwing
 * IllegalStateException on a second call.
 */
package com.eldabex.xiangcheng.commcollege;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or wrong view type throws here, and the fields
    // are non-null after binding.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshWidget = Utils.findRequiredViewAsType(source, R.id.refresh_widget, "field 'refreshWidget'", RefreshWidget.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshWidget = null;
  }
}
