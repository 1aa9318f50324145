/*
 * Robolectric tests for the share flows. Each test logs in or seeds the server through AppHost and
 * opens a share screen. The intent comes either from the router, via routed, or from a direct
 * intent built in the test. The tests then check the copied clipboard text, toasts, the latest
 * dialog or popup, and the next started activity or service. shareDialog asserts which share
 * targets the sheet shows before handing the panel back for clicks.
 */
package com.eldabex.xiangcheng.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.Poster1Activity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.onestepshare.OneStepShareActivity;
import com.eldabex.xiangcheng.service.DownloadImageService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share screens, the DIY poster and one-tap image share, with WeChat absent. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareJobsTest {

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post re-enables them; a test of any
     * area that ended before it ran (the looper is reset between tests) leaves every bound button dead.
     */
    private static Intent routed(Context from, String url) {
        // The route runs from the given context. After a short settle, the started intent is read
        // from the activity's shadow when the context is an activity, or else from the
        // application's.
        Router.route(from, url);
        AppHost.settle(300);
        return from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds and fully starts the activity with the given intent, then waits 1.5 seconds for its
     * loads.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle(1500);
        return screen;
    }

    /**
     * Reads the text of the first item of the primary clip. If nothing was copied, this throws and
     * the test fails.
     */
    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Forces an exact 1080 by 1920 layout so RecyclerViews and captured views have rows and a real
     * size.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The id must name a TextView or a subclass, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown ShareView dialog: only the gallery tab, since WeChat is absent. */
    private static View shareDialog() {
        // getRootView climbs from the gallery entry to the dialog's whole panel, which callers
        // then click into.
        View panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_gallery).getRootView();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.share_gallery).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.share_wechat_friend).getVisibility());
        return panel;
    }

    @Test
    public void shareScreenCopiesTextRendersPosterAndSavesForSharing() throws Exception {
        AppHost.login();
        // The goodsshare route, taken from the application context, yields the intent for goods 6
        // that starts NewGoodsShareActivity.
        NewGoodsShareActivity screen = start(NewGoodsShareActivity.class,
                routed(RuntimeEnvironment.getApplication(), "app://goodsshare?id=6"));
        assertEquals("您的预估佣金为¥8.28", text(screen, R.id.commission_textview));
        assertEquals("(已选择1张图片)", text(screen, R.id.share_img_number));
        String content = text(screen, R.id.count);
        assertTrue(content.startsWith("洗碗机专用洗涤块 60粒【券后价】￥69.00"));

        // Copy puts exactly the shown content text on the clipboard.
        screen.findViewById(R.id.copt_txt).performClick();
        assertEquals("复制文本成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(content, clip());

        RecyclerView images = screen.findViewById(R.id.recycle);
        // Tapping the first image opens Poster1Activity with a path in the img extra. A length
        // above 0 shows the poster file was written.
        images.getChildAt(0).performClick();
        AppHost.settle(1000);
        Intent poster = shadowOf(screen).getNextStartedActivity();
        assertEquals(Poster1Activity.class.getName(), poster.getComponent().getClassName());
        assertTrue(new File(poster.getStringExtra("img")).length() > 0);

        // After the album tap, three seconds of work pass before the share dialog fragment is
        // looked up by its tag.
        screen.findViewById(R.id.album).performClick();
        AppHost.settle(3000);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("NewShareGoodsDialogFrament"));
    }

    @Test
    public void noImageChosenAndGoodsAlreadyPushedAreRefused() throws Exception {
        AppHost.login();
        // goods 7 is in the seeded user's group push
        NewGoodsShareActivity screen = start(NewGoodsShareActivity.class, new Intent().putExtra("goods_id", "7"));
        RecyclerView images = screen.findViewById(R.id.recycle);
        // Tapping the indicator of the one image chosen by default leaves zero chosen, so the
        // WeChat friends tap is refused with a toast.
        images.getChildAt(0).findViewById(R.id.indicator_imageview).performClick();
        assertEquals("(已选择0张图片)", text(screen, R.id.share_img_number));
        screen.findViewById(R.id.vx_frinde).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        AppHost.settle(300);

        // The assistant button asks the server to add the goods, and the latest toast carries the
        // server's refusal.
        screen.findViewById(R.id.assistant).performClick();
        AppHost.settle(1500);
        assertEquals("该商品已在群推送中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cxShareCopiesTitleAndSharesBannerToGallery() throws Exception {
        AppHost.login();
        // routed as a push tap routes it, from the application
        GoodsShareActivity screen = start(GoodsShareActivity.class, routed(RuntimeEnvironment.getApplication(), "app://cxgoodsshare?id=7"));
        // Title and content come from the goods 7 data, and share_im is hidden in this mode.
        assertEquals("橙选 赣南脐橙 5斤装", text(screen, R.id.share_title_textview));
        assertEquals("橙选好物，券后￥34.90", text(screen, R.id.content_label));
        assertEquals(View.GONE, screen.findViewById(R.id.share_im).getVisibility());
        // it opens in article-image mode: the image grid shows
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyler_view).getVisibility());

        // Copy joins the title and the content with a newline.
        screen.findViewById(R.id.copy_btn).performClick();
        assertEquals("橙选 赣南脐橙 5斤装\n橙选好物，券后￥34.90", clip());
        // Sharing before any image is chosen is refused with a toast.
        screen.findViewById(R.id.share_btn).performClick();
        assertEquals("您没有选择图片", ShadowToast.getTextOfLatestToast());

        // share_banner switches to banner mode, which supplies an image to share, so the next
        // share opens the sheet. The gallery target then saves the image and toasts once the save
        // completes.
        screen.findViewById(R.id.share_banner).performClick();
        screen.findViewById(R.id.share_btn).performClick();
        shareDialog().findViewById(R.id.share_gallery).performClick();
        AppHost.settle(2000);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    /** Opens goods 8's share screen in banner mode and taps its poster refresh. */
    private static GoodsShareActivity refreshBanner() {
        // Opens goods 8 in banner mode. The refresh request's reply starts a countdown.
        GoodsShareActivity screen = start(GoodsShareActivity.class, new Intent().putExtra("goods_id", "8"));
        screen.findViewById(R.id.share_banner).performClick();
        screen.findViewById(R.id.iv_goodsShare_refresh).performClick();
        AppHost.settle(1500);
        return screen;
    }

    @Test
    public void bannerRefreshCoolsDownAndServerRefusesEarlyRetry() throws Exception {
        AppHost.login();
        GoodsShareActivity screen = refreshBanner();
        // After a successful refresh, the time label counts down and the refresh icon stays
        // disabled.
        assertTrue(text(screen, R.id.tv_goods_share_time).endsWith("秒后可以重新获取"));
        assertTrue(!screen.findViewById(R.id.iv_goodsShare_refresh).isEnabled());

        // A second screen for the same goods and user refreshes again inside the cooldown. The
        // server refuses with a toast whose digits give the seconds left, so the check matches any
        // number.
        refreshBanner();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).matches("请\\d+秒后再试"));

        // a server put back to its seed (as the next test starts) has no refresh on record
        AppHost.server().reset();
        // The test logs in again after the reset and expects the third refresh to succeed like the
        // first.
        AppHost.login();
        GoodsShareActivity fresh = refreshBanner();
        assertTrue(text(fresh, R.id.tv_goods_share_time).endsWith("秒后可以重新获取"));
    }

    @Test
    public void diyPosterCaptionIsSharedAsSnapshot() throws Exception {
        AppHost.login();
        // In banner mode, the DIY button starts DIYAdvActivity with the goods id passed as skuId.
        GoodsShareActivity share = start(GoodsShareActivity.class, new Intent().putExtra("goods_id", "1"));
        share.findViewById(R.id.share_banner).performClick();
        share.findViewById(R.id.ll_generateDIY).performClick();
        AppHost.settle(2000);
        Intent diy = shadowOf(share).getNextStartedActivity();
        assertEquals(DIYAdvActivity.class.getName(), diy.getComponent().getClassName());
        assertEquals("1", diy.getStringExtra("skuId"));

        DIYAdvActivity screen = start(DIYAdvActivity.class, diy);
        ((EditText) screen.findViewById(R.id.et_diy)).setText("我的好物推荐");
        // The decor view is laid out by hand, so the caption view captured on btn_diy has a real
        // size. The gallery target then saves it.
        lay(screen.getWindow().getDecorView());
        screen.findViewById(R.id.btn_diy).performClick();
        AppHost.settle(1000);
        shareDialog().findViewById(R.id.share_gallery).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneTapShareCopiesTitleAndDownloadsChosenImages() throws Exception {
        AppHost.server();
        // The onekey route with url=1 opens one-tap share. The title and price land on the
        // clipboard at once, and a popup shows the image grid.
        OneStepShareActivity screen = start(OneStepShareActivity.class,
                routed(RuntimeEnvironment.getApplication(), "app://onekey?url=1"));
        assertEquals("京东自营 无线蓝牙耳机 主动降噪 券后￥179.00", clip());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View grid = window.getContentView();
        // The popup's content is laid out by hand, so the grid creates its three rows.
        lay(grid);
        RecyclerView images = grid.findViewById(R.id.recycler);
        assertEquals(3, images.getChildCount());
        // Once the third image's selector is tapped, two urls are chosen. The WeChat entry passes
        // them to DownloadImageService, and the screen then finishes.
        images.getChildAt(2).findViewById(R.id.select_iv).performClick();

        grid.findViewById(R.id.ll_wechat).performClick();
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(DownloadImageService.class.getName(), download.getComponent().getClassName());
        assertEquals(2, download.getStringArrayListExtra("urls").size());
        assertTrue(screen.isFinishing());
    }
}
