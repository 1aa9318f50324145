/*
 * ButterKnife-style binding. The constructor looks up six views in the popup's content view by id
 * and stores them in the target's fields. unbind clears those fields and may succeed only once per
 * binding object.
 */
package com.eldabex.xiangcheng.utils;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

/**
 * Binds the title, text and buttons of the ppw_notice content view into PopupwindowNotice.
 */
public class PopupwindowNotice_ViewBinding implements Unbinder {
  private PopupwindowNotice target;

  /**
   * source must contain every id below. findRequiredViewAsType throws if a view is missing or has
   * another type, so construction fails instead of leaving a null field.
   */
  public PopupwindowNotice_ViewBinding(final PopupwindowNotice target, View source) {
    this.target = target;

    target.tvPpwNoticeText = Utils.findRequiredViewAsType(source, R.id.tv_ppw_notice_text, "field 'tvPpwNoticeText'", TextView.class);
    target.tvPpwNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_ppw_notice_title, "field 'tvPpwNoticeTitle'", TextView.class);
    target.btnPpwNoticeCenter = Utils.findRequiredViewAsType(source, R.id.btn_ppw_notice_center, "field 'btnPpwNoticeCenter'", Button.class);
    target.btnPpwNoticeLeft = Utils.findRequiredViewAsType(source, R.id.btn_ppw_notice_left, "field 'btnPpwNoticeLeft'", Button.class);
    target.btnPpwNoticeRight = Utils.findRequiredViewAsType(source, R.id.btn_ppw_notice_right, "field 'btnPpwNoticeRight'", Button.class);
    target.llPpwNoticeBtn = Utils.findRequiredViewAsType(source, R.id.ll_ppw_notice_btn, "field 'llPpwNoticeBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopupwindowNotice target = this.target;
    // A second call throws because the first call set target to null. Nulling the fields drops the
    // popup's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPpwNoticeText = null;
    target.tvPpwNoticeTitle = null;
    target.btnPpwNoticeCenter = null;
    target.btnPpwNoticeLeft = null;
    target.btnPpwNoticeRight = null;
    target.llPpwNoticeBtn = null;
  }
}
