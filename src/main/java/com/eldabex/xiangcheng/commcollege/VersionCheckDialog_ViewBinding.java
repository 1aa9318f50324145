/*
 * Connects a VersionCheckDialog to the views of its layout. The constructor looks up each required
 * view in source, stores the typed views in the dialog's fields, and attaches a debouncing click
 * listener that forwards to target.onClick. The clickable views are also kept here so unbind can
 * detach their listeners. unbind may run only once: afterwards the dialog's view fields are null,
 * and a second call throws.
 */
package com.eldabex.xiangcheng.commcollege;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

/**
 * Binds the version dialog's buttons, text and customer-service rows. Their clicks and the close
 * icon's go to target.onClick, which tells them apart by id.
 */
public class VersionCheckDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog. unbind sets it to null, which also marks the binding as cleared.
     */
    private VersionCheckDialog target;

    /**
     * Each clickable view is held only so unbind can remove its click listener.
     */
    private View viewBtn1;

    private View viewBtn2;

    private View viewTvKf1;

    private View viewTvKf2;

    private View viewTvKf3;

    private View viewTvKf4;

    private View viewImgDismiss;

    public VersionCheckDialog_ViewBinding(final VersionCheckDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source. The description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        // castView checks that the view is a TextView before it is assigned to the dialog.
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        viewBtn1 = view;
        // The debouncing listener ignores further clicks until its reset has been posted on the
        // main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The content text has no click handler, so no view is kept for it here.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_kf1, "field 'kf1' and method 'onClick'");
        target.kf1 = Utils.castView(view, R.id.tv_kf1, "field 'kf1'", TextView.class);
        viewTvKf1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf2, "field 'kf2' and method 'onClick'");
        target.kf2 = Utils.castView(view, R.id.tv_kf2, "field 'kf2'", TextView.class);
        viewTvKf2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf3, "field 'kf3' and method 'onClick'");
        target.kf3 = Utils.castView(view, R.id.tv_kf3, "field 'kf3'", TextView.class);
        viewTvKf3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kf4, "field 'kf4' and method 'onClick'");
        target.kf4 = Utils.castView(view, R.id.tv_kf4, "field 'kf4'", TextView.class);
        viewTvKf4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close icon is bound only for its click; the dialog has no field for it.
        view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClick'");
        viewImgDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VersionCheckDialog target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail the check above.
        this.target = null;

        // Drops the dialog's references to its views.
        target.btn1 = null;
        target.btn2 = null;
        target.tvContent = null;
        target.kf1 = null;
        target.kf2 = null;
        target.kf3 = null;
        target.kf4 = null;

        // Removing the listeners stops clicks from reaching the dialog after unbinding.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewTvKf1.setOnClickListener(null);
        viewTvKf1 = null;
        viewTvKf2.setOnClickListener(null);
        viewTvKf2 = null;
        viewTvKf3.setOnClickListener(null);
        viewTvKf3 = null;
        viewTvKf4.setOnClickListener(null);
        viewTvKf4 = null;
        viewImgDismiss.setOnClickListener(null);
        viewImgDismiss = null;
    }
}
