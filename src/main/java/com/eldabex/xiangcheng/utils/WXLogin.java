/*
 * Sends a WeChat authorisation request with userinfo scope and a fixed state through the
 * application's shared IWXAPI. If the API is absent or WeChat is not installed, it shows a toast
 * and sends nothing.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 微信授权 (绑定微信). WeChat answers to wxapi.WXEntryActivity, which hands the code to the server.
 */
public class WXLogin {

    public static void login(Context context) {
        XiangChengApplication application = XiangChengApplication.getInstance();
        if (application.iwxapi == null || !application.iwxapi.isWXAppInstalled()) {
            ToastUtils.showToast(context, "请安装微信客户端！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xiangcheng_bind";
        application.iwxapi.sendReq(req);
    }
}
