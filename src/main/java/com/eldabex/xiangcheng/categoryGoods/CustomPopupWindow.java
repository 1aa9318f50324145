/*
 * Wraps a PopupWindow that its Builder configures once. The constructor inflates the layout,
 * applies size, focus, outside-touch and animation, and records the activity and alpha used for
 * dimming. showAsLaction dims the window and shows the popup. The PopupWindow's own dismiss
 * listener restores full opacity before forwarding to the caller's listener, so the dim is undone
 * however the popup closes. setContext and setContentView must be called before builder(), since
 * inflation happens in the constructor.
 */
package com.eldabex.xiangcheng.categoryGoods;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout through the nested Builder. getItemView looks up views of the
 * inflated layout. When the builder was given a background alpha, the activity window is dimmed
 * while the popup shows and restored when it is dismissed.
 */
public class CustomPopupWindow {

    private PopupWindow mPopupWindow;
    private View contentView;
    private Activity alphaActivity;
    private float alpha = 1.0f;
    private PopupWindow.OnDismissListener onDismissListener;

    private CustomPopupWindow(Builder builder) {
        // Inflated with a null root, so layout_ attributes on the layout's root are dropped and
        // the size comes only from the builder's width and height.
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        // The last argument makes the popup focusable, which lets it receive key events such as
        // back.
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.fouse);
        // Outside taps close the popup only when it has a background and is outside-touchable.
        mPopupWindow.setOutsideTouchable(builder.outSideCancel);
        // A fully transparent background gives the popup the background that outside dismissal
        // needs, while drawing nothing.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // An animStyle of 0 means none was chosen, and the platform's default animation stays.
        if (builder.animStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.animStyle);
        }
        alphaActivity = builder.activity;
        alpha = builder.alpha;
        // Runs on every dismissal, whether from dismiss(), an outside tap or back. The window
        // opacity is restored first, then the caller's listener is called. That listener is read
        // at this moment, so it may be set after building.
        mPopupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1.0f);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    /**
     * Shows the popup at a position of the window the anchor belongs to, like
     * PopupWindow.showAtLocation.
     */
    public CustomPopupWindow showAsLaction(View parent, int gravity, int xOff, int yOff) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Dims before showing. Without setBackGroudAlpha the alpha stays 1 and setWindowAlpha
            // returns early anyway. A call while the popup is already showing does nothing.
            setWindowAlpha(alpha);
            mPopupWindow.showAtLocation(parent, gravity, xOff, yOff);
        }
        return this;
    }

    /**
     * Returns null when the id is not in the inflated layout.
     */
    public View getItemView(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    private void setWindowAlpha(float value) {
        // A finishing activity is skipped, so no attributes are applied to a window that is going
        // away.
        if (alphaActivity == null || alphaActivity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams params = alphaActivity.getWindow().getAttributes();
        // Window alpha runs from 0 to 1, where 1 is opaque. A value of 0.5, for example, shows the
        // activity at half opacity behind the popup.
        params.alpha = value;
        alphaActivity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context context;
        private int contentViewId;
        /**
         * Both dimensions default to wrap content; outside cancel, focus and animation are off by
         * default.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean fouse;
        private boolean outSideCancel;
        private int animStyle;
        private Activity activity;
        private float alpha = 1.0f;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /**
         * Dims the given activity's window to alpha while the popup shows.
         */
        public Builder setBackGroudAlpha(Activity activity, float alpha) {
            this.activity = activity;
            this.alpha = alpha;
            return this;
        }

        /**
         * Each call builds a new popup and inflates the layout again.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
