/*
 * Connects a NewGoodsActivty to its layout. The constructor finds each required view, casts it
 * into the activity's fields and attaches debouncing click listeners; all eight route to the
 * activity's single OnClick. The view7f fields keep the clickable views so unbind can remove their
 * listeners later. Binding happens once, after the activity's content view is set, and unbind runs
 * at most once after that. unbind nulls every bound field and detaches all listeners so the views
 * stop holding the activity.
 */
package com.eldabex.xiangcheng.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.ObservableScrollView;
import com.youth.banner.Banner;

public class NewGoodsActivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value makes a second unbind throw.
   */
  private NewGoodsActivty target;

  /**
   * One field per clickable view, kept only so unbind can clear its listener. The activity also
   * stores five of these views in its own fields; homepage, buy_goods and share_good are stored
   * only here.
   */
  private View view7f0902be;
  private View view7f090331;
  private View view7f0907a4;
  private View view7f090258;
  private View view7f09025c;
  private View view7f090293;
  private View view7f0900e4;
  private View view7f0905aa;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set. Otherwise
   * the first lookup, top_relative_layout, throws because the view is not found.
   */
  public NewGoodsActivty_ViewBinding(NewGoodsActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order, and each one throws if its id is absent or the view has another
   * type. A layout change can therefore stop binding halfway, with earlier fields already
   * assigned.
   */
  public NewGoodsActivty_ViewBinding(final NewGoodsActivty target, View source) {
    this.target = target;

    target.top_relative_layout = Utils.findRequiredViewAsType(source, R.id.top_relative_layout, "field 'top_relative_layout'", RelativeLayout.class);
    // img_back is read once as a plain View, saved in view7f0902be, then cast for the field, so
    // the listener and the field share the same instance.
    view7f0902be = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'OnClick'");
    target.img_back = Utils.castView(view7f0902be, R.id.img_back, "field 'img_back'", ImageView.class);
    // Every listener captures target and calls its OnClick with the clicked view. The debouncing
    // base class ignores a repeat click that arrives before it re-arms.
    view7f0902be.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // nest_scroll_view is typed as ObservableScrollView, so the layout must use that class or the
    // cast check throws.
    target.nest_scroll_view = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nest_scroll_view'", ObservableScrollView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.buy_goods_price = Utils.findRequiredViewAsType(source, R.id.buy_goods_price, "field 'buy_goods_price'", AppCompatTextView.class);
    target.share_good_price = Utils.findRequiredViewAsType(source, R.id.share_good_price, "field 'share_good_price'", AppCompatTextView.class);
    target.headview = Utils.findRequiredViewAsType(source, R.id.headview, "field 'headview'", RelativeLayout.class);
    target.recommendation_img = Utils.findRequiredViewAsType(source, R.id.recommendation_img, "field 'recommendation_img'", ImageView.class);
    // left_back, like img_back, is both a field and a click target routed to the same OnClick.
    view7f090331 = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'OnClick'");
    target.left_back = Utils.castView(view7f090331, R.id.left_back, "field 'left_back'", ImageView.class);
    view7f090331.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The field banner_viewi is filled from the id banner_view. Because the names differ, renaming
    // one does not rename the other.
    target.banner_viewi = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_viewi'", Banner.class);
    target.type_txt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'type_txt'", AppCompatTextView.class);
    target.good_price = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'good_price'", AppCompatTextView.class);
    target.market_price = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'market_price'", AppCompatTextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", AppCompatTextView.class);
    target.purse_layout = Utils.findRequiredViewAsType(source, R.id.purse_layout, "field 'purse_layout'", LinearLayout.class);
    target.earn = Utils.findRequiredViewAsType(source, R.id.earn, "field 'earn'", AppCompatTextView.class);
    target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", AppCompatTextView.class);
    // volume_layout is a RelativeLayout used as a click target, so a tap anywhere inside it
    // reaches OnClick.
    view7f0907a4 = Utils.findRequiredView(source, R.id.volume_layout, "field 'volume_layout' and method 'OnClick'");
    target.volume_layout = Utils.castView(view7f0907a4, R.id.volume_layout, "field 'volume_layout'", RelativeLayout.class);
    view7f0907a4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.volume_price = Utils.findRequiredViewAsType(source, R.id.volume_price, "field 'volume_price'", AppCompatTextView.class);
    target.time_effective = Utils.findRequiredViewAsType(source, R.id.time_effective, "field 'time_effective'", AppCompatTextView.class);
    target.type_img = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'type_img'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", AppCompatTextView.class);
    target.good_details = Utils.findRequiredViewAsType(source, R.id.good_details, "field 'good_details'", AppCompatTextView.class);
    target.img_details = Utils.findRequiredViewAsType(source, R.id.img_details, "field 'img_details'", RecyclerView.class);
    target.recommendation_recyvle = Utils.findRequiredViewAsType(source, R.id.recommendation_recyvle, "field 'recommendation_recyvle'", RecyclerView.class);
    target.txt_shop_details = Utils.findRequiredViewAsType(source, R.id.txt_shop_details, "field 'txt_shop_details'", AppCompatTextView.class);
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    // goods and goods_deatils are clickable text views, each followed by a plain View binding:
    // view_goods and view_deatils.
    view7f090258 = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'OnClick'");
    target.goods = Utils.castView(view7f090258, R.id.goods, "field 'goods'", AppCompatTextView.class);
    view7f090258.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // findRequiredView returns a plain View with no cast, so any view type under this id is
    // accepted.
    target.view_goods = Utils.findRequiredView(source, R.id.view_goods, "field 'view_goods'");
    view7f09025c = Utils.findRequiredView(source, R.id.goods_deatils, "field 'goods_deatils' and method 'OnClick'");
    target.goods_deatils = Utils.castView(view7f09025c, R.id.goods_deatils, "field 'goods_deatils'", AppCompatTextView.class);
    view7f09025c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.view_deatils = Utils.findRequiredView(source, R.id.view_deatils, "field 'view_deatils'");
    // homepage, buy_goods and share_good are bound for clicks only. The activity has no field for
    // them, so the view7f fields are the only references this class holds.
    view7f090293 = Utils.findRequiredView(source, R.id.homepage, "method 'OnClick'");
    view7f090293.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view7f0900e4 = Utils.findRequiredView(source, R.id.buy_goods, "method 'OnClick'");
    view7f0900e4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view7f0905aa = Utils.findRequiredView(source, R.id.share_good, "method 'OnClick'");
    view7f0905aa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first. The fields below can still
    // be nulled, and any later unbind throws.
    NewGoodsActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views. Activity code that
    // touches them after unbind will see null.
    target.top_relative_layout = null;
    target.img_back = null;
    target.nest_scroll_view = null;
    target.bottom_layout = null;
    target.buy_goods_price = null;
    target.share_good_price = null;
    target.headview = null;
    target.recommendation_img = null;
    target.left_back = null;
    target.banner_viewi = null;
    target.type_txt = null;
    target.good_price = null;
    target.market_price = null;
    target.praise = null;
    target.purse_layout = null;
    target.earn = null;
    target.good_name = null;
    target.volume_layout = null;
    target.volume_price = null;
    target.time_effective = null;
    target.type_img = null;
    target.shop_name = null;
    target.good_details = null;
    target.img_details = null;
    target.recommendation_recyvle = null;
    target.txt_shop_details = null;
    target.smart_refresh_layout = null;
    target.classicsHeader = null;
    target.goods = null;
    target.view_goods = null;
    target.goods_deatils = null;
    target.view_deatils = null;

    // Each listener is removed before its view field is nulled, because those fields are the only
    // handle to homepage, buy_goods and share_good. Removing the listeners also drops the target
    // they captured.
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f0907a4.setOnClickListener(null);
    view7f0907a4 = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
  }
}
