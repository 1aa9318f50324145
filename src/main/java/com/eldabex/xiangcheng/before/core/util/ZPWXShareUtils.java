package com.eldabex.xiangcheng.before.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.Entity.WebpageInfo;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.WXshareUtils;

/**
 * 橙业(社区) 的微信分享: the same sharing as WXshareUtils, with a page info of the community and
 * images given by URL or path.
 */
public class ZPWXShareUtils extends WXshareUtils {

    public ZPWXShareUtils(Context context) {
        super(context);
    }

    public void shareZpWebpage(ZPWebPageInfo webPageInfo, int scene) {
        shareWebpage(webPageInfo, scene);
    }

    /**
     * Loads the image (a URL or a local path), then shares it.
     */
    public void shareImage(String imageUrl, int scene) {
        Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shareImage(resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showToast(context, "图片获取失败");
            }
        });
    }

    /**
     * 分享网页的信息: title, description, page url, image url.
     */
    public static class ZPWebPageInfo extends WebpageInfo {

        public ZPWebPageInfo(String title, String description, String url, String imageUrl) {
            super(title, description, url, imageUrl);
        }
    }
}
