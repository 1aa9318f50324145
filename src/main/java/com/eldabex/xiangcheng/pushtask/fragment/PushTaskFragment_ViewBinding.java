/*
 * Binds four views from a PushTaskFragment layout into the fragment's fields and clears them again
 * on unbind. The constructor looks up each id in the given source view and casts it to the field's
 * type, and it throws if a view is missing or has another type. unbind may run at most once,
 * because a second call finds target already null and throws.
 */
package com.eldabex.xiangcheng.pushtask.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;

public class PushTaskFragment_ViewBinding implements Unbinder {
    private PushTaskFragment target;

    public PushTaskFragment_ViewBinding(PushTaskFragment target, View source) {
        this.target = target;

        target.recylerView = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recylerView'", RecyclerView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
        target.emptyWrapper = Utils.findRequiredViewAsType(source, R.id.empty_wrapper, "field 'emptyWrapper'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PushTaskFragment target = this.target;
        // A null target means unbind has already run. The field doubles as the "still bound" flag,
        // so a second call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marking the binding cleared before nulling the fields keeps it marked even if a later
        // step fails.
        this.target = null;

        target.recylerView = null;
        target.imageView3 = null;
        target.emptyWrapper = null;
        target.refreshLayout = null;
    }
}
