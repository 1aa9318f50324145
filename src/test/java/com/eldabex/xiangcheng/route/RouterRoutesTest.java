package com.eldabex.xiangcheng.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.ArticleDetailActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.push.receiver.NotificationClickReceiver;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.Webview1Activity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.common.view.onestepshare.OneStepShareActivity;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.goods.GoodsShareActivity;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.home.SpellPurchaseActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.mine.ContactHigherActivity;
import com.eldabex.xiangcheng.mine.InviteActivity;
import com.eldabex.xiangcheng.mine.NewHotlineActivity;
import com.eldabex.xiangcheng.mine.NewHotlineSettingActivity;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.eldabex.xiangcheng.mine.fans.FansMainActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.pushtask.PushTaskActivity;
import com.eldabex.xiangcheng.pushtask.PushTaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Router table: every app:// host routed from a screen, and what it opens or does. */
@RunWith(RobolectricTestRunner.class)
public class RouterRoutesTest {

    /**
     * The routing context: a plain Activity taken through setup(), so every activity it starts is
     * recorded on its shadow.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built; save_image later builds its image URL from this
        // server's url().
        AppHost.server();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the url from the screen and returns the activity it asked for (null if none). */
    private Intent open(String url) {
        Router.route(screen, url);
        AppHost.settle(100);
        // getNextStartedActivity removes the intent it returns, so each call yields the oldest
        // intent not yet read, or null when nothing is queued.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Fails with the target's simple name when nothing was started, then compares the component's
     * fully qualified class; implicit intents such as ACTION_DIAL have no component, so those are
     * checked by action instead.
     */
    private static void assertOpens(Intent intent, Class<?> type) {
        assertNotNull("nothing opened for " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private Intent lastBroadcast() {
        // Robolectric keeps every broadcast the application sent during the test; this returns the
        // newest one, or null when the list is empty.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void webTelAndGoodsRoutesOpenTheirScreens() {
        Intent web = open("https://m.shop.example/mobile/topic/index.html?id=2");
        assertOpens(web, WebviewActivity28.class);
        assertEquals("https://m.shop.example/mobile/topic/index.html?id=2", web.getStringExtra("url"));
        // tel: leads to the system dialer action rather than an app screen, so only the action is
        // compared.
        assertEquals(Intent.ACTION_DIAL, open("tel:4000000000").getAction());

        Intent article = open("app://business_school_detail?id=7");
        assertOpens(article, ArticleDetailActivity.class);
        assertEquals("7", article.getStringExtra("id"));
        // the id is read by name, also when another parameter comes first
        Intent pushed = open("app://business_school_detail?from=push&id=7");
        assertOpens(pushed, ArticleDetailActivity.class);
        assertEquals("7", pushed.getStringExtra("id"));
        // cxgoodsshare opens GoodsShareActivity, a different class from the one goodsshare opens
        // below, and marks it with cx set to true.
        Intent cx = open("app://cxgoodsshare?id=3");
        assertOpens(cx, GoodsShareActivity.class);
        assertTrue(cx.getBooleanExtra("cx", false));

        // Only two of the five parameters are checked by value: id arrives renamed as goods_id,
        // and the non-ASCII sku_name must arrive intact.
        Intent goods = open("app://goods?id=1&sku_name=耳机&index=0&everytype=1&goods_from_type=0");
        assertOpens(goods, GoodsActivity.class);
        assertEquals("1", goods.getStringExtra("goods_id"));
        assertEquals("耳机", goods.getStringExtra("sku_name"));
        // The default here is -1, so a value of 0 or more shows that the route set preLoaderId
        // before starting the screen.
        assertTrue(goods.getIntExtra("preLoaderId", -1) >= 0);
        // goodsTb and goodsPdd open the same screen and differ only in goodtype, 3 and 2; a result
        // of 0 would mean the extra was missing.
        Intent tb = open("app://goodsTb?id=21");
        assertOpens(tb, NewGoodsActivty.class);
        assertEquals(3, tb.getIntExtra("goodtype", 0));
        assertEquals(2, open("app://goodsPdd?id=31").getIntExtra("goodtype", 0));

        Intent share = open("app://goodsshare?id=1");
        assertOpens(share, NewGoodsShareActivity.class);
        assertEquals("1", share.getStringExtra("goods_id"));
        // The share variants follow the same split on the typri extra, 3 for Tb and 2 for Pdd.
        assertEquals(3, open("app://goodsshareTb?id=21").getIntExtra("typri", 0));
        assertEquals(2, open("app://goodssharePdd?id=31").getIntExtra("typri", 0));

        Intent spell = open("app://realActivity?id=9");
        assertOpens(spell, SpellPurchaseActivity.class);
        assertEquals("9", spell.getStringExtra("id"));
        assertOpens(open("app://articledetail?id=4"), OrangeDetailActivity.class);
        // an empty shopid= is dropped before the parameters are read
        assertEquals("5", open("app://goods?shopid=&id=5").getStringExtra("goods_id"));
    }

    @Test
    public void accountAndTabRoutesOpenTheirScreens() throws Exception {
        // These hosts take no parameters and are checked only by the class they start.
        assertOpens(open("app://invite"), InviteActivity.class);
        assertOpens(open("app://withdraw"), NewGetMoneyQutActivity.class);
        assertOpens(open("app://sms"), SmsActivity.class);
        assertOpens(open("app://fans"), FansMainActivity.class);
        assertOpens(open("app://highwechat"), ContactHigherActivity.class);
        assertOpens(open("app://needlogin"), PassportActivity.class);
        // school and happyseeding both open the home screen and choose its tab through go, 3 and 1
        // respectively.
        Intent school = open("app://school");
        assertOpens(school, NewHomeRefactorActivity.class);
        assertEquals(3, school.getIntExtra("go", 0));
        assertEquals(1, open("app://happyseeding").getIntExtra("go", 0));
        // None of these starts an activity: the honor and income hosts, an empty string and the
        // literal text null.
        assertNull(open("app://honor"));
        assertNull(open("app://income"));
        assertNull(open(""));
        assertNull(open("null"));

        // logged out: the login-only routes open the login screen
        assertOpens(open("app://customerservice?shopid=1&title=耳机"), PassportActivity.class);
        assertOpens(open("app://articlepublish?id=5&type=1"), PassportActivity.class);
        assertOpens(open("app://commissionactivitylist"), PassportActivity.class);

        AppHost.login("13800000002"); // a level-1 user
        // myservice picks its screen by the user's level: NewHotlineActivity here,
        // NewHotlineSettingActivity after the level-3 login below.
        assertOpens(open("app://myservice"), NewHotlineActivity.class);
        // Once logged in, the same link that led to login now reaches PublishActivity, passing id
        // and type on as the string extras h5SkuIdStr and h5TypeStr.
        Intent publish = open("app://articlepublish?id=5&type=1");
        assertOpens(publish, PublishActivity.class);
        assertEquals("5", publish.getStringExtra("h5SkuIdStr"));
        assertEquals("1", publish.getStringExtra("h5TypeStr"));
        // level 1: the task list shows the level dialog; its button leads to the invite screen
        assertNull(open("app://commissionactivitylist"));
        android.app.Dialog levelDialog = ShadowDialog.getLatestDialog();
        assertTrue(levelDialog.isShowing());
        levelDialog.findViewById(R.id.bt).performClick();
        // Read straight from the shadow rather than through open, because open would route again;
        // the dialog button's intent is the next one queued.
        assertOpens(shadowOf(screen).getNextStartedActivity(), InviteActivity.class);

        AppHost.login("13800000005"); // a level-3 partner
        assertOpens(open("app://myservice"), NewHotlineSettingActivity.class);
        // At level 3 the route that showed the dialog at level 1 opens the task list directly.
        assertOpens(open("app://commissionactivitylist"), PushTaskActivity.class);
        // logged in, customerservice opens the service (PayServiceJobsTest.customerServiceShowsTheShopAndTheGoodsOfTheLink)
    }

    /** This route used to be broadcast (its intent carries "type"); Router now broadcasts only to its receiver. */
    @Test
    public void taskDetailRouteOpensTheDetailScreen() {
        // Both query values reach the detail screen as string extras under their query names, and
        // the screen is started as an activity rather than sent as a broadcast.
        Intent detail = open("app://commissionactivity_detail?id=2&type=1");
        assertOpens(detail, PushTaskDetailActivity.class);
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    /** The receiver's actions 1–4 as the Router sends them. */
    @Test
    public void receiverRoutesBroadcastAndTheReceiverActs() throws Exception {
        // copywords starts nothing; its effect is a broadcast addressed to
        // NotificationClickReceiver, after which the clipboard holds the words and a confirmation
        // toast is shown.
        assertNull(open("app://copywords?words=复制这段"));
        assertEquals(NotificationClickReceiver.class.getName(), lastBroadcast().getComponent().getClassName());
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制这段", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文字已经复制到剪贴板了", ShadowToast.getTextOfLatestToast());

        // The url parameter is percent-encoded in the link; the broadcast carries it decoded in
        // value with type 4, followed by the fallback toast.
        assertNull(open("app://openJD?url=https%3A%2F%2Fitem.jd.example%2F1.html%3Ffrom%3Dxc"));
        assertEquals(4, lastBroadcast().getIntExtra("type", 0));
        assertEquals("https://item.jd.example/1.html?from=xc", lastBroadcast().getStringExtra("value"));
        assertEquals("京东APP 未安装", ShadowToast.getTextOfLatestToast());

        // onekey does both: it broadcasts type 2 and starts the one-step share screen, so open
        // returns an intent here.
        Intent oneStep = open("app://onekey?url=https://m.shop.example/goods/1");
        assertEquals(2, lastBroadcast().getIntExtra("type", 0));
        assertOpens(oneStep, OneStepShareActivity.class);

        // Taking the count first lets the next check read, by index, the first broadcast this
        // route sent rather than whichever came last.
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // The image URL is the AppHost server base with its mobile/ segment swapped for an image
        // path.
        assertNull(open("app://save_image?url=" + AppHost.server().url().replace("mobile/", "img/goods_1.png")));
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(sent).getIntExtra("type", 0));
        // The saved toast is checked only after a settle of 1500, much longer than the 100 that
        // open uses.
        AppHost.settle(1500);
        assertEquals("图片已存储到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyRoutesShowTheirFallbacks() {
        // Taobao (stand-in SDK: not available), WeChat absent
        assertNull(open("app://openTB?url=https://s.taobao.example/1"));
        assertEquals("淘宝服务暂不可用", ShadowToast.getTextOfLatestToast());
        // Taobao sign-in succeeds (stand-in); the authorization needs the app's user
        assertNull(open("app://tbAuth"));
        assertEquals("登入状态失效，请重新登入！", ShadowToast.getTextOfLatestToast());
        assertNull(open("app://bindwechat"));
        assertEquals("请安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // bindwechat and launchminiapp end in the same toast; resetting between them means the
        // second check sees a toast shown by launchminiapp, not one left over from bindwechat.
        ShadowToast.reset();
        assertNull(open("app://launchminiapp?path=pages/index&username=gh_1"));
        assertEquals("请安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // any other app:// host asks to update; 确定 opens the app store page in the browser
        assertNull(open("app://somethingnew?id=1"));
        // The unknown host starts no activity but leaves an update dialog as the latest one; it is
        // cast to the appcompat AlertDialog to reach its buttons.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The positive button starts a VIEW intent whose data is the fixed store page, read after
        // a settle just as routed intents are.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng", store.getDataString());
    }

    /** Taobao authorization from a route: the service's redirect for the user opens the authorization page (its results: LoginJobTest.taobaoAuthorizationPageReportsBackToTheScreenThatAsked). */
    @Test
    public void taobaoAuthorizationRouteOpensTheUsersPage() throws Exception {
        // Unlike the logged-out tbAuth check earlier, which ends in a toast, this one logs in,
        // routes directly and waits 1500 for the service's redirect before reading the started
        // page.
        AppHost.login("13800000003");
        Router.route(screen, "app://tbAuth");
        AppHost.settle(1500);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertOpens(page, Webview1Activity.class);
        assertEquals(5, page.getIntExtra("type_show", 0));
        // Both type_show 5 and the exact page URL built on RequestConfig.oauthHost are fixed here.
        assertEquals(RequestConfig.oauthHost + "auth/page?state=10003", page.getStringExtra("url"));
    }
}
