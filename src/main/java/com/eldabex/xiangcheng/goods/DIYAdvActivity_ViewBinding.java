/*
 * Binds DIYAdvActivity's views by id and wires its two click handlers, then clears them again on
 * unbind. The constructor looks up each required view in the given root, which is the window's
 * decor view by default, and assigns the activity's fields. Clicks go through debouncing listeners
 * to onViewClicked and onViewBackClicked. unbind nulls the fields and listeners and works only
 * once.
 */
package com.eldabex.xiangcheng.goods;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class DIYAdvActivity_ViewBinding implements Unbinder {
  private DIYAdvActivity target;

  private View btnDiyView;
  private View backBtnView;

  public DIYAdvActivity_ViewBinding(DIYAdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DIYAdvActivity_ViewBinding(final DIYAdvActivity target, View source) {
    this.target = target;

    View view;
    target.etDiy = Utils.findRequiredViewAsType(source, R.id.et_diy, "field 'etDiy'", EditText.class);
    target.ivDiy = Utils.findRequiredViewAsType(source, R.id.iv_diy, "field 'ivDiy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_diy, "field 'btnDiy' and method 'onViewClicked'");
    target.btnDiy = Utils.castView(view, R.id.btn_diy, "field 'btnDiy'", Button.class);
    // The raw view is kept so unbind can detach its listener after the activity field has been
    // cleared.
    btnDiyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewBackClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClicked();
      }
    });
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_diy, "field 'll_img'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DIYAdvActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDiy = null;
    target.ivDiy = null;
    target.btnDiy = null;
    target.backBtn = null;
    target.titleTextview = null;
    target.ll_img = null;

    btnDiyView.setOnClickListener(null);
    btnDiyView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
