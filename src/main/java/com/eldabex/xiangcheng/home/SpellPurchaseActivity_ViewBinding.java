/*
 * Wires SpellPurchaseActivity to its content. The constructors look up the header, sort-bar and
 * list views, store them in the activity's fields, and give each clickable view a debounced
 * listener that calls target.OnClick with the tapped view. unbind() reverses all of this; the
 * eight View holders let it detach listeners even from views that have no activity field. The
 * one-argument constructor searches the window's decor view, so it suits an activity whose content
 * view is already set.
 */
package com.eldabex.xiangcheng.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SpellPurchaseActivity's header, sort bar and list. The activity's @OnClick names its eight
 * views by literal id (pinned in values/public.xml); they are bound here by name and all go to
 * target.OnClick. ll_search and share_layout have no case there, so their clicks do nothing.
 */
public class SpellPurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind(); null means the binding has already
     * been released.
     */
    private SpellPurchaseActivity target;

    /**
     * One holder per clickable view. Only view7f090115 also has an activity field (cire_img); the
     * rest are kept solely so unbind can remove their listeners.
     */
    private View view7f0901db;

    private View view7f0901d5;

    private View view7f0904bd;

    private View view7f0901e1;

    private View view7f090115;

    private View view7f090331;

    private View view7f090344;

    private View view7f09059a;

    /**
     * Searches from the decor view, so setContentView must already have run; called earlier, the
     * required lookups throw because the ids are not present yet.
     */
    public SpellPurchaseActivity_ViewBinding(SpellPurchaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any root that contains the layout. Every lookup is required, so a missing id
     * or a wrong view type throws here rather than leaving a field null.
     */
    public SpellPurchaseActivity_ViewBinding(final SpellPurchaseActivity target, View source) {
        this.target = target;

        View view;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.icon_img = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'icon_img'", ImageView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.goods_recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recyclerView, "field 'goods_recyclerView'", RecyclerView.class);
        // cire_img is looked up once, cast for the field and kept in view7f090115, so the field
        // and the listener share the same view.
        view = Utils.findRequiredView(source, R.id.cire_img, "field 'cire_img' and method 'OnClick'");
        target.cire_img = Utils.castView(view, R.id.cire_img, "field 'cire_img'", ImageView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These two are only stored in fields; this class attaches nothing to them.
        target.top_coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.top_coordinatorLayout, "field 'top_coordinatorLayout'", CoordinatorLayout.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        // The view under this id must be an AppCompatTextView at runtime, or the lookup throws.
        target.goods_title_type = Utils.findRequiredViewAsType(source, R.id.goods_title_type, "field 'goods_title_type'", AppCompatTextView.class);
        target.filter_tab_default_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_default_textview, "field 'filter_tab_default_textview'", TextView.class);
        target.filter_tab_afterCounponPrice_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_imageview, "field 'filter_tab_afterCounponPrice_imageview'", ImageView.class);
        target.filter_tab_afterCounponPrice_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_textview, "field 'filter_tab_afterCounponPrice_textview'", TextView.class);
        target.price_imageview = Utils.findRequiredViewAsType(source, R.id.price_imageview, "field 'price_imageview'", ImageView.class);
        target.price_txt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'price_txt'", TextView.class);
        target.filter_tab_sale_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_imageview, "field 'filter_tab_sale_imageview'", ImageView.class);
        target.filter_tab_sale_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_textview, "field 'filter_tab_sale_textview'", TextView.class);
        // The four sort tabs are bound only as clickable containers; their text and arrow children
        // are the fields bound above.
        view = Utils.findRequiredView(source, R.id.filter_tab_default, "method 'OnClick'");
        view7f0901db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The order in which listeners are attached has no effect on behaviour; each tab keeps its
        // own listener.
        view = Utils.findRequiredView(source, R.id.filter_tab_afterCounponPrice, "method 'OnClick'");
        view7f0901d5 = view;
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
        view = Utils.findRequiredView(source, R.id.filter_tab_sale, "method 'OnClick'");
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Each listener is a separate object, but all of them call the same target.OnClick, which
        // receives the tapped view.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'OnClick'");
        view7f090331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_layout, "method 'OnClick'");
        view7f09059a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Throws if called twice; target is copied into a local and the field is nulled before
     * anything else.
     */
    @Override
    public void unbind() {
        SpellPurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's hold on its views; after unbind, each of
        // these fields reads null.
        target.appBarLayout = null;
        target.icon_img = null;
        target.top = null;
        target.goods_recyclerView = null;
        target.cire_img = null;
        target.top_coordinatorLayout = null;
        target.smart_refresh_layout = null;
        target.goods_title_type = null;
        target.filter_tab_default_textview = null;
        target.filter_tab_afterCounponPrice_imageview = null;
        target.filter_tab_afterCounponPrice_textview = null;
        target.price_imageview = null;
        target.price_txt = null;
        target.filter_tab_sale_imageview = null;
        target.filter_tab_sale_textview = null;

        // All eight listeners are removed from the held views, because each one captures target
        // and would otherwise keep the activity reachable from its views.
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f0904bd.setOnClickListener(null);
        view7f0904bd = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f090331.setOnClickListener(null);
        view7f090331 = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
        view7f09059a.setOnClickListener(null);
        view7f09059a = null;
    }
}
