/*
 * Connects the views of a NewMyOrderListActivity to its fields and routes taps on four of them to
 * its OnClick method. The constructor finds each required view in the given source view, keeps the
 * clickable ones and attaches DebouncingOnClickListener instances to them. unbind reverses all of
 * this and may be called only once.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;

public class NewMyOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private NewMyOrderListActivity target;

  /**
   * Clickable views are kept so unbind can remove the listeners attached to them.
   */
  private View selectTypView;
  private View backBtnView;
  private View privacySettingView;
  private View deleteImgView;

  public NewMyOrderListActivity_ViewBinding(NewMyOrderListActivity target) {
    // Without a source view the window's decor view is searched, so the activity's layout must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NewMyOrderListActivity_ViewBinding(final NewMyOrderListActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the layout; the text argument
    // names the field or method in that error.
    target.order_serach = Utils.findRequiredViewAsType(source, R.id.order_serach, "field 'order_serach'", ClearAbleEditText.class);
    // select_typ is both a field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.select_typ, "field 'select_typ' and method 'OnClick'");
    target.select_typ = Utils.castView(view, R.id.select_typ, "field 'select_typ'", AppCompatTextView.class);
    selectTypView = view;
    // The debouncing wrapper drops rapid repeat taps, then calls OnClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.order_tab_layout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'order_tab_layout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    target.order_privacy_relative = Utils.findRequiredViewAsType(source, R.id.order_privacy_relative, "field 'order_privacy_relative'", RelativeLayout.class);
    // back_btn, privacy_setting and delete_img have no fields; only their views are kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting, "method 'OnClick'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "method 'OnClick'");
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMyOrderListActivity target = this.target;
    // A second call fails at once because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.order_serach = null;
    target.select_typ = null;
    target.order_tab_layout = null;
    target.viewpager = null;
    target.top_layout = null;
    target.order_privacy_relative = null;

    selectTypView.setOnClickListener(null);
    selectTypView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
  }
}
