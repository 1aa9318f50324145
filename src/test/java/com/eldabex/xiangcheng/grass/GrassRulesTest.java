package com.eldabex.xiangcheng.grass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;
import com.eldabex.xiangcheng.grass.orangecommunity.NewIncOrangeListAdapter;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the community jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class GrassRulesTest {

    /** Publish checks: publish is only tappable with text; no picture is refused; text is cut at 300 characters. */
    @Test
    public void publishNeedsTextAndAPictureAndStopsAt300Characters() throws Exception {
        AppHost.login();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        TextView send = publish.findViewById(R.id.right_title_iv);
        EditText text = publish.findViewById(R.id.publish_et);
        assertFalse(send.isClickable());
        text.setText("   ");
        assertFalse(send.isClickable());
        text.setText("只有文字");
        assertTrue(send.isClickable());
        send.performClick();
        assertEquals("请选择视频或图片", ShadowToast.getTextOfLatestToast());

        text.setText(new String(new char[301]).replace('\0', '橙'));
        assertEquals("最多输入300个文字", ShadowToast.getTextOfLatestToast());
        assertEquals(300, text.getText().length());
        assertEquals("300", ((TextView) publish.findViewById(R.id.current_num_title)).getText().toString());
    }

    /** The picture grid: after a delete, a tapped picture opens the viewer at its own place. */
    @Test
    public void publishGridOpensTheTappedPictureAfterADelete() throws Exception {
        AppHost.login();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        RecyclerView grid = publish.findViewById(R.id.media_rv);
        for (int i = 0; i < 3; i++) GrassJobsTest.pickPicture(publish);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_del_iv).performClick();
        AppHost.settle(1000);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the camera cell
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goods_iv).performClick();
        assertEquals(1, shadowOf(publish).getNextStartedActivity().getIntExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, -1));
    }

    /** Comment check: an empty comment is refused on screen and nothing reaches the server. */
    @Test
    public void emptyCommentIsRefusedAndNotSent() throws Exception {
        AppHost.login();
        OrangeDetailActivity detail = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        AppHost.settle(1000);
        int before = GrassJobsTest.ask(detail, "grass_community/article_info", "id=1002").getJSONObject("data").getJSONObject("info").getIntValue("comment_num");
        ((EditText) detail.findViewById(R.id.add_comment_et)).setText("");
        detail.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(500);
        assertEquals("回复消息不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, GrassJobsTest.ask(detail, "grass_community/article_info", "id=1002").getJSONObject("data").getJSONObject("info").getIntValue("comment_num"));
    }

    /** Logged out: tab 1 opens the login screen instead of the hub. */
    @Test
    public void loggedOutTabOneOpensLogin() throws Exception {
        AppHost.server();
        NewHomeRefactorActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(1000);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.settle(500);
        assertEquals(PassportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(GrassJobsTest.grass(home));
    }

    /** Feed paging: the feed shows five posts, and loading more appends the next page without repeats. */
    @Test
    public void feedLoadsTheNextPageOnLoadMore() throws Exception {
        NewHomeRefactorActivity home = GrassJobsTest.hub().get();
        RecyclerView feed = GrassJobsTest.feed(home);
        NewIncOrangeListAdapter adapter = (NewIncOrangeListAdapter) feed.getAdapter();
        assertEquals(5, adapter.getData().size());
        int total = GrassJobsTest.ask(home, "grass_community/article_list", "limit=100").getJSONObject("data").getJSONArray("list").size();
        View layout = GrassJobsTest.page(home, 2).getView().findViewById(R.id.fn_refresh_layout);
        swipeUp(layout);
        AppHost.settle(1000);
        assertEquals(Math.min(total, 10), adapter.getData().size());
        Set<Integer> ids = new HashSet<>();
        for (IncListBean post : adapter.getData()) ids.add(post.getId());
        assertEquals(adapter.getData().size(), ids.size());

        // loading on until the list runs out says so, and the footer lets go: the next pull asks again
        for (int i = 0; i < 20 && adapter.getData().size() < total; i++) {
            swipeUp(layout);
            AppHost.settle(1000);
        }
        swipeUp(layout);
        AppHost.settle(1000);
        assertEquals("没有更多了", toast());
        ShadowToast.reset();
        swipeUp(layout);
        AppHost.settle(1000);
        assertEquals("没有更多了", toast());
        assertEquals(total, adapter.getData().size());
    }

    /** Poster share gate: a non-member's "分享赚" on a 橙选 post shows the VIP box instead of the poster; its picture opens the VIP page. */
    @Test
    public void nonMemberGetsTheVipBoxInsteadOfThePoster() throws Exception {
        AppHost.login();
        OrangeDetailActivity detail = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        AppHost.settle(1000);
        AppHost.visible(detail.getWindow().getDecorView(), R.id.orange_share_get_tv).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.imageview).performClick();
        Intent vip = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebviewActivity28.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url").endsWith("#/newIndex"));
    }

    /** A post that no longer exists: the detail shows the server's message, and reporting it is refused. */
    @Test
    public void missingPostShowsTheServerMessage() throws Exception {
        AppHost.login();
        Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "999999")).setup();
        AppHost.settle(1000);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("该动态不存在或已删除", ((TextView) toast.findViewById(R.id.cus_toast_text)).getText().toString());

        com.eldabex.xiangcheng.grass.report.ReportActivity report = Robolectric.buildActivity(
                com.eldabex.xiangcheng.grass.report.ReportActivity.class, new Intent().putExtra("id", 999999).putExtra("type", 1)).setup().get();
        ((RecyclerView) report.findViewById(R.id.report_rv)).getChildAt(0).performClick();
        report.findViewById(R.id.submit_tv).performClick();
        AppHost.settle(1000);
        assertEquals("举报的内容不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    /** The text of the toast shown last (the app's own centred toast or a plain one), or null. */
    static String toast() {
        Toast last = ShadowToast.getLatestToast();
        if (last == null || last.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) last.getView().findViewById(R.id.cus_toast_text)).getText().toString();
    }

    /** A finger drags up across the list's refresh layout. */
    static void swipeUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
