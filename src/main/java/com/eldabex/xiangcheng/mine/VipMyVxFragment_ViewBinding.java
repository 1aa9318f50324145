/*
 * Attaches a VipMyVxFragment to its layout. Four required views are stored in the fragment's
 * fields, and both my_vx_code_img and send_img get a debounced listener that calls the fragment's
 * single OnClick, which branches on the view id. unbind, allowed once, nulls the fields and
 * removes both listeners.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class VipMyVxFragment_ViewBinding implements Unbinder {
  private VipMyVxFragment target;

  private View view7f0903eb;

  private View view7f090586;

  public VipMyVxFragment_ViewBinding(final VipMyVxFragment target, View source) {
    this.target = target;

    View view;
    target.vx = Utils.findRequiredViewAsType(source, R.id.vx, "field 'vx'", AppCompatEditText.class);
    // This view is both a field and a click source. It is found once as a plain View, cast to
    // ImageView for the field, and kept in view7f0903eb for unbind.
    view = Utils.findRequiredView(source, R.id.my_vx_code_img, "field 'my_vx_code_img' and method 'OnClick'");
    target.my_vx_code_img = Utils.castView(view, R.id.my_vx_code_img, "field 'my_vx_code_img'", ImageView.class);
    view7f0903eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.myslogan = Utils.findRequiredViewAsType(source, R.id.myslogan, "field 'myslogan'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.send_img, "field 'send_img' and method 'OnClick'");
    target.send_img = Utils.castView(view, R.id.send_img, "field 'send_img'", ImageView.class);
    view7f090586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipMyVxFragment target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vx = null;
    target.my_vx_code_img = null;
    target.myslogan = null;
    target.send_img = null;

    view7f0903eb.setOnClickListener(null);
    view7f0903eb = null;
    view7f090586.setOnClickListener(null);
    view7f090586 = null;
  }
}
