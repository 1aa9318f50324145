/*
 * Wires GenerateActivity's annotated fields and its click handler to views in a layout. The
 * constructor looks up each required view, stores it in the activity's field, and gives each
 * clickable view a DebouncingOnClickListener that forwards to onViewClicked. The clickable views
 * are also kept here so that unbind can detach their listeners and clear the activity's fields.
 * unbind may be called only once per instance.
 */
package com.eldabex.xiangcheng.home.GenerateLink;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class GenerateActivity_ViewBinding implements Unbinder {
  private GenerateActivity target;

  /**
   * The clickable views are held here, separately from the activity's fields, because tb and pdd
   * have no field in the activity.
   */
  private View backBtnView;

  private View ivGenerateLinkCloseView;

  private View tvGenerateLinkClearView;

  private View btnGenerateLinkCommitView;

  private View tbView;

  private View pddView;

  public GenerateActivity_ViewBinding(GenerateActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GenerateActivity_ViewBinding(final GenerateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been handed off, so a rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_generateLink_close, "field 'ivGenerateLinkClose' and method 'onViewClicked'");
    target.ivGenerateLinkClose = Utils.castView(view, R.id.iv_generateLink_close, "field 'ivGenerateLinkClose'", ImageView.class);
    ivGenerateLinkCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlGenerateLinkNotice = Utils.findRequiredViewAsType(source, R.id.rl_generateLink_notice, "field 'rlGenerateLinkNotice'", RelativeLayout.class);
    target.etGenetateLink = Utils.findRequiredViewAsType(source, R.id.et_genetateLink, "field 'etGenetateLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_generateLink_clear, "field 'tvGenerateLinkClear' and method 'onViewClicked'");
    target.tvGenerateLinkClear = Utils.castView(view, R.id.tv_generateLink_clear, "field 'tvGenerateLinkClear'", TextView.class);
    tvGenerateLinkClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generateLink_commit, "field 'btnGenerateLinkCommit' and method 'onViewClicked'");
    target.btnGenerateLinkCommit = Utils.castView(view, R.id.btn_generateLink_commit, "field 'btnGenerateLinkCommit'", Button.class);
    btnGenerateLinkCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For tb and pdd only a listener is installed and no activity field is assigned. The
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tb, "method 'onViewClicked'");
    tbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pdd, "method 'onViewClicked'");
    pddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenerateActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTextview = null;
    target.ivGenerateLinkClose = null;
    target.rlGenerateLinkNotice = null;
    target.etGenetateLink = null;
    target.tvGenerateLinkClear = null;
    target.btnGenerateLinkCommit = null;

    // Detaching the listeners stops later clicks from calling into the activity after it has been
    // unbound.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ivGenerateLinkCloseView.setOnClickListener(null);
    ivGenerateLinkCloseView = null;
    tvGenerateLinkClearView.setOnClickListener(null);
    tvGenerateLinkClearView = null;
    btnGenerateLinkCommitView.setOnClickListener(null);
    btnGenerateLinkCommitView = null;
    tbView.setOnClickListener(null);
    tbView = null;
    pddView.setOnClickListener(null);
    pddView = null;
  }
}
