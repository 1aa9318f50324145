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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.search.NewSearchResultActivity;
import com.eldabex.xiangcheng.search.SearchActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search page, the result tabs and the JD / 淘宝 / 拼多多 result pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    static NewSearchResultActivity results(String keywords, int type) throws Exception {
        AppHost.server();
        Intent intent = new Intent().putExtra("keywords", keywords).putExtra("type", type);
        NewSearchResultActivity screen = Robolectric.buildActivity(NewSearchResultActivity.class, intent).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    /** The shown result page {@code index} (0 京东, 1 淘宝, 2 拼多多) after the user switched to it. */
    static View tab(FragmentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index, false);
        AppHost.settle(1500);
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return page.getView();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A search from the search page opens the results of the chosen platform, is kept in the history,
    // and (counted by the server) comes back as a hot keyword that searches again.
    @Test
    public void searchKeepsHistoryAndBecomesHotKeyword() throws Exception {
        AppHost.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHost.settle(1500);
        // the server's recommended 橙选 goods
        RecyclerView recommended = search.findViewById(R.id.recommendation_recyvle);
        assertEquals("橙选 赣南脐橙 5斤装", names(recommended).get(0));
        tap(recommended.getChildAt(0));
        assertEquals(".goods.GoodsActivity", target(lastStarted(search)));
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(2).select(); // 拼多多
        ((EditText) search.findViewById(R.id.keywords_textview)).setText("卫生纸");
        tap(search.findViewById(R.id.search_btn));
        Intent result = lastStarted(search);
        assertEquals(".search.NewSearchResultActivity", target(result));
        assertEquals("卫生纸", result.getStringExtra("keywords"));
        assertEquals(3, result.getIntExtra("type", 0));
        assertEquals(Arrays.asList("卫生纸"), texts(search.findViewById(R.id.history_keywords_wrapper)));

        NewSearchResultActivity pdd = Robolectric.buildActivity(NewSearchResultActivity.class, result).setup().get();
        AppHost.settle(1500);
        assertEquals(Arrays.asList("原木卫生纸 30卷整箱"), names(tab(pdd, 2).findViewById(R.id.recyler_view)));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHost.settle(1500);
        View hot = withText(again.findViewById(R.id.hot_keywords_wrapper), "卫生纸");
        assertNotNull(hot);
        tap(hot);
        assertEquals("卫生纸", lastStarted(again).getStringExtra("keywords"));
    }

    // Search rules: an empty keyword is refused with a message; clearing the history asks first and then empties it.
    @Test
    public void emptyKeywordRefusedAndHistoryCleared() throws Exception {
        AppHost.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHost.settle(800);
        EditText keywords = search.findViewById(R.id.keywords_textview);
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted(search));
        keywords.setText("耳机");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("耳机"), texts(search.findViewById(R.id.history_keywords_wrapper)));
        tap(search.findViewById(R.id.clear_history_btn));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要删除历史记录吗？"));
        tap(withText(ask.getWindow().getDecorView(), "确认"));
        assertTrue(texts(search.findViewById(R.id.history_keywords_wrapper)).isEmpty());
    }

    // The result screen has the three platform tabs; a new keyword typed there reloads the shown page, an empty one is refused.
    @Test
    public void resultTabsAndResearch() throws Exception {
        NewSearchResultActivity screen = results("耳机", 1);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("京东", tabs.getTabAt(0).getText());
        assertEquals("淘宝", tabs.getTabAt(1).getText());
        assertEquals("拼多多", tabs.getTabAt(2).getText());
        RecyclerView jd = tab(screen, 0).findViewById(R.id.recyler_view);
        assertEquals(Arrays.asList("京东自营 无线蓝牙耳机 主动降噪"), names(jd));
        EditText keywords = screen.findViewById(R.id.keywords_textview);
        keywords.setText("");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        keywords.setText("快充");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1500);
        assertEquals(Arrays.asList("20W USB-C 快充充电头"), names(jd));
    }

    // JD results sort by after-coupon price both ways, the coupon-only switch drops goods without a coupon, a row opens the detail.
    @Test
    public void jdResultsSortFilterAndOpen() throws Exception {
        NewSearchResultActivity screen = results("500ml", 1);
        View jd = tab(screen, 0);
        RecyclerView list = jd.findViewById(R.id.recyler_view);
        assertEquals(Arrays.asList("马桶清洁剂 500ml×2", "除菌喷雾 500ml"), names(list));
        tap(jd.findViewById(R.id.filter_tab_default)); // already the sort: the list and the other tabs stay
        AppHost.settle(1000);
        assertEquals(Arrays.asList("马桶清洁剂 500ml×2", "除菌喷雾 500ml"), names(list));
        assertTrue(jd.findViewById(R.id.filter_tab_afterCounponPrice).isEnabled());
        tap(jd.findViewById(R.id.filter_tab_afterCounponPrice)); // high to low
        AppHost.settle(1000);
        assertEquals(Arrays.asList("除菌喷雾 500ml", "马桶清洁剂 500ml×2"), names(list));
        tap(jd.findViewById(R.id.filter_tab_afterCounponPrice)); // low to high
        AppHost.settle(1000);
        assertEquals(Arrays.asList("马桶清洁剂 500ml×2", "除菌喷雾 500ml"), names(list));
        tap(list.getChildAt(1));
        Intent detail = lastStarted(screen);
        assertEquals(".goods.GoodsActivity", target(detail));
        assertEquals("23", detail.getStringExtra("goods_id"));

        NewSearchResultActivity charger = results("USB", 1);
        View page = tab(charger, 0);
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyler_view)).getAdapter().getItemCount());
        tap(page.findViewById(R.id.switch_button)); // coupons only: the charger has none
        AppHost.settle(1000);
        // nothing left: the empty notice shows (with the server's guesses below it)
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_wrapper).getVisibility());
        assertTrue(texts(page.findViewById(R.id.empty_wrapper)).contains("暂无相关商品"));
    }

    // Taobao results open the Taobao goods screen; sharing needs the Taobao authorization, which this user lacks
    // (the home feed tells the app so).
    @Test
    public void taobaoResultsOpenGoodsAndShareNeedsAuthorization() throws Exception {
        AppHost.login("13800000004");
        HomeJobsTest.home();
        NewSearchResultActivity screen = results("T恤", 2);
        View tb = tab(screen, 1);
        RecyclerView list = tb.findViewById(R.id.recyler_view);
        assertEquals(Arrays.asList("复古宽松T恤 纯棉"), names(list));
        tap(list.getChildAt(0));
        Intent goods = lastStarted(screen);
        assertEquals(".goods.NewGoodsActivty", target(goods));
        assertEquals(3, goods.getIntExtra("goodtype", 0));
        tap(list.getChildAt(0).findViewById(R.id.price_share));
        AppHost.settle(1000);
        assertNull(lastStarted(screen));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("AuthorizationDialogFrament"));
    }

    // PDD results open the PDD goods screen and share as PDD (typri 2).
    @Test
    public void pddResultsOpenGoodsAndShare() throws Exception {
        AppHost.login();
        NewSearchResultActivity screen = results("连衣裙", 3);
        View pdd = tab(screen, 2);
        RecyclerView list = pdd.findViewById(R.id.recyler_view);
        assertEquals(Arrays.asList("夏季冰丝连衣裙 显瘦款"), names(list));
        tap(list.getChildAt(0));
        Intent goods = lastStarted(screen);
        assertEquals(".goods.NewGoodsActivty", target(goods));
        assertEquals(2, goods.getIntExtra("goodtype", 0));
        tap(list.getChildAt(0).findViewById(R.id.price_share));
        AppHost.settle(1000);
        Intent share = lastStarted(screen);
        assertEquals(".NewGoodsShareActivity", target(share));
        assertEquals(2, share.getIntExtra("typri", 0));
    }
}
