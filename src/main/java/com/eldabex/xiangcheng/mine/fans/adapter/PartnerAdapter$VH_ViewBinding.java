/*
 * Wires the eight view fields of a PartnerAdapter.VH to the views with matching ids in an item row
 * and nulls them on unbind; a second unbind throws because target is already cleared.
 */
package com.eldabex.xiangcheng.mine.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

public class PartnerAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private PartnerAdapter.VH target;

  /**
   * Looks each id up in source and casts it to the given type; the quoted field name labels the
   * error ButterKnife raises when a view is absent or of another type.
   */
  public PartnerAdapter$VH_ViewBinding(PartnerAdapter.VH target, View source) {
    this.target = target;

    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.team_tv, "field 'teamTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.vipCountTv = Utils.findRequiredViewAsType(source, R.id.vip_count_tv, "field 'vipCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnerAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameTv = null;
    target.levelIv = null;
    target.userLevelTv = null;
    target.mobileTv = null;
    target.createTimeTv = null;
    target.teamTv = null;
    target.avatarIv = null;
    target.vipCountTv = null;
  }
}
