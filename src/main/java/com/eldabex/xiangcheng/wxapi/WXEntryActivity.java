/*
 * Receives WeChat's callbacks through the IWXAPI held by the application: handleIntent, called in
 * onCreate or onNewIntent, calls back onReq or onResp. A successful auth response passes its code
 * to bindWechat, and the screen closes only after the server has answered. Any other response
 * closes it at once.
 */
package com.eldabex.xiangcheng.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.ALog;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to an auth request (WXLogin, 绑定微信) or a share. The auth code is handed to
 * the server (versions/wechatBind), which binds the WeChat account to the user; a share answer
 * only closes this screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiangChengApplication.getInstance().iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when WeChat delivers another
        // intent to this already-running activity.
        setIntent(intent);
        XiangChengApplication.getInstance().iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        ALog.d(TAG, "onReq " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        ALog.d(TAG, "onResp " + resp.errCode);
        // Only auth responses are checked here. Share and all other responses fall through to
        // finish without a toast.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                bindWechat(((SendAuth.Resp) resp).code);
                // Returning here keeps the screen open until bindWechat's request ends, since both
                // of its outcomes call finish.
                return;
            }
            // A user cancel gets its own toast, and every other error code gets the generic
            // failure toast.
            ToastUtils.showToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "微信授权失败");
        }
        finish();
    }

    private void bindWechat(String code) {
        Api.beforeSub(this, Api.service().bindWechat(code)).subscribe(new MObserverResponse<ResponseBody>(this, true) {
            @Override
            protected void onData(ResponseBody data) {
                ToastUtils.showToast(WXEntryActivity.this, data.getMsg() != null ? data.getMsg() : "绑定成功");
                finish();
            }

            @Override
            protected void onFailed(Throwable e) {
                super.onFailed(e);
                finish();
            }
        });
    }
}
