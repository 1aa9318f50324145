package com.eldabex.xiangcheng.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.EditPasswordActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.LoginActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** K1, K2 (with J5): logging in through the login screen against the stand-in, and the ways the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void smsLoginStoresTokenAndFinishes() throws Exception {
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
        assertFalse("no code for an incomplete number", passport.findViewById(R.id.get_vertify).isEnabled());
        ((EditText) passport.findViewById(R.id.mobile)).setText(AppHost.PHONE);
        ((EditText) passport.findViewById(R.id.vertify_code_edittext)).setText("000000");
        passport.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(1500);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(Auth.isLogined(passport));
        assertFalse(passport.isFinishing());
    }

    /** The SMS gateway's part: the code the stand-in issued for this purpose and phone. */
    @SuppressWarnings("unchecked")
    private static String smsCode(String type) throws Exception {
        Object server = AppHost.server();
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field codes = st.getClass().getDeclaredField("smsCodes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(st)).get(type + ":" + AppHost.PHONE);
    }

    @Test
    public void k2_passwordChangeLogsOutTurnsPushOffAndLogsInAgain() throws Exception {
        AppHost.login();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        AppHost.settle(1500);
        assertTrue(PushManager.getInstance().isPushTurnedOn(edit));
        assertEquals("138****0001", ((TextView) edit.findViewById(R.id.mobile)).getText().toString());

        edit.findViewById(R.id.get_vertify).performClick();
        AppHost.settle(1500);
        ((EditText) edit.findViewById(R.id.vertify_code_edittext)).setText(smsCode("password"));
        ((EditText) edit.findViewById(R.id.password)).setText("newpass88");
        ((EditText) edit.findViewById(R.id.password_confirm)).setText("newpass8");
        assertFalse("passwords differ", edit.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) edit.findViewById(R.id.password_confirm)).setText("newpass88");
        edit.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(2000);

        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertFalse(Auth.isLogined(any));
        assertFalse(PushManager.getInstance().isPushTurnedOn(any));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(AppHost.PHONE);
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
        shadowOf(home).clearNextStartedActivities();
        CommonTabLayout tabs = AppHost.find(home.getWindow().getDecorView(), CommonTabLayout.class);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick(); // 我的
        assertEquals(PassportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentTab());

        // a login-only answer (code 0, data NeedLogin) opens the login screen
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        AppHost.settle(1500);
        assertEquals(PassportActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // no answer at all: the network message
        RequestConfig.host = "http://127.0.0.1:9/mobile/";
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class).setup().get();
        ((EditText) passport.findViewById(R.id.mobile)).setText(AppHost.PHONE);
        passport.findViewById(R.id.get_vertify).performClick();
        AppHost.settle(1500);
        AppHost.server();
        assertEquals("请求失败，请检查您的网络设置", ShadowToast.getTextOfLatestToast());
    }
}
