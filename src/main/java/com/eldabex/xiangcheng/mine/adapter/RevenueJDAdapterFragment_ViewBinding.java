/*
 * Wires four views of a RevenueJDAdapterFragment to its fields and releases them again. The
 * constructor looks up each id under source with findRequiredViewAsType, which throws when a view
 * is missing or has another type. unbind drops the fields so the fragment no longer holds the
 * views.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.CustomerExpandableListView;

public class RevenueJDAdapterFragment_ViewBinding implements Unbinder {
  private RevenueJDAdapterFragment target;

  public RevenueJDAdapterFragment_ViewBinding(RevenueJDAdapterFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recyler_view = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyler_view'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.customerExpandableListView = Utils.findRequiredViewAsType(source, R.id.customerExpandableListView, "field 'customerExpandableListView'", CustomerExpandableListView.class);
  }

  @Override
  public void unbind() {
    RevenueJDAdapterFragment target = this.target;
    // The target reference is cleared before the fields are, so a second call to unbind lands here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.recyler_view = null;
    target.img = null;
    target.customerExpandableListView = null;
  }
}
