/*
 * Binds the withdrawal activity's fields to views by id and routes four of them through debounced
 * click listeners to the activity's OnClick. For these four clickable views it also keeps a
 * private reference, so that unbind can detach their listeners after the activity's fields have
 * been nulled. If constructed from the activity alone, lookups run against the window's decor
 * view.
 */
package com.eldabex.xiangcheng.income;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class NewGetMoneyQutActivity_ViewBinding implements Unbinder {
  private NewGetMoneyQutActivity target;

  /**
   * Holds a clickable view only so unbind can remove its listener. The same holds for the three
   * fields below.
   */
  private View view7f090587;

  private View view7f090219;

  private View view7f090189;

  private View view7f09051f;

  public NewGetMoneyQutActivity_ViewBinding(NewGetMoneyQutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGetMoneyQutActivity_ViewBinding(final NewGetMoneyQutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'tv_title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", AppCompatEditText.class);
    target.number_edit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'number_edit'", AppCompatEditText.class);
    // findRequiredView throws if the id is absent. castView then checks the type before the field
    // is assigned.
    view = Utils.findRequiredView(source, R.id.send_mesg, "field 'send_mesg' and method 'OnClick'");
    target.send_mesg = Utils.castView(view, R.id.send_mesg, "field 'send_mesg'", AppCompatTextView.class);
    view7f090587 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not call OnClick twice. The view is passed on, so the one OnClick method can tell
    // the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_monery, "field 'get_monery' and method 'OnClick'");
    target.get_monery = Utils.castView(view, R.id.get_monery, "field 'get_monery'", AppCompatTextView.class);
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.discount_record, "field 'discount_record' and method 'OnClick'");
    target.discount_record = Utils.castView(view, R.id.discount_record, "field 'discount_record'", AppCompatTextView.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resentation_note, "field 'resentation_note' and method 'OnClick'");
    target.resentation_note = Utils.castView(view, R.id.resentation_note, "field 'resentation_note'", AppCompatTextView.class);
    view7f09051f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewGetMoneyQutActivity target = this.target;
    // A second unbind throws, because target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.price = null;
    target.name_edit = null;
    target.number_edit = null;
    target.send_mesg = null;
    target.get_monery = null;
    target.txt_count = null;
    target.discount_record = null;
    target.resentation_note = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view7f090587.setOnClickListener(null);
    view7f090587 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f09051f.setOnClickListener(null);
    view7f09051f = null;
  }
}
