/*
 * Robolectric tests drive the settings and account-editing screens against the AppHost server,
 * then read that server's in-memory store by reflection to confirm what was saved. Screens are
 * opened through start, which records each controller in opened so the After hook can tear them
 * down, and follow turns the next started intent into a live screen so multi-step flows chain from
 * one activity to the next. The helpers sms and me reach into the server's private store for
 * issued codes and the seeded user's record. The phone test changes that record directly and
 * restores it in a finally block.
 */
package com.eldabex.xiangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.wechat.WechatBindAty;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings and the account edits (true name, phone, password, notices, share info, WeChat rebind). */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    /**
     * Controllers of every activity started through start, in start order; tests also reach back
     * into it, as the true-name test does with the first entry to pause and resume settings.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Walks backwards so the latest screen goes first: with settings then the name editor
        // opened, the editor is destroyed before settings.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * An explicit intent naming the class, for screens that need no extras.
     */
    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * setup runs the create, start and resume steps; the pause of 1200 ms lets the screen's first
     * server answers arrive before the caller reads any view.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        AppHost.settle(1200);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private Activity follow(Activity from) throws Exception {
        // Reading the next started intent consumes it, so a second follow from the same screen
        // needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // The class is loaded from the intent's component name and the same intent is passed on,
        // so its extras reach the new screen.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // The wait after each click lets server-backed handlers finish and show their toast before
        // the caller asserts.
        AppHost.settle(1000);
    }

    /** The SMS the stand-in would send: the code it issued for this purpose and phone. */
    private static String sms(String type, String mobile) throws Exception {
        // The key is purpose, a colon, then the phone, e.g. type "password" with AppHost.PHONE
        // gives "password:" followed by that number; the map gives null when no code was issued
        // under that key.
        return (String) ((Map<?, ?>) storeField("smsCodes")).get(type + ":" + mobile);
    }

    static Object storeField(String name) throws Exception {
        Object server = AppHost.server();
        // Two reflective hops: the server's field named store, then the named field of whatever
        // object store holds; an unknown name throws NoSuchFieldException.
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Field f = store.get(server).getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(store.get(server));
    }

    /** The stand-in's record of the seeded user (id 10001). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> me() throws Exception {
        for (Object u : (List<?>) storeField("users")) {
            // String.valueOf lets an id kept as a number or as a string both match "10001".
            if ("10001".equals(String.valueOf(((Map<String, Object>) u).get("id")))) {
                // The list's own map is returned, so writes to it change the server's record; the
                // phone test depends on this to restore the number.
                return (Map<String, Object>) u;
            }
        }
        throw new AssertionError("seeded user missing");
    }

    /** Settings show the account; the true name is checked, saved and read back on return. */
    @Test
    public void trueNameCheckedSavedAndReadBack() throws Exception {
        AppHost.login();
        SettingsActivity settings = start(SettingsActivity.class);
        // Only the first three and last four digits of the phone are shown, the middle four
        // masked.
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.mobile)).getText().toString());
        String before = ((TextView) settings.findViewById(R.id.true_name_tv)).getText().toString();
        assertEquals(String.valueOf(me().get("true_name")), before);

        settings.findViewById(R.id.true_name_layout).performClick();
        Activity edit = follow(settings);
        assertEquals(NameEditActivity.class, edit.getClass());
        type(edit, R.id.content, "  ");
        tap(edit, R.id.right_tv);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.content, "王小橙");
        tap(edit, R.id.right_tv);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Pausing and resuming the settings controller is what makes it read the name back from
        // the server.
        opened.get(0).pause().resume();
        AppHost.settle(1000);
        assertEquals("王小橙", ((TextView) settings.findViewById(R.id.true_name_tv)).getText().toString());
    }

    /** The order-privacy switch is saved on the server and shows on the next visit. */
    @Test
    public void privacySwitchSavedAndReadBack() throws Exception {
        AppHost.login();
        SettingsActivity settings = start(SettingsActivity.class);
        Switch privacy = settings.findViewById(R.id.switch_btn);
        boolean was = privacy.isChecked();
        privacy.setChecked(!was);
        AppHost.settle(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        SettingsActivity again = start(SettingsActivity.class);
        assertEquals(!was, ((Switch) again.findViewById(R.id.switch_btn)).isChecked());
    }

    /** Change phone: a wrong code keeps step 1; the right codes on old and new phone bind the new one. */
    @Test
    public void changePhoneWithBothCodes() throws Exception {
        AppHost.login();
        Map<String, Object> me = me();
        String old = String.valueOf(me.get("mobile"));
        // The try keeps the old number so the finally can put it back even when an assertion fails
        // midway.
        try {
            EditMobile1Activity step1 = start(EditMobile1Activity.class);
            tap(step1, R.id.get_vertify);
            // A code was requested, but the single digit "1" is typed, so the server must reject
            // it.
            type(step1, R.id.vertify_code_edittext, "1");
            tap(step1, R.id.submit_btn);
            assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
            // A rejected code starts no second step.
            assertEquals(null, shadowOf(step1).getNextStartedActivity());

            tap(step1, R.id.get_vertify);
            type(step1, R.id.vertify_code_edittext, sms("old_mobile", old));
            tap(step1, R.id.submit_btn);
            EditMobile2Activity step2 = (EditMobile2Activity) follow(step1);
            type(step2, R.id.mobile_new, "1390000");
            // "1390000" has seven digits, too short, so the code button stays disabled until a
            // full eleven-digit number is typed.
            assertFalse("code button must wait for a valid phone", step2.findViewById(R.id.get_vertify).isEnabled());
            type(step2, R.id.mobile_new, "13900000009");
            tap(step2, R.id.get_vertify);
            type(step2, R.id.vertify_code_edittext, sms("new_mobile", "13900000009"));
            tap(step2, R.id.submit_btn);
            assertTrue(step2.isFinishing());
            // A successful bind finishes both steps, not just the second.
            assertTrue(step1.isFinishing());
            // me is the live record, so reading it again shows the number the server bound.
            assertEquals("13900000009", String.valueOf(me.get("mobile")));
        } finally {
            me.put("mobile", old);
        }
    }

    /** Password: passwords that differ keep submit off; a short one is refused; a good one logs out to login. */
    @Test
    public void changePasswordThenLoggedOut() throws Exception {
        AppHost.login();
        EditPasswordActivity screen = start(EditPasswordActivity.class);
        tap(screen, R.id.get_vertify);
        type(screen, R.id.vertify_code_edittext, sms("password", AppHost.PHONE));
        type(screen, R.id.password, "abcdef1");
        type(screen, R.id.password_confirm, "abcdef2");
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());
        // Five matching characters enable submit, which lets the length rule produce its refusal
        // toast.
        type(screen, R.id.password, "abcde");
        type(screen, R.id.password_confirm, "abcde");
        tap(screen, R.id.submit_btn);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password, "abcdef1");
        type(screen, R.id.password_confirm, "abcdef1");
        tap(screen, R.id.submit_btn);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        AppHost.settle(1000);
        // The store keeps the password in the record's "_password" entry, so the saved value can
        // be compared directly.
        assertEquals("abcdef1", me().get("_password"));
        // The password change also clears the login, and the next started screen is the login
        // page.
        assertFalse(Auth.isLogined(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Notices: switching income notices off is saved and read back; the tip follows both switches. */
    @Test
    public void notificationSwitchSavedAndReadBack() throws Exception {
        AppHost.login();
        SettingSMSActivity screen = start(SettingSMSActivity.class);
        Switch income = screen.findViewById(R.id.switch_income);
        boolean was = income.isChecked();
        income.setChecked(!was);
        AppHost.settle(1000);
        // The test expects the stored flag to be the inverse of the new switch state: a switch
        // that was on and is turned off leaves msg_income at 1.
        assertEquals(was ? 1 : 0, ((Number) me().get("msg_income")).intValue());
        SettingSMSActivity again = start(SettingSMSActivity.class);
        assertEquals(!was, ((Switch) again.findViewById(R.id.switch_income)).isChecked());
        Switch team = again.findViewById(R.id.switch_team);
        ((Switch) again.findViewById(R.id.switch_income)).setChecked(false);
        team.setChecked(false);
        AppHost.settle(1000);
        assertEquals("已关闭", ((TextView) again.findViewById(R.id.sms_setting_tips)).getText().toString());
    }

    /** Share info: the WeChat id and switch are saved and shown on the next visit. */
    @Test
    public void shareSettingsSavedAndReadBack() throws Exception {
        AppHost.login();
        ShareSettingActivity screen = start(ShareSettingActivity.class);
        type(screen, R.id.wechat_code_textview, "cz_share_wx");
        // Saving finishes the screen, and a fresh visit shows the saved WeChat id.
        tap(screen, R.id.submit_btn);
        assertTrue(screen.isFinishing());
        ShareSettingActivity again = start(ShareSettingActivity.class);
        assertEquals("cz_share_wx", ((EditText) again.findViewById(R.id.wechat_code_textview)).getText().toString());
    }

    /** WeChat rebind: empty and wrong phones are refused; with the code a new session opens home on tab 4. */
    @Test
    public void wechatRebindChecksPhoneThenLogsIn() throws Exception {
        AppHost.server();
        WechatBindAty screen = start(WechatBindAty.class);
        tap(screen, R.id.bind_get_code_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.bind_input_phone_et, "12345");
        // Each typed phone gets a little over a second before the next tap.
        AppHost.settle(1100);
        tap(screen, R.id.bind_get_code_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.bind_input_phone_et, AppHost.PHONE);
        AppHost.settle(1100);
        tap(screen, R.id.bind_get_code_tv);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("验证码已发送"));
        type(screen, R.id.bind_input_code_et, sms("wxreplace", AppHost.PHONE));
        AppHost.settle(1100);
        tap(screen, R.id.bind_save_tv);
        assertEquals("换绑成功！", ShadowToast.getTextOfLatestToast());
        // A non-empty token shows the rebind stored a new session.
        assertTrue(Auth.token(screen).length() > 0);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHomeRefactorActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries go = 4, which this test expects; 0 would mean the extra is
        // missing.
        assertEquals(4, home.getIntExtra("go", 0));
    }
}
