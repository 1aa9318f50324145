/*
 * Robolectric tests for the 我的 tab of the home screen. Each test logs a phone number in through
 * AppHost, opens NewHomeRefactorActivity on tab 4 and finds NewMineFragment's view, then checks
 * its texts or clicks its buttons and icon grid. Started screens are read from the application's
 * queue of started intents. openMineTab empties that queue before the test acts, so next() returns
 * only what the test's own clicks opened. The home controller is kept in a field so closeHome can
 * tear it down after each test and also between two logins inside one test.
 */
package com.eldabex.xiangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.income.EstimatedEarningsActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.mine.fans.FansMainActivity;
import com.eldabex.xiangcheng.mine.follow.FollowActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.xchelper.XCHelperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (tab 4 of home) and the screens its buttons open (and the login gate). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Set by openMineTab. It is left null in a test that builds home itself, so closeHome then
     * does nothing for that test.
     */
    private ActivityController<NewHomeRefactorActivity> homeController;
    private NewHomeRefactorActivity home;
    /**
     * Root view of the mine fragment. text, click and clickIcon look their views up here, so
     * openMineTab must run before any of them.
     */
    private View tab;

    /**
     * Runs after every test. It also runs after a test that called closeHome and openMineTab
     * again, and then tears down only the second home, because the field was replaced.
     */
    @After
    public void closeHome() {
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
    }

    /** Logs in, opens home on tab 4 (我的) and waits for the dashboard. */
    private void openMineTab() throws Exception {
        // Uses the default AppHost.PHONE user. The dashboard test expects this user to be VIP
        // (level 2) with invite code XC10001.
        openMineTab(AppHost.PHONE);
    }

    private void openMineTab(String phone) throws Exception {
        AppHost.login(phone);
        // Drops screens that logging in may have started, so they are not read later as the result
        // of a click.
        drainStarted();
        // The "go" extra of 4 asks home to open directly on the mine tab rather than its first
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeRefactorActivity.class).putExtra("go", 4);
        // setup() carries the activity through create, start and resume, so the fragment is
        // attached before the lookup below.
        homeController = Robolectric.buildActivity(NewHomeRefactorActivity.class, intent).setup();
        home = homeController.get();
        // Lets the dashboard requests to the test server answer before the fragment's view is
        // read.
        AppHost.settle(1500);
        // The fragment is registered under its class name as tag. A null here means home did not
        // show the mine tab, and the test stops with that message.
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag(NewMineFragment.class.getName());
        assertNotNull("mine tab not shown", mine);
        tab = mine.getView();
        // Drains again because opening home can itself start screens. After this, next() sees only
        // screens started by the test's clicks.
        drainStarted();
    }

    private static void drainStarted() {
        // The empty body is deliberate: each call removes one intent from the queue, so the loop
        // stops once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started before the action under test
        }
    }

    /**
     * Returns and removes the oldest started intent, or null if nothing was started since the last
     * drain.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        // The id must name a TextView inside the tab; any other view type makes the cast throw.
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        // Waits 800 ms after the click so that any request or screen start it triggers has
        // finished before the test asserts.
        AppHost.settle(800);
    }

    private void clickIcon(int position) {
        RecyclerView grid = tab.findViewById(R.id.myRecyclerView);
        // The position must already be laid out in the grid; for an unbound position
        // findViewHolderForAdapterPosition gives null and this line throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle(300);
    }

    /** The dashboard shows the server's profile, invite code and income, stores the level, and copies the code. */
    @Test
    public void dashboardShowsProfileAndCopiesInviteCode() throws Exception {
        openMineTab();
        assertEquals("橙子", text(R.id.nickname));
        assertEquals("VIP", text(R.id.level));
        assertEquals("邀请码：XC10001", text(R.id.invitation));
        assertTrue(text(R.id.inviter_name).contains("李推荐"));
        // The level from the profile response is stored through Auth; VIP here is stored as 2.
        assertEquals(2, Auth.getUser_level(home));
        assertTrue(text(R.id.estimate).startsWith("预估收益"));
        click(R.id.copy);
        // Copy both toasts and puts the bare code on the clipboard, without the 邀请码： prefix the
        // label shows.
        assertEquals("邀请码已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XC10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // 升级查询 opens the server's up_select page
        click(R.id.upgrade_queries);
        Intent web = next();
        assertEquals(WebviewActivity28.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("user/up_select.html"));
    }

    /** The 近7天 tab loads the range totals from effect_data. */
    @Test
    public void sevenDayTabLoadsRangeTotals() throws Exception {
        openMineTab();
        // Written with its full name because only the material TabLayout has getTabAt/select as
        // used here.
        com.google.android.material.tabs.TabLayout tabs = tab.findViewById(R.id.tabs);
        // Index 2 is the third tab (近7天); selecting it triggers the effect_data request that the
        // 1000 ms settle waits for.
        tabs.getTabAt(2).select();
        AppHost.settle(1000);
        // seeded own orders of the last 7 days: 5 valid ones
        assertEquals("有效订单量\n\n5", text(R.id.valid_orders));
    }

    /** The icon grid opens its pages: web pages, 我的关注 (level 2 → FollowActivity, level 1 → CollectActivity), 意见反馈, 专属客服. */
    @Test
    public void iconGridOpensItsScreens() throws Exception {
        openMineTab();
        clickIcon(0);
        assertTrue(next().getStringExtra("url").endsWith("user/novice/index.html"));
        clickIcon(3);
        assertEquals(FollowActivity.class.getName(), next().getComponent().getClassName());
        // Only the stored level changes, with no reload, so the next click on icon 3 shows that
        // the grid reads the level at click time.
        Auth.setUser_level(home, 1);
        clickIcon(3);
        assertEquals(CollectActivity.class.getName(), next().getComponent().getClassName());
        clickIcon(7);
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        clickIcon(1);
        assertEquals(NewHotlineActivity.class.getName(), next().getComponent().getClassName());
        String[] pages = {"website/index.html", "q.eqxiu.com", "user/problem/index.html", "index/prepare.html"};
        for (int i = 0; i < pages.length; i++) {
            // Maps each page to its grid position: i=0 goes to icon 2, then i=1,2,3 go to icons
            // 4,5,6. Icons 0, 1, 3 and 7 are covered by the checks above.
            clickIcon(i == 0 ? 2 : i + 3);
            // contains rather than endsWith, since the external q.eqxiu.com page is matched by
            // host only.
            assertTrue(pages[i], next().getStringExtra("url").contains(pages[i]));
        }
    }

    /** Logged out, tab 4 (and a mine screen whose request answers NeedLogin) opens the login screen. */
    @Test
    public void loggedOutMineOpensLogin() throws Exception {
        // Starts the test server without logging in, so home opens on tab 4 with no user.
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeRefactorActivity.class).putExtra("go", 4);
        homeController = Robolectric.buildActivity(NewHomeRefactorActivity.class, intent).setup();
        AppHost.settle(1000);
        boolean login = false;
        // Several screens may have been started while opening home, so every queued intent is
        // scanned and any PassportActivity counts.
        for (Intent i = next(); i != null; i = next()) {
            login |= i.getComponent().getClassName().equals(com.eldabex.xiangcheng.passport.PassportActivity.class.getName());
        }
        assertTrue(login);
        // A mine screen opened while logged out; its request is expected to be answered with
        // NeedLogin, which sends the user to PassportActivity again.
        ActivityController<EditMobile1Activity> edit =
                Robolectric.buildActivity(EditMobile1Activity.class).setup();
        AppHost.settle(1000);
        assertEquals(com.eldabex.xiangcheng.passport.PassportActivity.class.getName(), next().getComponent().getClassName());
        edit.pause().stop().destroy();
    }

    /** 享橙小店 routes to the store page of this user (small_shop_id 1); below VIP it is not shown. */
    @Test
    public void smallShopOpensOwnStore() throws Exception {
        openMineTab();
        click(R.id.xc_xiaodian);
        Intent web = next();
        assertNotNull(web);
        // The url is passed as the message so a failure shows the route that was actually built.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("#/storeIndex?id=10001"));
        // a level-1 user has no shop entry
        closeHome();
        // A level-1 user, below VIP, for whom the shop entry must be hidden.
        openMineTab("13800000003");
        assertEquals(View.GONE, tab.findViewById(R.id.xc_xiaodian).getVisibility());
    }

    /** The money and team buttons open their screens (after the popup gates). */
    @Test
    public void buttonsOpenWithdrawEarningsFansInviteAssistant() throws Exception {
        openMineTab();
        // Parallel to screens: button i must open screens[i], so both arrays need a new entry at
        // the same index when a button is added.
        int[] buttons = {R.id.cash_withdrawal, R.id.more_data, R.id.settled, R.id.tobe_settled,
                R.id.uc_main_fans, R.id.uc_main_income, R.id.uc_main_invite, R.id.uc_main_order, R.id.setting_btn, R.id.message_btn};
        Class<?>[] screens = {NewGetMoneyQutActivity.class, EstimatedEarningsActivity.class, IncomeDetailsActivity.class,
                IncomeNextDetailsActivity.class, FansMainActivity.class, InviteActivity.class, XCHelperActivity.class,
                NewMyOrderListActivity.class, SettingsActivity.class, SmsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Each click is expected to start exactly one screen; any extra start would shift the
            // queue and fail the next iteration.
            Intent started = next();
            assertNotNull(screens[i].getSimpleName() + " not started", started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The explanation dialogs of the income figures. */
    @Test
    public void incomeExplanationDialog() throws Exception {
        openMineTab();
        click(R.id.reflect_income);
        // The explanation dialog is a DialogFragment added under this tag; the same tag is reused
        // for the this_month dialog below.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("newHomDialogFrament");
        assertNotNull(dialog);
        // Requires one TextView whose whole text equals the phrase, because List.contains compares
        // whole elements.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("已结算可提现余额"));
        // a user none of whose orders of last month are settled yet sees this month's figure as an estimate
        closeHome();
        openMineTab("13800000003");
        // For this user the label is the estimate wording, since none of their last month's orders
        // are settled.
        assertEquals("本月预估结算收益", text(R.id.this_month));
        click(R.id.this_month);
        dialog = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("newHomDialogFrament");
        // toString() joins every text into one string, so this matches the phrase as a substring
        // of any TextView, unlike the element check above.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).toString().contains("预计本月25号结算"));
    }

    /**
     * Collects texts depth-first: a view's own text comes before those of its children, and
     * non-text leaves add nothing.
     */
    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
