/*
 * Drives the community screens through Robolectric the way a user would: it builds activities,
 * taps views, pauses with AppHost.settle between steps, and reads the intent each tap starts to
 * reach the next screen. After each action a test reads the views and then asks the same server
 * with the logged-in user's token through ask, so on-screen text is checked against the server's
 * JSON. Server state carries over from one test to the next, so toggles such as follow, like and
 * collect record the state before the tap and expect its opposite after. The helpers at the end
 * find the hub fragment, its pager pages by adapter tag, and list rows by contained text.
 */
package com.eldabex.xiangcheng.grass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.grass.orangecommunity.CenterPosterActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFragment;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.InteractionMsgActivity;
import com.eldabex.xiangcheng.grass.personcenter.myfans.MyFansActivity;
import com.eldabex.xiangcheng.grass.personcenter.ownintroduce.OwnIntroActivity;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own.PersonOwnListFragment;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.PicPreiewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Community tests, each run from where a user starts it against the stand-in server. The server
 * lives for the whole test run, so checks compare before and after instead of assuming seeded states.
 * A tall screen lets every row of a list lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class GrassJobsTest {

    /** Tab 1 of the home screen shows the community hub, created once; its avatar opens the person centre. */
    @Test
    public void tabOneShowsTheCommunityHubOnce() throws Exception {
        // hub() logs in, builds home and taps tab 1 before returning the controller, so the
        // community hub is already shown here.
        NewHomeRefactorActivity home = hub().get();
        GrassFragment hub = grass(home);
        assertTrue(hub.isVisible());
        assertTrue(AppHost.visibleTexts(home).containsAll(java.util.Arrays.asList("爆品推荐", "宣传素材", "橙果社区")));
        // Leaving for tab 0 and coming back to tab 1 lets the assertSame and the count below catch
        // a hub that is recreated or added again on re-selection.
        tab(home, 0);
        tab(home, 1);
        assertSame(hub, grass(home));
        assertTrue(hub.isVisible());
        // Counts across every fragment of the activity's manager, so a second hub added on
        // re-selection would make this 2.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GrassFragment).count());
        hub.getView().findViewById(R.id.grass_avatar_iv).performClick();
        // getNextStartedActivity only reads the intent the shadow recorded; no person centre
        // activity is actually built.
        assertEquals(PersonCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Copying a hot pick puts its text and coupon link on the clipboard. */
    @Test
    public void hotPickCopyPutsTextAndCouponLinkOnClipboard() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        View page = page(home, 0).getView();
        // The title is read before the copy tap so the clipboard text can be checked to start with
        // it.
        String title = ((TextView) AppHost.visible(page, R.id.tv_item_grass_hot_title)).getText().toString();
        AppHost.visible(page, R.id.tv_item_grass_hot_copy).performClick();
        // Item 0 of the primary clip holds the copied text, expected as the title, a newline,
        // "领券下单：" and then a link; only the "http" prefix of the link is checked.
        String clip = ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip, clip.startsWith(title + "\n领券下单：http"));
    }

    /** Tapping a hot pick's picture opens the preview with buyers and commission; swiping moves the counter; buy routes to goods. */
    @Test
    public void picturePreviewSwipesAndBuys() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        // Tapping a picture from the first hot pick's grid starts the preview activity read on the
        // next line.
        AppHost.find(AppHost.visible(page(home, 0).getView(), R.id.nineTestlayout), ImageView.class).performClick();
        Activity preview = AppHost.follow(home);
        assertTrue(preview instanceof PicPreiewActivity);
        AppHost.settle(1000);
        TextView size = preview.findViewById(R.id.tv_ppw_picPreview_size);
        // The counter reads position plus one over the picture count, so the first of three
        // pictures shows "1/3".
        assertEquals("1/3", size.getText().toString());
        // The first entry of Recommend/index is taken as the hot pick that was tapped; its goods
        // object supplies the buyer count and commission shown in the preview.
        JSONObject goods = ask(home, "Recommend/index", "limit=5").getJSONArray("data").getJSONObject(0).getJSONObject("goods");
        // Buyer count and commission are read from the decor view because they sit in the
        // preview's own layout.
        assertEquals(goods.getString("order_count") + "人已购买", text(preview.getWindow().getDecorView(), R.id.tv_ppw_picPreview_buyNum));
        // The money text is "￥ ", including the space, followed by the server's commission string
        // as returned, with no reformatting.
        assertEquals("￥ " + goods.getString("commission"), text(preview.getWindow().getDecorView(), R.id.tv_ppw_picPreview_money));
        ((ViewPager) preview.findViewById(R.id.vp_ppw_picPreview)).setCurrentItem(1);
        AppHost.settle(300);
        // setCurrentItem(1) selects the second picture, so the counter becomes 1 + 1 over 3, that
        // is "2/3".
        assertEquals("2/3", size.getText().toString());
        preview.findViewById(R.id.tv_ppw_picPreview_seeDetail).performClick();
        assertEquals(NewGoodsActivty.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picture preview of goods the server does not know takes its loading dialog down. */
    @Test
    public void picturePreviewOfUnknownGoodsHidesTheLoadingDialog() throws Exception {
        // AppHost.server() is called here only for its effect, since this test opens the preview
        // without going through hub().
        AppHost.server();
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // Goods id "999999" is the one the server is expected not to know; the picture list is
        // empty and the start position is 0.
        PicPreiewActivity.StartPicPreviewActity(starter, new ArrayList<>(), 0, "999999", 0, "1", "");
        assertTrue(AppHost.follow(starter) instanceof PicPreiewActivity);
        AppHost.settle(1000);
        // The latest dialog is the preview's loading dialog; it must be dismissed even though the
        // goods lookup finds nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Sharing a promo material counts the share on the server and shows the new count; search finds by keyword. */
    @Test
    public void sharingAMaterialCountsTheShare() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        ((ViewPager) grass(home).getView().findViewById(R.id.grass_view_pager)).setCurrentItem(1, false);
        // Page 1 of the hub pager holds the promo materials and is given time to load before it is
        // read.
        AppHost.settle(1500);
        View page = page(home, 1).getView();
        TextView share = (TextView) AppHost.visible(page, R.id.share);
        // The share button's text is a bare count, so parseInt works on it; a label with other
        // characters would throw here.
        int before = Integer.parseInt(share.getText().toString());
        share.performClick();
        AppHost.settle(1000);
        // The share view is looked up again after the tap because the list can rebind its rows
        // once the new count arrives.
        assertEquals(String.valueOf(before + 1), ((TextView) AppHost.visible(page, R.id.share)).getText().toString());

        // the search box above the materials finds them by keyword
        page.findViewById(R.id.search_box).performClick();
        // The search box starts a separate activity; the follow call returns it so its fragments
        // can be read.
        FragmentActivity search = (FragmentActivity) AppHost.follow(home);
        AppHost.settle(1000);
        // The tag "android:switcher:" + pager id + ":0" is the one a FragmentPagerAdapter gives
        // its first page, here the first search tab.
        RecyclerView found = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
                .getView().findViewById(R.id.recyclerview);
        // Before any keyword is typed the list shows unfiltered materials, including the one
        // containing "收纳达人".
        assertNotNull(row(found, R.id.content, "收纳达人"));
        EditText keyword = search.findViewById(R.id.order_serach);
        keyword.setText("耳机");
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key, which is how this
        // screen starts a search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(1000);
        assertNotNull(row(found, R.id.content, "降噪耳机"));
        // The earlier row being gone shows the results replace the list rather than being appended
        // to it.
        assertNull(row(found, R.id.content, "收纳达人"));
    }

    /** In the community feed, follow and like change the row and the server's answer for the post. */
    @Test
    public void feedFollowAndLikeChangeStateAndCount() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        RecyclerView feed = feed(home);
        // The post containing "坚果当早餐" is looked up again after each tap because the adapter can
        // bind it to a different row view.
        View row = row(feed, R.id.orange_content_tv, "坚果当早餐");
        // "已关注" on the button means already followed; any other label is taken as not followed.
        boolean followed = "已关注".equals(text(row, R.id.orange_focus_tv));
        row.findViewById(R.id.orange_focus_tv).performClick();
        AppHost.settle(1000);
        row = row(feed, R.id.orange_content_tv, "坚果当早餐");
        assertEquals(followed ? "+关注" : "已关注", text(row, R.id.orange_focus_tv));

        // The like label carries the state and the count, as in "已赞 12" when liked or "赞 12" when
        // not.
        String zan = text(row, R.id.orange_zan_tv);
        boolean liked = zan.startsWith("已赞");
        // Removing every non-digit keeps only the count, so "已赞 12" gives 12.
        int likes = Integer.parseInt(zan.replaceAll("\\D", ""));
        AppHost.settle(900);
        row.findViewById(R.id.orange_zan_tv).performClick();
        AppHost.settle(1000);
        row = row(feed, R.id.orange_content_tv, "坚果当早餐");
        // The expected label flips both parts: liked with 12 gives "赞 11", not liked with 12 gives
        // "已赞 13".
        assertEquals((liked ? "赞 " : "已赞 ") + (likes + (liked ? -1 : 1)), text(row, R.id.orange_zan_tv));

        // Post id 1006 is the one whose row was tapped; its info carries the follow and like flags
        // as 0 or 1 plus like_num.
        JSONObject info = ask(home, "grass_community/article_info", "id=1006").getJSONObject("data").getJSONObject("info");
        assertEquals(followed ? 0 : 1, info.getIntValue("follow"));
        assertEquals(liked ? 0 : 1, info.getIntValue("like"));
        assertEquals(likes + (liked ? -1 : 1), info.getIntValue("like_num"));
    }

    /** A comment added shows up, a reply shows under its comment, an own comment deleted goes away; collect toggles. */
    @Test
    public void commentReplyDeleteAndCollect() throws Exception {
        // This test opens the detail screen directly, so it logs in itself instead of going
        // through hub().
        AppHost.login();
        // The post id is passed as a String extra, "1003".
        OrangeDetailActivity detail = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1003")).setup().get();
        AppHost.settle(1000);
        RecyclerView list = detail.findViewById(R.id.fn_recycler);
        EditText input = detail.findViewById(R.id.add_comment_et);
        // A suffix of nanoTime modulo 1000 keeps this comment apart from ones left by earlier
        // runs; a nanoTime ending in 123456 gives "我也想要一个456".
        String mine = "我也想要一个" + System.nanoTime() % 1000;
        input.setText(mine);
        detail.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(1000);
        assertNotNull(row(list, R.id.comment_content_tv, mine));

        // Tapping another user's comment opens a menu dialog whose second item starts a reply.
        row(list, R.id.comment_content_tv, "求链接").performClick();
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.second_tv).performClick();
        // The reply target shows in the input hint as "回复:" followed by the comment author's name.
        assertEquals("回复:小美", input.getHint().toString());
        input.setText("谢谢回复");
        AppHost.settle(900);
        detail.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(1000);
        // A reply is listed under its comment as the replier's name, a full-width colon and the
        // text.
        assertTrue(AppHost.visibleTexts(detail).contains("橙子：谢谢回复"));
        // after the reply, publish comments on the post again; text of only spaces is refused and not sent
        String again = "还有别的颜色吗" + System.nanoTime() % 1000;
        input.setText(again);
        AppHost.settle(900);
        detail.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(1000);
        assertNotNull(row(list, R.id.comment_content_tv, again));
        // The server's comment_num after a valid comment is the baseline the blank attempt is
        // compared against.
        int comments = ask(detail, "grass_community/article_info", "id=1003").getJSONObject("data").getJSONObject("info").getIntValue("comment_num");
        // Three spaces test that text which is only whitespace is treated as empty.
        input.setText("   ");
        AppHost.settle(900);
        detail.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(1000);
        assertEquals("回复消息不可为空", ShadowToast.getTextOfLatestToast());
        // An unchanged comment_num shows the blank text never reached the server.
        assertEquals(comments, ask(detail, "grass_community/article_info", "id=1003").getJSONObject("data").getJSONObject("info").getIntValue("comment_num"));
        // 查看全部N条回复 opens the thread, where a reply goes to the same post
        row(list, R.id.comment_content_tv, "求链接").findViewById(R.id.comment_more_apply_tv).performClick();
        // The thread screen started by "查看全部N条回复" is taken from the intent the detail screen
        // started.
        Activity thread = AppHost.follow(detail);
        AppHost.settle(1000);
        ((EditText) thread.findViewById(R.id.add_comment_et)).setText("已下单");
        thread.findViewById(R.id.publish_tv).performClick();
        AppHost.settle(1000);
        // The visible texts are passed as the failure message so a miss shows what the thread
        // held.
        assertTrue(AppHost.visibleTexts(thread).toString(), AppHost.visibleTexts(thread).toString().contains("已下单"));

        row(list, R.id.comment_content_tv, mine).performClick();
        AppHost.settle(300);
        // On one's own comment the third menu item deletes it; on another user's comment the same
        // position opens a report, as the report test shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.third_tv).performClick();
        AppHost.settle(1000);
        assertNull(row(list, R.id.comment_content_tv, mine));
        // The whole post JSON is searched as a string, so the deleted text must not appear
        // anywhere in it.
        assertFalse(ask(detail, "grass_community/article_info", "id=1003").toString().contains(mine));

        // collect a post of someone else through its "more" menu
        OrangeDetailActivity other = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1004")).setup().get();
        AppHost.settle(1000);
        // The collected state is read from the server before the toggle because an earlier run may
        // have left post 1004 collected.
        boolean collected = collected(other, 1004);
        // The more button is found through its own label "更多", then tapped to open the post menu.
        row(other.findViewById(R.id.fn_recycler), R.id.orange_more_tv, "更多").findViewById(R.id.orange_more_tv).performClick();
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_tv).performClick();
        AppHost.settle(1000);
        // The toast names the direction of the toggle: "已取消收藏" when it was collected, "收藏成功"
        // otherwise.
        assertEquals(collected ? "已取消收藏" : "收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(!collected, collected(other, 1004));
        row(other.findViewById(R.id.fn_recycler), R.id.orange_more_tv, "更多").findViewById(R.id.orange_more_tv).performClick();
        AppHost.settle(300);
        // Reopening the menu shows its first item relabelled for the new state.
        assertEquals(collected ? "收藏" : "取消收藏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.first_tv)).getText().toString());
    }

    /** The person centre shows the server's counts; following someone there flips the button and their fans count. */
    @Test
    public void personCentreShowsCountsAndFollows() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        grass(home).getView().findViewById(R.id.grass_avatar_iv).performClick();
        Activity own = AppHost.follow(home);
        AppHost.settle(1000);
        // An empty query asks for the logged-in user's own data.
        JSONObject me = ask(own, "grass_community/user_article", "").getJSONObject("data");
        // The fans text is the server's count, a newline, then "粉丝".
        assertEquals(me.getString("fans") + "\n粉丝", text(own.getWindow().getDecorView(), R.id.own_fans_tv));
        assertEquals(View.VISIBLE, own.findViewById(R.id.person_center_tab_layout).getVisibility());

        // A to_user_id extra of 10005, passed as an int, opens another user's centre instead of
        // one's own.
        Activity other = Robolectric.buildActivity(PersonCenterActivity.class, new Intent().putExtra("to_user_id", 10005)).setup().get();
        AppHost.settle(1000);
        TextView follow = other.findViewById(R.id.add_person_center_focus_tv);
        // contentEquals compares against the CharSequence getText returns without converting it
        // first.
        boolean followed = "已关注".contentEquals(follow.getText());
        // The fans count is taken from the server before the tap so the change can be checked as
        // plus or minus one.
        int fans = Integer.parseInt(ask(other, "grass_community/user_article", "to_user_id=10005").getJSONObject("data").getString("fans"));
        follow.performClick();
        AppHost.settle(1000);
        assertEquals(followed ? "+关注" : "已关注", follow.getText().toString());
        JSONObject them = ask(other, "grass_community/user_article", "to_user_id=10005").getJSONObject("data");
        assertEquals(followed ? 0 : 1, them.getIntValue("followMe"));
        // Following adds one fan and unfollowing removes one, for example 7 becomes 8 or 6.
        assertEquals(fans + (followed ? -1 : 1), them.getIntValue("fans"));
    }

    /** Editing the own intro saves it, closes the editor and the person centre shows the new text. */
    @Test
    public void ownIntroIsSavedAndShown() throws Exception {
        AppHost.login();
        // With no to_user_id extra the own centre opens; the controller is kept so the same
        // instance is checked after the editor closes.
        ActivityController<PersonCenterActivity> centre = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        AppHost.settle(1000);
        centre.get().findViewById(R.id.own_intro_edit_iv).performClick();
        OwnIntroActivity edit = (OwnIntroActivity) AppHost.follow(centre.get());
        String intro = "爱分享的橙子" + System.nanoTime() % 1000;
        AppHost.find(edit.getWindow().getDecorView(), EditText.class).setText(intro);
        edit.findViewById(R.id.intro_save_tv).performClick();
        AppHost.settle(1000);
        assertEquals("个人简介保存成功", ShadowToast.getTextOfLatestToast());
        // Saving finishes the editor by itself, which the centre depends on to get the editor's
        // result back.
        assertTrue(edit.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so returnResult
        // hands it to the centre here.
        returnResult(centre.get(), edit);
        AppHost.settle(1000);
        assertEquals(intro, text(centre.get().getWindow().getDecorView(), R.id.own_intro_tv));
        // The server's introduce field must match what was typed, not only the centre's label.
        assertEquals(intro, ask(edit, "grass_community/user_article", "").getJSONObject("data").getString("introduce"));
    }

    /** The fans list shows who follows me; following one back flips the row and the server's list. */
    @Test
    public void fansListFollowBack() throws Exception {
        AppHost.login();
        Activity centre = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        AppHost.settle(1000);
        centre.findViewById(R.id.own_fans_tv).performClick();
        Activity fans = AppHost.follow(centre);
        assertTrue(fans instanceof MyFansActivity);
        AppHost.settle(1000);
        RecyclerView list = AppHost.find(fans.getWindow().getDecorView(), RecyclerView.class);
        // The row of the fan named "阿杰" is used; followBack below checks the same person as user
        // id 10003.
        View row = row(list, R.id.msg_focus_nick_tv, "阿杰");
        boolean followed = "已关注".equals(text(row, R.id.msg_focus_focus_tv));
        row.findViewById(R.id.msg_focus_focus_tv).performClick();
        AppHost.settle(1000);
        assertEquals(followed ? "+关注" : "已关注", text(row(list, R.id.msg_focus_nick_tv, "阿杰"), R.id.msg_focus_focus_tv));
        // The server's fans list must show this fan with follow set to 1 after a follow back, or 0
        // after undoing it.
        assertEquals(!followed, followBack(fans, 10003));
    }

    /** The bell opens the interaction messages; each tab lists its notices; a comment opens its post; read messages clear the badge. */
    @Test
    public void interactionMessagesReadClearTheBadge() throws Exception {
        // The controller is kept so the home activity can be sent through a lifecycle round trip
        // at the end.
        ActivityController<NewHomeRefactorActivity> controller = hub();
        NewHomeRefactorActivity home = controller.get();
        // The badge is expected to show before the messages are read.
        assertEquals(View.VISIBLE, grass(home).getView().findViewById(R.id.grass_msg_num_bv).getVisibility());
        grass(home).getView().findViewById(R.id.msg_layout).performClick();
        Activity msg = AppHost.follow(home);
        assertTrue(msg instanceof InteractionMsgActivity);
        AppHost.settle(1000);
        assertTrue(AppHost.visibleTexts(msg).contains("分享我的收纳好物，三件套装满一整个衣柜"));
        ViewPager pager = msg.findViewById(R.id.msg_view_pager);
        // Visiting tabs 1 to 3 makes each one load its notices, so texts from every loaded tab can
        // be checked afterwards.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i, false);
            AppHost.settle(1000);
        }
        assertTrue(AppHost.visibleTexts(msg).contains("关注了你~"));
        assertTrue(AppHost.visibleTexts(msg).contains("求链接！这个收纳箱多大？"));
        // Tab 2 holds comment notices; its comment row opens the post it belongs to.
        pager.setCurrentItem(2, false);
        AppHost.settle(300);
        AppHost.visible(msg.getWindow().getDecorView(), R.id.msg_comment_dong_layout).performClick();
        Intent open = shadowOf(msg).getNextStartedActivity();
        assertEquals(OrangeDetailActivity.class.getName(), open.getComponent().getClassName());

        // Pausing, stopping, restarting and resuming home plays a return to it, after which the
        // badge is expected to be hidden.
        controller.pause().stop().restart().resume();
        AppHost.settle(1000);
        assertEquals(View.GONE, grass(home).getView().findViewById(R.id.grass_msg_num_bv).getVisibility());
    }

    /** A post with a picture is published from the feed, shows up in the own list, and deleted goes away. */
    @Test
    public void publishWithPictureThenDelete() throws Exception {
        NewHomeRefactorActivity home = hub().get();
        // feed is called only to swipe the hub to the community page, where the publish button
        // shows.
        feed(home);
        View publishButton = AppHost.visible(grass(home).getView(), R.id.jump_publish_tv);
        publishButton.performClick();
        PublishActivity publish = (PublishActivity) AppHost.follow(home);
        String words = "今天的好物分享" + System.nanoTime() % 1000;
        ((EditText) publish.findViewById(R.id.publish_et)).setText(words);
        // 关联商品: a 橙选 search lists the goods with their prices
        publish.findViewById(R.id.add_or_minus_relative_goods_layout).performClick();
        // The goods search screen started from 关联商品 is taken from the intent the publish screen
        // started.
        Activity goods = AppHost.follow(publish);
        ((EditText) goods.findViewById(R.id.goods_et)).setText("碧根果");
        goods.findViewById(R.id.search_tv).performClick();
        AppHost.settle(1500);
        // Prices are listed with "¥" and two decimals, as in "¥45.00".
        assertTrue(AppHost.visibleTexts(goods).toString(), AppHost.visibleTexts(goods).contains("¥45.00"));
        // The search screen is finished without choosing goods, so the post is published with text
        // and a picture only.
        goods.finish();
        pickPicture(publish);
        // The title bar's right image publishes the post, after which the publish screen finishes
        // and starts the person centre.
        publish.findViewById(R.id.right_title_iv).performClick();
        AppHost.settle(1500);
        assertTrue(publish.isFinishing());
        Activity centre = AppHost.follow(publish);
        assertTrue(centre instanceof PersonCenterActivity);
        AppHost.settle(1200);
        // Only the first 50 posts are fetched, so the new post must be among them.
        assertTrue(ask(centre, "grass_community/article_list", "limit=50").toString().contains(words));

        RecyclerView own = null;
        // The loop keeps the last PersonOwnListFragment it meets; if there is none, own stays null
        // and row throws.
        for (Fragment f : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonOwnListFragment) own = AppHost.find(f.getView(), RecyclerView.class);
        }
        View row = row(own, R.id.orange_content_tv, words);
        // One child in the picture grid means the single picked picture was sent with the post.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.nineTestlayout)).getChildCount());
        row.findViewById(R.id.orange_more_tv).performClick();
        AppHost.settle(1000);
        // The first item of an own post's menu asks to delete it, and confirm then accepts the
        // alert that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_tv).performClick();
        AppHost.settle(300);
        confirm();
        AppHost.settle(1000);
        assertNull(row(own, R.id.orange_content_tv, words));
        assertFalse(ask(centre, "grass_community/article_list", "limit=50").toString().contains(words));
    }

    /** A comment is reported from the post's comment menu with a ticked reason; the server records it. */
    @Test
    public void reportACommentIsRecorded() throws Exception {
        AppHost.login();
        // Post 1001 carries another user's comment containing "降噪效果".
        OrangeDetailActivity detail = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1001")).setup().get();
        AppHost.settle(1000);
        row(detail.findViewById(R.id.fn_recycler), R.id.comment_content_tv, "降噪效果").performClick();
        AppHost.settle(300);
        // On another user's comment the third menu item starts the report screen instead of
        // deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.third_tv).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The report type must be 2 for a comment; getIntExtra gives 0 if the extra is absent, so
        // that case fails too.
        assertEquals(2, open.getIntExtra("type", 0));
        // The report screen is built from the very intent the detail screen started, so it gets
        // the same extras.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        View submit = report.findViewById(R.id.submit_tv);
        // Submit stays disabled until a reason is ticked.
        assertFalse(submit.isEnabled());
        ((RecyclerView) report.findViewById(R.id.report_rv)).getChildAt(1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppHost.settle(1000);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());

        // A second report with the same intent but another reason is refused by the server as
        // already reported.
        ReportActivity again = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        ((RecyclerView) again.findViewById(R.id.report_rv)).getChildAt(0).performClick();
        again.findViewById(R.id.submit_tv).performClick();
        AppHost.settle(1000);
        assertEquals("您已举报过，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /** "分享赚" on a post with JD goods opens the poster screen; copy link puts the goods link on the clipboard. */
    @Test
    public void posterShareCopiesTheGoodsLink() throws Exception {
        AppHost.login();
        OrangeDetailActivity detail = Robolectric.buildActivity(OrangeDetailActivity.class, new Intent().putExtra("id", "1003")).setup().get();
        AppHost.settle(1000);
        // "分享赚" is found among visible views so the on-screen instance is tapped.
        AppHost.visible(detail.getWindow().getDecorView(), R.id.orange_share_get_tv).performClick();
        Activity poster = AppHost.follow(detail);
        assertTrue(poster instanceof CenterPosterActivity);
        String link = ask(detail, "grass_community/article_info", "id=1003").getJSONObject("data").getJSONObject("info").getString("share_good_url");
        // The poster screen receives the post's share_good_url as its goodsUrl extra.
        assertEquals(link, poster.getIntent().getStringExtra("goodsUrl"));
        poster.findViewById(R.id.url_layout).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(link, ((ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also finishes the poster screen.
        assertTrue(poster.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens home and taps tab 1. */
    static ActivityController<NewHomeRefactorActivity> hub() throws Exception {
        // Logging in first makes every server call from the hub carry the user's token.
        AppHost.login();
        ActivityController<NewHomeRefactorActivity> controller = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup();
        AppHost.settle(1000);
        // Tab 1 is the community hub; the settle after it lets the hub's pages load.
        tab(controller.get(), 1);
        AppHost.settle(1000);
        return controller;
    }

    /**
     * The navigation view's first child holds one view per tab, so index 0 is the first tab; a 500
     * ms settle follows each tap.
     */
    static void tab(NewHomeRefactorActivity home, int index) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(index).performClick();
        AppHost.settle(500);
    }

    /**
     * Returns the first GrassFragment in the activity's manager, or null if the hub has not been
     * added; callers use the result without checking.
     */
    static GrassFragment grass(NewHomeRefactorActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrassFragment) return (GrassFragment) f;
        }
        return null;
    }

    static Fragment page(NewHomeRefactorActivity home, int index) {
        // Pages are found by the FragmentPagerAdapter tag, for example "android:switcher:" + pager
        // id + ":2" for page 2; the result is null if that page has not been created yet.
        return grass(home).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.grass_view_pager + ":" + index);
    }

    /** Swipes the hub to 橙果社区 and returns its list. */
    static RecyclerView feed(NewHomeRefactorActivity home) {
        ((ViewPager) grass(home).getView().findViewById(R.id.grass_view_pager)).setCurrentItem(2, false);
        // Page 2 is the community feed; the 1200 ms settle gives it time to load before its list
        // is read.
        AppHost.settle(1200);
        return ((OrangeFragment) page(home, 2)).getView().findViewById(R.id.fn_recycler);
    }

    /** The laid-out row whose text view {@code id} contains {@code part}, or null. */
    static View row(RecyclerView list, int id, String part) {
        // Only laid-out children are searched, so a row scrolled off screen is not found; the
        // first match wins and the match is by contains, not equals.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View text = child.findViewById(id);
            // The instanceof check also rejects a null result when the row has no view with that
            // id.
            if (text instanceof TextView && ((TextView) text).getText().toString().contains(part)) return child;
        }
        return null;
    }

    static String text(View root, int id) {
        // Throws if the id is absent under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks the stand-in server as the logged-in user, as a later screen would. */
    static JSONObject ask(Context context, String path, String query) throws Exception {
        // The URL is the server base, the path, "?" and the query, so an empty query ends it with
        // a bare "?".
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().url() + path + "?" + query).openConnection();
        // The token is the logged-in user's, so the server answers as the user the screens act
        // for.
        c.setRequestProperty("Api-User-Token", Auth.token(context));
        // getInputStream throws on an error status, failing the test; try-with-resources closes
        // the stream either way.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; with an 8192-byte
            // buffer it never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // The whole body is decoded as UTF-8 before parsing so Chinese text arrives intact.
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    static boolean collected(Context context, int post) throws Exception {
        // Only the first 50 collected posts are checked, so a post past them counts as not
        // collected.
        return ask(context, "grass_community/my_collection_article_list", "limit=50").getJSONObject("data").getJSONArray("list")
                .stream().anyMatch(p -> ((JSONObject) p).getIntValue("id") == post);
    }

    static boolean followBack(Context context, int user) throws Exception {
        // A fan counts as followed back only when both the user_id matches and follow is 1.
        return ask(context, "grass_community/user_fans_list", "limit=50").getJSONObject("data").getJSONArray("list")
                .stream().anyMatch(p -> ((JSONObject) p).getIntValue("user_id") == user && ((JSONObject) p).getIntValue("follow") == 1);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity to, Activity finished) {
        ShadowActivity from = shadowOf(finished);
        // The finished screen's own intent is passed as the request, with the result code and data
        // it set before finishing.
        shadowOf(to).receiveResult(finished.getIntent(), from.getResultCode(), from.getResultIntent());
    }

    /** Taps the camera cell, picks "图片", and plays the system picker returning one PNG. */
    static void pickPicture(PublishActivity publish) throws Exception {
        RecyclerView grid = publish.findViewById(R.id.media_rv);
        // The last adapter position in the media grid is the cell that adds a picture.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.goods_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_tv).performClick();
        // The picker intent the tap started is taken so a result can be delivered for it.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // The picture is written to the app's cache directory, so the URI points at a file that
        // exists.
        File png = new File(publish.getCacheDir(), "pick.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // RESULT_OK with the file URI as data plays a picker that returned this one image.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppHost.settle(1000);
    }

    /** Taps the positive button of the alert shown last. */
    static void confirm() {
        // Both the support and the platform AlertDialog are handled; any other dialog type throws
        // ClassCastException.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
