/*
 * Builds WeChat OpenSDK share requests for a web page or a bitmap, with scene choosing the chat or
 * the timeline. A web page share loads its icon asynchronously with Glide, so its request is sent
 * later from the load callback. An image share is sent immediately. Both attach a 200x200
 * thumbnail, and send shows a toast when the API is missing or sendReq returns false.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.Entity.WebpageInfo;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.WXUtil;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享 of a web page or an image. scene 0 = 好友 (WXSceneSession), 1 = 朋友圈
 * (WXSceneTimeline).
 */
public class WXshareUtils {

    protected Context context;

    public WXshareUtils(Context context) {
        this.context = context;
    }

    /**
     * The page's icon becomes the 200x200 thumbnail; when it cannot be loaded the app logo is used.
     */
    public void shareWebpage(WebpageInfo webpageInfo, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageInfo.hrefUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = webpageInfo.title;
        msg.description = webpageInfo.description;
        // Glide with the application context ties the load to the application's lifecycle, so the
        // share is still sent after the calling screen has closed.
        Glide.with(context.getApplicationContext()).asBitmap().load(webpageInfo.iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sendWebpage(msg, resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // decodeResource returns null for a resource it cannot decode as a bitmap;
                // sendWebpage then sends the share without a thumbnail.
                sendWebpage(msg, BitmapFactory.decodeResource(context.getResources(), R.drawable.default_logo), scene);
            }
        });
    }

    private void sendWebpage(WXMediaMessage msg, Bitmap icon, int scene) {
        if (icon != null) {
            // createScaledBitmap ignores aspect ratio, so an icon that is not square is stretched
            // to 200x200.
            msg.thumbData = WXUtil.bmpToByteArray(Bitmap.createScaledBitmap(icon, 200, 200, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    public void shareImage(Bitmap bitmap, int scene) {
        if (bitmap == null) {
            ToastUtils.showToast(context, "图片获取失败");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The full bitmap travels in the WXImageObject, and only this scaled copy is the preview.
        msg.thumbData = WXUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 200, 200, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtil.buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    protected void send(SendMessageToWX.Req req) {
        XiangChengApplication application = XiangChengApplication.getInstance();
        // A missing API and a refused sendReq both end with the same toast.
        if (application.iwxapi == null || !application.iwxapi.sendReq(req)) {
            ToastUtils.showToast(context, "分享失败，请确认已安装微信");
        }
    }
}
