/*
 * Tests of the push integration: push is turned on only once a user is logged in, the client id
 * handed to XCPushIntentService is sent as a request header, and pass-through messages delivered
 * straight to the service become notifications or open the upgrade dialog. Messages are built as
 * GTTransmitMessage payloads of UTF-8 JSON. Results are read from the shadow notification manager,
 * the queue of started activities and the log.
 */
package com.eldabex.xiangcheng.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.common.push.service.XCPushIntentService;
import com.eldabex.xiangcheng.common.view.actdialog.UpgradeDialogActivity;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push on, the device id, messages that become notifications or the upgrade dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The push service's part: it hands the app a pass-through message. */
    private static void deliver(XCPushIntentService service, String json) {
        GTTransmitMessage message = new GTTransmitMessage();
        // The payload is JSON encoded as UTF-8 bytes; the Chinese titles in the tests rely on that
        // encoding.
        message.setPayload(json.getBytes(StandardCharsets.UTF_8));
        // The service is passed as its own context, the way the push SDK calls it.
        service.onReceiveMessageData(service, message);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches anywhere in the message, unlike the prefix match used for statistics in
            // CrossJobsTest.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushIsTurnedOnOnlyForALoggedInUser() throws Exception {
        AppHost.server();
        // Opening a screen while logged out must leave push off; after login, a new screen turns
        // it on.
        Robolectric.buildActivity(SmsActivity.class).setup();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        AppHost.login();
        Robolectric.buildActivity(SmsActivity.class).setup();
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
    }

    @Test
    public void clientIdIsSentAsTheDeviceHeader() throws Exception {
        XCPushIntentService service = Robolectric.buildService(XCPushIntentService.class).create().get();
        // The id arrives before anyone logs in; the login requests must still carry it as the
        // Api-Device-Id header.
        service.onReceiveClientId(service, "cid-7f3a");
        // Clears the log so only requests made by the login below are searched.
        ShadowLog.clear();
        AppHost.login();
        assertTrue(logged("retrofit:", "Api-Device-Id: cid-7f3a"));
    }

    @Test
    public void messageBecomesANotificationWhoseTapRoutes() throws Exception {
        AppHost.login();
        XCPushIntentService service = Robolectric.buildService(XCPushIntentService.class).create().get();
        deliver(service, "{\"title\":\"今日爆款\",\"body\":\"耳机券后好价\",\"urls\":\"app://goods?id=1\"}");
        deliver(service, "{\"title\":\"晚间上新\",\"body\":\"新品\",\"urls\":\"app://sms\"}");
        // Each message gets its own notification; the checks below take the first as id 1 and the
        // second as id 2.
        assertEquals(2, notifications().size());
        // the newer one swiped away: the second receiver removes it alone
        notifications().getNotification(2).deleteIntent.send();
        AppHost.settle(200);
        assertEquals(1, notifications().size());
        Notification shown = notifications().getNotification(1);
        assertEquals("今日爆款", shown.extras.getString(Notification.EXTRA_TITLE));
        // The channel id is the app's package name.
        assertEquals("com.eldabex.xiangcheng", shown.getChannelId());

        ShadowLog.clear();
        shown.contentIntent.send();
        AppHost.settle(200);
        // Tapping routes and also removes the notification, leaving none.
        assertEquals(0, notifications().size());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("goods_id"));
        assertTrue(logged("statistics", "push_click"));

        // a tap on the SDK's own notification posts the last message again
        service.onNotificationMessageClicked(service, new GTNotificationMessage());
        assertEquals("晚间上新", notifications().getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushTypeOpensTheUpgradeDialogAndBadJsonShowsNothing() throws Exception {
        AppHost.server();
        XCPushIntentService service = Robolectric.buildService(XCPushIntentService.class).create().get();
        // pushtype "1" starts UpgradeDialogActivity instead of posting a notification.
        deliver(service, "{\"pushtype\":\"1\",\"pushTitle\":\"发现新版本\",\"pushContent\":\"请更新\"}");
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(0, notifications().size());

        deliver(service, "{not json");
        assertEquals(0, notifications().size());
        // Null because the dialog intent was already taken at the line above, and the malformed
        // JSON started nothing and posted no notification.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
