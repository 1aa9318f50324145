/*
 * Drives the login, password-change and authorization flows through real screens against the test
 * server from AppHost, settling the looper after each tap so answers arrive. Login state is read
 * back through Auth and push state through PushManager. Server-side state is checked either by
 * fetching its pages or by reading its SMS-code map reflectively. The authorization test chains
 * hotPicks, authorize, page and report: it opens the screen that asks, accepts its dialog,
 * inspects the page served, then answers through the page's script bridge.
 */
package com.eldabex.xiangcheng.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.Webview1Activity;
import com.eldabex.xiangcheng.grass.GrassFragment;
import com.eldabex.xiangcheng.grass.GrassHotFragment;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.EditPasswordActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.LoginActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.igexin.sdk.PushManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in through the login screen against the stand-in, and the ways the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void smsLoginStoresTokenAndFinishes() throws Exception {
        // AppHost.login already fails unless the user ends up logged in; the checks below add the
        // stored token, the member flag and that the screen closes itself.
        PassportActivity passport = AppHost.login();
        assertTrue(Auth.token(passport).length() > 0);
        assertEquals("0", Auth.xcMember(passport));
        assertTrue(passport.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStaysLoggedOut() throws Exception {
        AppHost.server();
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class).setup().get();
        ((EditText) passport.findViewById(R.id.mobile)).setText("1380000");
        // A seven-digit number must leave the code button disabled.
        assertFalse("no code for an incomplete number", passport.findViewById(R.id.get_vertify).isEnabled());
        ((EditText) passport.findViewById(R.id.mobile)).setText(AppHost.PHONE);
        ((EditText) passport.findViewById(R.id.vertify_code_edittext)).setText("000000");
        // No code was requested for this phone, so the fixed six digits are expected to be
        // rejected with the server's message.
        passport.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(1500);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(Auth.isLogined(passport));
        // A failed login keeps the screen open for another try.
        assertFalse(passport.isFinishing());
    }

    /** The SMS gateway's part: the code the stand-in issued for this purpose and phone. */
    @SuppressWarnings("unchecked")
    private static String smsCode(String type) throws Exception {
        // Reads the server's private store through reflection: field store, then its map smsCodes
        // keyed as purpose, colon, phone, so "password" looks up "password:13800000001". Returns
        // null when no code was issued under that key.
        Object server = AppHost.server();
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field codes = st.getClass().getDeclaredField("smsCodes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(st)).get(type + ":" + AppHost.PHONE);
    }

    @Test
    public void passwordChangeLogsOutTurnsPushOffAndLogsInAgain() throws Exception {
        AppHost.login();
        // A bare activity serves as the context for the login and push checks once the edit screen
        // has finished.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        AppHost.settle(1500);
        // Push must start on, so the later check shows that the password change turned it off.
        assertTrue(PushManager.getInstance().isPushTurnedOn(edit));
        // The shown number keeps the first three and last four digits of 13800000001 and masks the
        // four between.
        assertEquals("138****0001", ((TextView) edit.findViewById(R.id.mobile)).getText().toString());

        edit.findViewById(R.id.get_vertify).performClick();
        AppHost.settle(1500);
        ((EditText) edit.findViewById(R.id.vertify_code_edittext)).setText(smsCode("password"));
        ((EditText) edit.findViewById(R.id.password)).setText("newpass88");
        ((EditText) edit.findViewById(R.id.password_confirm)).setText("newpass8");
        // The confirmation "newpass8" differs from "newpass88" by one character, which must keep
        // submit disabled.
        assertFalse("passwords differ", edit.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) edit.findViewById(R.id.password_confirm)).setText("newpass88");
        edit.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(2000);

        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertFalse(Auth.isLogined(any));
        assertFalse(PushManager.getInstance().isPushTurnedOn(any));
        // The screen asks for LoginActivity next; building it from that very intent keeps whatever
        // extras the app put in it.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(AppHost.PHONE);
        // This code is requested under purpose "login", a separate key from the "password" one
        // used above.
        login.findViewById(R.id.get_vertify).performClick();
        AppHost.settle(1500);
        ((EditText) login.findViewById(R.id.vertify_code_edittext)).setText(smsCode("login"));
        login.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(1500);
        assertTrue(Auth.isLogined(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loggedOutTabGateAndNeedLoginAnswerOpenTheLoginScreen() throws Exception {
        AppHost.server();
        NewHomeRefactorActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(500);
        // Clears starts made while the home screen set up, so the next read sees only the tab
        // tap's request.
        shadowOf(home).clearNextStartedActivities();
        CommonTabLayout tabs = AppHost.find(home.getWindow().getDecorView(), CommonTabLayout.class);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick(); // 我的
        // Tapping the fifth tab while logged out must start the login screen instead.
        assertEquals(PassportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The selection stays on the first tab.
        assertEquals(0, tabs.getCurrentTab());

        // a login-only answer (code 0, data NeedLogin) opens the login screen
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        AppHost.settle(1500);
        // Without a session the edit screen's request gets the NeedLogin answer, and that answer
        // alone must start the login screen.
        assertEquals(PassportActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // no answer at all: the network message
        RequestConfig.host = "http://127.0.0.1:9/mobile/";
        // The host now points at a local port the test expects no answer from, so the code request
        // fails at the network level.
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class).setup().get();
        ((EditText) passport.findViewById(R.id.mobile)).setText(AppHost.PHONE);
        passport.findViewById(R.id.get_vertify).performClick();
        AppHost.settle(1500);
        // Puts the host back on the test server before asserting, so later calls in this run reach
        // it again.
        AppHost.server();
        assertEquals("请求失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** The home screen's community tab and its hot picks, for a user who signed in with this phone. */
    private static GrassHotFragment hotPicks(String phone) throws Exception {
        // Each phone is a seeded user; its authorization state comes from the server's seed.
        AppHost.login(phone);
        NewHomeRefactorActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1000);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(1).performClick();
        // The second navigation tab shows the community hub, whose pages live in its child
        // fragment manager, hence the two-level search below.
        AppHost.settle(1500);
        for (Fragment hub : home.getSupportFragmentManager().getFragments()) {
            if (hub instanceof GrassFragment) {
                for (Fragment page : hub.getChildFragmentManager().getFragments()) {
                    if (page instanceof GrassHotFragment) return (GrassHotFragment) page;
                }
            }
        }
        // Reached when the hub or its hot page is not attached.
        throw new AssertionError("no hot picks");
    }

    /** The authorization dialog the screen shows, with this title: 去授权 / 重新授权 opens the page, which is returned. */
    public static Webview1Activity authorize(FragmentManager fragments, Activity screen, String title) throws Exception {
        // The dialog is found by the tag it was shown under; if none is shown the cast value is
        // null and the next line throws.
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("AuthorizationDialogFrament");
        assertEquals(title, ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        // The OK button's start request is then followed into a real activity and cast to the web
        // page screen.
        dialog.getView().findViewById(R.id.button_ok).performClick();
        AppHost.settle(1500);
        return (Webview1Activity) AppHost.follow(screen);
    }

    /** The page's part: what the service serves at this address, and the script call it makes. */
    private static String page(String url) throws Exception {
        // Fetches the address directly over HTTP, outside the WebView, and decodes the body as
        // UTF-8 so the Chinese text can be matched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page reports the outcome through its bridge. */
    public static void report(Webview1Activity page, int code) throws Exception {
        WebView web = AppHost.find(page.getWindow().getDecorView(), WebView.class);
        // Looks up the object the page registered under the name xcJsBridge, the name the page
        // script calls.
        Object bridge = shadowOf(web).getJavascriptInterface("xcJsBridge");
        Method authResult = bridge.getClass().getMethod("authResult", int.class);
        // getMethod finds only public methods; setAccessible also lets invoke run one whose
        // declaring class is not public.
        authResult.setAccessible(true);
        authResult.invoke(bridge, code);
        // Gives callbacks posted by the bridge time to close the page and update the asking
        // screen.
        AppHost.settle(300);
    }

    /**
     * A user without the Taobao authorization is asked for it by the hot picks; 去授权 signs in to Taobao and opens
     * the service's authorization page for that user. Declining reopens 淘宝授权失败 on the screen that asked; agreeing
     * records the authorization on the server and in the app, and the hot picks reload.
     */
    @Test
    public void taobaoAuthorizationPageReportsBackToTheScreenThatAsked() throws Exception {
        GrassHotFragment hot = hotPicks("13800000002");
        RecyclerView picks = AppHost.find(hot.getView(), RecyclerView.class);
        // The list starts empty because this user has no authorization yet.
        assertEquals(0, picks.getAdapter().getItemCount());
        Webview1Activity page = authorize(hot.getFragmentManager(), hot.getActivity(), "淘宝授权");
        // Accepting the dialog signs in through the Alibc login singleton before the page opens.
        assertTrue(AlibcLogin.getInstance().isLogin());
        String url = shadowOf(AppHost.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // oauthHost is the server URL with "mobile/" removed, so the page lives under the server
        // root.
        assertEquals(RequestConfig.oauthHost + "auth/page?state=10002", url);
        String html = page(url);
        // The served page must carry the seeded name and the cancel call; the assertion message
        // shows the HTML when it does not.
        assertTrue(html, html.contains("小美") && html.contains("xcJsBridge.authResult(1001)"));
        report(page, 1001); // 取消
        assertTrue(page.isFinishing());
        // A cancel leaves no stored authorization.
        assertFalse(SPUtil.geAuthorization());

        // After the cancel, the same screen asks again with the failure title.
        page = authorize(hot.getFragmentManager(), hot.getActivity(), "淘宝授权失败");
        // The grant page's script must report the very code passed to report on the next line.
        assertTrue(page(RequestConfig.oauthHost + "auth/grant?state=10002").contains("xcJsBridge.authResult(9999)")); // 同意授权
        report(page, 9999);
        assertTrue(page.isFinishing());
        assertTrue(SPUtil.geAuthorization());
        // Once the authorization is recorded, the hot picks reload with items.
        assertTrue(picks.getAdapter().getItemCount() > 0);
    }
}
