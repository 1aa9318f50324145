/*
 * Robolectric tests of behaviour that spans screens: the clipboard offer on coming back to the
 * app, the server popup gate on the third home tab, avatar upload from a camera picture, the
 * picture viewer's swipe and save, and statistics logging on a share click. Each test drives
 * screens through ActivityController and plays the system's or user's part itself: it marks the
 * process as cached, fills the clipboard, grants permissions and hands back results. Outcomes are
 * read from fragments found by tag, shadow toasts, the download manager, files under external
 * storage and log lines under the statistics tag.
 */
package com.eldabex.xiangcheng.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.home.GenerateLink.NewLinkShareActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.ShareSettingActivity;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.search.NewSearchResultActivity;
import com.eldabex.xiangcheng.webview.HomeWebViewFramgment;
import com.flyco.tablayout.CommonTabLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Clipboard detection, the popup gate, image upload, the media viewer, statistics. */
@RunWith(RobolectricTestRunner.class)
public class CrossJobsTest {

    /**
     * The Robolectric application shared by all helpers here; it gives the clipboard, activity and
     * download services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String img(String name) throws Exception {
        // Builds an image url on the test server by replacing mobile/ with img/<name>.png. For
        // example, a base url ending in mobile/ with name goods_1 ends in img/goods_1.png.
        return AppHost.server().url().replace("mobile/", "img/" + name + ".png");
    }

    /** The system's part: the app's process is no longer in the foreground. */
    private void appGoesToBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The shadow ActivityManager then reports only this process, marked cached, so code that
        // checks whether the app is in the foreground sees it as backgrounded.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Copies the text elsewhere, leaves the app and comes back to the screen; returns the dialog it offers. */
    private DialogFragment comeBackWith(ActivityController<SmsActivity> screen, String copied, String tag) {
        // The order matters: the screen is stopped and the process marked as background before the
        // clipboard changes, then the screen is restarted, so the copy looks made in another app.
        screen.pause().stop();
        appGoesToBackground();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", copied));
        screen.restart().start().resume();
        // The dialog is expected about a second after resume; 1300 ms covers that delay and any
        // link-check request.
        AppHost.settle(1300);
        return (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void copiedLinkOffersConversionAndOtherTextASearch() throws Exception {
        ActivityController<SmsActivity> screen = Robolectric.buildActivity(SmsActivity.class).setup();
        // While logged out, coming back with a copied link offers no dialog, so the fragment
        // lookup gives null.
        assertNull("logged out: nothing", comeBackWith(screen, "https://item.jd.example/100001.html", "SpinchainDialogFrament"));

        AppHost.login();
        // A fresh screen is built after login so the check runs with the logged-in state.
        screen = Robolectric.buildActivity(SmsActivity.class).setup();
        // Text with a link inside is shown whole in the conversion dialog, not just the url.
        DialogFragment convert = comeBackWith(screen, "好价耳机 https://item.jd.example/100001.html", "SpinchainDialogFrament");
        assertNotNull(convert);
        View dialog = convert.getDialog().getWindow().getDecorView();
        assertEquals("好价耳机 https://item.jd.example/100001.html", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.button_ok).performClick();
        AppHost.settle(1500);
        // Confirming converts the link on the server, which is why the 1500 ms wait is needed
        // before NewLinkShareActivity appears.
        assertEquals(NewLinkShareActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        // Plain text with no link gets the search dialog, under its own tag, instead of the
        // conversion one.
        DialogFragment search = comeBackWith(screen, "蓝牙耳机", "SerachGoodsDialogFrament");
        assertNotNull(search);
        search.getDialog().getWindow().getDecorView().findViewById(R.id.button_ok).performClick();
        Intent results = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), results.getComponent().getClassName());
    }

    @Test
    public void popupGateAsksFirstThenLetsTheUserOnOrUpdates() throws Exception {
        // A level-1 user: the server answers the third tab with an update popup for them.
        AppHost.login("13800000003"); // the server has a popup for this user before the small shop
        NewHomeRefactorActivity home = Robolectric.buildActivity(NewHomeRefactorActivity.class).setup().get();
        AppHost.settle(500);
        // The first child of CommonTabLayout holds one view per tab; child 2 is the third tab.
        ViewGroup tabs = (ViewGroup) AppHost.find(home.getWindow().getDecorView(), CommonTabLayout.class).getChildAt(0);
        tabs.getChildAt(2).performClick();
        AppHost.settle(1500);
        DialogFragment popup = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BaseActivity");
        assertNotNull(popup);
        View view = popup.getView();
        assertEquals("如意精选已上线，更新后即可继续使用", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        view.findViewById(R.id.tv_kf2).performClick();
        // The popup's customer service button copies that WeChat id and toasts the confirmation.
        assertEquals("xc_kf02", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您已成功复制客服 小享 的微信!", ShadowToast.getTextOfLatestToast());

        AppHost.settle(100);
        // Dismissing with 以后再说 lets the user on, so the web fragment of that tab is shown and not
        // hidden.
        view.findViewById(R.id.btn1).performClick(); // 以后再说
        AppHost.settle(500);
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeWebViewFramgment && !f.isHidden()));

        // Leaving the tab and coming back asks the server again, and the popup is shown a second
        // time.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        AppHost.settle(1500);
        popup = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BaseActivity");
        popup.getView().findViewById(R.id.btn2).performClick(); // 立即更新
        AppHost.settle(200);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // 立即更新 queues exactly one request with the system DownloadManager and toasts where to
        // follow it.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("开始下载，可在通知栏查看进度", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureIsUploadedWithTheServerSignature() throws Exception {
        AppHost.login();
        // Granting CAMERA beforehand means picking 拍摄照片 goes straight to the camera intent with no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShareSettingActivity settings = Robolectric.buildActivity(ShareSettingActivity.class).setup().get();
        AppHost.settle(1500);
        settings.findViewById(R.id.avatar).performClick();
        AppHost.settle(100);
        android.app.AlertDialog pick = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(pick).clickOnItem(0); // 拍摄照片
        // The camera is started for a result, so it is read from the for-result queue, not the
        // plain started queue.
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera's part: it hands back a small picture
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The picture comes back as the "data" extra of the result, the form ACTION_IMAGE_CAPTURE
        // uses when no output file is given.
        shadowOf(settings).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TextView status = settings.findViewById(R.id.upload_status_textview);
        // Right after the result the status shows 正在上传; the upload itself runs while the test
        // waits.
        assertEquals("正在上传", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        AppHost.settle(2000);
        // After the signed upload answers, the status view is hidden again.
        assertEquals(View.GONE, settings.findViewById(R.id.upload_status_textview).getVisibility());
    }

    @Test
    public void mediaViewerSwipesAndSavesTheShownPicture() throws Exception {
        AppHost.server();
        // Both storage permissions are granted up front, so the save button saves at once without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(Arrays.asList(new MediaBean(img("goods_1")), new MediaBean(img("goods_2"))))
                .build();
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImagePagerActivity.startActivity(screen, config, 0);
        // AppHost.follow turns the started intent into the running ImagePagerActivity that the
        // rest of the test reads.
        ImagePagerActivity viewer = (ImagePagerActivity) AppHost.follow(screen);
        TextView indicator = viewer.findViewById(R.id.indicator);
        // The indicator is position+1 over the list size: page 0 of 2 shows 1/2, and after
        // setCurrentItem(1) it shows 2/2.
        assertEquals("1/2", indicator.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());

        // Saved pictures are expected in DCIM/Camera under external storage.
        File camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        viewer.findViewById(R.id.save_pic_tv).performClick();
        AppHost.settle(2000);
        File[] saved = camera.listFiles();
        assertNotNull(saved);
        // Only the picture on screen is saved, so exactly one .png file is expected even though
        // two are loaded.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }

    @Test
    public void mediaViewerSavesOnceWhenStoragePermissionIsGrantedOnAsking() throws Exception {
        AppHost.server();
        PictureConfig config = new PictureConfig.Builder()
                .setListData(Collections.singletonList(new MediaBean(img("goods_1")))).build();
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImagePagerActivity.startActivity(screen, config, 0);
        ImagePagerActivity viewer = (ImagePagerActivity) AppHost.follow(screen);
        viewer.findViewById(R.id.save_pic_tv).performClick();
        // No permission is granted here, so the click is expected to request storage permissions
        // instead of saving.
        AppHost.settle(200);

        // the system's part: the user allows both permissions in its dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertNotNull(asked);
        // Robolectric shows no permission dialog, so the test grants what was asked and then calls
        // the result callback itself with the same request code.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppHost.settle(2000);
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertNotNull("nothing saved", saved);
        // Exactly one file: a save both when asking and again after the grant would leave two and
        // fail here.
        assertEquals(1, saved.length);
    }

    private static boolean logged(String event) {
        // Only lines under the statistics tag count, matched by prefix, so an event name must
        // start the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("statistics")) {
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareClickIsCountedOnlyForALoggedInUser() throws Exception {
        AppHost.server();
        String url = "https://m.shop.example/mobile/topic/jdtopic.html?id=1&topictype=topic";
        Intent open = new Intent(app, WebviewActivity28.class).putExtra("url", url);

        AppHost.login();
        WebviewActivity28 page = Robolectric.buildActivity(WebviewActivity28.class, open).setup().get();
        AppHost.settle(1500);
        // Clears what opening the page logged, so only the click below can satisfy the check.
        ShadowLog.clear();
        page.findViewById(R.id.iv_share).performClick();
        assertTrue(logged("home_topic_share_click"));

        // Logs out while the page stays open, to show the check is made at click time.
        Auth.clearAuth(app);
        ShadowLog.clear();
        page.findViewById(R.id.iv_share).performClick();
        // The same click while logged out must log no share event.
        assertTrue(!logged("home_topic_share_click"));
    }
}
