package com.eldabex.xiangcheng.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.msg.WXPayMsg;
import com.eldabex.xiangcheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The WeChat pay route and WeChat's answer, and customer service. (The server's popups: CrossJobsTest.popupGateAsksFirstThenLetsTheUserOnOrUpdates.) */
@RunWith(RobolectricTestRunner.class)
public class PayServiceJobsTest {

    /**
     * Filled by onPay only while this instance is registered on the default EventBus, inside the
     * try of the pay test.
     */
    private final List<WXPayMsg> payMessages = new ArrayList<>();

    @Subscribe
    public void onPay(WXPayMsg msg) {
        payMessages.add(msg);
    }

    /** WeChat's part: the intent it sends back to the app's pay entry screen after the pay sheet. */
    private static Intent wechatPayAnswer(int errCode) {
        // Only errCode and prepayId are set; toBundle writes them into the extras the entry screen
        // reads.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx_prepay_1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D41;
        // The checksum extra is computed from the same content, sdkVersion and package values
        // passed here, so those three must change together.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void payRouteNeedsWechatAndItsAnswerIsPosted() throws Exception {
        AppHost.login();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Router.route(screen, "app://xcwxpay?partnerId=1900000109&prepayId=wx_prepay_1&package=Sign=WXPay"
                + "&nonceStr=5K8264ILTKCH16CQ&timeStamp=1412000000&sign=C380BEC2BFD727A4B6845133519F3AD6");
        // WeChat is not installed in Robolectric, so the route stops at this toast and never
        // reaches the pay sheet.
        assertEquals("请安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // The finally below unregisters, so later tests using the default bus do not deliver to
        // this test instance.
        EventBus.getDefault().register(this);
        try {
            WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayAnswer(BaseResp.ErrCode.ERR_OK)).setup().get();
            // A success answer posts one WXPayMsg and finishes the entry screen.
            assertEquals(1, payMessages.size());
            assertTrue(paid.isFinishing());

            // Resets toasts so the check below sees only the cancel answer's toast.
            ShadowToast.reset();
            WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class,
                    wechatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
            assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
            // A cancel is posted too, so the count reaches 2; the user also gets the failure
            // toast.
            assertEquals(2, payMessages.size());
            assertTrue(cancelled.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void customerServiceShowsTheShopAndTheGoodsOfTheLink() throws Exception {
        AppHost.login();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Router.route(screen, "app://customerservice?shopid=1&goodslink=https://m.shop.example/goods/1&title=蓝牙耳机"
                + "&sku_id=1&shopname=享橙自营&goodsdesc=券后好价&ordernum=XC2001");
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(service.isShowing());
        // The shopname parameter becomes the dialog title.
        assertEquals("享橙自营", shadowOf(service).getTitle().toString());
        // The message is 咨询来源： plus title, then title, goodsdesc, goodslink and ordernum, one per
        // line; shopid and sku_id do not appear.
        assertEquals("咨询来源：蓝牙耳机\n蓝牙耳机\n券后好价\nhttps://m.shop.example/goods/1\nXC2001",
                shadowOf(service).getMessage().toString());
    }
}
