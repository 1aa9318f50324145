/*
 * Connects the fields of FansDetailActivity to the views of its layout and removes that connection
 * again. The constructor looks up each id under source, and the Utils.findRequired and castView
 * calls throw when a view is missing or has another type. For the four clickable views it keeps a
 * reference of its own so that unbind can still remove their listeners. unbind may run only once,
 * since it clears target first and throws when target is already null.
 */
package com.eldabex.xiangcheng.mine.fans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.makeramen.roundedimageview.RoundedImageView;
import com.eldabex.xiangcheng.R;

/**
 * Binds the fan detail views. Back, the phone/time row, the activation button and the WeChat
 * copy button are routed to onViewClicked.
 */
public class FansDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private FansDetailActivity target;

  /**
   * These four references are kept apart from the target's fields, so the listeners can still be
   * removed after those fields have been nulled.
   */
  private View view_back_btn;

  private View view_tv_fansDetail_time;

  private View view_activation_notification;

  private View view_tv_fansDetail_vxcopy;

  public FansDetailActivity_ViewBinding(FansDetailActivity target) {
    // Binds against the window's decor view, so it only works after setContentView has run; before
    // that, the required views are not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public FansDetailActivity_ViewBinding(final FansDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    // The description string is used in the exception message when the id is missing, naming both
    // the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    view_back_btn = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked with the clicked view, so that
        // method has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvFansDetailTodayNew = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_todayNew, "field 'tvFansDetailTodayNew'", TextView.class);
    target.tvFansDetailMonthNew = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_monthNew, "field 'tvFansDetailMonthNew'", TextView.class);
    target.tvFansDetailIndirectFans = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_indirectFans, "field 'tvFansDetailIndirectFans'", TextView.class);
    target.tvFansDetailDirectFans = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_directFans, "field 'tvFansDetailDirectFans'", TextView.class);
    target.tvFansPartner = Utils.findRequiredViewAsType(source, R.id.tv_fans_partner, "field 'tvFansPartner'", TextView.class);
    target.tvFansDetailAllFans = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_allFans, "field 'tvFansDetailAllFans'", TextView.class);
    target.tvFansDetailParent = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_parent, "field 'tvFansDetailParent'", TextView.class);
    target.ivFansDetailIconParent = Utils.findRequiredViewAsType(source, R.id.iv_fansDetail_icon_parent, "field 'ivFansDetailIconParent'", RoundedImageView.class);
    target.tvFansDetailNickname = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_nickname, "field 'tvFansDetailNickname'", TextView.class);
    target.ivFansDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_fansDetail_icon, "field 'ivFansDetailIcon'", RoundedImageView.class);
    // name is typed as CircleTextView, and castView throws if the layout puts a different view
    // class at this id.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CircleTextView.class);
    target.tv_fansDetail_vx = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_vx, "field 'tv_fansDetail_vx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fansDetail_vxcopy, "field 'tv_fansDetail_vxcopy' and method 'onViewClicked'");
    target.tv_fansDetail_vxcopy = Utils.castView(view, R.id.tv_fansDetail_vxcopy, "field 'tv_fansDetail_vxcopy'", TextView.class);
    view_tv_fansDetail_vxcopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFansDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_phone, "field 'tvFansDetailPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fansDetail_time, "field 'tvFansDetailTime' and method 'onViewClicked'");
    target.tvFansDetailTime = Utils.castView(view, R.id.tv_fansDetail_time, "field 'tvFansDetailTime'", TextView.class);
    view_tv_fansDetail_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFansDetailType = Utils.findRequiredViewAsType(source, R.id.tv_fansDetail_type, "field 'tvFansDetailType'", TextView.class);
    target.ivFansDetailType = Utils.findRequiredViewAsType(source, R.id.iv_fansDetail_type, "field 'ivFansDetailType'", ImageView.class);
    // The field chart is bound to id lineCHart_fansDetail; the field name and the id differ, so
    // renaming either one means changing this line as well.
    target.chart = Utils.findRequiredViewAsType(source, R.id.lineCHart_fansDetail, "field 'chart'", LineChart.class);
    // btnFansDetailUpdate is only looked up and gets no click listener, unlike
    // activation_notification below.
    target.btnFansDetailUpdate = Utils.findRequiredViewAsType(source, R.id.btn_fansDetail_update, "field 'btnFansDetailUpdate'", Button.class);
    view = Utils.findRequiredView(source, R.id.activation_notification, "field 'activation_notification' and method 'onViewClicked'");
    target.activation_notification = Utils.castView(view, R.id.activation_notification, "field 'activation_notification'", TextView.class);
    view_activation_notification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FansDetailActivity target = this.target;
    // target is read into a local and nulled first, so any later call finds it null and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor set is nulled here, so the activity keeps no view
    // references after unbind.
    target.titleTextview = null;
    target.backBtn = null;
    target.tvFansDetailTodayNew = null;
    target.tvFansDetailMonthNew = null;
    target.tvFansDetailIndirectFans = null;
    target.tvFansDetailDirectFans = null;
    target.tvFansPartner = null;
    target.tvFansDetailAllFans = null;
    target.tvFansDetailParent = null;
    target.ivFansDetailIconParent = null;
    target.tvFansDetailNickname = null;
    target.ivFansDetailIcon = null;
    target.name = null;
    target.tv_fansDetail_vx = null;
    target.tv_fansDetail_vxcopy = null;
    target.tvFansDetailPhone = null;
    target.tvFansDetailTime = null;
    target.tvFansDetailType = null;
    target.ivFansDetailType = null;
    target.chart = null;
    target.btnFansDetailUpdate = null;
    target.activation_notification = null;

    // The listeners are removed through the kept view references, because the target's fields are
    // already null at this point; this also drops each anonymous listener's hold on target.
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
    view_tv_fansDetail_time.setOnClickListener(null);
    view_tv_fansDetail_time = null;
    view_activation_notification.setOnClickListener(null);
    view_activation_notification = null;
    view_tv_fansDetail_vxcopy.setOnClickListener(null);
    view_tv_fansDetail_vxcopy = null;
  }
}
