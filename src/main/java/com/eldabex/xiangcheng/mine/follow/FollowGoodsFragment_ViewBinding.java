/*
 * Links FollowGoodsFragment.refreshWidget to the view with id refresh_widget when built, and sets
 * it back to null on unbind.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

public class FollowGoodsFragment_ViewBinding implements Unbinder {
  private FollowGoodsFragment target;

  public FollowGoodsFragment_ViewBinding(FollowGoodsFragment target, View source) {
    this.target = target;

    target.refreshWidget = Utils.findRequiredViewAsType(source, R.id.refresh_widget, "field 'refreshWidget'", RefreshWidget.class);
  }

  @Override
  public void unbind() {
    FollowGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.refreshWidget = null;
  }
}
