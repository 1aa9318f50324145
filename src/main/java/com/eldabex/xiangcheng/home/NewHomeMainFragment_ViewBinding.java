/*
 * Ties NewHomeMainFragment's fields to the views of its inflated layout and sends three views'
 * clicks to target.OnClick through debounced listeners. The constructor fills every field from
 * source and throws if any id is missing or holds the wrong view type. unbind() reverses this: it
 * clears the fields, removes the three listeners held in viewImg1, viewImg2 and view7f090115, and
 * refuses a second call.
 */
package com.eldabex.xiangcheng.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.view.ArcHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

/**
 * Binds the home page's banner, grids, feed and header views. The two new-user tiles and the
 * back-to-top image send their clicks to target.OnClick.
 */
public class NewHomeMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses it to detect a repeated call.
     */
    private NewHomeMainFragment target;

    /**
     * Every clickable view here also has a fragment field, but these holders keep their own
     * reference, because unbind nulls the fields before it removes the listeners.
     */
    private View viewImg2;

    private View view7f090115;

    private View viewImg1;

    public NewHomeMainFragment_ViewBinding(final NewHomeMainFragment target, View source) {
        this.target = target;

        View view;
        target.recommendation_recyvle = Utils.findRequiredViewAsType(source, R.id.recommendation_recyvle, "field 'recommendation_recyvle'", RecyclerView.class);
        target.icon_recycle = Utils.findRequiredViewAsType(source, R.id.icon_recycle, "field 'icon_recycle'", RecyclerView.class);
        target.selected_recycle = Utils.findRequiredViewAsType(source, R.id.selected_recycle, "field 'selected_recycle'", RecyclerView.class);
        target.view_top = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'view_top'", ArcHeaderView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        // img1 and img2 are each found once as a View, cast to ImageView for the field, and kept
        // for unbinding; the cast throws if the layout puts a different view type under that id.
        view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'OnClick'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        viewImg1 = view;
        // Debounced, so a rapid double tap on a tile reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'OnClick'");
        target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
        viewImg2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
        target.top_relative_layout = Utils.findRequiredViewAsType(source, R.id.top_relative_layout, "field 'top_relative_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cire_img, "field 'cire_img' and method 'OnClick'");
        target.cire_img = Utils.castView(view, R.id.cire_img, "field 'cire_img'", ImageView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining views only fill fields; this class attaches no listener to them.
        target.new_person_img = Utils.findRequiredViewAsType(source, R.id.new_person_img, "field 'new_person_img'", ImageView.class);
        target.top_frameLayout = Utils.findRequiredViewAsType(source, R.id.top_frameLayout, "field 'top_frameLayout'", FrameLayout.class);
        target.tbv_home_main = Utils.findRequiredViewAsType(source, R.id.tbv_home_main, "field 'tbv_home_main'", TextBannerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // A field named view, typed as plain View, so any view under that id is accepted.
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    }

    @Override
    public void unbind() {
        NewHomeMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first; the holders below still reach the three clickable views.
        target.recommendation_recyvle = null;
        target.icon_recycle = null;
        target.selected_recycle = null;
        target.view_top = null;
        target.smart_refresh_layout = null;
        target.img1 = null;
        target.img2 = null;
        target.banner_view = null;
        target.top_relative_layout = null;
        target.cire_img = null;
        target.new_person_img = null;
        target.top_frameLayout = null;
        target.tbv_home_main = null;
        target.appBarLayout = null;
        target.view = null;

        // Removing each listener drops that listener's reference to target from the view; the
        // holder is then nulled.
        viewImg2.setOnClickListener(null);
        viewImg2 = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        viewImg1.setOnClickListener(null);
        viewImg1 = null;
    }
}
