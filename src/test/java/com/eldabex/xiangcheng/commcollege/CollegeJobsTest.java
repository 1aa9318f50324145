/*
 * Exercises the business college tab and its article, category and mentor screens the way a user
 * does, through taps, pulls and menu entries, each followed by AppHost.settle so server answers
 * reach the views. Screens are opened through the helpers at the bottom, and checks read visible
 * texts, adapter counts, toasts and the next started intent. Views are looked up with
 * AppHost.visible because pager pages repeat the same ids, and the pull helpers synthesize touch
 * streams for the refresh layouts.
 */
package com.eldabex.xiangcheng.commcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.follow.FollowActivity;
import com.eldabex.xiangcheng.mine.follow.FollowTeacherFmg;
import com.eldabex.xiangcheng.passport.Auth;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Tests of the business college (赚钱攻略), run as a user does against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest {

    /** The college tab shows the server's categories, notices and grow list; its taps open the article screens. */
    @Test
    public void collegeHome() throws Exception {
        // openCollege logs in and switches the home screen to the college tab before any check.
        Activity home = openCollege();
        View root = home.getWindow().getDecorView();
        List<String> texts = AppHost.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("平台规则") && texts.contains("本周六晚八点直播：社群带货实战")
                && texts.contains("三分钟了解享橙：怎么赚到第一笔佣金"));

        ((View) ((TabLayout) AppHost.visible(root, R.id.tab_layout)).getTabAt(1).view).performClick();
        // Selecting the second tab swaps the grow list to that group's articles.
        AppHost.settle(200);
        texts = AppHost.visibleTexts(home);
        assertTrue(texts.contains("爆款文案的三个公式") && !texts.contains("三分钟了解享橙：怎么赚到第一笔佣金"));
        ((RecyclerView) AppHost.visible(root, R.id.study_rv)).getChildAt(0).performClick();
        // The first row of the new group opens article 4; assertStarted consumes that start, so
        // the next check sees only the following one.
        assertStarted(home, ArticleDetailActivity.class, "4");

        ((RecyclerView) AppHost.visible(root, R.id.icon_recycler)).getChildAt(1).performClick();
        // The second category icon opens the list of category 2, with its title passed as an
        // extra.
        Intent list = assertStarted(home, ArticleListActivity.class, "2");
        assertEquals("推广技巧", list.getStringExtra("title"));

        // The banner tap goes to the first ImageView under image_branner and opens article 1.
        AppHost.find(AppHost.visible(root, R.id.image_branner), ImageView.class).performClick();
        assertStarted(home, ArticleDetailActivity.class, "1");
    }

    /** Paging: pulling up at the end of the grow list loads the chosen group's next page. */
    @Test
    public void growListLoadsNextPage() throws Exception {
        Activity home = openCollege();
        View root = home.getWindow().getDecorView();
        // The grow list's first page holds ten items.
        RecyclerView grow = (RecyclerView) AppHost.visible(root, R.id.study_rv);
        assertEquals(10, grow.getAdapter().getItemCount());
        View refresh = AppHost.visible(root, R.id.fn_refresh_layout);
        NestedScrollView scroll = AppHost.find(refresh, NestedScrollView.class);
        // Scrolling the content to its full height puts the list at its end, where the load-more
        // gesture applies.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pullUp(refresh);
        AppHost.settle(1500);
        // The second page adds two items, twelve in all for this group.
        assertEquals(12, grow.getAdapter().getItemCount());

        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pullUp(refresh);
        AppHost.settle(1500);
        // A third pull finds nothing more: the toast appears and the count stays at twelve.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, grow.getAdapter().getItemCount());
    }

    /** Logged out: once the session is gone, a pull to refresh on the college tab still ends its spinner. */
    @Test
    public void pullToRefreshLoggedOutStopsRefreshing() throws Exception {
        Activity home = openCollege();
        // Clears the stored session while the tab is already shown, so the refresh goes out
        // without one.
        Auth.clearAuth(home);
        SmartRefreshLayout refresh = (SmartRefreshLayout) AppHost.visible(home.getWindow().getDecorView(), R.id.fn_refresh_layout);
        pullDown(refresh);
        AppHost.settle(1500);
        assertTrue("still refreshing", refresh.autoRefresh()); // a layout still refreshing refuses a new one
    }

    /** A category's list shows its articles, pages on pull-up and opens the tapped one. */
    @Test
    public void articlesOfCategory() throws Exception {
        AppHost.server();
        // The list screen takes the category id and title as extras; this test needs no login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("id", "1").putExtra("title", "新手入门");
        Activity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        AppHost.settle(1500);
        RecyclerView rows = list.findViewById(R.id.rw_recycler);
        assertTrue(AppHost.visibleTexts(list).contains("新手入门"));
        // Ten articles on the first page, as on the college tab.
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolls far beyond any content so the list sits at its end before the pull.
        rows.scrollBy(0, 100000);
        pullUp(list.findViewById(R.id.rw_refresh_layout));
        AppHost.settle(1500);
        assertEquals(12, rows.getAdapter().getItemCount());
        // An item of the second page is now on screen.
        assertTrue(AppHost.visibleTexts(list).contains("新手问答第9期"));

        // Back to the top so child 0 is again the first article.
        rows.scrollToPosition(0);
        AppHost.settle(200);
        rows.getChildAt(0).performClick();
        assertStarted(list, ArticleDetailActivity.class, "1");
    }

    /** Reading an article shows its content, audio and invite code (copyable); like counts once on the server; the menu copies and opens the link. */
    @Test
    public void readArticleLikeAndShare() throws Exception {
        AppHost.login();
        // Every media source reports a 60-second duration with no preparation delay, so the
        // article's audio can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Article 1 is read as the logged-in user, whose invite code the screen shows.
        Activity detail = openArticle("1");
        View root = detail.getWindow().getDecorView();
        List<String> texts = AppHost.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("三分钟了解享橙：怎么赚到第一笔佣金") && texts.contains("刘老师"));
        assertTrue(((TextView) AppHost.visible(root, R.id.tv_invite_code)).getText().toString().startsWith("邀请码: "));
        assertEquals(View.VISIBLE, AppHost.visible(root, R.id.audio_layout).getVisibility());
        TextView likes = (TextView) AppHost.visible(root, R.id.likes_tv);
        int before = Integer.parseInt(likes.getText().toString());

        AppHost.visible(root, R.id.zan_layout).performClick();
        AppHost.settle(1500);
        // One like raises the count by exactly one.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // The confirmation comes as the app's custom toast, hence toastText instead of the plain
        // shadow text.
        assertEquals("点赞成功", toastText());
        // The like control stops taking clicks after a like.
        assertFalse(AppHost.visible(root, R.id.zan_layout).isClickable());
        // A fresh screen for the same article reads the count from the server, so the like must
        // have been stored there.
        View again = openArticle("1").getWindow().getDecorView();
        assertEquals(String.valueOf(before + 1), ((TextView) AppHost.visible(again, R.id.likes_tv)).getText().toString());

        // Taps go to the first screen again; the reopened one served only the count check.
        AppHost.visible(root, R.id.tv_copy).performClick();
        assertEquals("已经复制邀请码", ShadowToast.getTextOfLatestToast());
        menu(detail, R.id.copy_layout);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the copy entry the clipboard holds the article's web link.
        String link = String.valueOf(clip.getPrimaryClip().getItemAt(0).getText());
        assertTrue(link, link.endsWith("business_school/detail.html?id=1"));
        assertEquals("已经成功复制网页链接", ShadowToast.getTextOfLatestToast());
        // The browser entry must open that same link with ACTION_VIEW.
        menu(detail, R.id.safari_layout);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    /** "更多导师" on the college tab lists the mentors; following one changes the row and the server's list of follows. */
    @Test
    public void mentorListAndFollow() throws Exception {
        Activity home = openCollege();
        // more_tv on the visible college page opens the mentor list.
        AppHost.visible(home.getWindow().getDecorView(), R.id.more_tv).performClick();
        Activity more = AppHost.follow(home);
        assertTrue(more instanceof MoreTeachersActivity);
        AppHost.settle(1500);
        TextView button = null;
        // The loop has no break, so the last unfollowed button is the one tapped.
        for (TextView each : focusButtons(more.getWindow().getDecorView())) {
            if (each.getText().toString().equals("+关注")) {
                button = each;
            }
        }
        assertNotNull("every mentor already followed", button);
        // The mentor's name comes from the button's own row and is used to find that row again
        // later.
        String name = ((TextView) ((View) button.getParent()).findViewById(R.id.more_name_tv)).getText().toString();
        button.performClick();
        AppHost.settle(1500);
        // rowButton looks the row up by name again instead of reusing button.
        assertEquals("已关注", rowButton(more, name).getText().toString());

        // The mentor tab of the user's own follow list must show the same mentor as followed.
        Activity mine = openMyMentors();
        assertEquals("已关注", rowButton(mine, name).getText().toString());
    }

    /** My followed mentors lists the follows; unfollowing flips the row and drops it from the next answer. */
    @Test
    public void myFollowedMentors() throws Exception {
        AppHost.login();
        Activity mine = openMyMentors();
        // Only buttons inside the mentor tab's fragment are taken.
        List<TextView> buttons = focusButtons(teacherPage(mine));
        // The seeded user already follows at least one mentor.
        assertFalse(buttons.isEmpty());
        TextView button = buttons.get(0);
        assertEquals("已关注", button.getText().toString());
        String name = ((TextView) ((View) button.getParent()).findViewById(R.id.more_name_tv)).getText().toString();
        button.performClick();
        AppHost.settle(1500);
        assertEquals("+关注", rowButton(mine, name).getText().toString());

        Activity reopened = openMyMentors();
        // The mentor's name is gone from a freshly opened list.
        assertFalse(AppHost.visibleTexts(reopened).contains(name));
    }

    // ---------------------------------------------------------------- helpers

    static Activity openCollege() throws Exception {
        // Logging in also starts the server and resets its state for each new application.
        AppHost.login();
        Activity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1000);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0);
        // The fourth navigation tab is the college.
        tabs.getChildAt(3).performClick();
        AppHost.settle(1500);
        return home;
    }

    static Activity openArticle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", id);
        // No login here; callers set up whatever session they need first.
        Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppHost.settle(1500);
        return detail;
    }

    private static Activity openMyMentors() {
        Activity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        AppHost.settle(500);
        ((View) ((TabLayout) follow.findViewById(R.id.tab)).getTabAt(2).view).performClick();
        // The third tab of the follow screen lists mentors; the wait lets its fragment load its
        // answer.
        AppHost.settle(1500);
        return follow;
    }

    private static View teacherPage(Activity follow) {
        // Searches the activity's fragments for the mentor page and fails with an AssertionError
        // if none is attached.
        for (Fragment f : ((FragmentActivity) follow).getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowTeacherFmg) {
                return f.getView();
            }
        }
        throw new AssertionError("no mentor tab");
    }

    private static TextView rowButton(Activity screen, String name) {
        // On the follow screen the search is limited to the mentor fragment's view, so only that
        // tab's rows count.
        View root = screen instanceof FollowActivity ? teacherPage(screen) : screen.getWindow().getDecorView();
        for (TextView each : focusButtons(root)) {
            View row = (View) each.getParent();
            // Each button's parent is its row, and the name view is looked up inside that row.
            if (name.equals(((TextView) row.findViewById(R.id.more_name_tv)).getText().toString())) {
                return each;
            }
        }
        // Thrown when no shown row carries the name.
        throw new AssertionError(name + " not listed");
    }

    private static List<TextView> focusButtons(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        // A matching view is taken without searching its children; isShown drops buttons on hidden
        // pages or rows.
        if (view.getId() == R.id.more_foucs_tv && view.isShown()) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static Intent assertStarted(Activity from, Class<?> screen, String id) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the starts in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target id travels as the string extra "id".
        assertEquals(id, next.getStringExtra("id"));
        return next;
    }

    /** Opens the article menu from the header and taps one of its entries. */
    private static void menu(Activity detail, int entry) {
        // The orange share icon in the header opens the menu dialog, which is shown under the tag
        // "avatar".
        detail.findViewById(R.id.right_share_orange).performClick();
        AppHost.settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("avatar");
        // Entries live in the dialog's own window, not the activity layout, so the lookup goes
        // through getDialog.
        dialog.getDialog().findViewById(entry).performClick();
        AppHost.settle(300);
    }

    /** The text of the latest toast, also for the app's own centred toast (a custom view). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view gives the text of cus_toast_text; a plain toast, or none,
        // falls back to the shadow text.
        TextView custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.cus_toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A user's pull down on a list at its top (the refresh gesture). */
    static void pullDown(View layout) {
        // All four events share the down time t and are spaced 30 ms apart in event time.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts near the top at a tenth of the height and drags downward: on a 1000-pixel layout
        // y goes from 100 to 140 and then to 700 before the finger lifts.
        float y = layout.getHeight() * 0.1f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y + 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /** A user's pull up on a list at its end (the load-more gesture). */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts at four fifths of the height and drags upward: on a 1000-pixel layout y goes from
        // 800 to 760 and then to 600, the direction that asks for the next page.
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
