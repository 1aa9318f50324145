/*
 * Connects NewMineFragment to its layout. The constructor looks up each view by id under the given
 * root and stores it in the fragment's field. For clickable views, it also installs a debounced
 * listener that forwards to the fragment's OnClick. Views with a listener are kept here as well in
 * view_ fields, because unbind needs them after it has cleared the fragment's fields. Each
 * instance serves one inflated root: construct it once and call unbind once. A second unbind
 * throws.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.eldabex.xiangcheng.utils.ObservableScrollView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eldabex.xiangcheng.R;

/**
 * Binds the mine tab's views into NewMineFragment and routes its clickable views to OnClick,
 * which switches on the view id.
 */
public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewMineFragment target;

  /**
   * Each view_ field holds a view given a click listener, 17 in all. This includes the four
   * uc_main_ views, which have no field on the fragment.
   */
  private View view_uc_main_invite;

  private View view_xc_xiaodian;

  private View view_no_active_relative;

  private View view_uc_main_fans;

  private View view_uc_main_income;

  private View view_uc_main_order;

  private View view_upgrade_queries;

  private View view_copy;

  private View view_cash_withdrawal;

  private View view_settled;

  private View view_next_month;

  private View view_tobe_settled;

  private View view_this_month;

  private View view_more_data;

  private View view_reflect_income;

  private View view_setting_btn;

  private View view_message_btn;

  /**
   * source is the root the ids are searched under. Every lookup is required, so a layout lacking
   * any of these ids, or holding a view of another type, fails here with an exception instead of
   * leaving a null field.
   */
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception message when a lookup fails.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.estimate = Utils.findRequiredViewAsType(source, R.id.estimate, "field 'estimate'", AppCompatTextView.class);
    target.valid_orders = Utils.findRequiredViewAsType(source, R.id.valid_orders, "field 'valid_orders'", AppCompatTextView.class);
    target.valid_price = Utils.findRequiredViewAsType(source, R.id.valid_price, "field 'valid_price'", AppCompatTextView.class);
    // For clickable views, the plain view is looked up once and then cast, so the same instance
    // ends up in the fragment field and in view_cash_withdrawal.
    view = Utils.findRequiredView(source, R.id.cash_withdrawal, "field 'cash_withdrawal' and method 'OnClick'");
    target.cash_withdrawal = Utils.castView(view, R.id.cash_withdrawal, "field 'cash_withdrawal'", AppCompatTextView.class);
    view_cash_withdrawal = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, and OnClick reads its id from it.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reflect_income, "field 'reflect_income' and method 'OnClick'");
    target.reflect_income = Utils.castView(view, R.id.reflect_income, "field 'reflect_income'", AppCompatTextView.class);
    view_reflect_income = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Price labels like this one are display only and get no listener.
    target.reflect_income_price = Utils.findRequiredViewAsType(source, R.id.reflect_income_price, "field 'reflect_income_price'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.this_month, "field 'this_month' and method 'OnClick'");
    target.this_month = Utils.castView(view, R.id.this_month, "field 'this_month'", AppCompatTextView.class);
    view_this_month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.this_month_price = Utils.findRequiredViewAsType(source, R.id.this_month_price, "field 'this_month_price'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.settled, "field 'settled' and method 'OnClick'");
    target.settled = Utils.castView(view, R.id.settled, "field 'settled'", AppCompatTextView.class);
    view_settled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "field 'next_month' and method 'OnClick'");
    target.next_month = Utils.castView(view, R.id.next_month, "field 'next_month'", AppCompatTextView.class);
    view_next_month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.next_month_price = Utils.findRequiredViewAsType(source, R.id.next_month_price, "field 'next_month_price'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tobe_settled, "field 'tobe_settled' and method 'OnClick'");
    target.tobe_settled = Utils.castView(view, R.id.tobe_settled, "field 'tobe_settled'", AppCompatTextView.class);
    view_tobe_settled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nest_scroll_view = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nest_scroll_view'", ObservableScrollView.class);
    target.top_liner = Utils.findRequiredViewAsType(source, R.id.top_liner, "field 'top_liner'", LinearLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", AppCompatTextView.class);
    target.inviter_name = Utils.findRequiredViewAsType(source, R.id.inviter_name, "field 'inviter_name'", AppCompatTextView.class);
    target.invitation = Utils.findRequiredViewAsType(source, R.id.invitation, "field 'invitation'", AppCompatTextView.class);
    // The fragment field is no_active_relativel and the id is no_active_relative. The descriptor
    // text names the field.
    view = Utils.findRequiredView(source, R.id.no_active_relative, "field 'no_active_relativel' and method 'OnClick'");
    target.no_active_relativel = Utils.castView(view, R.id.no_active_relative, "field 'no_active_relativel'", RelativeLayout.class);
    view_no_active_relative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'setting_btn' and method 'OnClick'");
    target.setting_btn = Utils.castView(view, R.id.setting_btn, "field 'setting_btn'", ImageButton.class);
    view_setting_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'message_btn' and method 'OnClick'");
    target.message_btn = Utils.castView(view, R.id.message_btn, "field 'message_btn'", ImageButton.class);
    view_message_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only found and stored here. Showing or hiding it is up to the fragment.
    target.red_point_tv = Utils.findRequiredViewAsType(source, R.id.red_point_tv, "field 'red_point_tv'", CircleTextView.class);
    view = Utils.findRequiredView(source, R.id.more_data, "field 'more_data' and method 'OnClick'");
    target.more_data = Utils.castView(view, R.id.more_data, "field 'more_data'", AppCompatTextView.class);
    view_more_data = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_xiaodian, "field 'xc_xiaodian' and method 'OnClick'");
    target.xc_xiaodian = Utils.castView(view, R.id.xc_xiaodian, "field 'xc_xiaodian'", LinearLayout.class);
    view_xc_xiaodian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // yaoqing is bound without a listener, unlike the uc_main_invite view further down.
    target.yaoqing = Utils.findRequiredViewAsType(source, R.id.yaoqing, "field 'yaoqing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upgrade_queries, "field 'upgrade_queries' and method 'OnClick'");
    target.upgrade_queries = Utils.castView(view, R.id.upgrade_queries, "field 'upgrade_queries'", AppCompatTextView.class);
    view_upgrade_queries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'OnClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", AppCompatTextView.class);
    view_copy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The fields from here to more_monery are the avatar and containers, bound with no click
    // handling.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.monery_constraintLayout = Utils.findRequiredViewAsType(source, R.id.monery_constraintLayout, "field 'monery_constraintLayout'", ConstraintLayout.class);
    target.constrain_more = Utils.findRequiredViewAsType(source, R.id.constrain_more, "field 'constrain_more'", ConstraintLayout.class);
    target.more_monery = Utils.findRequiredViewAsType(source, R.id.more_monery, "field 'more_monery'", ConstraintLayout.class);
    // The four uc_main_ views get a listener but no fragment field. The fragment still receives
    // their taps, by id, in OnClick without holding the views.
    view = Utils.findRequiredView(source, R.id.uc_main_invite, "method 'OnClick'");
    view_uc_main_invite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_main_fans, "method 'OnClick'");
    view_uc_main_fans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_main_income, "method 'OnClick'");
    view_uc_main_income = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_main_order, "method 'OnClick'");
    view_uc_main_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first, so the fields can still be cleared through it after this.target is
    // reset.
    NewMineFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 35 fragment fields set in the constructor are nulled, so the fragment holds no view from
    // the torn-down layout. Touching one afterwards gives a NullPointerException.
    target.myRecyclerView = null;
    target.refresh_layout = null;
    target.banner_view = null;
    target.tabs = null;
    target.estimate = null;
    target.valid_orders = null;
    target.valid_price = null;
    target.cash_withdrawal = null;
    target.reflect_income = null;
    target.reflect_income_price = null;
    target.this_month = null;
    target.this_month_price = null;
    target.settled = null;
    target.next_month = null;
    target.next_month_price = null;
    target.tobe_settled = null;
    target.nest_scroll_view = null;
    target.top_liner = null;
    target.nickname = null;
    target.level = null;
    target.inviter_name = null;
    target.invitation = null;
    target.no_active_relativel = null;
    target.setting_btn = null;
    target.message_btn = null;
    target.red_point_tv = null;
    target.more_data = null;
    target.xc_xiaodian = null;
    target.yaoqing = null;
    target.upgrade_queries = null;
    target.copy = null;
    target.avatar = null;
    target.monery_constraintLayout = null;
    target.constrain_more = null;
    target.more_monery = null;

    // Each kept view loses its listener, which references the fragment through target, and then
    // the reference to the view itself is dropped.
    view_uc_main_invite.setOnClickListener(null);
    view_uc_main_invite = null;
    view_xc_xiaodian.setOnClickListener(null);
    view_xc_xiaodian = null;
    view_no_active_relative.setOnClickListener(null);
    view_no_active_relative = null;
    view_uc_main_fans.setOnClickListener(null);
    view_uc_main_fans = null;
    view_uc_main_income.setOnClickListener(null);
    view_uc_main_income = null;
    view_uc_main_order.setOnClickListener(null);
    view_uc_main_order = null;
    view_upgrade_queries.setOnClickListener(null);
    view_upgrade_queries = null;
    view_copy.setOnClickListener(null);
    view_copy = null;
    view_cash_withdrawal.setOnClickListener(null);
    view_cash_withdrawal = null;
    view_settled.setOnClickListener(null);
    view_settled = null;
    view_next_month.setOnClickListener(null);
    view_next_month = null;
    view_tobe_settled.setOnClickListener(null);
    view_tobe_settled = null;
    view_this_month.setOnClickListener(null);
    view_this_month = null;
    view_more_data.setOnClickListener(null);
    view_more_data = null;
    view_reflect_income.setOnClickListener(null);
    view_reflect_income = null;
    view_setting_btn.setOnClickListener(null);
    view_setting_btn = null;
    view_message_btn.setOnClickListener(null);
    // The order of these pairs does not matter, since each one touches only its own view.
    view_message_btn = null;
  }
}
