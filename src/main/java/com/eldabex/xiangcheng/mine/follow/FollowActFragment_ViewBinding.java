/*
 * Sets FollowActFragment.refreshWidget from the refresh_widget view under the given root on
 * construction and clears it in unbind. unbind nulls its own target first, so a second call throws
 * IllegalStateException.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

public class FollowActFragment_ViewBinding implements Unbinder {
  private FollowActFragment target;

  public FollowActFragment_ViewBinding(FollowActFragment target, View source) {
    this.target = target;

    // The "field 'refreshWidget'" text labels the field in the error raised when the view is
    // missing or of another type.
    target.refreshWidget = Utils.findRequiredViewAsType(source, R.id.refresh_widget, "field 'refreshWidget'", RefreshWidget.class);
  }

  @Override
  public void unbind() {
    FollowActFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshWidget = null;
  }
}
