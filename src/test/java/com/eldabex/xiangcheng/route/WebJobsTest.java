/*
 * Runs the app's web screens under Robolectric with a WebView shadow that records each evaluated
 * script together with its callback. A test can therefore play the page's side: it answers a
 * script, fires onPageFinished, or feeds a link to the WebViewClient. Helpers build a screen, find
 * its WebView in the decor tree and extract the recording shadow; finished and tapLink drive the
 * client callbacks and then settle. The tests cover the load with session headers and cookies,
 * link handling, share and link icons that page answers switch on, image long press, file input
 * and the home screen's shop tab. Results are read from started activities and services, dialogs,
 * popup windows, toasts, the clipboard and statistics logs.
 */
package com.eldabex.xiangcheng.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.grass.GrassShareMsg;
import com.eldabex.xiangcheng.home.GenerateLink.NewLinkShareActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.service.DownloadImageService;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's web views against the stand-in (the page's own part is played by answering its scripts). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebJobsTest.ScriptedWebView.class)
public class WebJobsTest {

    /** Keeps every script the screen evaluates with its callback, so the test can answer as the page would. */
    @Implements(WebView.class)
    public static class ScriptedWebView extends ShadowWebView {
        /**
         * Keyed by the exact script text, so a later evaluation of the same script replaces the
         * earlier callback and finished answers the newest one; each WebView's shadow has its own
         * map.
         */
        final Map<String, ValueCallback<String>> scripts = new HashMap<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The callback is stored before delegating, so it stays reachable whatever the base
            // shadow does with it.
            scripts.put(script, callback);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * Builds the screen with only a url extra through setup(), then settles 300 before handing it
     * back.
     */
    private static WebviewActivity28 open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity28.class).putExtra("url", url);
        WebviewActivity28 page = Robolectric.buildActivity(WebviewActivity28.class, intent).setup().get();
        AppHost.settle(300);
        return page;
    }

    private static WebView web(Activity page) {
        // Every helper below looks the WebView up again through AppHost.find on the decor view
        // instead of caching it.
        return AppHost.find(page.getWindow().getDecorView(), WebView.class);
    }

    private static ScriptedWebView shadow(Activity page) {
        // The cast holds only because the class-level Config installs ScriptedWebView as the
        // shadow for WebView.
        return (ScriptedWebView) Shadow.extract(web(page));
    }

    /** The page finished loading: the engine's callback, then the page's answer to the screen's script. */
    private static void finished(Activity page, String url, String script, String answer) {
        // onPageFinished fires first because the screen's script is looked up only afterwards; the
        // callback is taken from the map once this call has run.
        shadow(page).getWebViewClient().onPageFinished(web(page), url);
        if (script != null) {
            // A null answer becomes the literal null a page returns; any other string is
            // JSON-encoded once more, because evaluateJavascript reports a string result as a
            // quoted JSON string, so a config object arrives as a JSON string of that JSON.
            shadow(page).scripts.get(script).onReceiveValue(answer == null ? "null" : JSON.toJSONString(answer));
        }
        AppHost.settle(200);
    }

    /** The user taps a link inside the page. */
    private static boolean tapLink(Activity page, String url) {
        // A main-frame GET with a user gesture, no redirect and no headers; only getUrl carries
        // test data.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // true means the screen took the link over; false means the WebView loads it in place.
        boolean handled = shadow(page).getWebViewClient().shouldOverrideUrlLoading(web(page), request);
        AppHost.settle(100);
        return handled;
    }

    /** A long press on an image: the engine hands it to the view's listener (Robolectric's engine does not). */
    private static AlertDialog longPressImage(WebView web) throws Exception {
        ((ScriptedWebView) Shadow.extract(web)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img("goods_1")));
        // Robolectric's engine never fires long presses, so the hit test is set to an image at the
        // server's goods_1 URL and the view's own listener is called by hand; the prompt is read
        // as the latest dialog.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static PopupWindow popup() {
        // The latest popup window the application showed, as Robolectric records it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String img(String name) throws Exception {
        // Swaps the mobile/ segment of the server base for img/ followed by the name and .png.
        return AppHost.server().url().replace("mobile/", "img/" + name + ".png");
    }

    @Test
    public void pageLoadsWithSessionHeadersAndCookies() throws Exception {
        // The screen is built by hand rather than with open, so no settle runs before the load is
        // checked.
        AppHost.login();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebviewActivity28.class)
                .putExtra("url", "https://m.shop.example/mobile/topic/index.html?id=2").putExtra("title", "专题");
        WebviewActivity28 page = Robolectric.buildActivity(WebviewActivity28.class, intent).setup().get();

        // The exact URL from the extra was the last one loaded, and it went out with the session
        // token and user from Auth, a fixed User-Agent and the appOS header.
        assertEquals("https://m.shop.example/mobile/topic/index.html?id=2", shadow(page).getLastLoadedUrl());
        Map<String, String> headers = shadow(page).getLastAdditionalHttpHeaders();
        assertEquals(Auth.token(app), headers.get("Api-User-Token"));
        assertEquals(Auth.tokenUser(app), headers.get("Api-User"));
        assertEquals("XC_webkit_android", headers.get("User-Agent"));
        assertEquals("Android", headers.get("appOS"));
        // The same token is also set as a cookie for the page's host, so requests the page makes
        // on its own carry it as well.
        assertTrue(CookieManager.getInstance().getCookie("https://m.shop.example/").contains("api-user-token=" + Auth.token(app)));
        assertEquals("专题", ((TextView) page.findViewById(R.id.title_textview)).getText().toString());

        // an html extra is shown as given, without a url
        WebviewActivity28 html = Robolectric.buildActivity(WebviewActivity28.class,
                new Intent(app, WebviewActivity28.class).putExtra("html", "<p>规则</p>")).setup().get();
        // With an html extra and no url, no URL is ever loaded, so the last loaded URL stays null.
        assertEquals(null, shadow(html).getLastLoadedUrl());
    }

    @Test
    public void linksGoToLoginBrowserRouterAndTheBridge() throws Exception {
        // There is no login in this test, so the login-page link must lead to the login screen.
        AppHost.server();
        WebviewActivity28 page = open("https://m.shop.example/mobile/topic/index.html?id=2");

        assertTrue(tapLink(page, "https://m.shop.example/mobile/login/login.html?ref=x"));
        assertEquals(PassportActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapLink(page, "https://m.shop.example/download/xc.apk"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.shop.example/download/xc.apk", browser.getDataString());
        assertFalse("plain pages load in place", tapLink(page, "https://m.shop.example/mobile/topic/index.html?id=3"));
        assertTrue(tapLink(page, "app://goods?id=1"));
        assertEquals(GoodsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the page's script calls xcJsBridge.route(url)
        Object bridge = shadow(page).getJavascriptInterface("xcJsBridge");
        // setAccessible lets the call go through even if the bridge's class is not accessible from
        // this package; the invocation stands in for the page's script call.
        Method route = bridge.getClass().getMethod("route", String.class);
        route.setAccessible(true);
        route.invoke(bridge, "app://sms");
        AppHost.settle(100);
        assertEquals(SmsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // logging in meanwhile reopens the page with the session
        AppHost.login();
        // Logging in while the page is open restarts it: a new intent for the same screen and URL
        // is started, and the old screen is finishing.
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewActivity28.class.getName(), again.getComponent().getClassName());
        assertEquals("https://m.shop.example/mobile/topic/index.html?id=2", again.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    /**
     * Collects the GrassShareMsg events posted on the default EventBus while this test instance is
     * registered.
     */
    private final java.util.List<GrassShareMsg> grassShares = new java.util.ArrayList<>();

    @Subscribe
    public void onGrassShare(GrassShareMsg msg) {
        grassShares.add(msg);
    }

    @Test
    public void pageShareGoesToWechatAndTheMiniProgramCode() throws Exception {
        AppHost.login();
        String url = "https://m.shop.example/mobile/grass/grass_detail.html?id=3";
        WebviewActivity28 page = open(url);
        View share = page.findViewById(R.id.right_share_orange);

        // The screen asks for its share config with this exact script; a null answer leaves the
        // share icon INVISIBLE.
        finished(page, url, "javascript:getAppShareConfig()", null);
        assertEquals("no config: no share icon", View.INVISIBLE, share.getVisibility());

        Map<String, String> config = new HashMap<>();
        config.put("title", "好物分享");
        config.put("description", "橙果好物");
        config.put("url", url);
        config.put("image", img("share"));
        config.put("program_img", img("program"));
        // A second onPageFinished answered with title, description, url, image and program_img
        // makes the icon visible.
        finished(page, url, "javascript:getAppShareConfig()", JSON.toJSONString(config));
        assertEquals(View.VISIBLE, share.getVisibility());

        // The bus is registered only around the share click and the logs are cleared first, so the
        // event count and the log check both cover this click alone.
        EventBus.getDefault().register(this);
        ShadowLog.clear();
        share.performClick();
        View menu = popup().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_ppw_share_smallProgress).getVisibility());
        menu.findViewById(R.id.tv_ppw_share_friend).performClick();
        AppHost.settle(1500);
        EventBus.getDefault().unregister(this);
        // Sharing to friends posts exactly one GrassShareMsg and logs activity_share_click under
        // the statistics tag, yet still ends in the share-failed toast.
        assertEquals(1, grassShares.size());
        assertTrue(logged("activity_share_click"));
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());

        // After the mini program entry is chosen, the latest popup holds the save button and is
        // showing.
        menu.findViewById(R.id.tv_ppw_share_smallProgress).performClick();
        assertNotNull(popup().getContentView().findViewById(R.id.tv_ppw_program_save));
        assertTrue(popup().isShowing());
    }

    private static boolean logged(String event) {
        // Matching is by prefix, so an entry with data after the event name still counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("statistics")) {
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void linkIconConvertsThePageLinks() throws Exception {
        AppHost.login();
        String url = "https://m.shop.example/mobile/topic/index.html?id=2";
        WebviewActivity28 page = open(url);
        // The link config answer is a JSON object with an id, and it makes the link icon visible.
        finished(page, url, "javascript:getAppLinkConfig()", "{\"id\":\"2\"}");
        View link = page.findViewById(R.id.right_link_orange);
        assertEquals(View.VISIBLE, link.getVisibility());

        link.performClick();
        AppHost.settle(1500);
        // After the click and a 1500 settle, the latest dialog lists the links found, beginning
        // with the topic title line; btn2 opens the link share screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("识别到以下链接", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("美食专题\n"));
        dialog.findViewById(R.id.btn2).performClick();
        assertEquals(NewLinkShareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jdTopicShareCopiesTheTopicText() throws Exception {
        AppHost.login();
        WebviewActivity28 page = open("https://m.shop.example/mobile/topic/jdtopic.html?id=1");
        // This topic page gets no script answer; after the extra settle its share bar is visible
        // on its own.
        AppHost.settle(1200);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_share).getVisibility());
        page.findViewById(R.id.iv_share).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with the topic prefix, and a success toast follows.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("数码专题："));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallPageSharesWithTheMallMiniProgramCode() throws Exception {
        AppHost.login();
        String url = "https://m.shop.example/dist/index.html#/index";
        WebviewActivity28 page = open(url);
        AppHost.settle(1200);
        // finished is given no script here: this page's share icon depends only on onPageFinished,
        // not on any answer.
        finished(page, url, null, null);
        View mallShare = page.findViewById(R.id.bar_right_iv);
        assertEquals(View.VISIBLE, mallShare.getVisibility());

        mallShare.performClick();
        View menu = popup().getContentView();
        assertEquals("the code the server made for type 0 is offered", View.VISIBLE,
                menu.findViewById(R.id.tv_ppw_share_smallProgress).getVisibility());
        // The timeline share ends in the same failure toast as the friend share.
        menu.findViewById(R.id.tv_ppw_share_timeline).performClick();
        AppHost.settle(1500);
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.tv_ppw_share_smallProgress).performClick();
        assertNotNull(popup().getContentView().findViewById(R.id.iv_ppw_grogram));
        assertTrue(popup().isShowing());
    }

    @Test
    public void longPressSavesTheImageAndFileInputPicksOne() throws Exception {
        AppHost.server();
        WebviewActivity28 page = open("https://m.shop.example/mobile/topic/index.html?id=2");
        AlertDialog ask = longPressImage(web(page));
        // The negative button of the save prompt is the one that saves; it starts
        // DownloadImageService, which Robolectric only records and does not run.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle(100);
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadImageService.class.getName(), save.getComponent().getClassName());
        // The recorded intent is run by hand: startCommand with no flags and start id 1.
        Robolectric.buildService(DownloadImageService.class, save).create().startCommand(0, 1);
        AppHost.settle(2000);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

        // <input type=file>: camera permission, then 从相册选择, and the picked picture goes back to the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A one-slot array lets the lambda store the chosen Uris from inside its body.
        Uri[][] picked = new Uri[1][];
        // With null chooser params the screen first shows a photo dialog rather than a system
        // picker.
        shadow(page).getWebChromeClient().onShowFileChooser(web(page), value -> picked[0] = value, null);
        AppHost.settle(100);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("上传照片", shadowOf(choose).getTitle().toString());
        // The neutral button starts a chooser for result; sending RESULT_OK with a content Uri
        // back through receiveResult delivers that Uri to the page's callback.
        choose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.settle(100);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, picked[0][0]);

        // the X5 screen (below Android 10): its engine hands the listener its inner view
        WebviewActivity x5 = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", "https://m.shop.example/mobile/topic/index.html?id=2")).setup().get();
        // The older WebviewActivity must show the same save-image prompt for the same long press.
        assertEquals("保存图片到本地吗", shadowOf(longPressImage(web(x5))).getMessage());
    }

    @Test
    public void smallShopTabLoadsTheShopWithTheSession() throws Exception {
        AppHost.login();
        NewHomeRefactorActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHomeRefactorActivity.class).putExtra("go", 2)).setup().get();
        // go set to 2 selects the shop tab; after settling, the first WebView found in the decor
        // tree is the shop.
        AppHost.settle(1000);
        WebView shop = AppHost.find(home.getWindow().getDecorView(), WebView.class);
        assertNotNull(shop);
        ShadowWebView engine = (ShadowWebView) Shadow.extract(shop);
        // The shop loads from its own host with the session token header, and the tab label is
        // among the visible texts.
        assertEquals("https://m.storefront.example/mobile/index/gosmallshop.html", engine.getLastLoadedUrl());
        assertEquals(Auth.token(home), engine.getLastAdditionalHttpHeaders().get("Api-User-Token"));
        assertTrue(AppHost.visibleTexts(home).contains("享橙小店"));

        // links inside the shop: login pages open the login screen, app links are dropped
        shadowOf(home).clearNextStartedActivities();
        // With earlier intents cleared, this login link is taken over and is the only thing that
        // opens the login screen.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(shop, "https://m.storefront.example/mobile/login/index.html"));
        assertEquals(PassportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(shop, "app://goods?id=1"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // A plain shop page returns false, so it loads inside the tab.
        assertFalse(engine.getWebViewClient().shouldOverrideUrlLoading(shop, "https://m.storefront.example/mobile/index/goods.html?id=1"));
        assertEquals("保存图片到本地吗", shadowOf(longPressImage(shop)).getMessage());
    }
}
