/*
 * Shows a short custom toast centred on screen, with text and an optional icon, keeping at most
 * one toast per instance. Each show first cancels the toast it holds, then inflates lay_cus_toast.
 * The new Toast is kept in mToast so that cancel can remove it later.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldabex.xiangcheng.R;

/**
 * ================================================================
 * Description: 自定义toast样式
 * 自定义图标
 * ================================================================
 */
public class CusToast {
    private Toast mToast;

    public void showCenterToast(Context context, String text) {
        showCenterToast(context, text, 0);
    }

    /**
     * An iconRes of 0 means no icon: the image is hidden instead of getting a background. A null
     * context shows nothing, but the earlier toast is still cancelled.
     */
    public void showCenterToast(Context context, String text, int iconRes) {
        cancel();
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.lay_cus_toast, null);
            ImageView img = (ImageView) view.findViewById(R.id.cus_toast_img);
            TextView msg = (TextView) view.findViewById(R.id.cus_toast_text);

            if (iconRes == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setBackgroundResource(iconRes);
            }
            msg.setText(text);

            mToast = new Toast(context);
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT); // 0 - short ; 1 - long
            mToast.show();
        }
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
