/*
 * Binds NewLinkShareActivity's views and click handling to its layout, then releases them again.
 * The constructor looks up each required view in the source tree and writes seven of them into the
 * activity's fields. It also attaches a debouncing listener to seven views, and every listener
 * forwards to the activity's single OnClick method, so that method must tell the views apart by
 * id. The clicked views are kept in this object's own fields so unbind can detach their listeners;
 * unbind may run only once.
 */
package com.eldabex.xiangcheng.home.GenerateLink;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.rv.MaxHeightRecyclerView;

public class NewLinkShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which also marks the binding as cleared.
   */
  private NewLinkShareActivity target;

  /**
   * Kept only so unbind can remove the listener; the other click-view fields serve the same
   * purpose.
   */
  private View assistantClickView;

  private View albumClickView;

  private View tbkImgClickView;

  private View backBtnClickView;

  private View vxFrindeClickView;

  private View circleFriendsClickView;

  private View coptTxtClickView;

  public NewLinkShareActivity_ViewBinding(NewLinkShareActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewLinkShareActivity_ViewBinding(final NewLinkShareActivity target, View source) {
    this.target = target;

    // Reused for each clicked view: it is looked up once as a plain View, then cast where a field
    // needs a concrete type, so the field and the listener share the same instance.
    View view;
    // Required lookups throw if the id is absent or the view has another type; the quoted text
    // names the field or method in that error message.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", MaxHeightRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.assistant, "field 'assistant' and method 'OnClick'");
    target.assistant = Utils.castView(view, R.id.assistant, "field 'assistant'", AppCompatTextView.class);
    assistantClickView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.album, "field 'albuml' and method 'OnClick'");
    target.albuml = Utils.castView(view, R.id.album, "field 'albuml'", AppCompatTextView.class);
    albumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.up_layout = Utils.findRequiredViewAsType(source, R.id.up_layout, "field 'up_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tbk_img, "field 'tbk_img' and method 'OnClick'");
    target.tbk_img = Utils.castView(view, R.id.tbk_img, "field 'tbk_img'", ImageView.class);
    tbkImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining four views get only a listener and no activity field, so the activity sees
    // them only as the View passed to OnClick.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClick'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vx_frinde, "method 'OnClick'");
    vxFrindeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_friends, "method 'OnClick'");
    circleFriendsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copt_txt, "method 'OnClick'");
    coptTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewLinkShareActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer holds them after unbinding.
    target.count = null;
    target.recycle = null;
    target.assistant = null;
    target.titleTextview = null;
    target.albuml = null;
    target.up_layout = null;
    target.tbk_img = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // activity, so a listener left on a view would keep the activity reachable.
    assistantClickView.setOnClickListener(null);
    assistantClickView = null;
    albumClickView.setOnClickListener(null);
    albumClickView = null;
    tbkImgClickView.setOnClickListener(null);
    tbkImgClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    vxFrindeClickView.setOnClickListener(null);
    vxFrindeClickView = null;
    circleFriendsClickView.setOnClickListener(null);
    circleFriendsClickView = null;
    coptTxtClickView.setOnClickListener(null);
    coptTxtClickView = null;
  }
}
