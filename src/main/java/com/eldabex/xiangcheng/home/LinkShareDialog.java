/*
 * Confirmation dialog for a product link found in a web page. Builder collects a title, the
 * message text and a Button4Listener; create() then inflates the layout, fills the two text views
 * and wires the two buttons. create() reads the Builder's values once, so setters called after it
 * have no effect on that dialog. The dialog itself decides only the layout and the window width.
 */
package com.eldabex.xiangcheng.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldabex.xiangcheng.R;

/**
 * 网页里识别到商品链接时的确认框：标题、链接文字，左键取消，右键去转链分享。
 * Built with the nested Builder; what the buttons do is left to the Button4Listener.
 */
public class LinkShareDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private LinkShareDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private Button4Listener buttonClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonClick(Button4Listener buttonClick) {
            this.buttonClick = buttonClick;
            return this;
        }

        public LinkShareDialog create() {
            LinkShareDialog dialog = new LinkShareDialog(context);
            // Must run before setContentView below, because Android rejects window features
            // requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_link_share, null);
            ((TextView) view.findViewById(R.id.title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_content)).setText(message);
            // Left button: with a listener, leftButton() decides whether the dialog closes;
            // without one, the button just dismisses it.
            view.findViewById(R.id.btn1).setOnClickListener(v -> {
                if (buttonClick != null) {
                    buttonClick.leftButton();
                } else {
                    dialog.dismiss();
                }
            });
            // The right button never dismisses by itself; with no listener, a tap does nothing.
            view.findViewById(R.id.btn2).setOnClickListener(v -> {
                if (buttonClick != null) {
                    buttonClick.rightButton();
                }
            });
            // Width is 80% of the screen width, truncated to an int, so a 1080-pixel-wide screen
            // gives 864 pixels; height wraps the content.
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
