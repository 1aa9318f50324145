/*
 * Connects NewHomeRefactorActivity's navigation field to the CommonTabLayout with id navigation.
 * When no source view is given, it searches from the window's decor view. unbind clears both the
 * field and its own target, so a second unbind throws IllegalStateException.
 */
package com.eldabex.xiangcheng.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.view.CommonTabLayout;

public class NewHomeRefactorActivity_ViewBinding implements Unbinder {
  private NewHomeRefactorActivity target;

  public NewHomeRefactorActivity_ViewBinding(NewHomeRefactorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewHomeRefactorActivity_ViewBinding(NewHomeRefactorActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    NewHomeRefactorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
