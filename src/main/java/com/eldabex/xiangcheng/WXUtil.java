/*
 * Builds WeChat share requests: thumbnail bytes from a bitmap, a time-based transaction id, and a
 * text message sent through the application's registered handle.
 */
package com.eldabex.xiangcheng;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用到的静态方法
 */
public final class WXUtil {

    private WXUtil() {
    }

    /**
     * PNG bytes for WXMediaMessage.thumbData. needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // compress has already written every byte into output, so recycling bmp does not affect
        // the returned array.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A transaction id unique per request, e.g. "img1589000000000".
     */
    public static String buildTransaction(final String type) {
        // A null type gives the bare millisecond time, for example "1589000000000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享文字到微信好友(WXSceneSession)或朋友圈(WXSceneTimeline)
     */
    public static void shareText(Context context, String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        XiangChengApplication application = (XiangChengApplication) context.getApplicationContext();
        // sendReq returning false, as when WeChat is absent, shows the toast. This relies on
        // iwxapi having been created in the application's onCreate.
        if (!application.iwxapi.sendReq(req)) {
            ToastUtils.showToast(context, "分享失败，请确认已安装微信");
        }
    }
}
