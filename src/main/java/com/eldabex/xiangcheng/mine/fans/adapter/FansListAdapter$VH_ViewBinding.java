/*
 * Wires each of the fourteen view fields of a FansListAdapter.VH to the view with the matching id
 * inside an inflated item row, and sets them all back to null when unbind is called. The
 * constructor must run before the holder's fields are read, and unbind may run only once per
 * instance.
 */
package com.eldabex.xiangcheng.mine.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.CircleTextView;

public class FansListAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this instance fills; it becomes null on unbind, which is how a second
   * unbind is detected.
   */
  private FansListAdapter.VH target;

  /**
   * Each lookup searches source by resource id and casts the view to the given class; the quoted
   * field description is what ButterKnife puts in its error when the view is absent or of another
   * type.
   */
  public FansListAdapter$VH_ViewBinding(FansListAdapter.VH target, View source) {
    this.target = target;

    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'teamTv'", TextView.class);
    target.childTv = Utils.findRequiredViewAsType(source, R.id.child_tv, "field 'childTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.vipCountTv = Utils.findRequiredViewAsType(source, R.id.vip_count_tv, "field 'vipCountTv'", TextView.class);
    // sortTv and name are looked up as CircleTextView, so the row layout must use that view type
    // for both ids.
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", CircleTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CircleTextView.class);
    target.activation_notification = Utils.findRequiredViewAsType(source, R.id.activation_notification, "field 'activation_notification'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    FansListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.nicknameTv = null;
    target.levelIv = null;
    target.userLevelTv = null;
    target.mobileTv = null;
    target.createTimeTv = null;
    target.teamTv = null;
    target.childTv = null;
    target.monthTv = null;
    target.avatarIv = null;
    target.vipCountTv = null;
    target.sortTv = null;
    target.name =null;
    target.activation_notification = null;
    target.number =null;
  }
}
