/*
 * Shows a short, centered toast from a custom layout with an optional image, keeping at most one
 * toast alive. Each show cancels the previous toast first, so rapid messages replace one another
 * instead of queuing.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldabex.xiangcheng.R;

public class CusToast {
    private Toast mToast;

    public void showCenterToast(Context context, String errMsg) {
        showCenterToast(context, errMsg, 0);
    }

    public void showCenterToast(Context context, String errMsg, int imgId) {
        cancel();

        // With a null context the old toast is still cancelled, but nothing new is shown.
        if (null != context) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = inflate.inflate(R.layout.lay_cus_toast, null);
            ImageView mImageView = mView.findViewById(R.id.cus_toast_img);
            TextView mTextView = mView.findViewById(R.id.cus_toast_text);

            // An imgId of 0 means no image; any other value is applied as the image's background
            // resource.
            if (imgId == 0)
                mImageView.setVisibility(View.GONE);
            else
                mImageView.setBackgroundResource(imgId);
            mTextView.setText(errMsg);

            mToast = new Toast(context);
            mToast.setView(mView);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
            // Clearing the field makes repeated cancel calls do nothing.
            mToast = null;
        }
    }
}
