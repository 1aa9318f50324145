/*
 * Connects ContactHigherActivity's annotated fields and click handler to the views of its layout.
 * The constructor finds each required view by ID and checks its type, then gives the copy and save
 * views click listeners that both call onViewClicked. The two clickable views are also kept so
 * unbind can remove their listeners. unbind clears every reference and can run only once.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.HeaderView;

public class ContactHigherActivity_ViewBinding implements Unbinder {
  private ContactHigherActivity target;

  /**
   * The copy view, kept so unbind can remove its listener.
   */
  private View view7f090156;

  /**
   * The save view, kept for the same reason.
   */
  private View view7f090554;

  @UiThread
  public ContactHigherActivity_ViewBinding(ContactHigherActivity target) {
    // Uses the window's decor view as the search root, so IDs are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactHigherActivity_ViewBinding(final ContactHigherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the string
    // names the field in that error.
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
    target.wechatCodeTv = Utils.findRequiredViewAsType(source, R.id.wechat_code_tv, "field 'wechatCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
    view7f090156 = view;
    // DebouncingOnClickListener drops clicks that follow too soon after one just handled, so a
    // double tap triggers one copy or save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f090554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactHigherActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeIv = null;
    target.wechatCodeTv = null;
    target.copyTv = null;
    target.saveTv = null;
    target.headerView = null;

    view7f090156.setOnClickListener(null);
    view7f090156 = null;
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
  }
}
