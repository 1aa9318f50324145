package com.eldabex.xiangcheng;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eldabex.xiangcheng.common.push.service.DemoPushService;
import com.eldabex.xiangcheng.common.push.service.XCPushIntentService;
import com.eldabex.xiangcheng.before.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.custom.CusToast;
import com.eldabex.xiangcheng.common.request.HostInterceptor;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：保存单例，注册微信，初始化 OkGo 和个推。
 */
public class XiangChengApplication extends Application {

    /**
     * 微信开放平台 AppID，与 WXPayEntryActivity 和 Router 里的一致。
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 京东 APP 的包名
     */
    private static final String JD_PACKAGE = "com.jingdong.app.mall";

    public static XiangChengApplication instance;

    /**
     * Copied from the launch response (is_close_switch). 1 hides the withdraw entry on the start
     * screen.
     */
    public static int isCloseSwitch;

    public IWXAPI iwxapi;

    /**
     * Shared pool for blocking work (image saving, downloads) started by screens and presenters.
     */
    public ExecutorService cachedThreadPool;

    public static XiangChengApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cachedThreadPool = Executors.newCachedThreadPool();

        //注册到微信
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);

        initOkGo();
        SAppDataHolder.getInstance().setCusToast(new CusToast());

        //个推初始化
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, XCPushIntentService.class);
    }

    /**
     * DataRequest and FileRequest go through OkGo, so its client gets the same host rewrite as the
     * other clients of the app.
     */
    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    /**
     * True when the JD app is installed, so a goods link can be opened in it.
     */
    public boolean isJdReady() {
        try {
            getPackageManager().getPackageInfo(JD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link in the JD app. False when the app is missing or refuses the intent, so the
     * caller can fall back to the mini program.
     */
    public boolean launchJdApp(String url) {
        if (!isJdReady()) {
            return false;
        }
        try {
            String params = "{\"category\":\"jump\",\"des\":\"getCoupon\",\"url\":\"" + url + "\"}";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("openapp.jdmobile://virtual?params=" + URLEncoder.encode(params, "UTF-8")));
            intent.setPackage(JD_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // ActivityNotFoundException when the app cannot take the link
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开微信小程序。The callers pass the two values in either order (goods: user name, page;
     * Router: path, user), so they are told apart by content: a mini program's original id starts
     * with "gh_", and a page path contains '/' or '?'.
     */
    public void launchMiniApp(String first, String second) {
        String userName = first;
        String path = second;
        if (isMiniAppPath(first) && !isMiniAppPath(second) || (second != null && second.startsWith("gh_"))) {
            userName = second;
            path = first;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.sendReq(req);
    }

    private static boolean isMiniAppPath(String s) {
        return s != null && !s.startsWith("gh_") && (s.contains("/") || s.contains("?"));
    }
}
