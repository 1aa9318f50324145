/*
 * ButterKnife binding for RevenueOrdeDetailsActivity. It assigns the activity's four view fields
 * from the layout and sets them back to null on unbind.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;

public class RevenueOrdeDetailsActivity_ViewBinding implements Unbinder {
  private RevenueOrdeDetailsActivity target;

  public RevenueOrdeDetailsActivity_ViewBinding(RevenueOrdeDetailsActivity target) {
    // The window's decor view serves as the root, so setContentView must already have run, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public RevenueOrdeDetailsActivity_ViewBinding(RevenueOrdeDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.order_tab_layout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'order_tab_layout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title_textview'", TextView.class);
    target.time_txt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'time_txt'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    RevenueOrdeDetailsActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_tab_layout = null;
    target.viewpager = null;
    target.title_textview = null;
    target.time_txt = null;
  }
}
