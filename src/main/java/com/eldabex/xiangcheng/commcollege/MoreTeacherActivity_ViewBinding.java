/*
 * Binds and releases the header and refresh widget fields of MoreTeacherActivity. The views are
 * found by id and stored on the activity, and unbind sets both back to null once.
 */
package com.eldabex.xiangcheng.commcollege;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

public class MoreTeacherActivity_ViewBinding implements Unbinder {
  private MoreTeacherActivity target;

  /**
   * With no view given, the activity window's decor view is used as the root, so any view in the
   * activity can be found.
   */
  public MoreTeacherActivity_ViewBinding(MoreTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreTeacherActivity_ViewBinding(MoreTeacherActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshWidget = Utils.findRequiredViewAsType(source, R.id.refresh_widget, "field 'refreshWidget'", RefreshWidget.class);
  }

  @Override
  public void unbind() {
    MoreTeacherActivity target = this.target;
    // Unbinding a second time throws because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshWidget = null;
  }
}
