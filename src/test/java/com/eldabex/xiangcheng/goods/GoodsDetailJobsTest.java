/*
 * Robolectric tests that drive the goods detail screens end to end. Each test first seeds the app
 * host's server with AppHost.server, or also logs in with AppHost.login. It then builds a
 * GoodsActivity or a NewGoodsActivty, either through a route or from a direct intent, and lets
 * queued work run with AppHost.settle. The checks read visible texts, the next intent recorded by
 * the activity's shadow, the latest toast or dialog, and fragments found in the support fragment
 * manager. Started intents are popped in order, so each tap's start is checked before the next
 * tap.
 */
package com.eldabex.xiangcheng.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.share.GoodsShareFragment;
import com.eldabex.xiangcheng.goods.share.RelativeGoodsBean;
import com.eldabex.xiangcheng.grass.orangecommunity.CenterPosterActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.home.Loader.LaunchActivityLoader2;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Goods detail (JD/own, Taobao, PDD), its tabs, group push and buying without the shop apps. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post re-enables them; a test of any
     * area that ended before it ran (the looper is reset between tests) leaves every bound button dead.
     */
    /** Opens the screen a route asks for, as the app's start of it does. */
    private static Activity open(String url) throws Exception {
        Router.route(RuntimeEnvironment.getApplication(), url);
        // Router.route was given the application context, so the started intent is read from the
        // application's shadow. If the route started nothing, next is null and the following line
        // throws, failing the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Class.forName yields Class<?>, so narrowing it to an Activity type can only be an
        // unchecked cast.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible. Passing next keeps
        // the route's extras, such as the id. The settle then lets the screen's loads from the
        // server land before the caller reads it.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    /**
     * Builds the goods screen straight from a goods_id extra, without the router. The tests pass
     * "1" for goods that exist and "999" for goods the server does not know.
     */
    private static GoodsActivity goods(String id) {
        GoodsActivity screen = Robolectric.buildActivity(GoodsActivity.class, new Intent().putExtra("goods_id", id)).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    /**
     * Builds the platform goods screen from an int goodtype and a String id. The tests pair 2 with
     * "10" and 3 with "14".
     */
    private static NewGoodsActivty platformGoods(int type, String id) {
        NewGoodsActivty screen = Robolectric.buildActivity(NewGoodsActivty.class,
                new Intent().putExtra("goodtype", type).putExtra("id", id)).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    /**
     * Looks the view up through AppHost.visible on the decor view, clicks it, then waits one
     * second. The wait lets the click's request finish and any start be recorded before the caller
     * checks next(screen).
     */
    private static View tap(Activity screen, int id) {
        View view = AppHost.visible(screen.getWindow().getDecorView(), id);
        view.performClick();
        AppHost.settle(1000);
        return view;
    }

    /**
     * Returns true when any shown text contains part as a substring, so a price such as "¥179.00"
     * matches inside a longer label. An empty text list gives false.
     */
    private static boolean shows(Activity screen, String part) {
        for (String text : AppHost.visibleTexts(screen)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the ViewPager to the given tab without animation and waits for the page to load. It
     * then returns the first attached fragment of the asked type. In these tests index 1 holds the
     * detail page and index 2 the posts page. If no fragment matches, the test fails with the
     * class name.
     */
    private static <T extends Fragment> T page(GoodsActivity screen, int index, Class<T> type) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(index, false);
        AppHost.settle(1500);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Forces an exact 1080 by 1920 measure and layout so a RecyclerView binds its rows. Callers
     * run it again after a change, so that getChildAt reads the rebound rows.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Pops the oldest intent started from this activity, so two calls return two different starts.
     * When no start is pending it returns null, which the authorization test relies on.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void routeOpensJdGoodsWithServerDataAndHomeButton() throws Exception {
        // Seeding without a login is enough to view goods; buying and sharing need a login, as
        // buyAndShareNeedLogin shows.
        AppHost.server();
        Activity screen = open("app://goods?id=1");
        assertTrue(screen instanceof GoodsActivity);
        assertTrue(shows(screen, "京东自营 无线蓝牙耳机 主动降噪"));
        assertTrue(shows(screen, "¥179.00"));
        assertTrue(shows(screen, "好评数5320"));
        assertTrue(shows(screen, "京东数码自营店"));
        assertTrue(shows(screen, "20W USB-C 快充充电头"));

        // The home button starts the home screen with go set to 0. The default of -1 means a
        // missing extra fails the check instead of passing as 0.
        tap(screen, R.id.homepage);
        Intent home = next(screen);
        assertEquals(NewHomeRefactorActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("go", -1));
    }

    @Test
    public void recommendedRowOpensItsDetailAndUnknownGoodsShowsServerMessage() throws Exception {
        AppHost.server();
        GoodsActivity screen = goods("1");
        RecyclerView list = (RecyclerView) AppHost.visible(screen.getWindow().getDecorView(), R.id.recommendation_recyvle);
        // The first recommended row under goods "1" starts another goods screen, for goods "2".
        list.getChildAt(0).performClick();
        Intent row = next(screen);
        assertEquals(GoodsActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("2", row.getStringExtra("goods_id"));

        // The unknown id builds a fresh screen whose failed load puts the server's message in the
        // latest toast.
        goods("999");
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyJdWithoutJdOrWechatOpensWebPage() throws Exception {
        // Logged in, with neither the shop app nor WeChat installed, buying goods "1" falls back
        // to a web page whose url carries the same id.
        AppHost.login();
        GoodsActivity screen = goods("1");
        tap(screen, R.id.buy_goods);
        Intent web = next(screen);
        assertEquals(WebviewActivity28.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.shop.example/mobile/good/jd.html?id=1", web.getStringExtra("url"));
    }

    @Test
    public void buyAndShareNeedLogin() throws Exception {
        // Seeded but not logged in: each gated tap starts PassportActivity. next() pops each
        // intent, so the share check sees its own start and not the buy one.
        AppHost.server();
        GoodsActivity jd = goods("1");
        tap(jd, R.id.buy_goods);
        assertEquals(PassportActivity.class.getName(), next(jd).getComponent().getClassName());
        tap(jd, R.id.share_good);
        assertEquals(PassportActivity.class.getName(), next(jd).getComponent().getClassName());

        NewGoodsActivty pdd = platformGoods(2, "10");
        pdd.findViewById(R.id.buy_goods).performClick();
        AppHost.settle(500);
        assertEquals(PassportActivity.class.getName(), next(pdd).getComponent().getClassName());
    }

    @Test
    public void detailTabLoadsTheGoodsHtmlPage() throws Exception {
        AppHost.server();
        GoodsActivity screen = goods("1");
        // Tab 1 holds the detail fragment. Its web view is the first child of web_parent_layout,
        // and getUrl returns the html page built from the goods id.
        GoodsDetailFragment detail = page(screen, 1, GoodsDetailFragment.class);
        View web = ((android.view.ViewGroup) detail.getView().findViewById(R.id.web_parent_layout)).getChildAt(0);
        assertEquals("https://m.shop.example/mobile/good/detail_show.html?id=1", ((WebView) web).getUrl());
    }

    @Test
    public void postsTabListsPostsAboutTheGoodsLikesAndPublishes() throws Exception {
        AppHost.login();
        GoodsActivity screen = goods("1");
        GoodsShareFragment posts = page(screen, 2, GoodsShareFragment.class);
        RecyclerView list = posts.getView().findViewById(R.id.fn_recycler);
        lay(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("这款耳机通勤降噪真的好用，地铁里终于清静了", ((TextView) row.findViewById(R.id.orange_content_tv)).getText().toString());

        TextView like = row.findViewById(R.id.orange_zan_tv);
        // The starting like state comes from server data, so the test records it first. One click
        // must flip the state and show the matching toast; a second click must restore it. For
        // example, starting unliked, the first click toasts the success message and the label
        // gains the liked prefix.
        boolean liked = like.getText().toString().startsWith("已赞");
        like.performClick();
        AppHost.settle(1000);
        // The list is laid out again and the TextView looked up anew, so the check reads the row
        // as bound after the change rather than through the old reference.
        lay(list);
        like = list.getChildAt(0).findViewById(R.id.orange_zan_tv);
        assertEquals(liked ? "已取消点赞" : "点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(!liked, like.getText().toString().startsWith("已赞"));
        like.performClick();
        AppHost.settle(1000);
        lay(list);
        assertEquals(liked, list.getChildAt(0).<TextView>findViewById(R.id.orange_zan_tv).getText().toString().startsWith("已赞"));

        // Sharing a post starts the poster screen with a goods url that ends in the post's short
        // path.
        list.getChildAt(0).findViewById(R.id.orange_share_get_tv).performClick();
        AppHost.settle(1000);
        Intent poster = next(screen);
        assertEquals(CenterPosterActivity.class.getName(), poster.getComponent().getClassName());
        assertTrue(poster.getStringExtra("goodsUrl").endsWith("/s/100001"));

        // The publish button starts PublishActivity with the current goods as a serializable
        // RelativeGoodsBean extra.
        posts.getView().findViewById(R.id.shai_iv).performClick();
        AppHost.settle(1000);
        Intent publish = next(screen);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertNotNull((RelativeGoodsBean) publish.getSerializableExtra("relativeGoods"));
    }

    @Test
    public void nonMemberSharingPostOfOwnGoodsGetsVipOffer() throws Exception {
        AppHost.login();
        // With goods "7" and the seeded logged-in user, sharing a post shows a dialog instead of
        // starting the poster screen. Tapping the dialog's image opens a web page.
        GoodsActivity screen = goods("7");
        GoodsShareFragment posts = page(screen, 2, GoodsShareFragment.class);
        RecyclerView list = posts.getView().findViewById(R.id.fn_recycler);
        lay(list);
        list.getChildAt(0).findViewById(R.id.orange_share_get_tv).performClick();
        AppHost.settle(1000);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.imageview).performClick();
        Intent web = next(screen);
        assertEquals(WebviewActivity28.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.sp.example/dist/index.html#/newIndex", web.getStringExtra("url"));
    }

    @Test
    public void groupPushToggleAddsThenRemoves() throws Exception {
        AppHost.login();
        GoodsActivity screen = goods("3");
        TextView add = (TextView) AppHost.visible(screen.getWindow().getDecorView(), R.id.add);
        // The seeded group push list decides the toggle's starting state, so the expected toasts
        // and labels are picked from wasIn. After two taps the label must be back where it began.
        boolean wasIn = add.getText().toString().equals("移除群助手");
        add.performClick();
        // Two seconds lets the add or remove request finish and the label update before it is
        // read.
        AppHost.settle(2000);
        assertEquals(wasIn ? "移除群推送成功" : "加入群推送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wasIn ? "加入群助手" : "移除群助手", add.getText().toString());
        add.performClick();
        AppHost.settle(2000);
        assertEquals(wasIn ? "加入群推送成功" : "移除群推送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wasIn ? "移除群助手" : "加入群助手", add.getText().toString());
    }

    @Test
    public void taobaoRouteShowsGoodsSimilarGoodsAndShare() throws Exception {
        AppHost.login();
        // The launch loader's data is loaded first, as on app start, before the type 3 goods are
        // opened.
        new LaunchActivityLoader2().loadData();
        // The goodsTb route resolves to NewGoodsActivty rather than GoodsActivity.
        Activity screen = open("app://goodsTb?id=14");
        assertTrue(screen instanceof NewGoodsActivty);
        assertTrue(shows(screen, "真无线蓝牙耳机 运动款"));
        assertTrue(shows(screen, "¥129.00"));
        assertTrue(shows(screen, "声学天猫旗舰店"));
        assertTrue(shows(screen, "智能手机 8+256G"));

        RecyclerView similar = screen.findViewById(R.id.recommendation_recyvle);
        // The first similar goods row starts the same screen for id "18" and carries goodtype 3
        // forward.
        similar.getChildAt(0).performClick();
        Intent same = next(screen);
        assertEquals(NewGoodsActivty.class.getName(), same.getComponent().getClassName());
        assertEquals("18", same.getStringExtra("id"));
        assertEquals(3, same.getIntExtra("goodtype", 0));

        // Share starts the share screen with the goods type passed in the typri extra.
        screen.findViewById(R.id.share_good).performClick();
        AppHost.settle(1000);
        Intent share = next(screen);
        assertEquals(NewGoodsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("typri", 0));
    }

    @Test
    public void buyOnTaobaoWithoutTaobaoShowsSdkMessage() throws Exception {
        AppHost.login();
        new LaunchActivityLoader2().loadData();
        // With a login and loaded launch data but no shop app installed, buying shows the
        // unavailable message as a toast.
        NewGoodsActivty screen = platformGoods(3, "14");
        screen.findViewById(R.id.buy_goods).performClick();
        AppHost.settle(1500);
        assertEquals("淘宝服务暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taobaoBuyAndShareAskForAuthorizationFirst() throws Exception {
        AppHost.login();
        // Queued work left from the login runs out before the authorization flag is reset.
        AppHost.settle(500);
        SPUtil.saveAuthorization(false); // a home preload of an earlier test may still be saving it
        NewGoodsActivty screen = platformGoods(3, "14");
        screen.findViewById(R.id.buy_goods).performClick();
        AppHost.settle(1000);
        // With no authorization, the buy shows the dialog fragment found by this tag. The share
        // tap then starts nothing, so next returns null.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("AuthorizationDialogFrament"));
        screen.findViewById(R.id.share_good).performClick();
        AppHost.settle(1000);
        assertEquals(null, next(screen));
    }

    @Test
    public void buyOnPddOpensBrowserOrWechatMiniProgram() throws Exception {
        AppHost.login();
        NewGoodsActivty screen = platformGoods(2, "10");
        assertTrue(shows(screen, "夏季冰丝连衣裙 显瘦款"));
        screen.findViewById(R.id.buy_goods).performClick();
        AppHost.settle(1500);
        Intent browser = next(screen);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Without WeChat, the buy opens a browser VIEW intent on the goods' short link, which
        // carries a u query value.
        assertTrue(browser.getDataString().contains("/s/100010?u=XC10001"));

        // with WeChat installed the buy goes to WeChat's PDD mini program (the SDK refuses this stand-in WeChat's signature)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        // Registering a package named com.tencent.mm with the package manager's shadow makes
        // WeChat look installed to the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The log is cleared so the sendReq check matches only lines from the second tap.
        ShadowLog.clear();
        screen.findViewById(R.id.buy_goods).performClick();
        AppHost.settle(1500);
        // The test passes when the WeChat SDK logged a line starting with sendReq under its tag,
        // showing that a request was attempted.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }
}
