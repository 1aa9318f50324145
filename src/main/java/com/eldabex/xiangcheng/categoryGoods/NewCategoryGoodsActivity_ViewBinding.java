/*
 * Binds the views of a NewCategoryGoodsActivity layout into its fields and sends clicks on six
 * views to the activity's single OnClick method, then undoes all of it in unbind. The one-argument
 * constructor searches under the window's decor view, and the two-argument one searches under any
 * root it is given. Every lookup is required, so a missing id or a wrong view type throws while
 * binding instead of leaving a null field. Each clickable view is also kept in a field of its own
 * so that unbind can detach its listener, and unbind may run only once.
 */
package com.eldabex.xiangcheng.categoryGoods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;

public class NewCategoryGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private NewCategoryGoodsActivity target;

  /**
   * Each view7f… field keeps one clickable view until unbind so its listener can be cleared. The
   * names are used as they stand.
   */
  private View view7f0901e4;

  private View view7f090115;

  private View view7f0901db;

  private View view7f0901d5;

  private View view7f09013a;

  private View view7f0901e1;

  public NewCategoryGoodsActivity_ViewBinding(NewCategoryGoodsActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window
    // (setContentView before binding), or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public NewCategoryGoodsActivity_ViewBinding(final NewCategoryGoodsActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is cast or stored.
    View view;
    target.filter_tab_default_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_default_textview, "field 'filter_tab_default_textview'", TextView.class);
    target.filter_tab_afterCounponPrice_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_textview, "field 'filter_tab_afterCounponPrice_textview'", TextView.class);
    target.filter_tab_afterCounponPrice_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_imageview, "field 'filter_tab_afterCounponPrice_imageview'", ImageView.class);
    target.commission_textview = Utils.findRequiredViewAsType(source, R.id.commission_textview, "field 'commission_textview'", TextView.class);
    target.commission_imageview = Utils.findRequiredViewAsType(source, R.id.commission_imageview, "field 'commission_imageview'", ImageView.class);
    target.filter_tab_sale_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_textview, "field 'filter_tab_sale_textview'", TextView.class);
    target.filter_tab_sale_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_imageview, "field 'filter_tab_sale_imageview'", ImageView.class);
    target.filter_tab_selector_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_selector_textview, "field 'filter_tab_selector_textview'", TextView.class);
    target.filter_tab_selector_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_selector_imageview, "field 'filter_tab_selector_imageview'", ImageView.class);
    // filter_tab_selector is both a field and a click target, so it is found once as a plain View
    // and then cast to LinearLayout. The description string only appears in the exception message
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.filter_tab_selector, "field 'filter_tab_selector' and method 'OnClick'");
    target.filter_tab_selector = Utils.castView(view, R.id.filter_tab_selector, "field 'filter_tab_selector'", LinearLayout.class);
    view7f0901e4 = view;
    // All six listeners call the same target.OnClick, so that method must tell the views apart by
    // v's id. The debouncing listener filters rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recyler_view = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyler_view'", RecyclerView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cire_img, "field 'cire_img' and method 'OnClick'");
    target.cire_img = Utils.castView(view, R.id.cire_img, "field 'cire_img'", ImageView.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The default, afterCounponPrice, commission_layout and sale views only get a click listener.
    // No activity field is set for them, but the view is still kept for unbind.
    view = Utils.findRequiredView(source, R.id.filter_tab_default, "method 'OnClick'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tab_afterCounponPrice, "method 'OnClick'");
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commission_layout, "method 'OnClick'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tab_sale, "method 'OnClick'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call throws
    // IllegalStateException instead of clearing again.
    NewCategoryGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the view tree. Code in the activity must not use these
    // fields after unbind.
    target.filter_tab_default_textview = null;
    target.filter_tab_afterCounponPrice_textview = null;
    target.filter_tab_afterCounponPrice_imageview = null;
    target.commission_textview = null;
    target.commission_imageview = null;
    target.filter_tab_sale_textview = null;
    target.filter_tab_sale_imageview = null;
    target.filter_tab_selector_textview = null;
    target.filter_tab_selector_imageview = null;
    target.filter_tab_selector = null;
    target.refresh_layout = null;
    target.recyler_view = null;
    target.top_layout = null;
    target.cire_img = null;

    // Each listener captures target, so removing it stops clicks from reaching an unbound
    // activity.
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
