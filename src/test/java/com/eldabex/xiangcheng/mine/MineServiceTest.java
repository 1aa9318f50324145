/*
 * Robolectric tests for the remaining account screens: fans, invite, followed tasks, assistant,
 * favourites, feedback, messages, customer service WeChat, superior contact and the announcement
 * page. Each test logs in through AppHost.login, opens a screen with start, which sets it up from
 * an Intent, records the controller and settles, and reaches the next screen with follow, which
 * starts the intent the previous screen launched so that extras pass through. Text is read with
 * MineMoneyTest.texts and lists with shownList. The message test edits shared data lists reached
 * through MineAccountTest.storeField and restores them in a finally block, so later tests see the
 * original read flags and orders. closeScreens destroys the kept screens after each test.
 */
package com.eldabex.xiangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.mine.fans.FansDetailActivity;
import com.eldabex.xiangcheng.mine.fans.FansListActivity;
import com.eldabex.xiangcheng.mine.fans.FansMainActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.pushtask.PushTaskActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fans, invite, follows, favourites, feedback, messages, service, superior, tasks, announcement. */
@RunWith(RobolectricTestRunner.class)
public class MineServiceTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Destroys the kept controllers from the last opened to the first, so a screen started from
     * another is closed before the screen that launched it.
     */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        // Without a caller's intent, an explicit intent for the class is built so both overloads
        // go through the same setup path.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Passing the intent to buildActivity makes its extras visible to the activity from
        // onCreate on.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        AppHost.settle(1200);
        return c.get();
    }

    /** Starts the screen {@code from} asked for, keeping it to be closed after the test. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each launched
        // intent can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Loads the target class by the intent's component name and starts it with that same
        // intent, so whatever the first screen put in the extras reaches the new screen.
        Activity a = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        return a;
    }

    private static List<String> texts(Activity a) {
        return MineMoneyTest.texts(a.getWindow().getDecorView());
    }

    /** The shown list with rows (pagers keep the other pages' lists). */
    private static RecyclerView shownList(View v) {
        // A RecyclerView counts only when it is shown, has an adapter and at least one item; the
        // first such list in depth-first order is returned, and null when there is none.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Team totals → direct fans list → a fan's detail; an unactivated fan gets the activation notice. */
    @Test
    public void fansListDetailAndActivationNotice() throws Exception {
        AppHost.login();
        FansMainActivity main = start(FansMainActivity.class);
        // Three is the team total shown for the logged-in user.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_fansDetail_allFans)).getText().toString());
        main.findViewById(R.id.indirect_fans_layout).performClick();
        Activity list = follow(main);
        assertEquals(FansListActivity.class, list.getClass());
        assertTrue(texts(list).toString(), texts(list).contains("Lily"));
        // Takes the first row of the visible list, which is expected to be the fan Lily that the
        // detail screen must then name.
        shownList(list.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(list);
        assertEquals(FansDetailActivity.class, detail.getClass());
        assertEquals("Lily", ((TextView) detail.findViewById(R.id.tv_fansDetail_nickname)).getText().toString());
        detail.findViewById(R.id.activation_notification).performClick();
        // The activation button raises a confirmation dialog; its positive button sends the
        // notice, and the toast confirms it after the request settles.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ios_dialog_pos).performClick();
        AppHost.settle(1000);
        assertEquals("激活通知发送成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The invite screen shows the invite code and copies it. */
    @Test
    public void inviteShowsAndCopiesCode() throws Exception {
        AppHost.login();
        InviteActivity invite = start(InviteActivity.class);
        assertEquals("邀请码：XC10001", ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        // The copy action reports success only by toast; the clipboard is not read here.
        invite.findViewById(R.id.tv_copy).performClick();
        assertEquals("邀请码已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The followed activities list the followed task, which opens its task detail: its goods (price, share
     * sold), the user's orders of them and the sales ranking.
     */
    @Test
    public void followedTaskListedAndOpensDetail() throws Exception {
        AppHost.login();
        Activity follow = start(com.eldabex.xiangcheng.mine.follow.FollowActivity.class);
        List<String> shown = texts(follow);
        assertTrue(shown.toString(), shown.contains("爆款冲单：无线蓝牙耳机"));
        shownList(follow.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(follow);
        assertEquals(com.eldabex.xiangcheng.pushtask.PushTaskDetailActivity.class, detail.getClass());
        shown = texts(detail);
        // The goods tab must show the coupon price, the share sold, the units left and the goods
        // count together.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("券后价¥179.00", "已抢0%", "仅剩499件", "共1件商品")));
        // The second tab holds the user's sales step: 2 units sold, 3 more to reach the 15 yuan
        // per unit tier.
        detail.findViewById(R.id.text2).performClick();
        AppHost.settle(1000);
        shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("已销售2件，还差3件奖励升为15元/件", "推品奖20.00元")));
    }

    /** The assistant screen (the 我的助手 button opens it, MineTabTest) shows the user's groups; the push switch is accepted by the server. */
    @Test
    public void assistantShowsGroupsAndSwitches() throws Exception {
        AppHost.login();
        Activity helper = start(com.eldabex.xiangcheng.xchelper.XCHelperActivity.class);
        assertTrue(texts(helper).toString(), texts(helper).contains("橙子的福利群1"));
        // 助手微信 copies the robot of this group (its cid, 90001)
        RecyclerView groups = helper.findViewById(R.id.recycler);
        // Each group row has its own copy button; the toast includes the robot id built from the
        // group's cid.
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy).performClick();
        AppHost.settle(1000);
        assertEquals("已复制助手微信号：xc_robot_90001", ShadowToast.getTextOfLatestToast());
        android.widget.CompoundButton push = helper.findViewById(R.id.switch_btn);
        push.performClick();
        AppHost.settle(1000);
        // The expected toast follows the switch state after the click, so the test passes whether
        // the switch started on or off.
        assertEquals(push.isChecked() ? "已开启自动群推送" : "已关闭自动群推送", ShadowToast.getTextOfLatestToast());
    }

    /** Favourites list the user's saved goods; running promotions are not marked ended. */
    @Test
    public void favouritesListSavedGoods() throws Exception {
        AppHost.login();
        Activity collect = start(CollectActivity.class);
        List<String> shown = texts(collect);
        assertTrue(shown.toString(), shown.toString().contains("京东自营 无线蓝牙耳机 主动降噪"));
        // None of the shown texts may be the ended-promotion marker.
        assertFalse(shown.toString(), shown.contains("活动已结束"));
    }

    /** Feedback needs text and an image; with a photo taken and uploaded it is submitted. */
    @Test
    public void feedbackChecksThenSubmitsWithImage() throws Exception {
        AppHost.login();
        FeedbackActivity screen = start(FeedbackActivity.class);
        // The checks run in order: empty content is refused first, then content without an image,
        // each by toast.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.feedback_edittext)).setText("订单页加载慢");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("请至少上次1张图片", ShadowToast.getTextOfLatestToast());

        // Grants the camera permission so tapping the image slot goes straight to the chooser
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.imageview0).performClick();
        AppHost.settle(300);
        // Item 0 of the chooser starts the camera for a result; the intent it started is then
        // answered with an 8 by 8 bitmap under the "data" extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);
        AppHost.settle(1500);
        // remove0 becoming visible shows that the first slot now holds the image, which is what
        // unlocks the submit.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remove0).getVisibility());
        screen.findViewById(R.id.submit_btn).performClick();
        AppHost.settle(1000);
        assertEquals("提交成功,感谢您提出的宝贵意见", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * A system message opens its route (the commission task list), which lists running tasks with the
     * user's sales and reward step as the task's detail ranks them; 一键已读 marks all read. The stand-in's read flags are put back after, as other jobs count unread messages.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void messageRoutesToTaskList() throws Exception {
        AppHost.login();
        // Keyed by object identity, so two messages with equal contents still keep their own
        // original _read values.
        java.util.Map<Object, Object> read = new java.util.IdentityHashMap<>();
        for (Object m : (List<?>) MineAccountTest.storeField("sysMsgs")) {
            read.put(m, ((java.util.Map<?, ?>) m).get("_read"));
        }
        // Stays null until a matching order is copied; the finally block removes whatever was
        // added.
        Object added = null;
        try {
            SmsActivity sms = start(SmsActivity.class);
            androidx.viewpager.widget.ViewPager pager = sms.findViewById(R.id.container);
            pager.setCurrentItem(1, false);
            AppHost.settle(1000);
            View page = sms.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1").getView();
            assertTrue(MineMoneyTest.texts(page).contains("爆款冲单活动开始啦"));
            RecyclerView rows = shownList(page);
            // The first message starts unread, with its unread mark visible.
            assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sms_isRead).getVisibility());
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            AppHost.settle(500);
            Activity tasks = follow(sms);
            assertEquals(PushTaskActivity.class, tasks.getClass());
            AppHost.settle(1000);
            assertTrue(texts(tasks).toString(), texts(tasks).contains("爆款冲单：无线蓝牙耳机"));
            // the list row (task 1) and its detail's ranking read the user's 2 units from the same orders
            assertTrue(texts(tasks).toString(), texts(tasks).containsAll(java.util.Arrays.asList(
                    "我已销售2件", "仅剩998件", "仅差3件,我将获得75.00元推品奖励")));
            shownList(tasks.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity detail = follow(tasks);
            detail.findViewById(R.id.text2).performClick();
            AppHost.settle(1000);
            assertTrue(texts(detail).toString(), texts(detail).contains("已销售2件，还差3件奖励升为15元/件"));
            // 8 more units take the user past the last step (10 units, 20 yuan a unit)
            List<Object> orders = (List<Object>) MineAccountTest.storeField("orders");
            for (Object o : orders) {
                java.util.Map<String, Object> order = (java.util.Map<String, Object>) o;
                if ("10001".equals(String.valueOf(order.get("_buyer"))) && "100001".equals(String.valueOf(order.get("skuId")))) {
                    // The order is copied into a new map so the original entry keeps its own
                    // skuNum.
                    com.alibaba.fastjson.JSONObject more = new com.alibaba.fastjson.JSONObject(new java.util.HashMap<>(order));
                    more.put("skuNum", 8);
                    added = more;
                    break;
                }
            }
            orders.add(added);
            // A fresh PushTaskActivity recomputes the sales from the enlarged order list.
            Activity again = start(PushTaskActivity.class);
            assertTrue(texts(again).toString(), texts(again).containsAll(java.util.Arrays.asList(
                    "我已销售10件", "您已获得最高20元/件奖励级别，获得推品奖200.00元")));

            // right_tv marks every message read; the same page's list is looked up again because
            // its rows are rebound.
            sms.findViewById(R.id.right_tv).performClick();
            AppHost.settle(1500);
            rows = shownList(page);
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_sms_isRead).getVisibility());
            }
        } finally {
            ((List<?>) MineAccountTest.storeField("orders")).remove(added);
            for (java.util.Map.Entry<Object, Object> e : read.entrySet()) {
                ((java.util.Map<Object, Object>) e.getKey()).put("_read", e.getValue());
            }
        }
    }

    /** Below VIP the task route refuses with the level dialog, whose button opens the invite screen. */
    @Test
    public void taskListRefusedBelowVip() throws Exception {
        AppHost.login();
        // Level 1 is below VIP, so the commission task route must stop at the level dialog.
        Auth.setUser_level(RuntimeEnvironment.getApplication(), 1);
        InviteActivity any = start(InviteActivity.class);
        Router.route(any, "app://commissionactivitylist");
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level.isShowing());
        // The dialog's button must launch the invite screen, read from the intent InviteActivity
        // started.
        level.findViewById(R.id.bt).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(any).getNextStartedActivity().getComponent().getClassName());
    }

    /** 专属客服's own-WeChat page needs a WeChat id, then saves it and shows it on the next visit. */
    @Test
    public void setOwnWechatChecksThenSaves() throws Exception {
        AppHost.login();
        NewHotlineActivity hotline = start(NewHotlineActivity.class);
        View root = myWechatPage(hotline);
        EditText vx = root.findViewById(R.id.vx);
        // With an empty id the save button stays disabled.
        vx.setText("");
        assertFalse("save must wait for a WeChat id", root.findViewById(R.id.send_img).isEnabled());
        vx.setText("cz_new_wx");
        root.findViewById(R.id.send_img).performClick();
        AppHost.settle(1000);
        assertEquals("微信号设置成功！", ShadowToast.getTextOfLatestToast());
        // A newly started screen shows the saved id, so it came back from the server rather than
        // from the old view.
        assertEquals("cz_new_wx", ((EditText) myWechatPage(start(NewHotlineActivity.class)).findViewById(R.id.vx)).getText().toString());
    }

    /**
     * Taps relative3 to show the 我的微信 page, then returns the view of the first VipMyVxFragment
     * held by the fragment manager, failing the test when none is there.
     */
    private static View myWechatPage(NewHotlineActivity hotline) {
        hotline.findViewById(R.id.relative3).performClick();
        AppHost.settle(1000);
        for (androidx.fragment.app.Fragment f : hotline.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipMyVxFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的微信 page");
    }

    /** Contact superior shows the referrer's WeChat id and copies it. */
    @Test
    public void contactSuperiorShowsAndCopiesId() throws Exception {
        AppHost.login();
        ContactHigherActivity higher = start(ContactHigherActivity.class);
        assertTrue(((TextView) higher.findViewById(R.id.wechat_code_tv)).getText().toString().contains("wx_10006"));
        higher.findViewById(R.id.copy_tv).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    /** The announcement page loads the global_url it is given. */
    @Test
    public void announcementLoadsGlobalUrl() throws Exception {
        // The URL points at the test server, so a loaded page can be compared exactly.
        String url = AppHost.server().url() + "index/notice.html";
        LauchuBen bean = new LauchuBen();
        bean.setGlobal_url(url);
        // The bean is passed under extra_load_url, and the page must load its global_url
        // unchanged, as recorded by the WebView shadow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementWebActivity.class).putExtra("extra_load_url", bean);
        AnnouncementWebActivity page = start(AnnouncementWebActivity.class, intent);
        android.webkit.WebView web = AppHost.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
