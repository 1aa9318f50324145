/*
 * Looks up twenty-one views of the PDD search result page in the given root and stores each in the
 * matching PDDFragment field, then hooks the clickable ones to the fragment's single OnClick
 * handler. Construct it only after the layout is inflated, because every lookup is required and
 * fails at once when an id is missing from source. Between construction and unbind() the fragment
 * can use its fields freely; unbind() must be called once, as the view goes away, and it clears
 * those fields and listeners again.
 */
package com.eldabex.xiangcheng.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.SwitchButton;

/**
 * Binds PDDFragment's views and routes six clickable views to target.OnClick. Each clickable view
 * is also kept in a field here so unbind() can detach its listener.
 */
public class PDDFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null here marks the bindings as already
     * released, which is how a second unbind() is caught.
     */
    private PDDFragment target;

    /**
     * Holds the filter_tab_selector view; each view field below likewise holds one clickable view,
     * matched by its assignment in the constructor, so unbind() can still reach it after the
     * target's own fields are nulled.
     */
    private View view7f0901e4;

    private View view7f09013a;

    private View view7f0901db;

    private View view7f090115;

    private View view7f0901d5;

    private View view7f0901e1;

    /**
     * target must already own the fields named below and source must be the inflated root of its
     * layout; the lookups run in the order written, and the first missing view stops construction
     * with an exception.
     */
    public PDDFragment_ViewBinding(final PDDFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the target field, stored in its
        // own field here, then given a listener.
        View view;
        // Throws with the quoted field text in its message when the id is absent or the view is
        // not a SmartRefreshLayout, so a layout change shows up here rather than as a later null.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
        target.empty_wrapper = Utils.findRequiredViewAsType(source, R.id.empty_wrapper, "field 'empty_wrapper'", LinearLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
        target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", RelativeLayout.class);
        target.filter_tab_default_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_default_textview, "field 'filter_tab_default_textview'", TextView.class);
        target.filter_tab_afterCounponPrice_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_textview, "field 'filter_tab_afterCounponPrice_textview'", TextView.class);
        target.filter_tab_afterCounponPrice_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_afterCounponPrice_imageview, "field 'filter_tab_afterCounponPrice_imageview'", ImageView.class);
        target.commission_textview = Utils.findRequiredViewAsType(source, R.id.commission_textview, "field 'commission_textview'", TextView.class);
        target.commission_imageview = Utils.findRequiredViewAsType(source, R.id.commission_imageview, "field 'commission_imageview'", ImageView.class);
        target.filter_tab_sale_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_textview, "field 'filter_tab_sale_textview'", TextView.class);
        target.filter_tab_sale_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_sale_imageview, "field 'filter_tab_sale_imageview'", ImageView.class);
        target.filter_tab_selector_textview = Utils.findRequiredViewAsType(source, R.id.filter_tab_selector_textview, "field 'filter_tab_selector_textview'", TextView.class);
        target.filter_tab_selector_imageview = Utils.findRequiredViewAsType(source, R.id.filter_tab_selector_imageview, "field 'filter_tab_selector_imageview'", ImageView.class);
        // Fetched as a plain View first so the same object can be cast into the typed field and
        // also kept in view7f0901e4.
        view = Utils.findRequiredView(source, R.id.filter_tab_selector, "field 'filter_tab_selector' and method 'OnClick'");
        target.filter_tab_selector = Utils.castView(view, R.id.filter_tab_selector, "field 'filter_tab_selector'", LinearLayout.class);
        view7f0901e4 = view;
        // The debouncing listener drops a click that arrives before its shared reset has run, so a
        // fast double tap on any of these six views reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the tapped view, so OnClick has to
                // tell them apart by the view it receives.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cire_img, "field 'cire_img' and method 'OnClick'");
        target.cire_img = Utils.castView(view, R.id.cire_img, "field 'cire_img'", ImageView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The list is bound without a listener and so needs no extra field here.
        target.recyler_view = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyler_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filter_tab_default, "field 'filter_tab_default' and method 'OnClick'");
        target.filter_tab_default = Utils.castView(view, R.id.filter_tab_default, "field 'filter_tab_default'", LinearLayout.class);
        view7f0901db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commission_layout, "field 'commission_layout' and method 'OnClick'");
        target.commission_layout = Utils.castView(view, R.id.commission_layout, "field 'commission_layout'", LinearLayout.class);
        view7f09013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tab_afterCounponPrice, "field 'filter_tab_afterCounponPrice' and method 'OnClick'");
        target.filter_tab_afterCounponPrice = Utils.castView(view, R.id.filter_tab_afterCounponPrice, "field 'filter_tab_afterCounponPrice'", LinearLayout.class);
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tab_sale, "field 'filter_tab_sale' and method 'OnClick'");
        target.filter_tab_sale = Utils.castView(view, R.id.filter_tab_sale, "field 'filter_tab_sale'", LinearLayout.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Must run exactly once per binding; afterwards the fragment's view fields are null again, so
     * code touching them after this point sees null.
     */
    @Override
    public void unbind() {
        PDDFragment target = this.target;
        // A second call stops here instead of dereferencing view fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even a failure further down leaves the binding marked
        // as released.
        this.target = null;

        // Dropping these references lets the view tree be collected while the fragment object
        // itself lives on.
        target.refresh_layout = null;
        target.switch_button = null;
        target.empty_wrapper = null;
        target.top_layout = null;
        target.all_layout = null;
        target.filter_tab_default_textview = null;
        target.filter_tab_afterCounponPrice_textview = null;
        target.filter_tab_afterCounponPrice_imageview = null;
        target.commission_textview = null;
        target.commission_imageview = null;
        target.filter_tab_sale_textview = null;
        target.filter_tab_sale_imageview = null;
        target.filter_tab_selector_textview = null;
        target.filter_tab_selector_imageview = null;
        target.filter_tab_selector = null;
        target.cire_img = null;
        target.recyler_view = null;
        target.filter_tab_default = null;
        target.commission_layout = null;
        target.filter_tab_afterCounponPrice = null;
        target.filter_tab_sale = null;

        // Detaching the listeners matters because each anonymous listener captures target, so the
        // views would otherwise keep the fragment reachable.
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
        view7f09013a.setOnClickListener(null);
        view7f09013a = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f0901e1.setOnClickListener(null);
        // From here the binding holds no view and no fragment.
        view7f0901e1 = null;
    }
}
