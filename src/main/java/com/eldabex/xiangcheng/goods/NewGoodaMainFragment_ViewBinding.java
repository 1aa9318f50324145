/*
 * Connects a NewGoodaMainFragment to the views of a layout that is already inflated. The
 * constructor finds each required view under source, casts it and stores it in the fragment's
 * fields. It also hooks four clickable views to the fragment's OnClick through debouncing
 * listeners. The four view7f fields keep those clickable views so that unbind can detach their
 * listeners later. unbind runs at most once, after construction; it clears every bound field and
 * drops the listeners so the views no longer hold the fragment.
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
import com.eldabex.xiangcheng.R;
import com.youth.banner.Banner;

public class NewGoodaMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign it was already
     * called and throws.
     */
    private NewGoodaMainFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners. The fragment also stores
     * add's view in a field, but it has no field for the other three.
     */
    private View view7f090065;
    private View view7f090293;
    private View view7f0900e4;
    private View view7f0905aa;

    /**
     * source must be a root that contains every listed id. findRequiredViewAsType throws as soon
     * as an id is missing or a view has the wrong type, and the quoted text names the field in
     * that error. Fields assigned before the failing lookup stay set, so the fragment is left
     * partly bound.
     */
    public NewGoodaMainFragment_ViewBinding(final NewGoodaMainFragment target, View source) {
        this.target = target;

        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
        target.type_txt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'type_txt'", AppCompatTextView.class);
        target.good_price = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'good_price'", AppCompatTextView.class);
        target.market_price = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'market_price'", AppCompatTextView.class);
        target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", AppCompatTextView.class);
        target.earn = Utils.findRequiredViewAsType(source, R.id.earn, "field 'earn'", AppCompatTextView.class);
        target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", AppCompatTextView.class);
        target.no_tuisong = Utils.findRequiredViewAsType(source, R.id.no_tuisong, "field 'no_tuisong'", AppCompatTextView.class);
        // add is both a field and a click target. It is looked up once as a plain View, kept in
        // view7f090065 for unbind, then cast for the fragment field, so the field and the listener
        // share one instance.
        view7f090065 = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'OnClick'");
        target.add = Utils.castView(view7f090065, R.id.add, "field 'add'", AppCompatTextView.class);
        // The debouncing listener ignores a repeat click that arrives before it has re-armed, so a
        // quick double tap reaches OnClick once. The anonymous class captures target, which is why
        // unbind must remove it.
        view7f090065.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.type_img = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'type_img'", ImageView.class);
        target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", AppCompatTextView.class);
        target.recommendation_img = Utils.findRequiredViewAsType(source, R.id.recommendation_img, "field 'recommendation_img'", ImageView.class);
        target.recommendation_recyvle = Utils.findRequiredViewAsType(source, R.id.recommendation_recyvle, "field 'recommendation_recyvle'", RecyclerView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.volume_layout = Utils.findRequiredViewAsType(source, R.id.volume_layout, "field 'volume_layout'", RelativeLayout.class);
        target.buy_goods_price = Utils.findRequiredViewAsType(source, R.id.buy_goods_price, "field 'buy_goods_price'", AppCompatTextView.class);
        target.share_good_price = Utils.findRequiredViewAsType(source, R.id.share_good_price, "field 'share_good_price'", AppCompatTextView.class);
        target.share_status_textview = Utils.findRequiredViewAsType(source, R.id.share_status_textview, "field 'share_status_textview'", AppCompatTextView.class);
        target.top_relative_layout = Utils.findRequiredViewAsType(source, R.id.top_relative_layout, "field 'top_relative_layout'", RelativeLayout.class);
        // homepage, buy_goods and share_good have no fragment field; only the listener ties them
        // to the fragment. All four click targets call the same OnClick, passing the clicked view.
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
        // The target is copied into a local before the field is cleared. This lets the fields
        // below still be nulled, while a repeat call sees null and throws.
        NewGoodaMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the views. Fragment code that
        // reads them after unbind gets null.
        target.smart_refresh_layout = null;
        target.banner_view = null;
        target.type_txt = null;
        target.good_price = null;
        target.market_price = null;
        target.praise = null;
        target.earn = null;
        target.good_name = null;
        target.no_tuisong = null;
        target.add = null;
        target.type_img = null;
        target.shop_name = null;
        target.recommendation_img = null;
        target.recommendation_recyvle = null;
        target.bottom_layout = null;
        target.volume_layout = null;
        target.buy_goods_price = null;
        target.share_good_price = null;
        target.share_status_textview = null;
        target.top_relative_layout = null;

        // Each listener is removed before its field is nulled, because that field is the only
        // reference this class holds to the view.
        view7f090065.setOnClickListener(null);
        view7f090065 = null;
        view7f090293.setOnClickListener(null);
        view7f090293 = null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
        view7f0905aa.setOnClickListener(null);
        view7f0905aa = null;
    }
}
