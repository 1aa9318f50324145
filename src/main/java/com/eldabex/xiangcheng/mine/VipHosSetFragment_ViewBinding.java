/*
 * Connects a VipHosSetFragment to its layout. The constructor finds four required views by id and
 * assigns them to the fragment's fields, then wires send_img so that a click calls the fragment's
 * OnClick. unbind releases the fragment reference, nulls those fields and removes the listener,
 * and it may be called only once.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class VipHosSetFragment_ViewBinding implements Unbinder {
  private VipHosSetFragment target;

  private View view7f090586;

  public VipHosSetFragment_ViewBinding(final VipHosSetFragment target, View source) {
    this.target = target;

    View view;
    target.vx = Utils.findRequiredViewAsType(source, R.id.vx, "field 'vx'", AppCompatEditText.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", AppCompatEditText.class);
    target.vx_code_img = Utils.findRequiredViewAsType(source, R.id.vx_code_img, "field 'vx_code_img'", ImageView.class);
    target.shangji = Utils.findRequiredViewAsType(source, R.id.shangji, "field 'shangji'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.send_img, "method 'OnClick'");
    view7f090586 = view;
    // The debouncing wrapper ignores a click that follows another too closely, then forwards the
    // clicked view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipHosSetFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vx = null;
    target.slogan = null;
    target.vx_code_img = null;
    target.shangji = null;

    view7f090586.setOnClickListener(null);
    view7f090586 = null;
  }
}
