/*
 * Wires NewHotlineActivity to its layout. The constructor looks up each required view in source
 * and assigns the text, underline, row and pager fields of the target. It attaches debouncing
 * click listeners to the four rows and left_back, and all of them call target.OnClick. The
 * clickable views are kept here as well so that unbind can remove their listeners. unbind nulls
 * the target's fields and the listeners, and a second call throws.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

/**
 * Binds the tab labels, underlines and pager of NewHotlineActivity. left_back and the four tab
 * rows are routed to OnClick.
 */
public class NewHotlineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private NewHotlineActivity target;

  /**
   * Kept only so unbind can clear its listener; left_back has no field on the target.
   */
  private View view_left_back;

  private View view_relative;

  private View view_relative1;

  private View view_relative2;

  private View view_relative3;

  public NewHotlineActivity_ViewBinding(NewHotlineActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public NewHotlineActivity_ViewBinding(final NewHotlineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.host_set = Utils.findRequiredViewAsType(source, R.id.host_set, "field 'host_set'", TextView.class);
    target.my_vx = Utils.findRequiredViewAsType(source, R.id.my_vx, "field 'my_vx'", TextView.class);
    target.superior_set = Utils.findRequiredViewAsType(source, R.id.superior_set, "field 'superior_set'", TextView.class);
    target.service_one = Utils.findRequiredViewAsType(source, R.id.service_one, "field 'service_one'", TextView.class);
    target.top_liner = Utils.findRequiredViewAsType(source, R.id.top_liner, "field 'top_liner'", LinearLayout.class);
    // Looked up once as a plain View and then cast, because the same view serves as both a field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.relative, "field 'relative' and method 'OnClick'");
    target.relative = Utils.castView(view, R.id.relative, "field 'relative'", RelativeLayout.class);
    view_relative = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that OnClick can branch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative1, "field 'relative1' and method 'OnClick'");
    target.relative1 = Utils.castView(view, R.id.relative1, "field 'relative1'", RelativeLayout.class);
    view_relative1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative2, "field 'relative2' and method 'OnClick'");
    target.relative2 = Utils.castView(view, R.id.relative2, "field 'relative2'", RelativeLayout.class);
    view_relative2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative3, "field 'relative3' and method 'OnClick'");
    target.relative3 = Utils.castView(view, R.id.relative3, "field 'relative3'", RelativeLayout.class);
    view_relative3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.host_set_bottom = Utils.findRequiredViewAsType(source, R.id.host_set_bottom, "field 'host_set_bottom'", View.class);
    target.my_vx_bottom = Utils.findRequiredViewAsType(source, R.id.my_vx_bottom, "field 'my_vx_bottom'", View.class);
    target.superior_set_bottom = Utils.findRequiredViewAsType(source, R.id.superior_set_bottom, "field 'superior_set_bottom'", View.class);
    target.service_one_bottom = Utils.findRequiredViewAsType(source, R.id.service_one_bottom, "field 'service_one_bottom'", View.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // left_back is bound for its click only; no target field receives it.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'OnClick'");
    view_left_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHotlineActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.host_set = null;
    target.my_vx = null;
    target.superior_set = null;
    target.service_one = null;
    target.top_liner = null;
    target.relative = null;
    target.relative1 = null;
    target.relative2 = null;
    target.relative3 = null;
    target.host_set_bottom = null;
    target.my_vx_bottom = null;
    target.superior_set_bottom = null;
    target.service_one_bottom = null;
    target.viewpager = null;

    // Listeners are removed so the views no longer reach the target through the anonymous listener
    // classes.
    view_left_back.setOnClickListener(null);
    view_left_back = null;
    view_relative.setOnClickListener(null);
    view_relative = null;
    view_relative1.setOnClickListener(null);
    view_relative1 = null;
    view_relative2.setOnClickListener(null);
    view_relative2 = null;
    view_relative3.setOnClickListener(null);
    view_relative3 = null;
  }
}
