/*
 * Looks up the activity's four views by id in a root view and assigns them to its fields, failing
 * with the field name if a view is missing or of the wrong type. unbind nulls those fields and
 * drops the target, so the activity no longer holds the views.
 */
package com.eldabex.xiangcheng.grass;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;

public class PublicityMaterialActivity_ViewBinding implements Unbinder {
    private PublicityMaterialActivity target;

    public PublicityMaterialActivity_ViewBinding(PublicityMaterialActivity target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    public PublicityMaterialActivity_ViewBinding(PublicityMaterialActivity target, View source) {
        this.target = target;

        target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.segmenttablayout = Utils.findRequiredViewAsType(source, R.id.segmenttablayout, "field 'segmenttablayout'", SlidingTabLayout.class);
        target.order_serach = Utils.findRequiredViewAsType(source, R.id.order_serach, "field 'order_serach'", ClearAbleEditText.class);
    }

    @Override
    public void unbind() {
        PublicityMaterialActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextview = null;
        target.viewpager = null;
        target.segmenttablayout = null;
        target.order_serach = null;
    }
}
