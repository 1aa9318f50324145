/*
 * Copies payment fields signed by the server from a PayEntity into an OpenSDK PayReq and sends it
 * through the application's IWXAPI. Without the API or an installed WeChat, it only shows a toast.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付. The result comes back to wxapi.WXPayEntryActivity.
 */
public class WXPay {

    /**
     * payEntity must be non-null once WeChat is present, since its fields are read without a
     * check.
     */
    public static void pay(Context context, PayEntity payEntity) {
        XiangChengApplication application = XiangChengApplication.getInstance();
        if (application.iwxapi == null || !application.iwxapi.isWXAppInstalled()) {
            ToastUtils.showToast(context, "请安装微信客户端！");
            return;
        }
        // sign covers these values, so each one must be passed exactly as the server returned it.
        // Changing any value, the timestamp for example, makes the request fail.
        PayReq req = new PayReq();
        req.appId = payEntity.appId;
        req.partnerId = payEntity.partnerId;
        req.prepayId = payEntity.prepayId;
        req.packageValue = payEntity.packageValue;
        req.nonceStr = payEntity.nonceStr;
        req.timeStamp = payEntity.timeStamp;
        req.sign = payEntity.sign;
        application.iwxapi.sendReq(req);
    }

    /**
     * The order parameters the server signed, in the order Router passes them.
     */
    public static class PayEntity {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;

        /**
         * All seven parameters are Strings, so arguments passed in the wrong order still compile
         * and only fail at payment time.
         */
        public PayEntity(String appId, String partnerId, String prepayId, String packageValue,
                         String nonceStr, String timeStamp, String sign) {
            this.appId = appId;
            this.partnerId = partnerId;
            this.prepayId = prepayId;
            this.packageValue = packageValue;
            this.nonceStr = nonceStr;
            this.timeStamp = timeStamp;
            this.sign = sign;
        }
    }
}
