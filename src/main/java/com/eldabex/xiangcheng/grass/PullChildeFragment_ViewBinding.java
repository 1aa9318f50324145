/*
 * Connects PullChildeFragment's four @BindView fields to views in its root layout: the constructor
 * looks each one up by ID and stores it on the fragment, and unbind clears them again.
 * ButterKnife.bind in the fragment creates this object, and onDestroy releases it.
 */
package com.eldabex.xiangcheng.grass;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;

public class PullChildeFragment_ViewBinding implements Unbinder {
  private PullChildeFragment target;

  @UiThread
  public PullChildeFragment_ViewBinding(PullChildeFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PullChildeFragment target = this.target;
    // Because target is cleared on the first call, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refresh_layout = null;
    target.view = null;
    target.img = null;
  }
}
