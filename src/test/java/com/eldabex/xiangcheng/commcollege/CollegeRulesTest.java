package com.eldabex.xiangcheng.commcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.view.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the college jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CollegeRulesTest {

    /** The college tab is login-gated: a logged-out tap opens the login screen and the bar falls back to home. */
    @Test
    public void collegeTabAsksLoggedOutUserToLogIn() throws Exception {
        AppHost.server();
        Activity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(500);
        CommonTabLayout bar = home.findViewById(R.id.navigation);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(3).performClick();
        AppHost.settle(300);
        assertEquals(PassportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, bar.getCurrentTab());
    }

    /** Coming back from the mentor list (any result) reloads the college page, so it shows fresh read counts. */
    @Test
    public void returnFromMentorListReloadsCollege() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity home = CollegeJobsTest.openCollege();
        View root = home.getWindow().getDecorView();
        RecyclerView grow = (RecyclerView) AppHost.visible(root, R.id.study_rv);
        String before = ((TextView) grow.getChildAt(0).findViewById(R.id.tv_read)).getText().toString();
        grow.getChildAt(0).performClick();
        AppHost.follow(home);
        AppHost.settle(1500);

        AppHost.visible(root, R.id.more_tv).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(more, Activity.RESULT_CANCELED, null);
        AppHost.settle(1500);
        int views = Integer.parseInt(before.replace("阅读 ", ""));
        assertEquals("阅读 " + (views + 1), ((TextView) grow.getChildAt(0).findViewById(R.id.tv_read)).getText().toString());
    }

    /** An article the server does not know shows the server's message. */
    @Test
    public void unknownArticleShowsServerMessage() throws Exception {
        AppHost.server();
        CollegeJobsTest.openArticle("999");
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Pulling up past the last page of mentors says there are no more and keeps the rows. */
    @Test
    public void mentorListPastLastPageSaysNoMore() throws Exception {
        AppHost.login();
        Activity more = Robolectric.buildActivity(MoreTeachersActivity.class).setup().get();
        AppHost.settle(1500);
        RecyclerView rows = more.findViewById(R.id.fn_recycler);
        int shown = rows.getAdapter().getItemCount();
        assertTrue(shown > 0);
        CollegeJobsTest.pullUp(more.findViewById(R.id.fn_refresh_layout));
        AppHost.settle(1500);
        assertEquals("没有更多了", CollegeJobsTest.toastText());
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    /** The article menu: refresh reloads the counts from the server; a WeChat share without WeChat says so. */
    @Test
    public void articleMenuRefreshAndShareWithoutWeChat() throws Exception {
        AppHost.server();
        Activity detail = CollegeJobsTest.openArticle("4");
        TextView read = detail.findViewById(R.id.tv_read);
        int views = Integer.parseInt(read.getText().toString().replace("阅读 ", ""));
        menu(detail, R.id.refresh_layout);
        AppHost.settle(1500);
        assertEquals("阅读 " + (views + 1), read.getText().toString());

        menu(detail, R.id.wechat_friend_layout);
        AppHost.settle(1500);
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** A menu refresh of an article with an invite code keeps the code and its copy button shown. */
    @Test
    public void articleMenuRefreshKeepsInviteCode() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppHost.login();
        Activity detail = CollegeJobsTest.openArticle("1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_invite_code).getVisibility());
        menu(detail, R.id.refresh_layout);
        AppHost.settle(1500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_invite_code).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_copy).getVisibility());
    }

    private static void menu(Activity detail, int entry) {
        detail.findViewById(R.id.right_share_orange).performClick();
        AppHost.settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("avatar");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(entry).performClick();
    }
}
