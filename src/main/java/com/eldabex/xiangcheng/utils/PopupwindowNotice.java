/*
 * Shows a centered notice popup three quarters of the screen wide, with an optional title and text
 * and either one center button or a left and right pair. Setters return the popup so calls can be
 * chained before showPopupwindow, which dims the activity to half alpha. Any dismissal restores
 * full alpha. Button taps are forwarded to listeners kept in static fields and read at click time,
 * so a listener set after setBtnType still takes effect.
 */
package com.eldabex.xiangcheng.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;

public class PopupwindowNotice extends PopupWindow {
    /**
     * The click listeners are static. Setting one on any popup replaces it for every instance. The
     * left and right ones stay after dismissal; the center one is held only while its popup shows.
     */
    static CenterBtnClickListener centerBtnClickListener;
    static LeftBtnClickListener leftBtnClickListener;
    static RightBtnClickListener rightBtnClickListener;
    /**
     * Values for setBtnType. Any other value leaves every button as the layout defines it.
     */
    public static final int TYPE_NO_BUTTON = 0;
    public static final int TYPE_ONE_BUTTON = 1;
    public static final int TYPE_TWO_BUTTON = 2;
    @BindView(R.id.tv_ppw_notice_text)
    TextView tvPpwNoticeText;
    @BindView(R.id.tv_ppw_notice_title)
    TextView tvPpwNoticeTitle;
    View view;
    Activity context;
    LayoutInflater inflater;
    @BindView(R.id.btn_ppw_notice_center)
    Button btnPpwNoticeCenter;
    @BindView(R.id.btn_ppw_notice_left)
    Button btnPpwNoticeLeft;
    @BindView(R.id.btn_ppw_notice_right)
    Button btnPpwNoticeRight;
    @BindView(R.id.ll_ppw_notice_btn)
    LinearLayout llPpwNoticeBtn;
    int width;
    int height;
    PopupwindowNotice ppw;
    /**
     * Center listener given to this popup. It is put back into the static field when this popup is
     * shown again, and dismissal clears the static field only if it still holds this one.
     */
    private CenterBtnClickListener ownCenterBtnClickListener;

    /**
     * Views are bound here through createPopupWindow, so every setter can be called right after
     * construction.
     */
    public PopupwindowNotice(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        createPopupWindow();
    }

    private PopupwindowNotice createPopupWindow() {
        view = inflater.inflate(R.layout.ppw_notice, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        //设置mPopWindow弹窗宽高
        setBackgroundDrawable(new BitmapDrawable());
        // Integer math: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
        setWidth(Utils.getScreanWidth(context) * 3 / 4);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.pop_one_step_share_anim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(1.0f, context);
                // Popup A sets listener LA, then popup B sets LB. Dismissing A leaves LB in place
                // because it is not A's own. Dismissing B clears it, and showing A again finds the
                // field empty and restores LA.
                if (centerBtnClickListener == ownCenterBtnClickListener) {
                    centerBtnClickListener = null;
                }
            }
        });
        return this;
    }


    //像更改PopWindow中的控件都可以在这里设置
    public PopupwindowNotice setTitle(String title) {
        // Makes the title visible and sets its color to black_text, whatever its layout state.
        tvPpwNoticeTitle.setVisibility(View.VISIBLE);
        tvPpwNoticeTitle.setText(title);
        tvPpwNoticeTitle.setTextColor(context.getResources().getColor(R.color.black_text));
        return this;
    }

    public PopupwindowNotice setText(String text) {
        tvPpwNoticeText.setVisibility(View.VISIBLE);
        tvPpwNoticeText.setText(text);
        return this;
    }

    /**
     * TYPE_ONE_BUTTON shows the center button alone. TYPE_TWO_BUTTON also shows the llPpwNoticeBtn
     * row with the left and right buttons. Calling again with another type does not hide buttons
     * already shown.
     */
    public PopupwindowNotice setBtnType(int type) {
        switch (type) {
            case TYPE_NO_BUTTON:
                break;
            case TYPE_ONE_BUTTON:
                btnPpwNoticeCenter.setVisibility(View.VISIBLE);
                btnPpwNoticeCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is looked up at tap time, so a tap with no listener set
                        // does nothing.
                        if (centerBtnClickListener != null) {
                            centerBtnClickListener.onCenterBtnClick();
                        }
                    }
                });
                break;
            case TYPE_TWO_BUTTON:
                llPpwNoticeBtn.setVisibility(View.VISIBLE);
                btnPpwNoticeLeft.setVisibility(View.VISIBLE);
                btnPpwNoticeRight.setVisibility(View.VISIBLE);
                btnPpwNoticeLeft.setOnClickListener((view) -> {
                    if (leftBtnClickListener != null) {
                        leftBtnClickListener.onLeftBtnClick();
                    }
                });
                btnPpwNoticeRight.setOnClickListener((view) -> {
                    if (rightBtnClickListener != null) {
                        rightBtnClickListener.onRightBtnClick();
                    }
                });
                break;
        }
        return this;
    }

    public PopupwindowNotice showPopupwindow(View parent) {
        // Showing an open popup again is ignored, so the dimming and the listener restore run once
        // per showing.
        if (!this.isShowing()) {
            if (centerBtnClickListener == null) {
                centerBtnClickListener = ownCenterBtnClickListener;
            }
            Utils.setBackgroundAlpha(0.5f, context);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void setCenterBtnClickListener(String text, CenterBtnClickListener clickListener) {
        this.btnPpwNoticeCenter.setText(text);
        // Sets both the shared field, used by clicks, and this popup's own copy, used by show and
        // dismiss.
        PopupwindowNotice.centerBtnClickListener = clickListener;
        this.ownCenterBtnClickListener = clickListener;
    }

    public void setLeftBtnClickListener(String text, LeftBtnClickListener clickListener) {
        this.btnPpwNoticeLeft.setText(text);
        PopupwindowNotice.leftBtnClickListener = clickListener;
    }

    public void setRightBtnClickListener(String text, RightBtnClickListener clickListener) {
        this.btnPpwNoticeRight.setText(text);
        PopupwindowNotice.rightBtnClickListener = clickListener;
    }

    /**
     * These are abstract classes rather than interfaces, so callers implement them with anonymous
     * subclasses, not lambdas.
     */
    public abstract static class CenterBtnClickListener {
        public abstract void onCenterBtnClick();
    }

    public abstract static class LeftBtnClickListener {
        public abstract void onLeftBtnClick();
    }

    public abstract static class RightBtnClickListener {
        public abstract void onRightBtnClick();
    }
}
