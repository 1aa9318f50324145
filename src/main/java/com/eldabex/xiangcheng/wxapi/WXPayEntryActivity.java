/*
 * Receives the payment result that the WeChat SDK delivers to this activity, both when it is
 * created and when a new intent reaches a running instance. A pay response of either outcome posts
 * a WXPayMsg on the default EventBus and finishes the activity; a failure is also logged and shown
 * as a toast first.
 */
package com.eldabex.xiangcheng.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.ALog;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.msg.WXPayMsg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

    private static final String TAG = "WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
        ALog.d(TAG, "WXPayEntryActivity = " + req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
        ALog.d(TAG, "WXPayEntryActivity = " + resp.errCode);
        // Responses of any other type are only logged and leave the activity open.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WXPayMsg());
            } else {
                ALog.e("errCode:" + resp.errCode + " str:" + resp.errStr);
                Toast.makeText(this, "支付失败，请重试", Toast.LENGTH_SHORT).show();

                // The same no-argument message is posted here as on success.
                EventBus.getDefault().post(new WXPayMsg());
            }
            this.finish();
        }
	}
}
