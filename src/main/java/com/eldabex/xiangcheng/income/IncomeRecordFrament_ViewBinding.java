/*
 * Wires the income-record fragment's refresh layout, list and placeholder image to views found by
 * id in the fragment's inflated view, and nulls them on unbind.
 */
package com.eldabex.xiangcheng.income;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;

public class IncomeRecordFrament_ViewBinding implements Unbinder {
  private IncomeRecordFrament target;

  public IncomeRecordFrament_ViewBinding(IncomeRecordFrament target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the fragment never runs
    // with a null bound view.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    IncomeRecordFrament target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.recycle = null;
    target.img = null;
  }
}
