/*
 * Connects LaunchActivity to its layout: the constructor looks up seven views under the source
 * view and writes them into the activity's package-visible fields. It attaches debounced listeners
 * to three of them, and each forwards to LaunchActivity.onClick. unbind clears the same fields and
 * listeners once.
 */
package com.eldabex.xiangcheng.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks these bindings as cleared.
   */
  private LaunchActivity target;

  /**
   * Each clickable view is kept here so unbind can still remove its listener after the activity
   * fields are cleared.
   */
  private View view7f0902c6;

  private View view7f0902c1;

  private View view7f0906de;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as root, so it needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is missing or the view has a different
    // type.
    target.flContainerAnnouncement = Utils.findRequiredViewAsType(source, R.id.fl_container_announcement, "field 'flContainerAnnouncement'", FrameLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_with_draw, "field 'imgWithDraw' and method 'onClick'");
    target.imgWithDraw = Utils.castView(view, R.id.img_with_draw, "field 'imgWithDraw'", ImageView.class);
    view7f0902c6 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_download, "field 'imgDownload' and method 'onClick'");
    target.imgDownload = Utils.castView(view, R.id.img_download, "field 'imgDownload'", ImageView.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_main, "field 'tvJumpMain' and method 'onClick'");
    target.tvJumpMain = Utils.castView(view, R.id.tv_jump_main, "field 'tvJumpMain'", TextView.class);
    view7f0906de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainerAnnouncement = null;
    target.tvContent = null;
    target.imgWithDraw = null;
    target.imgLogo = null;
    target.etPhone = null;
    target.imgDownload = null;
    target.tvJumpMain = null;

    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f0906de.setOnClickListener(null);
    view7f0906de = null;
  }
}
