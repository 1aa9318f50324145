/*
 * Binds ADActivity's image, countdown and close views to its fields and routes clicks on the image
 * and countdown to onViewClicked; unbind releases all of it. The one-argument constructor binds
 * against the activity window's decor view.
 */
package com.eldabex.xiangcheng.launch;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  private View adFullImgView;

  private View timeView;

  public ADActivity_ViewBinding(ADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ad_full_img, "field 'adFullImg' and method 'onViewClicked'");
    target.adFullImg = Utils.castView(view, R.id.ad_full_img, "field 'adFullImg'", ImageView.class);
    adFullImgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", AppCompatTextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view gets only its field here; ADActivity sets its click listener itself.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFullImg = null;
    target.time = null;
    target.cancel = null;

    // Listeners are removed so the views no longer call into the activity.
    adFullImgView.setOnClickListener(null);
    adFullImgView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
