/*
 * Inflates a layout with a title, a message and two buttons into a Dialog that has no title bar
 * and a transparent window. builder() must be called before any setter, because every setter uses
 * the views it looks up; otherwise they are null. A button becomes visible once it is set, and the
 * separator line is shown only while both buttons are visible.
 */
package com.eldabex.xiangcheng.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;

/**
 * iOS 风格的确认框：
 * new IosAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).setNegativeButton(..).show()
 * 标题、内容为空时不显示；点任一按钮先执行回调再关闭。
 */
public class IosAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View lineView;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ios_alert_dialog, null);
        txtTitle = view.findViewById(R.id.ios_dialog_title);
        txtMsg = view.findViewById(R.id.ios_dialog_msg);
        btnNeg = view.findViewById(R.id.ios_dialog_neg);
        btnPos = view.findViewById(R.id.ios_dialog_pos);
        lineView = view.findViewById(R.id.ios_dialog_line);

        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, which Android requires.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        txtMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        txtMsg.setText(msg);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setVisibility(View.VISIBLE);
        // Empty text keeps whatever label the layout already gives the button.
        if (!TextUtils.isEmpty(text)) btnPos.setText(text);
        btnPos.setOnClickListener(v -> {
            // The listener runs before dismiss. A null listener makes the button only close the
            // dialog.
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        refreshLine();
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) btnNeg.setText(text);
        btnNeg.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        refreshLine();
        return this;
    }

    private void refreshLine() {
        // Called after each button setter, so the line reflects the buttons set so far. With only
        // one button, the line stays hidden.
        lineView.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // 两个按钮都没设置时给一个“确定”用来关闭
        if (btnPos.getVisibility() != View.VISIBLE && btnNeg.getVisibility() != View.VISIBLE) {
            setPositiveButton("确定", null);
        }
        dialog.show();
    }
}
