/*
 * Connects a VipHosSetFragment2 instance to its inflated layout. The constructor finds four
 * required views by id, stores them in the fragment's fields, and routes clicks on send_img to the
 * fragment's OnClick method. unbind may run only once, and it clears those fields and the
 * listener.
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

public class VipHosSetFragment2_ViewBinding implements Unbinder {
  private VipHosSetFragment2 target;

  private View view7f090586;

  public VipHosSetFragment2_ViewBinding(final VipHosSetFragment2 target, View source) {
    this.target = target;

    View view;
    target.vx = Utils.findRequiredViewAsType(source, R.id.vx, "field 'vx'", AppCompatEditText.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", AppCompatEditText.class);
    target.shangji = Utils.findRequiredViewAsType(source, R.id.shangji, "field 'shangji'", AppCompatTextView.class);
    target.vx_code_img = Utils.findRequiredViewAsType(source, R.id.vx_code_img, "field 'vx_code_img'", ImageView.class);
    // Only a listener is attached here, with no field assigned, and the view is kept in
    // view7f090586 so that unbind can detach it later.
    view = Utils.findRequiredView(source, R.id.send_img, "method 'OnClick'");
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
    VipHosSetFragment2 target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vx = null;
    target.slogan = null;
    target.shangji = null;
    target.vx_code_img = null;

    view7f090586.setOnClickListener(null);
    view7f090586 = null;
  }
}
