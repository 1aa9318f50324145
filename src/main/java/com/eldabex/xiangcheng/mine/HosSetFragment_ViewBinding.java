/*
 * Connects HosSetFragment's four views to its fields and routes clicks on vx_code_img and send_img
 * to its OnClick method. The two clickable views are kept in their own fields so that unbind can
 * detach their listeners after it has nulled the fragment's fields.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class HosSetFragment_ViewBinding implements Unbinder {
  private HosSetFragment target;

  private View vxCodeImgView;
  private View sendImgView;

  public HosSetFragment_ViewBinding(final HosSetFragment target, View source) {
    this.target = target;

    target.vx = Utils.findRequiredViewAsType(source, R.id.vx, "field 'vx'", AppCompatEditText.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vx_code_img, "field 'vx_code_img' and method 'OnClick'");
    target.vx_code_img = Utils.castView(view, R.id.vx_code_img, "field 'vx_code_img'", ImageView.class);
    vxCodeImgView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_img, "field 'send_img' and method 'OnClick'");
    target.send_img = Utils.castView(view, R.id.send_img, "field 'send_img'", ImageView.class);
    sendImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HosSetFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vx = null;
    target.slogan = null;
    target.vx_code_img = null;
    target.send_img = null;

    // Removing the listeners stops a later click from calling OnClick on a fragment whose view
    // fields are now null.
    vxCodeImgView.setOnClickListener(null);
    vxCodeImgView = null;
    sendImgView.setOnClickListener(null);
    sendImgView = null;
  }
}
