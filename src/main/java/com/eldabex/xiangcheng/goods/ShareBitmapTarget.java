/*
 * Receives the bitmap Glide loads for the DIY button. When the activity's share map has both an id
 * and a sku_name, it opens DIYAdvActivity with those two values as text and the image as extras.
 */
package com.eldabex.xiangcheng.goods;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.utils.BitmapToBase64;

class ShareBitmapTarget extends SimpleTarget<Bitmap> {
    final GoodsShareActivity activity;

    ShareBitmapTarget(GoodsShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // If any of these checks fails, the loaded bitmap is dropped and nothing opens; the image
        // is passed as whatever Bitmap2Bytes returns for it.
        if (activity.shareInfo != null && activity.shareInfo.get("id") != null && activity.shareInfo.get("sku_name") != null && resource != null) {
            Intent intent = new Intent(activity.mContext, DIYAdvActivity.class);
            intent.putExtra("skuId", String.valueOf(activity.shareInfo.get("id")));
            intent.putExtra("skuName", String.valueOf(activity.shareInfo.get("sku_name")));
            intent.putExtra("img", BitmapToBase64.Bitmap2Bytes(resource));
            activity.startActivity(intent);
        }
    }
}
