package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow holder built from a layout. Subclasses wire the inflated views in initView, which
 * runs inside the constructor, before the window exists.
 */
public abstract class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    /**
     * width and height are in pixels.
     */
    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView(contentView);
        mInstance = new PopupWindow(contentView, width, height, true);
        // A background is needed for an outside touch or the back key to close the window.
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
    }

    protected abstract void initView(View view);

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    /**
     * Shows the window below anchor, placed by layoutGravity, then moved by xOffset/yOffset pixels.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOffset, int yOffset) {
        int[] offset = layoutGravity.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, offset[0] + xOffset, offset[1] + yOffset);
    }

    /**
     * Where the window goes relative to its anchor. One horizontal and one vertical flag may be
     * combined, e.g. CENTER_HORI (256) alone centres the window under the anchor.
     */
    public static class LayoutGravity {
        private int layoutGravity;
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        private int getHoriParam() {
            for (int i = 0x1; i <= 0x100; i = i << 2) {
                if ((layoutGravity & i) > 0) return i;
            }
            return ALIGN_LEFT;
        }

        private int getVertParam() {
            for (int i = 0x2; i <= 0x200; i = i << 2) {
                if ((layoutGravity & i) > 0) return i;
            }
            return TO_BOTTOM;
        }

        /**
         * Offsets for showAsDropDown, whose origin is the anchor's bottom-left corner.
         */
        public int[] getOffset(View anchor, PopupWindow window) {
            int anchWidth = anchor.getWidth();
            int anchHeight = anchor.getHeight();
            int winWidth = window.getWidth();
            int winHeight = window.getHeight();
            View view = window.getContentView();
            if (winWidth <= 0) winWidth = view.getWidth();
            if (winHeight <= 0) winHeight = view.getHeight();

            int xoff = 0;
            int yoff = 0;
            switch (getHoriParam()) {
                case ALIGN_LEFT:
                    xoff = 0;
                    break;
                case ALIGN_RIGHT:
                    xoff = anchWidth - winWidth;
                    break;
                case TO_LEFT:
                    xoff = -winWidth;
                    break;
                case TO_RIGHT:
                    xoff = anchWidth;
                    break;
                case CENTER_HORI:
                    xoff = (anchWidth - winWidth) / 2;
                    break;
                default:
                    break;
            }
            switch (getVertParam()) {
                case ALIGN_ABOVE:
                    yoff = -anchHeight;
                    break;
                case ALIGN_BOTTOM:
                    yoff = -winHeight;
                    break;
                case TO_ABOVE:
                    yoff = -anchHeight - winHeight;
                    break;
                case TO_BOTTOM:
                    yoff = 0;
                    break;
                case CENTER_VERT:
                    yoff = (-winHeight - anchHeight) / 2;
                    break;
                default:
                    break;
            }
            return new int[]{xoff, yoff};
        }
    }
}
