/*
 * Robolectric tests that drive the money screens (withdrawal, order list, earnings, historical
 * income and income records) after AppHost.login, clicking views and asserting on toasts, dialog
 * text, adapter counts and started intents. Each test opens its first screen through start, which
 * builds and sets up the activity, keeps its controller in opened and settles for 1200 ms before
 * returning it. Screens reached by a tap are opened with AppHost.follow. closeScreens then tears
 * every kept controller down after the test. The static texts helper flattens the visible text of
 * a view tree and is also used by MineServiceTest.
 */
package com.eldabex.xiangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.income.EstimatedEarningsActivity;
import com.eldabex.xiangcheng.income.IncomeRecordActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.mine.adapter.HistoricalBenefitsAdapter;
import com.eldabex.xiangcheng.mine.adapter.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Withdraw, orders, earnings screens, historical income, income records. */
@RunWith(RobolectricTestRunner.class)
public class MineMoneyTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after each test and takes each kept controller through pause, stop and destroy, in the
     * order the screens were opened.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity, runs it through create, start and resume via setup(), then settles so
     * the values read right after return reflect the screen's first load.
     */
    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        AppHost.settle(1200);
        return c.get();
    }

    /**
     * Collects, depth first and in child order, the text of every TextView in the tree that
     * isShown(), so EditTexts and Buttons count as well; hidden pages of a pager are left out,
     * while a view group's own text (if it is a TextView) comes before its children's.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Looks the DialogFragment up by its tag and joins all visible texts of its window with "|",
     * so a caller can test for a phrase with contains; the assert fails with the tag's name when
     * no such dialog is showing.
     */
    private static String dialogTexts(FragmentActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return String.join("|", texts(d.getDialog().getWindow().getDecorView()));
    }

    /** The code is checked before sending; with the SMS code the balance is withdrawn and shows as a record. */
    @Test
    public void withdrawNeedsCodeThenSucceedsAndShowsInRecords() throws Exception {
        AppHost.login();
        NewGetMoneyQutActivity screen = start(NewGetMoneyQutActivity.class);
        String balance = ((TextView) screen.findViewById(R.id.price)).getText().toString();
        // The balance must be a yuan amount that is not "¥0.00"; otherwise the withdrawal below
        // would have nothing to take out.
        assertTrue(balance, balance.startsWith("¥") && !balance.equals("¥0.00"));
        assertTrue(((EditText) screen.findViewById(R.id.name_edit)).getText().length() > 0);
        screen.findViewById(R.id.get_monery).performClick();
        AppHost.settle(200);
        // With no code typed, the click is refused by a toast before any request, which is why
        // only 200 ms are settled here.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.send_mesg).performClick();
        AppHost.settle(1000);
        // Takes the first run of six digits from the latest toast; String.valueOf turns a missing
        // toast into "null", so find() then fails the assert instead of throwing.
        Matcher code = Pattern.compile("(\\d{6})").matcher(String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(code.find());
        ((EditText) screen.findViewById(R.id.number_edit)).setText("000000".equals(code.group(1)) ? "111111" : "000000");
        screen.findViewById(R.id.get_monery).performClick();
        AppHost.settle(1000);
        assertTrue(dialogTexts(screen, "NewGetMoneryDialogFrament").contains("验证码错误或已失效"));
        // the wrong code used nothing up; the right one goes through
        ((EditText) screen.findViewById(R.id.number_edit)).setText(code.group(1));
        screen.findViewById(R.id.get_monery).performClick();
        AppHost.settle(1000);
        // The same dialog tag is read again, so its text now has to report the successful
        // submission.
        assertTrue(dialogTexts(screen, "NewGetMoneryDialogFrament").contains("提现申请提交成功"));

        screen.findViewById(R.id.discount_record).performClick();
        Activity records = AppHost.follow(screen);
        assertEquals(IncomeRecordActivity.class, records.getClass());
        AppHost.settle(1000);
        List<String> shown = texts(records.getWindow().getDecorView());
        // The record must show the withdrawn amount as a negative number without the yuan sign,
        // e.g. a balance of "¥12.50" gives the row "-12.50".
        assertTrue(shown.toString(), shown.contains("-" + balance.substring(1)));
    }

    /** The JD orders; the mine/team filter and the order-no search change the list; copy the order no; a 淘宝 order opens its goods. */
    @Test
    public void orderFiltersAndSearchChangeTheList() throws Exception {
        AppHost.login();
        NewMyOrderListActivity screen = start(NewMyOrderListActivity.class);
        View root = screen.getWindow().getDecorView();
        // AppHost.visible picks the list with this id that is on screen, as the pager keeps lists
        // with the same id on its other pages.
        ExpandableListView list = (ExpandableListView) AppHost.visible(root, R.id.recyler_view);
        int all = list.getExpandableListAdapter().getGroupCount();
        // The first page shows five order groups for this user; that count is kept in all to check
        // that later filters are undone.
        assertEquals(5, all);

        // 团队订单 in the type popup: only the team's order
        pickType(screen, R.id.pdd);
        // The selected type's label replaces the selector's text, and the team filter leaves one
        // group.
        assertEquals("团队订单", ((TextView) screen.findViewById(R.id.select_typ)).getText().toString());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());

        // back to all, then search one order number
        pickType(screen, R.id.jd);
        assertEquals(all, list.getExpandableListAdapter().getGroupCount());
        // The first group's order id becomes the search term, so the search has to narrow the list
        // to exactly that group.
        String orderNo = String.valueOf(((com.eldabex.xiangcheng.mine.adapter.OrderBen.ListBean)
                list.getExpandableListAdapter().getGroup(0)).getOrderId());
        EditText search = screen.findViewById(R.id.order_serach);
        search.setText(orderNo);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1000);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The copy button of the only row must put the order id on the system clipboard as its
        // first item.
        list.getChildAt(0).findViewById(R.id.copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // clearing the search drops the filter; the 淘宝 tab lists its orders; an order opens its goods page
        search.setText("");
        AppHost.settle(1000);
        assertEquals(all, list.getExpandableListAdapter().getGroupCount());
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        AppHost.settle(1000);
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives the
        // fragment it creates for a page, which finds the second page's fragment.
        View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView taobao = page.findViewById(R.id.recyler_view);
        taobao.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.eldabex.xiangcheng.goods.NewGoodsActivty.class.getName(), goods.getComponent().getClassName());
        // getIntExtra defaults to 0, so the assertion also fails when the goods intent has no
        // goodtype extra.
        assertEquals(3, goods.getIntExtra("goodtype", 0));
    }

    /**
     * Opens the type popup from select_typ, clicks the given item in the newest popup window
     * Robolectric has recorded, then settles for the reloaded list.
     */
    private static void pickType(Activity screen, int item) {
        screen.findViewById(R.id.select_typ).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        AppHost.settle(1000);
    }

    /** 预估收益 shows the 7-day totals and switches to 30 days; 已结算 lists the four platforms. */
    @Test
    public void earningsScreensShowTotals() throws Exception {
        AppHost.login();
        EstimatedEarningsActivity earnings = start(EstimatedEarningsActivity.class);
        // The label and count share one TextView, separated by a blank line; 5 is the seven-day
        // count and 6 the count after the second tab.
        assertEquals("有效订单量\n\n5", ((TextView) earnings.findViewById(R.id.valid_orders)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) earnings.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.settle(1000);
        assertEquals("有效订单量\n\n6", ((TextView) earnings.findViewById(R.id.valid_orders)).getText().toString());

        IncomeNextDetailsActivity next = start(IncomeNextDetailsActivity.class);
        RecyclerView platforms = next.findViewById(R.id.recycle);
        assertEquals(4, platforms.getAdapter().getItemCount());
        assertTrue(((TextView) next.findViewById(R.id.price_all)).getText().toString().startsWith("¥"));
        // Tapping the third platform (index 2) must open the order details with its pager on page
        // 2, so the row index carries over to the page.
        platforms.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity orders = AppHost.follow(next);
        assertEquals(RevenueOrdeDetailsActivity.class, orders.getClass());
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** A period of the history opens its per-platform order income on the tapped platform. */
    @Test
    public void historyPeriodOpensPlatformOrders() throws Exception {
        AppHost.login();
        HistoricalBenefitsActivity history = start(HistoricalBenefitsActivity.class);
        RecyclerView periods = history.findViewById(R.id.recycle);
        List<HistoryBean.ListBeanX> data = ((HistoricalBenefitsAdapter) periods.getAdapter()).getData();
        assertEquals(6, data.size());
        int p = 0;
        // Skips periods whose first platform row has a zero price; the size check comes first so
        // the loop stops at data.size() when every period is zero.
        while (p < data.size() && Double.parseDouble(data.get(p).getList().get(0).getPrice()) == 0) {
            p++;
        }
        assertTrue("no period with JD income", p < data.size());
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        periods.scrollToPosition(p);
        AppHost.settle(300);
        RecyclerView rows = periods.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.recycle);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = AppHost.follow(history);
        assertEquals(RevenueOrdeDetailsActivity.class, details.getClass());
        AppHost.settle(1000);
        // The first platform row of the period opens the details on page 0, matching the tapped
        // position.
        assertEquals(0, ((ViewPager) details.findViewById(R.id.viewpager)).getCurrentItem());
        ExpandableListView orders = (ExpandableListView) AppHost.visible(details.getWindow().getDecorView(), R.id.customerExpandableListView);
        assertNotNull(orders);
        assertTrue(orders.getExpandableListAdapter().getGroupCount() >= 1);
    }

    /** The records screen's second tab lists the withdrawals. */
    @Test
    public void recordsSecondTabListsWithdrawals() throws Exception {
        AppHost.login();
        IncomeRecordActivity records = start(IncomeRecordActivity.class);
        records.findViewById(R.id.text2).performClick();
        AppHost.settle(1000);
        assertEquals(1, ((ViewPager) records.findViewById(R.id.viewpager)).getCurrentItem());
        List<String> shown = texts(records.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("提现到微信零钱"));
    }
}
