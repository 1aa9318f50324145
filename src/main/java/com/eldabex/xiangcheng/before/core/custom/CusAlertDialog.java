/*
 * Builds a non-cancelable alert from a custom layout with a title, body text and one clickable
 * action. The setters only store values and return this for chaining; make reads them, builds the
 * dialog and keeps it, and show and dismiss act on that kept dialog, so make must be called first.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldabex.xiangcheng.R;

/**
 * 版本更新dialog
 */
public class CusAlertDialog {
    private String updateTitle;
    private String updateContent;
    private OnceClickListener clickListener;

    private AlertDialog alert;

    public CusAlertDialog setTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public CusAlertDialog setContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public CusAlertDialog setUpdateButton(OnceClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public AlertDialog make(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_cus, null);
        TextView updateTitleTv = v.findViewById(R.id.update_title_tv);
        TextView updateContentTv = v.findViewById(R.id.update_content_tv);
        TextView nowUpdateTv = v.findViewById(R.id.now_update_tv);

        updateTitleTv.setText(updateTitle);
        updateContentTv.setText(updateContent);
        // The action only runs the given listener; the dialog stays open unless that listener
        // closes it.
        nowUpdateTv.setOnClickListener(clickListener);

        // Not cancelable, so the back key and outside taps do not close it.
        alert = new AlertDialog.Builder(context).setView(v).setCancelable(false).create();

        return alert;
    }

    public void show() {
        alert.show();
    }

    public void dismiss() {
        alert.dismiss();
    }
}
