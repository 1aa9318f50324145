/*
 * Finds the three views HistoricalBenefitsActivity needs and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor searches from the activity window's
 * decor view. findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class HistoricalBenefitsActivity_ViewBinding implements Unbinder {
  private HistoricalBenefitsActivity target;

  public HistoricalBenefitsActivity_ViewBinding(HistoricalBenefitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoricalBenefitsActivity_ViewBinding(HistoricalBenefitsActivity target, View source) {
    this.target = target;

    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'title_textview'", AppCompatTextView.class);
    target.price_all = Utils.findRequiredViewAsType(source, R.id.price_all, "field 'price_all'", AppCompatTextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoricalBenefitsActivity target = this.target;
    // A second unbind throws instead of running twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_textview = null;
    target.price_all = null;
    target.recycle = null;
  }
}
