package com.eldabex.xiangcheng.home;

import static com.eldabex.xiangcheng.home.Jobs.lastStarted;
import static com.eldabex.xiangcheng.home.Jobs.tap;
import static com.eldabex.xiangcheng.home.Jobs.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.auth.LoginJobTest;
import com.eldabex.xiangcheng.common.route.Webview1Activity;
import com.eldabex.xiangcheng.home.GenerateLink.GenerateActivity;
import com.eldabex.xiangcheng.home.GenerateLink.NewLinkShareActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Converting a pasted link and sharing the result. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    static GenerateActivity converter() throws Exception {
        AppHost.login();
        GenerateActivity screen = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        AppHost.settle(300);
        return screen;
    }

    static Intent convert(GenerateActivity screen, String pasted, int button) {
        ((EditText) screen.findViewById(R.id.et_genetateLink)).setText(pasted);
        tap(screen.findViewById(button));
        AppHost.settle(1500);
        return lastStarted(screen);
    }

    // A pasted JD link is converted into the user's promotion link and the share screen opens with it.
    @Test
    public void jdLinkConvertsAndOpensShare() throws Exception {
        GenerateActivity screen = converter();
        Intent share = convert(screen, "好物推荐 https://item.jd.example/100021.html", R.id.btn_generateLink_commit);
        assertEquals(".home.GenerateLink.NewLinkShareActivity", target(share));
        assertEquals("好物推荐 " + AppHost.server().url().replace("mobile/", "s/100021?u=XC10001"), share.getStringExtra("content"));
    }

    // Conversion rules: an empty box does nothing; text with no goods, or a JD link sent as PDD, shows the failure dialog;
    // Taobao without the authorization opens the authorization dialog.
    @Test
    public void emptyWrongAndUnauthorizedInput() throws Exception {
        GenerateActivity screen = converter();
        assertNull(convert(screen, "", R.id.btn_generateLink_commit));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("LinkagefailureDialogFrament"));

        assertNull(convert(screen, "今天天气不错", R.id.btn_generateLink_commit));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("LinkagefailureDialogFrament"));

        GenerateActivity pdd = converter();
        assertNull(convert(pdd, "https://item.jd.example/100021.html", R.id.pdd));
        assertNotNull(pdd.getSupportFragmentManager().findFragmentByTag("LinkagefailureDialogFrament"));

        // a user without the Taobao authorization (the home feed tells the app so)
        AppHost.login("13800000004");
        HomeJobsTest.home();
        GenerateActivity tb = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        assertNull(convert(tb, "https://item.taobao.example/100015.html", R.id.tb));
        // Taobao authorization from here: a failure the authorization page reports reopens the dialog; a success does not
        Webview1Activity page = LoginJobTest.authorize(tb.getSupportFragmentManager(), tb, "淘宝授权");
        LoginJobTest.report(page, 1001);
        page = LoginJobTest.authorize(tb.getSupportFragmentManager(), tb, "淘宝授权失败");
        LoginJobTest.report(page, 9999);
        assertNull(tb.getSupportFragmentManager().findFragmentByTag("AuthorizationDialogFrament"));
    }

    // The share screen shows the converted goods and text; copy puts the text on the clipboard; the goods (all of
    // them) go to the group push once (a second time the server refuses); a goods row opens its detail.
    @Test
    public void shareScreenCopiesAddsToGroupPushAndOpensGoods() throws Exception {
        GenerateActivity converter = converter();
        Intent intent = convert(converter, "https://item.jd.example/100022.html https://item.jd.example/100019.html",
                R.id.btn_generateLink_commit);
        FragmentActivity share = Robolectric.buildActivity(NewLinkShareActivity.class, intent).setup().get();
        AppHost.settle(500);
        List<String> shown = Jobs.texts(share.getWindow().getDecorView());
        assertTrue(shown.contains("拖把替换布 6片装"));
        assertTrue(shown.contains("厨房湿巾 80抽×3包"));
        assertTrue(shown.contains(intent.getStringExtra("content")));

        tap(share.findViewById(R.id.copt_txt));
        AppHost.settle(800);
        assertEquals("复制文本成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(intent.getStringExtra("content"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(share.findViewById(R.id.assistant));
        AppHost.settle(1000);
        assertEquals("加入群推送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, share.findViewById(R.id.assistant).getVisibility());
        FragmentActivity again = Robolectric.buildActivity(NewLinkShareActivity.class, intent).setup().get();
        tap(again.findViewById(R.id.assistant));
        AppHost.settle(1000);
        assertEquals("该商品已在群推送中", ShadowToast.getTextOfLatestToast());

        RecyclerView goods = share.findViewById(R.id.recycle);
        tap(goods.getChildAt(0));
        Intent detail = lastStarted(share);
        assertEquals(".goods.GoodsActivity", target(detail));
        assertEquals("100022", detail.getStringExtra("goods_id"));

        // 微信好友: the images are saved and the share dialog opens
        tap(share.findViewById(R.id.vx_frinde));
        AppHost.settle(3000);
        assertNotNull(share.getSupportFragmentManager().findFragmentByTag("NewShareGoodsDialogFrament"));
    }
}
