/*
 * Binds NewSearchResultActivity's keyword field, tab bar and pager, and routes back_btn clicks to
 * the activity's OnClick. back_btn has no field in the activity, so its view is kept here only to
 * detach the listener later. The one-argument constructor searches the window's decor view, so the
 * content view must be set first.
 */
package com.eldabex.xiangcheng.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;

public class NewSearchResultActivity_ViewBinding implements Unbinder {
    private NewSearchResultActivity target;

    private View view7f09009e;

    public NewSearchResultActivity_ViewBinding(NewSearchResultActivity target) {
        // The decor view contains the whole window, including the content set by setContentView,
        // so every id in the layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public NewSearchResultActivity_ViewBinding(final NewSearchResultActivity target, View source) {
        this.target = target;

        View view;
        target.keywords_textview = Utils.findRequiredViewAsType(source, R.id.keywords_textview, "field 'keywords_textview'", ClearAbleEditText.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClick'");
        view7f09009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewSearchResultActivity target = this.target;
        // A null target marks an earlier unbind, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keywords_textview = null;
        target.tabs = null;
        target.viewpager = null;

        // The back button's listener is cleared through the saved view, since the activity holds
        // no reference to that view.
        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
    }
}
