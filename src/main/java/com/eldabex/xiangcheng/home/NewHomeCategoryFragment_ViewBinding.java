/*
 * Connects NewHomeCategoryFragment to its inflated layout. The constructor looks up each view
 * under source, assigns it to the fragment's field and attaches debounced click listeners;
 * unbind() undoes both. Views that only take clicks are kept in the private View fields, because
 * the fragment has no field for them and unbind still has to detach their listeners. The
 * constructor needs the layout already inflated, and unbind may run only once.
 */
package com.eldabex.xiangcheng.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Binds NewHomeCategoryFragment's list, sort bar and loader views. The four sort tabs and the
 * back-to-top image send their clicks to target.OnClick, which tells them apart by id.
 */
public class NewHomeCategoryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(); a null here marks the binding as already released.
     */
    private NewHomeCategoryFragment target;

    /**
     * These five hold the clickable views, including those with no matching fragment field, so
     * unbind() can remove their listeners.
     */
    private View view7f0901db;

    private View view7f0901e1;

    private View view7f0904bd;

    private View view7f0901d5;

    private View view7f090115;

    /**
     * source is the root to search. Every lookup is required, so a layout missing any of these ids
     * makes the constructor throw instead of leaving a field null.
     */
    public NewHomeCategoryFragment_ViewBinding(final NewHomeCategoryFragment target, View source) {
        this.target = target;

        View view;
        target.goods_recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recyclerView, "field 'goods_recyclerView'", RecyclerView.class);
        target.icon_recycle = Utils.findRequiredViewAsType(source, R.id.icon_recycle, "field 'icon_recycle'", RecyclerView.class);
        // cire_img is both a field and a click target, so it is found once as a plain View, cast
        // to ImageView for the field, and kept in view7f090115 for unbinding; the cast throws if
        // another view type sits under that id.
        view = Utils.findRequiredView(source, R.id.cire_img, "field 'cire_img' and method 'OnClick'");
        target.cire_img = Utils.castView(view, R.id.cire_img, "field 'cire_img'", ImageView.class);
        view7f090115 = view;
        // The debouncing listener drops extra taps that arrive before the first is handled, so a
        // quick double tap runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.top_coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.top_coordinatorLayout, "field 'top_coordinatorLayout'", CoordinatorLayout.class);
        target.mKLoader = Utils.findRequiredViewAsType(source, R.id.mKLoader, "field 'mKLoader'", MKLoader.class);
        target.filter_tab_default_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_default_textview, "field 'filter_tab_default_textview'", TextView.class);
        target.filter_tab_sale_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_textview, "field 'filter_tab_sale_textview'", TextView.class);
        target.price_txt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'price_txt'", TextView.class);
        target.filter_tab_afterCounponPrice_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_textview, "field 'filter_tab_afterCounponPrice_textview'", TextView.class);
        target.filter_tab_afterCounponPrice_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_imageview, "field 'filter_tab_afterCounponPrice_imageview'", ImageView.class);
        target.price_imageview = Utils.findRequiredViewAsType(source, R.id.price_imageview, "field 'price_imageview'", ImageView.class);
        target.filter_tab_sale_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_imageview, "field 'filter_tab_sale_imageview'", ImageView.class);
        // The sort-tab containers are found as plain Views only to attach the listener; their text
        // and arrow children were bound above as separate fields.
        view = Utils.findRequiredView(source, R.id.filter_tab_default, "method 'OnClick'");
        view7f0901db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tab_sale, "method 'OnClick'");
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_layout, "method 'OnClick'");
        view7f0904bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tab_afterCounponPrice, "method 'OnClick'");
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * A second call throws, because target is already null. target is cleared before any other
     * step, so that check holds even if a later step fails.
     */
    @Override
    public void unbind() {
        NewHomeCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references into the view tree, so the views can
        // be collected while the fragment object lives on.
        target.goods_recyclerView = null;
        target.icon_recycle = null;
        target.cire_img = null;
        target.smart_refresh_layout = null;
        target.top_coordinatorLayout = null;
        target.mKLoader = null;
        target.filter_tab_default_textview = null;
        target.filter_tab_sale_textview = null;
        target.price_txt = null;
        target.filter_tab_afterCounponPrice_textview = null;
        target.filter_tab_afterCounponPrice_imageview = null;
        target.price_imageview = null;
        target.filter_tab_sale_imageview = null;

        // Each listener captures target, so leaving one on a view would keep the fragment
        // reachable from that view; listeners are therefore removed before the holders are nulled.
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0904bd.setOnClickListener(null);
        view7f0904bd = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
    }
}
