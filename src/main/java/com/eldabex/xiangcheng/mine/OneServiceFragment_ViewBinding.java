/*
 * ButterKnife binding for OneServiceFragment. The constructor looks up the two view fields by id
 * and routes clicks on the copy and copy_vx_start views to the fragment's OnClick. unbind undoes
 * all of it, and it can run once.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class OneServiceFragment_ViewBinding implements Unbinder {
  private OneServiceFragment target;

  private View copyView;

  private View copyVxStartView;

  public OneServiceFragment_ViewBinding(final OneServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so the layout must contain both views.
    target.vx_number = Utils.findRequiredViewAsType(source, R.id.vx_number, "field 'vx_number'", AppCompatTextView.class);
    target.icon_hh = Utils.findRequiredViewAsType(source, R.id.icon_hh, "field 'icon_hh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.copy, "method 'OnClick'");
    // The view is kept so unbind can detach its listener later.
    copyView = view;
    // DebouncingOnClickListener drops a repeat click that fires before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_vx_start, "method 'OnClick'");
    copyVxStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneServiceFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vx_number = null;
    target.icon_hh = null;

    // Clearing the listeners drops the views' references to the fragment.
    copyView.setOnClickListener(null);
    copyView = null;
    copyVxStartView.setOnClickListener(null);
    copyVxStartView = null;
  }
}
