package com.eldabex.xiangcheng.home;

import static com.eldabex.xiangcheng.home.Jobs.lastStarted;
import static com.eldabex.xiangcheng.home.Jobs.names;
import static com.eldabex.xiangcheng.home.Jobs.tap;
import static com.eldabex.xiangcheng.home.Jobs.target;
import static com.eldabex.xiangcheng.home.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.categoryGoods.NewCategoryGoodsActivity;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab (channels, badge, feed, marquee, activation popup), category pages and the special list. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static FragmentActivity home() throws Exception {
        AppHost.server();
        FragmentActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(2000);
        Jobs.started(home);
        return home;
    }

    /** The view of home page {@code index} (0 精选, then one per channel). */
    static View page(FragmentActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.container);
        return homePage(home, pager.getId(), index).getView();
    }

    /** Home page {@code index} of the pager, held by the home fragment's own fragment manager. */
    static Fragment homePage(FragmentActivity home, int pagerId, int index) {
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        return homeFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
    }

    // The channel tabs come from the server; the arrow opens the all-channel grid, whose items switch the page.
    @Test
    public void channelTabsAndAllChannelGrid() throws Exception {
        FragmentActivity home = home();
        ViewPager pager = home.findViewById(R.id.container);
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(pager.getAdapter().getPageTitle(i));
        }
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码", "居家"), Arrays.asList(titles));
        tap(home.findViewById(R.id.arrow_down_btn));
        AppHost.settle(400);
        RecyclerView grid = home.findViewById(R.id.all_cate_recycle_view);
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码", "居家"), texts(grid));
        tap(grid.getChildAt(3));
        AppHost.settle(400);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.cat_view_wrapper).getVisibility());
    }

    // A logged-in user sees the unread count on the message button, which opens the message centre.
    @Test
    public void unreadBadgeAndMessageCentre() throws Exception {
        AppHost.login();
        FragmentActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_point_tv).getVisibility());
        // the seeded user has unread system messages
        assertTrue(Integer.parseInt(Jobs.text(home, R.id.red_point_tv)) > 0);
        tap(home.findViewById(R.id.message_btn));
        assertEquals(".mine.SmsActivity", target(lastStarted(home)));
    }

    // The feed shows the server's nav icons and recommended goods; a goods row opens its detail, a nav icon and a
    // featured tile their routes, a banner and a new-user video tile their pages.
    @Test
    public void homeFeedOpensGoodsAndNavRoutes() throws Exception {
        FragmentActivity home = home();
        View feed = page(home, 0);
        RecyclerView icons = feed.findViewById(R.id.icon_recycle);
        assertEquals(Arrays.asList("京东拼购", "超值好物", "高佣精选", "赚钱攻略", "邀请好友"), texts(icons));
        RecyclerView goods = feed.findViewById(R.id.recommendation_recyvle);
        // recommended goods, best sellers first
        assertEquals("20W USB-C 快充充电头", names(goods).get(0));
        tap(goods.getChildAt(0));
        Intent detail = lastStarted(home);
        assertEquals(".goods.GoodsActivity", target(detail));
        assertEquals("2", detail.getStringExtra("goods_id"));
        tap(icons.getChildAt(0));
        AppHost.settle(1000);
        Intent lane = lastStarted(home);
        assertEquals(".home.SpellPurchaseActivity", target(lane));
        assertEquals("1", lane.getStringExtra("id"));
        // a featured tile opens its route
        tap(((RecyclerView) feed.findViewById(R.id.selected_recycle)).getChildAt(1));
        AppHost.settle(1000);
        Intent tile = lastStarted(home);
        assertEquals(".home.SpellPurchaseActivity", target(tile));
        assertEquals("2", tile.getStringExtra("id"));

        // the third banner is a topic page: it opens in the web view with the topic flag added
        ViewPager banner = AppHost.find(feed.findViewById(R.id.banner_view), ViewPager.class);
        banner.setCurrentItem(2, false);
        AppHost.settle(300);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                tap(banner.getChildAt(i));
            }
        }
        AppHost.settle(1000);
        String topic = lastStarted(home).getStringExtra("url");
        assertTrue(topic, topic.endsWith("mobile/topic/jdtopic.html?id=1&topictype=topic"));
        // a new-user video tile opens its page in the web view
        tap(feed.findViewById(R.id.img1));
        AppHost.settle(1000);
        Intent video = lastStarted(home);
        assertTrue(target(video).contains("WebviewActivity"));
        assertTrue(video.getStringExtra("url").endsWith("mobile/index/video.html?id=1"));
    }

    // A logged-in user sees the scrolling VIP notices from the server (and can share the feed's goods).
    @Test
    public void vipMarqueeShowsServerNotices() throws Exception {
        AppHost.login();
        FragmentActivity home = home();
        View marquee = page(home, 0).findViewById(R.id.tbv_home_main);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertTrue(texts(marquee).get(0), texts(marquee).get(0).startsWith("恭喜 "));
        // Feed, logged in: a goods' share button opens the share screen for it
        RecyclerView goods = page(home, 0).findViewById(R.id.recommendation_recyvle);
        tap(goods.getChildAt(0).findViewById(R.id.price_share));
        AppHost.settle(800);
        Intent share = lastStarted(home);
        assertEquals(".NewGoodsShareActivity", target(share));
        assertEquals("2", share.getStringExtra("goods_id"));
        assertEquals(1, share.getIntExtra("typri", 0));
    }

    // A user whose account is not activated gets the activation popup with the server's activation page.
    @Test
    public void notActivatedUserGetsActivationPopup() throws Exception {
        AppHost.login("13800000004");
        SPUtil.saveIsFirst(false); // the privacy notice was accepted on an earlier start
        FragmentActivity home = home();
        Fragment feed = homePage(home, R.id.container, 0);
        Fragment popup = feed.getChildFragmentManager().findFragmentByTag("userPopUpNotActivatedDialogFrament");
        assertNotNull(popup);
        assertTrue(popup.getArguments().getString("activation_url").endsWith("user/activation.html"));
    }

    // Activation rule: an activated user gets no popup.
    @Test
    public void activatedUserGetsNoPopup() throws Exception {
        AppHost.login();
        SPUtil.saveIsFirst(false);
        FragmentActivity home = home();
        Fragment feed = homePage(home, R.id.container, 0);
        assertNull(feed.getChildFragmentManager().findFragmentByTag("userPopUpNotActivatedDialogFrament"));
    }

    // A channel page lists its sub-categories and goods; sorting by price reorders them; a sub-category opens its goods.
    @Test
    public void categoryPageSortsAndOpensSubCategory() throws Exception {
        FragmentActivity home = home();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(1, false);
        AppHost.settle(1500);
        View women = page(home, 1);
        RecyclerView subs = women.findViewById(R.id.icon_recycle);
        RecyclerView goods = women.findViewById(R.id.goods_recyclerView);
        assertEquals(Arrays.asList("连衣裙", "T恤"), texts(subs));
        assertEquals(Arrays.asList("纯棉短袖T恤 男女同款", "橙选 法式碎花连衣裙"), names(goods));
        tap(women.findViewById(R.id.price_layout)); // price, high to low
        AppHost.settle(1000);
        assertEquals(Arrays.asList("橙选 法式碎花连衣裙", "纯棉短袖T恤 男女同款"), names(goods));
        tap(subs.getChildAt(0));
        Intent sub = lastStarted(home);
        assertEquals(".categoryGoods.NewCategoryGoodsActivity", target(sub));
        assertEquals(101, sub.getIntExtra("cat_id", 0));
        assertEquals("连衣裙", sub.getStringExtra("cat_name"));
    }

    // A sub-category's goods, filtered by a typed price range; its search icon searches the category name.
    @Test
    public void subCategoryPriceFilterAndSearch() throws Exception {
        AppHost.server();
        NewCategoryGoodsActivity screen = cleaningGoods();
        RecyclerView goods = screen.findViewById(R.id.recyler_view);
        assertEquals(6, goods.getAdapter().getItemCount());
        tap(screen.findViewById(R.id.filter_tab_default)); // already the sort: the list stays
        AppHost.settle(1000);
        assertEquals(6, goods.getAdapter().getItemCount());
        tap(screen.findViewById(R.id.filter_tab_selector));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) filter.getContentView().findViewById(R.id.price_min_et)).setText("80");
        ((EditText) filter.getContentView().findViewById(R.id.price_max_et)).setText("84");
        tap(filter.getContentView().findViewById(R.id.commit_tv));
        AppHost.settle(1000);
        // after coupon 80–84: only 马桶清洁剂 (84); the others cost 69 or 85–87
        assertEquals(Arrays.asList("马桶清洁剂 500ml×2"), names(goods));
        tap(screen.findViewById(R.id.right_back));
        Intent search = lastStarted(screen);
        assertEquals(".search.NewSearchResultActivity", target(search));
        assertEquals("清洁", search.getStringExtra("keywords"));
    }

    /** The goods screen of the sub-category 清洁 (402), loaded. */
    static NewCategoryGoodsActivity cleaningGoods() throws Exception {
        Intent intent = new Intent().putExtra("cat_id", 402).putExtra("cat_name", "清洁");
        NewCategoryGoodsActivity screen = Robolectric.buildActivity(NewCategoryGoodsActivity.class, intent).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    // A logged-in user's share on a sub-category's goods row opens the share screen once.
    @Test
    public void categoryGoodsShareOpensOneShareScreen() throws Exception {
        AppHost.login();
        NewCategoryGoodsActivity screen = cleaningGoods();
        RecyclerView goods = screen.findViewById(R.id.recyler_view);
        tap(goods.getChildAt(0).findViewById(R.id.price_share));
        AppHost.settle(1000);
        assertEquals(Arrays.asList(".NewGoodsShareActivity"), Jobs.targets(screen));
    }

    // The special list (京东拼购) shows 10 a page, the next page on scrolling, and sorts by after-coupon price both ways.
    @Test
    public void specialListPagesAndSorts() throws Exception {
        AppHost.server();
        FragmentActivity lane = Robolectric.buildActivity(SpellPurchaseActivity.class, new Intent().putExtra("id", "1")).setup().get();
        AppHost.settle(1500);
        assertTrue(AppHost.visibleTexts(lane).contains("京东拼购"));
        RecyclerView goods = lane.findViewById(R.id.goods_recyclerView);
        assertEquals(10, goods.getAdapter().getItemCount());
        Jobs.scrollToEnd(goods);
        assertEquals(11, goods.getAdapter().getItemCount());
        goods.scrollToPosition(0);
        tap(lane.findViewById(R.id.filter_tab_afterCounponPrice)); // high to low
        AppHost.settle(1000);
        assertEquals("京东自营 无线蓝牙耳机 主动降噪", names(goods).get(0));
        tap(lane.findViewById(R.id.filter_tab_afterCounponPrice)); // low to high
        AppHost.settle(1000);
        assertEquals("纯棉短袖T恤 男女同款", names(goods).get(0));
        tap(goods.getChildAt(0));
        assertEquals("4", lastStarted(lane).getStringExtra("goods_id"));
    }

    // Logged out, the home screen's login-only buttons (messages, link conversion, a goods' share) open the login screen.
    @Test
    public void loggedOutButtonsOpenLogin() throws Exception {
        FragmentActivity home = home();
        tap(home.findViewById(R.id.message_btn));
        assertEquals(".passport.PassportActivity", target(lastStarted(home)));
        tap(home.findViewById(R.id.btn_homeFragment_link));
        AppHost.settle(800);
        assertEquals(".passport.PassportActivity", target(lastStarted(home)));
        RecyclerView goods = page(home, 0).findViewById(R.id.recommendation_recyvle);
        tap(goods.getChildAt(0).findViewById(R.id.price_share));
        assertEquals(".passport.PassportActivity", target(lastStarted(home)));
    }
}
