/*
 * Binds and releases the four views that CommercialCollegeFragment marks for binding. The
 * constructor looks each one up by id in the given root view and stores it on the fragment; unbind
 * nulls them again, and it can run only once per binding.
 */
package com.eldabex.xiangcheng.commcollege;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.HeaderView;

public class CommercialCollegeFragment_ViewBinding implements Unbinder {
  private CommercialCollegeFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type fails at bind time, and the
   * quoted field name appears in that error.
   */
  public CommercialCollegeFragment_ViewBinding(CommercialCollegeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recycler'", RecyclerView.class);
    target.emptyWrapper = Utils.findRequiredViewAsType(source, R.id.empty_wrapper, "field 'emptyWrapper'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    CommercialCollegeFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyWrapper = null;
    target.refreshLayout = null;
    target.headerView = null;
  }
}
