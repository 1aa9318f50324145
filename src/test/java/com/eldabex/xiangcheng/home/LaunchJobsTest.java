package com.eldabex.xiangcheng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.launch.ADActivity;
import com.eldabex.xiangcheng.launch.FlashScreenActivity;
import com.eldabex.xiangcheng.launch.LaunchActivity;
import com.eldabex.xiangcheng.launch.WelcomeActivity;
import com.eldabex.xiangcheng.mine.AnnouncementWebActivity;
import com.eldabex.xiangcheng.mine.NewMineFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start-up notice, welcome pages, start-up ad, deep-link entry, first-use guide, update check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    /** The start-up answer's global announcement opens first, for a result; the page's enter link lets the start go on. */
    static void enterPastAnnouncement(LaunchActivity launch) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(launch).getNextStartedActivityForResult();
        shadowOf(launch).clearNextStartedActivities();
        assertEquals(".mine.AnnouncementWebActivity", Jobs.target(asked.intent));
        assertEquals(10000, asked.requestCode);
        Activity page = Robolectric.buildActivity(AnnouncementWebActivity.class, asked.intent).setup().get();
        WebView web = AppHost.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(AppHost.server().url() + "index/notice.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://enter");
        shadowOf(launch).receiveResult(asked.intent, shadowOf(page).getResultCode(), null);
        AppHost.settle(500);
    }

    // The splash shows the server's notice and the user's phone, checks a typed number, its buttons open their screens,
    // and on the first run it goes on to the welcome pages.
    @Test
    public void splashShowsNoticeChecksPhoneAndOpensButtons() throws Exception {
        AppHost.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHost.settle(1500);
        enterPastAnnouncement(launch);
        assertEquals("享橙：自用省钱，分享赚钱", Jobs.text(launch, R.id.tv_content));
        assertEquals(AppHost.PHONE, Jobs.text(launch, R.id.et_phone));
        // is_close_switch 0: the withdraw image shows and "enter" is hidden
        assertEquals(View.VISIBLE, launch.findViewById(R.id.img_with_draw).getVisibility());
        assertEquals(View.INVISIBLE, launch.findViewById(R.id.tv_jump_main).getVisibility());
        assertEquals(".launch.WelcomeActivity", Jobs.targets(launch).get(0));

        ((EditText) launch.findViewById(R.id.et_phone)).setText("12345678901");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        Jobs.tap(launch.findViewById(R.id.img_with_draw));
        Jobs.tap(launch.findViewById(R.id.img_download));
        List<String> opened = Jobs.targets(launch);
        assertEquals(".income.NewGetMoneyQutActivity", opened.get(0));
        assertEquals("android.intent.action.VIEW " + AppHost.server().url().replace("mobile/", "files/xiangcheng.apk"), opened.get(1));
    }

    // Splash rules: only a full 11-digit entry is checked; logged out, withdraw asks for login; a later run goes to the ad (alert status 1).
    @Test
    public void laterRunGoesToAdAndWithdrawNeedsLogin() throws Exception {
        AppHost.server();
        LaunchActivity.setIsFirstRun(org.robolectric.RuntimeEnvironment.getApplication(), false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHost.settle(1500);
        enterPastAnnouncement(launch);
        ((EditText) launch.findViewById(R.id.et_phone)).setText("1234");
        ((EditText) launch.findViewById(R.id.et_phone)).setText("13912345678");
        assertFalse("请输入正确的手机号！".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.tap(launch.findViewById(R.id.img_with_draw));
        List<Intent> opened = Jobs.started(launch);
        assertEquals(".launch.ADActivity", Jobs.target(opened.get(0)));
        assertEquals(3, opened.get(0).getIntExtra("time", 0));
        assertEquals("app://realActivity?id=1", opened.get(0).getStringExtra("url"));
        assertEquals(".passport.PassportActivity", Jobs.target(opened.get(1)));
    }

    // The user swipes to the last welcome page and taps start; with an ad (status 1) the ad page opens.
    @Test
    public void welcomeLastPageStartsAd() throws Exception {
        AppHost.server();
        Intent extras = new Intent().putExtra("status", 1).putExtra("image", AppHost.server().url().replace("mobile/", "img/ad_start.png"))
                .putExtra("url", "app://realActivity?id=1").putExtra("title", "新人专享");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, extras).setup().get();
        AppHost.settle(300);
        View root = welcome.getWindow().getDecorView();
        assertNull(AppHost.visible(root, R.id.start_btn));
        ViewPager pager = AppHost.find(root, ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.settle(300);
        AppHost.visible(root, R.id.start_btn).performClick();
        List<Intent> opened = Jobs.started(welcome);
        Intent ad = opened.get(opened.size() - 1);
        assertEquals(".launch.ADActivity", Jobs.target(ad));
        assertEquals("app://realActivity?id=1", ad.getStringExtra("url"));
        assertTrue(welcome.isFinishing());
    }

    // The ad shows its countdown; tapping the image routes its url (a special list); the countdown end goes home.
    @Test
    public void adCountsDownAndRoutesItsUrl() throws Exception {
        AppHost.server();
        Intent extras = new Intent().putExtra("image", AppHost.server().url().replace("mobile/", "img/ad_start.png"))
                .putExtra("url", "app://realActivity?id=1").putExtra("time", 3);
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, extras).setup().get();
        AppHost.settle(600);
        assertEquals("3秒后跳过广告", Jobs.text(ad, R.id.time));
        Jobs.tap(ad.findViewById(R.id.ad_full_img));
        assertEquals(".home.SpellPurchaseActivity", Jobs.targets(ad).get(0));
        assertTrue(ad.isFinishing());

        ADActivity waited = Robolectric.buildActivity(ADActivity.class, extras).setup().get();
        AppHost.settle(3500);
        assertEquals(".home.NewHomeRefactorActivity", Jobs.targets(waited).get(0));
    }

    // An ad whose image does not load, with no close button and a dead image, still counts down and goes home.
    @Test
    public void adWithFailedImageStillGoesHome() throws Exception {
        AppHost.server();
        Intent extras = new Intent().putExtra("image", AppHost.server().url().replace("mobile/", "files/missing.png"))
                .putExtra("url", "app://realActivity?id=1").putExtra("time", 3).putExtra("close", 0).putExtra("button", 0);
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, extras).setup().get();
        AppHost.settle(3500);
        assertEquals(".home.NewHomeRefactorActivity", Jobs.target(Jobs.lastStarted(ad)));
    }

    // A deep link opens home, which routes the url.
    @Test
    public void deepLinkOpensHomeWhichRoutesUrl() throws Exception {
        AppHost.server();
        FlashScreenActivity flash = Robolectric.buildActivity(FlashScreenActivity.class,
                new Intent().putExtra("url", "app://realActivity?id=2")).setup().get();
        Activity home = AppHost.follow(flash);
        assertTrue(home instanceof NewHomeRefactorActivity);
        Intent routed = Jobs.started(home).get(0);
        assertEquals(".home.SpellPurchaseActivity", Jobs.target(routed));
        assertEquals("2", routed.getStringExtra("id"));
    }

    // On first use the home guide highlights search box, share and mine; after its three steps the privacy dialog opens.
    @Test
    public void firstUseGuideThenPrivacyDialog() throws Exception {
        AppHost.server();
        FragmentActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(2500);
        ViewGroup content = home.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(AppHost.visibleTexts(home).contains("点这里搜索商品，也可以直接粘贴商品标题"));
        for (int step = 0; step < 3; step++) {
            overlay.performClick();
            AppHost.settle(200);
        }
        assertFalse(AppHost.visibleTexts(home).contains("点这里搜索商品，也可以直接粘贴商品标题"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("privacyProtocolDialogFrament"));
    }

    // Mine guide: the first visit of 我的 walks through the income areas, one tap a step; then a user in the first
    // weeks gets the exclusive customer service dialog.
    @Test
    public void mineGuideWalksThroughIncomeAreas() throws Exception {
        AppHost.login("13800000003");
        FragmentActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(2000);
        ViewGroup content = home.findViewById(android.R.id.content);
        for (int step = 0; step < 3; step++) { // the home guide comes first and covers the screen
            Jobs.tap(content.getChildAt(content.getChildCount() - 1));
        }
        View mine = SearchJobsTest.withText(home.findViewById(R.id.navigation), "我的");
        while (!mine.hasOnClickListeners()) {
            mine = (View) mine.getParent();
        }
        Jobs.tap(mine);
        AppHost.settle(2000);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(Jobs.texts(overlay).contains("这里是你的收益概况"));
        Jobs.tap(overlay);
        assertTrue(Jobs.texts(overlay).contains("这里查看更多收益数据"));
        Jobs.tap(overlay);
        assertTrue(Jobs.texts(overlay).contains("这里是已结算和待结算的收益"));
        Jobs.tap(overlay);
        assertFalse(AppHost.visibleTexts(home).contains("这里是已结算和待结算的收益"));
        Fragment mineTab = home.getSupportFragmentManager().findFragmentByTag(NewMineFragment.class.getName());
        assertNotNull(mineTab.getChildFragmentManager().findFragmentByTag("customerServiceDialogFrament"));
    }

    // The update check on the first resume: the stand-in reports the latest version, so no update screen or dialog opens;
    // an older app is offered the optional update, and after 以后再说 it is not offered that version again.
    @Test
    public void updateCheckOpensNothingWhenLatestOrDeclined() throws Exception {
        AppHost.server();
        FragmentActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1500);
        assertFalse(Jobs.targets(home).contains(".home.ForceUpdateAty"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 0;
        FragmentActivity older = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1500);
        DialogFragment offer = (DialogFragment) older.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        Jobs.tap(offer.getView().findViewById(R.id.cancel));
        FragmentActivity again = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1500);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    // Forced update: the blocking screen shows the new version and, with no app market installed, opens the download page.
    @Test
    public void forcedUpdateOpensDownloadPage() throws Exception {
        AppHost.server();
        Intent intent = new Intent().putExtra("newVersion", "2.0.0").putExtra("updateContent", "修复已知问题");
        ForceUpdateAty update = Robolectric.buildActivity(ForceUpdateAty.class, intent).setup().get();
        assertEquals("发现新版本2.0.0", Jobs.text(update, R.id.update_title_tv));
        assertEquals("修复已知问题", Jobs.text(update, R.id.update_content_tv));
        Jobs.tap(update.findViewById(R.id.now_update_tv));
        assertEquals("android.intent.action.VIEW http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng",
                Jobs.target(Jobs.lastStarted(update)));
    }
}
