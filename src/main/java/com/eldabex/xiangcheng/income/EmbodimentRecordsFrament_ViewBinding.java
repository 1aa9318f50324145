/*
 * Fills and clears the three view fields of EmbodimentRecordsFrament that ButterKnife.bind hooks
 * up, and serves as the fragment's Unbinder.
 */
package com.eldabex.xiangcheng.income;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;

public class EmbodimentRecordsFrament_ViewBinding implements Unbinder {
  private EmbodimentRecordsFrament target;

  public EmbodimentRecordsFrament_ViewBinding(EmbodimentRecordsFrament target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type, so the layout
    // must contain all three views.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmbodimentRecordsFrament target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.recycle = null;
    target.img = null;
  }
}
