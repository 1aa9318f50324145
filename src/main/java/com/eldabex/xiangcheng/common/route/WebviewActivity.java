/*
 * Shows a web page in an SDK WebView, loading either an HTML string from the intent or a URL sent
 * with auth headers and cookies built from Auth. MyWebViewClient filters navigation. Login pages
 * open PassportActivity, non-http schemes go to Router, and links ending in .apk or containing
 * opentype=1 go to an external viewer. After each page finishes, the client calls the page
 * functions getAppShareConfig and getAppLinkConfig; their results decide whether the share and
 * link icons show, and those icons open share popups or a link dialog. File inputs in the page go
 * through a camera-permission check, a chooser dialog and onActivityResult, which answers and then
 * clears the pending ValueCallback. Login events from EventBus reload the page or restart the
 * activity so new credentials take effect.
 */
package com.eldabex.xiangcheng.common.route;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.eldabex.xiangcheng.Entity.LinkEntity;
import com.eldabex.xiangcheng.Entity.ShareEntity;
import com.eldabex.xiangcheng.Entity.TopicEntity;
import com.eldabex.xiangcheng.Entity.WebpageInfo;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.ProgressView;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.grass.GrassShareMsg;
import com.eldabex.xiangcheng.home.Button4Listener;
import com.eldabex.xiangcheng.home.GenerateLink.NewLinkShareActivity;
import com.eldabex.xiangcheng.home.LinkShareDialog;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.launch.ADAPathUrl;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.service.DownloadImageService;
import com.eldabex.xiangcheng.utils.BitmapToBase64;
import com.eldabex.xiangcheng.utils.CommonPopupWindow;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.Dp2pxUtil;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.ShareStatisticUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.WXshareUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity state is shared with the three static nested helpers through weak references, so they
 * read and write these fields directly. Page-driven values such as overrUrl, shareEntity,
 * linkEntity and qrcodeImgUrl are filled in asynchronously and may still be null when a click
 * handler runs.
 */
public class WebviewActivity extends BaseActivity {

    private static final String TAG = "WRWebviewA";

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture; both
     * answer the same pending file-input callback.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 128;
    private static final int FILE_CAMERA_RESULT_CODE = 129;

    /**
     * Set by checkUrlShouldShowCXShare on every finished page. The preset share handlers read them
     * later to pick the title and text; at most one flag is true, because the three suffixes
     * cannot all end the same string.
     */
    String articleHrefUrl;
    boolean index,newIndex,memberIndex;

    /**
     * Both popups are set to null and rebuilt each time their icon is clicked, so their click
     * handlers capture the current url and share data instead of values from an earlier page.
     */
    CommonPopupWindow ppw_share, cxSharePop;
    private WebView webView;
    private String title;
    private String html;
    private String url;
    /**
     * Filled only by the ADAactivity LiveDataBusX observer; the close and back handlers read it to
     * decide whether to open NewHomeRefactorActivity instead of just finishing.
     */
    private String urlpath;

    /**
     * Last URL seen by either shouldOverrideUrlLoading overload; onLoginMessge reads its ref= part
     * after login to return to the page that asked for login.
     */
    String overrUrl;

    /**
     * Created in onCreate before syncCookie runs, because syncCookie uses it to sync cookies on
     * releases older than Lollipop and onResume calls startSync on it.
     */
    private CookieSyncManager syncManager;

    /**
     * Pending page file-input callbacks. The older openFileChooser hook fills uploadMessage and
     * onShowFileChooser fills uploadMessageAboveL. Each must be answered exactly once, even with
     * null, and then cleared, or the page's file input stops responding.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private TextView titleTextView;

    /**
     * Stays 0 until the LiveDataBusX observer sets it. The close button needs it above 0, while
     * the back button only leaves early when it is negative, so 0 with a non-null urlpath leads
     * back to NewHomeRefactorActivity only via back.
     */
    private int preLoaderId;

    /**
     * Puts only the url extra, so title is null and onReceivedTitle fills the header from the
     * page, and no html extra means loadData takes the URL path.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup runs in one try block. If any step throws, the trace is printed and the
        // activity stays on screen with whatever was set up before the failing step.
        try {
            setContentView(R.layout.activity_webview);
            setForeground(false);
            setIsshow(true);

            // Registration is needed for onLoginMessge to receive LoginMessage; onDestroy
            // unregisters in its finally block.
            EventBus.getDefault().register(this);

        syncManager = CookieSyncManager.createInstance(getApplicationContext());

        right_share_orange = findViewById(R.id.bar_right_iv);

        linayout = findViewById(R.id.linayout);
        ivShare = findViewById(R.id.iv_share);
        llShare = findViewById(R.id.ll_share);

        // The WebView is built from the application context rather than the activity. It goes in
        // at index 0 of linayout with height 0 and weight 1, so it fills whatever vertical space
        // the other children leave.
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        webView.setLayoutParams(layoutParams1);
        linayout.addView(webView,0);

            TextView closeTextView = findViewById(R.id.tv_header_close);
            closeTextView.setVisibility(View.VISIBLE);
            closeTextView.setOnClickListener(v -> {
                // Close ignores the page history. It opens NewHomeRefactorActivity with
                // preLoaderId and urlpath only when a positive id and a path came from
                // LiveDataBusX; otherwise it just finishes.
                if (preLoaderId > 0 && urlpath != null) {
                    Log.e("WebView--->","启动了NewHomeRefactorActivity");
                    Intent mainIntent = new Intent(WebviewActivity.this, NewHomeRefactorActivity.class);
                    mainIntent.putExtra("preLoaderId",preLoaderId);
                    mainIntent.putExtra("urlpath",urlpath);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
            });
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            // Back first steps through page history. Once history is used up, a negative
            // preLoaderId finishes at once, and any other id with a non-null urlpath, 0 included,
            // opens NewHomeRefactorActivity before finishing.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (preLoaderId < 0) {
                    finish();
                    return;
                }
                if (urlpath != null) {
                    Log.e("WebView--->", "启动了NewHomeRefactorActivity");
                    Intent mainIntent = new Intent(WebviewActivity.this, NewHomeRefactorActivity.class);
                    mainIntent.putExtra("preLoaderId", preLoaderId);
                    mainIntent.putExtra("urlpath", urlpath);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
            }
        });

            iv_link = findViewById(R.id.right_link_orange);
            iv_share = findViewById(R.id.right_share_orange);

        titleTextView = findViewById(R.id.title_textview);
        // A null title shows as empty text; MyWebChromeClient.onReceivedTitle writes the page
        // title only while this field stays null, so an intent title is never replaced.
        title = getIntent().getStringExtra("title");
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText((title == null ? "" : title));

        // Both clients keep only a weak reference to this activity, so the WebView's hold on them
        // does not keep a destroyed activity alive.
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));

        // A 2dp red progress bar added as a child of the WebView itself, starting at 10;
        // onProgressChanged moves it and hides it once loading reaches 100. onDestroy removes it
        // before tearing the WebView down.
        progressView = new ProgressView(this);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2)));
        progressView.setColor(0xFFFF0000);
        progressView.setProgress(10);

        webView.addView(progressView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // No cache is used, so each load goes to the network. The whole user-agent string is
        // replaced, not appended to, and loadData sends the same value as a User-Agent header.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString("XC_webkit_android");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Mixed content is set on the SDK settings object using the platform constant's value,
        // since the two settings classes share the numeric mode values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式，不加载混合内容中的脚本
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBlockNetworkImage(false);
        // Exposes JavascriptObject to page scripts as the global xcJsBridge, so a page can call
        // xcJsBridge.route(url) to reach native Router navigation.
        webView.addJavascriptInterface(new JavascriptObject(this), "xcJsBridge");

        // Only long presses on images are handled here. Returning false for any other hit type
        // leaves the default WebView handling, such as text selection, in place.
        webView.setOnLongClickListener(v -> {
                //获取被点击的对象所表示的超链接对象，如其为空，表示点击事件并不触发在超链接上
                WebView.HitTestResult result = webView.getHitTestResult();
                //typeImage表示该超链接content的组成是<a><img src=”imgUrl”></img></a>，是由图片构成的，所以只需获取图片imgUrl
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    //获取超链接中的图片URL
                    String extra = result.getExtra();
                    ALog.e("ImageUrl:" + extra);
                    new AlertDialog.Builder(WebviewActivity.this).setTitle("提示").setMessage("保存图片到本地吗").
                            setNegativeButton("保存", (dialog, which) -> {
                                        dialog.dismiss();
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(extra);
                                        DownloadImageService.startDownloadImage(WebviewActivity.this, list);
                                    }
                            ).setNeutralButton("取消", (dialog, which) -> dialog.dismiss()).
                            create().show();
                    return true;
                }
            return false;
        });

        // When both extras are present, html wins in loadData and url is used only for the QR
        // request and login handling.
        html = getIntent().getStringExtra("html");
        url = getIntent().getStringExtra("url");
        // The mini-program QR URL is fetched up front so it is ready by the time the preset share
        // popup is opened.
        if (url!=null) {
            requestSmallApplicationQrcodeImg(url);
        }

        webpageInfo = (WebpageInfo) getIntent().getSerializableExtra("webpageInfo");

        // Observed with this activity as lifecycle owner, so updates stop after destroy. A null
        // payload is ignored and leaves the previous preLoaderId and urlpath in place.
        LiveDataBusX.get().with("ADAactivity", ADAPathUrl.class).observe(this, adaPathUrl -> {
            if (adaPathUrl!=null) {
                preLoaderId = adaPathUrl.getPreLoaderId();
                urlpath = adaPathUrl.getUrlpath();
            }
        });


        // Cookies are written before loadData, so the first request for the page already carries
        // the current api-user and api-user-token values.
        syncCookie();
        loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求小程序二维码图片，type 按页面地址结尾区分：index 0，newIndex 1，member 2
     */
    private void requestSmallApplicationQrcodeImg(String url) {
        // Chooses the type parameter from the URL ending, and the match is case-sensitive. A URL
        // ending in newIndex does not end in index, so it gives 1. A URL ending in members matches
        // none and still sends type -1.
        if (url==null) {
            return;
        }
        int type = -1;
        if (url.endsWith("index")) {
            type = 0;
        } else if (url.endsWith("newIndex")) {
            type = 1;
        } else if (url.endsWith("member")) {
            type = 2;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type",String.valueOf(type));
        // The response arrives asynchronously. Until onDone stores the image URL, qrcodeImgUrl
        // stays null and the preset share popup hides its mini-program entry; onErr leaves it
        // unset.
        new DataRequest<QrcodeBean>().request(mContext, "getQrcode", "https://m.mall.example/mobile/chengxuan/goods/program_img_code", params, QrcodeBean.class, new RequestCallback<QrcodeBean>() {
            @Override
            public void onDone(QrcodeBean data) {
                if (data!=null) {
                    qrcodeImgUrl = data.getData().getProgram_img();
                }
            }

            @Override
            public void onErr(QrcodeBean data) {

            }
        });
    }


    private void loadData() {
        if (html != null) {
            // HTML is loaded with no base URL and none of the custom headers, so only cookies
            // already in the store reach any requests the markup makes.
            webView.loadData(html, "text/html", "utf-8");
        } else {
            // Header map sent only with this first loadUrl. Later navigations inside the page do
            // not carry these headers, which is why syncCookie also puts the same credentials into
            // cookies.
            Map<String, String> params = new HashMap<>();
            params.put("Api-User-Token", Auth.token(this));

            params.put("Api-User", Auth.tokenUser(this));
            params.put("Api-AppVersion", Utils.getVersionCode(this) + "");
            Log.d("AppVersion", Utils.getVersionCode(this) + "");
            // The version code is sent under both Api-AppVersion and Version, presumably so
            // servers reading either name see it.
            params.put("Version", Utils.getVersionCode(this) + "");

            params.put("User-Agent", "XC_webkit_android");
            params.put("appOS", "Android");

            Log.i(TAG, "headers: " + params.keySet());

            // Runs before loading, so a topic page's share data request starts alongside the page
            // load.
            checkUrlShouldShowShare(url, this);

            webView.loadUrl(url, params);
        }
    }

    //登陆消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessge(LoginMessage loginMessage) {
        // Two outcomes after login. For mall or store dist pages with a ref= parameter in the last
        // overridden URL, the page reloads in place. Any other page makes the activity restart
        // itself so onCreate rebuilds headers and cookies with the new token.
        if (url != null && (url.contains("store.example/dist/")||
                url.contains("mall.example/dist/"))) {
            //url里含有ref时，取ref后的地址重新加载
            if (overrUrl != null && overrUrl.contains("ref=")) {
                // Takes the text after the first ref= as the new url. For example, A?ref=B gives
                // B; a second ref= inside it would cut B short at that point, and without ref=
                // this branch is skipped.
                String[] split = overrUrl.split("ref=");
                url = split[1];
                ALog.e("refUrl:" + url);
                // Cookies are rewritten before the reload because the login just changed the token
                // values that syncCookie copies into the store.
                syncCookie();
                Map<String, String> params = new HashMap<>();
                params.put("Api-User-Token", Auth.token(this));
                params.put("Api-User", Auth.tokenUser(this));
                params.put("Api-AppVersion", Utils.getVersionCode(this) + "");
                params.put("Version", Utils.getVersionCode(this) + "");

                params.put("User-Agent", "XC_webkit_android");
                params.put("appOS", "Android");

                Log.i(TAG, "headers: " + params.keySet());
                // Steps back one history entry before loading the ref target with the fresh
                // headers.
                webView.goBack();
                webView.loadUrl(url, params);
            }
        } else {
            // Restarts with the same html, url, title and webpageInfo extras, so the new instance
            // loads the same content with current credentials; preLoaderId and urlpath are not
            // passed and come again from LiveDataBusX.
            Intent intent1 = new Intent(WebviewActivity.this, WebviewActivity.class);
            intent1.putExtra("html", html).putExtra("url", url).putExtra("title", title).
                    putExtra("webpageInfo",webpageInfo);
                startActivity(intent1);
                finish();
        }
    }

    //显示分享按钮，点击后复制话题文案
    private void showShare(TopicEntity topicEntity) {
        // Shown only after a logged-in topic fetch succeeds. Each call replaces the click
        // listener, so the last fetched topic decides what is copied.
        llShare.setVisibility(View.VISIBLE);
        // The two statistics checks are independent: a URL holding both markers logs both events,
        // and neither is logged when the user is not logged in.
        ivShare.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("&topictype=topic")) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("topic_url", url);
                    if (Auth.isLogined(mContext)) {
                        DimensionStatisticsUtil.statistics(mContext, "home_topic_share_click", params);
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                if (url.contains("&topictype=navi")) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("topic_url", url);
                    if (Auth.isLogined(mContext)) {
                        DimensionStatisticsUtil.statistics(mContext, "home_navi_share_click", params);
                    }
                }
            }
            // A null topic still shows the button, but a click then only logs statistics and
            // copies nothing.
            if (topicEntity != null) {
                Utils.copyToClipboard(this,topicEntity.getShort_content());
                Toast.makeText(this,"复制成功！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Acts only on URLs containing topic/jdtopic and only when logged in. The topic id is the id
     * query parameter read through Router's helpers. The call comes from loadData, the
     * request-based override and onPageFinished, so one page can trigger several fetches and
     * showShare calls.
     */
    private void checkUrlShouldShowShare(String url, WebviewActivity webviewActivity) {
        if (webviewActivity != null) {
            if (url.contains("topic/jdtopic")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String query = uri.getQuery();
                    String topicId = Router.getParamsValue(Router.getParams(query), "id");
                    if (!TextUtils.isEmpty(url)) {
                        if (Auth.isLogined(webviewActivity)) {
                            Api.beforeSub(webviewActivity, Api.service().getTopic(topicId))
                                    .subscribe(new MObserverResponse<ResponseBody<TopicEntity>>() {
                                        @Override
                                        protected void onData(ResponseBody<TopicEntity> data) {
                                            webviewActivity.showShare(data.getData());
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the URL ends in .apk or contains opentype=1 anywhere; the parsed query is only
     * logged. For example, a path ending app.apk?v=2 ends in =2 and returns false unless
     * opentype=1 also appears.
     */
    private boolean checkUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        ALog.e("query" + query);
        return url.endsWith(".apk")
                || url.contains("opentype=1") ;

    }

    /**
     * Hands the URL to whatever app resolves ACTION_VIEW for it, which on an .apk link is usually
     * the system browser or downloader.
     */
    private void openBrowser(String url, WebviewActivity webviewActivity) {
        if (webviewActivity != null) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            webviewActivity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are rewritten on every resume only while logged in, so a token renewed elsewhere
        // reaches the page when the user returns. When logged out, the cookies from the last sync
        // stay.
        syncManager.startSync();
        if (Auth.isLogined(this)) {
            syncCookie();
        }
    }

    /**
     * Clears the whole cookie store first, for all hosts and both session and persistent cookies,
     * then writes api-user and api-user-token for five fixed origins when a user id exists. An
     * empty user id leaves the store empty.
     */
    void syncCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        if (Utils.isEmpty(Auth.tokenUser(this))) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
        }else {
            cookieManager.setCookie("https://m.mall.example/", "api-user=" + Auth.tokenUser(this));
            cookieManager.setCookie("https://m.mall.example/", "api-user-token=" + Auth.token(this));

            cookieManager.setCookie("https://m.store.example/", "api-user=" + Auth.tokenUser(this));
            cookieManager.setCookie("https://m.store.example/", "api-user-token=" + Auth.token(this));

            // The last three origins get the Secure attribute, so those cookies go only over
            // HTTPS.
            cookieManager.setCookie("https://wx.dev.store.example/", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://wx.dev.store.example/", "api-user-token=" + Auth.token(this) + "; Secure");

            cookieManager.setCookie("https://m.staging.store.example/", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://m.staging.store.example/", "api-user-token=" + Auth.token(this) + "; Secure");

            cookieManager.setCookie("https://portal.qa.cloud.example", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://portal.qa.cloud.example", "api-user-token=" + Auth.token(this) + "; Secure");
        }

            // From Lollipop, flush writes the store to disk at once; older releases rely on the
            // CookieSyncManager created in onCreate.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (syncManager != null) {
                    syncManager.sync();
                }
            } else {
                cookieManager.flush();
            }
    }

    /**
     * Comes from the intent extra at start, is overwritten by each share-to-friend or timeline
     * click in initPPWshare, and is passed on when onLoginMessge restarts the activity.
     */
    WebpageInfo webpageInfo;

    private ImageView right_share_orange;
    private LinearLayout linayout;
    private ImageView ivShare;
    private LinearLayout llShare;
    /**
     * Parsed from getAppLinkConfig in onPageFinished; the link icon's click reads its id to
     * request the topic's goods links.
     */
    private LinkEntity linkEntity;

    LinkShareDialog linkShareDialog;
    private ImageView iv_link;
    private ImageView iv_share;
    private ProgressView progressView;

    @Override
    protected void onDestroy() {
        // Teardown runs in order: remove the progress child, stop loading, detach views and the
        // client, stop cookie sync, then destroy. The field is set to null so later callbacks such
        // as onBackPressed see it as gone.
        try {
            if (webView != null) {
                if (progressView != null) {
                    webView.removeView(progressView);
                }
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                webView = null;
                linayout.removeAllViews();
            }
            Runtime.getRuntime().gc();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block makes sure the base class teardown and EventBus unregistering
            // happen even if the WebView teardown throws.
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers calls arriving after onDestroy has cleared webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void showSelectImageDialog() {
        // The camera permission is asked before the chooser is offered, even for gallery picks.
        // The subscription goes through addDisposable so it can be disposed with the activity.
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        openImageChooserActivity();
                    } else {
                        // On denial the pending callback is answered with null so the page's file
                        // input can be used again.
                        cancelFileChooser();
                        ToastUtils.showToast(WebviewActivity.this, "您拒绝了权限，无法获取照片！");
                    }
                }));
    }

    /** Answers the page's pending file chooser with nothing, so its file input works again. */
    private void cancelFileChooser() {
        // Both fields are checked because either chooser hook may have set its own callback; each
        // gets a null answer and is cleared.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    private void openImageChooserActivity() {
        // Only a cancel, by back or an outside touch, answers the callback here. The buttons call
        // dismiss, which does not fire the cancel listener, so the callback stays pending until
        // onActivityResult.
        new AlertDialog.Builder(this)
                .setTitle("上传照片")
                .setMessage("")
                .setOnCancelListener(dialog -> {
                    cancelFileChooser();
                })
                .setNeutralButton("从相册选择", (dialog, which) -> {
                    dialog.dismiss();
                    takePhoto();
                })
                .setNegativeButton("拍照", (dialog, which) -> {
                    dialog.dismiss();
                    takeCamera();
                })
                .create()
                .show();
    }

    /**
     * Opens the system content picker for images. If no app can handle it, the trace is printed
     * and the page callback stays pending.
     */
    private void takePhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, "Image Chooser");
            startActivityForResult(chooser, FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String cameraFielPath;

    /**
     * Works only when external storage is mounted. Each capture goes to the same upload.jpg in the
     * app folder, so it overwrites the previous one, and its path is kept in cameraFielPath for
     * onActivityResult. When storage is not mounted nothing starts and the callback stays pending.
     */
    private void takeCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File outDir = new File(Environment.getExternalStorageDirectory() + "/XIANG_CHNEG/");
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                String path = outDir.getPath() + "/upload.jpg";
                cameraFielPath = path;
                ALog.e("cameraFilePath:" + cameraFielPath);
                File cameraFile = new File(path);
                Uri tmpUri;
                // From Android N, file URIs cannot be handed to another app, so the camera gets a
                // FileProvider content URI; the authority must match the provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tmpUri = FileProvider.getUriForFile(this, "com.eldabex.xiangcheng.FileProvider", cameraFile);
                else
                    tmpUri = Uri.fromFile(cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
                startActivityForResult(intent, FILE_CAMERA_RESULT_CODE);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are ignored when no page callback is waiting, for example if the chooser was
        // already cancelled.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // A cancelled or failed pick or capture answers the page with null.
        if (resultCode != RESULT_OK) {
            cancelFileChooser();
            return;
        }
        // With EXTRA_OUTPUT set, cameras often return no data, so the known output file is used
        // instead. If that file is also missing, uri stays null and the newer callback gets an
        // array holding one null.
        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            Uri uri = null;
            if (intent != null && intent.getData() != null) {
                uri = intent.getData();
            }
            if (uri == null && hasFile(cameraFielPath)) {
                uri = Uri.fromFile(new File(cameraFielPath));
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Older hook: gets the single data URI, or null when the intent is null.
            Uri result = intent == null ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Returns false for a missing file and for a null path, because new File(null) throws
     * NullPointerException, which the catch turns into false.
     */
    public static boolean hasFile(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {

        // Multiple picks come through ClipData and fill an array in order. If the intent also has
        // a data string, that single URI replaces the clip list. With neither, the page receives
        // null.
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Holds the activity weakly. Most methods dereference it each time they use it, so several
     * calls follow each other on one navigation.
     */
    static class MyWebViewClient extends WebViewClient {
        WeakReference<WebviewActivity> weakReference;

        public MyWebViewClient(WebviewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding, so such pages do not
            // open.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the URL before any checks so onLoginMessge can later find its ref= target,
            // including for login pages that are intercepted here.
            if (weakReference.get() != null) {
                weakReference.get().overrUrl = url;
            }
            ALog.e("OverrideUrl:" + url);
            // Login pages are never loaded in the WebView. Native login opens instead, and after
            // it finishes onLoginMessge reloads or restarts.
            if (url.contains("/login/index.html")||
                    url.contains("/login/login.html")||
                    url.contains("/login/wechatauth.html")) {
                if (weakReference.get() != null) {
                    Intent intent = new Intent(weakReference.get(), PassportActivity.class);
                    weakReference.get().startActivity(intent);
                }
                return true;
            }
            // startsWith("http") also covers https. For example, a tel: link has no http prefix
            // and goes to Router.route, a link to app.apk goes to openBrowser, and ordinary http
            // pages return false so the WebView loads them itself.
            if (!(url.startsWith("https") || url.startsWith("http")) || weakReference.get().checkUrl(url)) {
                if (weakReference.get().checkUrl(url)) {
                    weakReference.get().openBrowser(url, weakReference.get());
                } else {
                    Router.route(weakReference.get(), url);
                }
                return true;
            }
            return false;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same routing as the string overload, but it also starts the topic share check before
            // the login test, and it records overrUrl without a null check on the activity.
            String url = request.getUrl().toString();
            ALog.e("OverrideUrl:" + url);
            weakReference.get().checkUrlShouldShowShare(url, weakReference.get());
            weakReference.get().overrUrl = url;
            if (request.getUrl().toString().contains("/login/index.html")||
                    request.getUrl().toString().contains("/login/login.html")||
                    request.getUrl().toString().contains("/login/wechatauth.html")) {
                if (weakReference.get() != null) {
                    Intent intent = new Intent(weakReference.get(), PassportActivity.class);
                    weakReference.get().startActivity(intent);
                }
                return true;
            }else if (!(url.startsWith("https") || url.startsWith("http"))||weakReference.get().checkUrl(url)) {
                if (weakReference.get().checkUrl(url)) {
                    weakReference.get().openBrowser(url, weakReference.get());
                } else {
                    Router.route(weakReference.get(), url);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ALog.e("OnPageFinish:" + url);
            // Both share checks run on every finished page, including pages loaded without passing
            // through shouldOverrideUrlLoading.
            weakReference.get().checkUrlShouldShowShare(url, weakReference.get());
            weakReference.get().checkUrlShouldShowCXShare(url, weakReference.get());
            // Before JELLY_BEAN_MR2, the function can only be called through a javascript: URL
            // with no return value, so the icons keep their current state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (weakReference.get() != null) {
                    weakReference.get().webView.loadUrl("javascript:getAppShareConfig()");
                }
            } else {
                // The callback gets the return value JSON-encoded. A page returning the string
                // {"a":1} yields "{\"a\":1}" with outer quotes. Removing every backslash gives
                // "{"a":1}", and dropping the first and last characters leaves {"a":1} for Gson.
                // Backslashes inside values are removed as well.
                weakReference.get().webView.evaluateJavascript("javascript:getAppShareConfig()", s -> {
                    // The icon is made visible before parsing; the checks below hide it again when
                    // there is no usable share data.
                    weakReference.get().iv_share.setVisibility(View.VISIBLE);

                    Log.d("webview", "结果分享：" + s);
                    if (!(s == null || s.equals("") || s.equals("null"))) {
                        Log.d("webview", "结果不会null");
                        s = s.replaceAll("\\\\", "");
                        final String result = s.substring(1, s.length() - 1);
                        ALog.i("js返回值：", result);

                        try {
                            // Malformed JSON is caught and treated as no share data, which hides
                            // the icon.
                            weakReference.get().shareEntity = weakReference.get().gson.fromJson(result, ShareEntity.class);
                        } catch (JsonParseException e) {
                            weakReference.get().shareEntity = null;
                        }
                        if (weakReference.get().shareEntity == null) {
                            weakReference.get().iv_share.setVisibility(View.INVISIBLE);
                            return;
                        }

                        // The icon shows only when image, title and url are all non-empty, because
                        // the share popup builds a WebpageInfo from those fields.
                        if (!TextUtils.isEmpty(weakReference.get().shareEntity.getImage())
                                && !TextUtils.isEmpty(weakReference.get().shareEntity.getTitle()) &&
                                !TextUtils.isEmpty(weakReference.get().shareEntity.getUrl())) {
                            weakReference.get().iv_share.setVisibility(View.VISIBLE);
                        } else {
                            weakReference.get().iv_share.setVisibility(View.INVISIBLE);
                            Log.d("webview", "weakReference.get().iv_share.setVisibility(View.INVISIBLE)");
                        }

                        weakReference.get().iv_share.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("&topictype=topic")) {
                                    ArrayMap<String, String> params = new ArrayMap<>();
                                    params.put("topic_url", url);
                                    if (Auth.isLogined(weakReference.get())) {
                                        DimensionStatisticsUtil.statistics(weakReference.get(), "home_topic_share_click", params);
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("&topictype=navi")) {
                                    ArrayMap<String, String> params = new ArrayMap<>();
                                    params.put("topic_url", url);
                                    if (Auth.isLogined(weakReference.get())) {
                                        DimensionStatisticsUtil.statistics(weakReference.get(), "home_navi_share_click", params);
                                    }
                                }
                            }

                            // Opens the share popup with the URL of the page that finished,
                            // captured when this listener was set, not with the activity's url
                            // field.
                            weakReference.get().initPPWshare(url);
                        });

                    } else {
                        Log.d("webview", "分享结果是null");
                        if (weakReference.get() != null) {
                            weakReference.get().iv_share.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                if (weakReference.get() != null) {
                    // Uses the same quote and backslash stripping as the share config, but a parse
                    // failure here is not caught.
                    weakReference.get().webView.evaluateJavascript("javascript:getAppLinkConfig()", s -> {
                        Log.d("webview", "转链结果：" + s);
                        if (!(s == null || s.equals("") || s.equals("null"))) {
                            s = s.replaceAll("\\\\", "");
                            final String result = s.substring(1, s.length() - 1);
                            ALog.i(result);
                            weakReference.get().linkEntity = weakReference.get().gson.fromJson(result, LinkEntity.class);
                            weakReference.get().iv_link.setVisibility(View.VISIBLE);
                            Log.d("webview", "转链结果不会null");
                            weakReference.get().iv_link.setOnClickListener(v -> {
                                weakReference.get().showLoading();
                                ArrayMap<String, String> params = new ArrayMap<>();
                                params.put("id",weakReference.get().linkEntity.getId());
                                // Response path used: data.goods_url_list.goods_url_list is a list
                                // of maps with title and url, and data.title heads the text.
                                // Example: title Sale with entries A/u1 and B/null gives the text
                                // "Sale\nA u1\n"; entries with a null url are skipped.
                                weakReference.get().get("topic/topicurl", params, (call, response) -> {
                                    ALog.i(response.toString());
                                    List<Map<String,Object>> list = (List) ((Map)((Map)response.get("data")).get("goods_url_list")).get("goods_url_list");
                                    StringBuffer stringBuffer = new StringBuffer(((Map) response.get("data")).get("title").toString()+"\n");
                                    for (int i= 0;i<list.size();i++) {
                                        if(((Map)list.get(i)).get("url")!=null) {
                                            stringBuffer.append(((Map) list.get(i)).get("title").toString() + " " + ((Map) list.get(i)).get("url").toString() + "\n");
                                        }
                                    }
                                    weakReference.get().dismissLoading();
                                    weakReference.get().linkShareDialog = new LinkShareDialog.Builder(weakReference.get())
                                            .setButtonClick(new Button4Listener() {
                                                @Override
                                                public void leftButton() {
                                                    weakReference.get().linkShareDialog.dismiss();
                                                }

                                                @Override
                                                public void rightButton() {
                                                    // The right button passes the built text and
                                                    // data.go_to_url to NewLinkShareActivity. The left
                                                    // button only closes the dialog.
                                                    NewLinkShareActivity.start(weakReference.get(),
                                                            stringBuffer.toString(),0, String.valueOf(((Map)
                                                                    response.get("data")).get("go_to_url")),1, "");
                                                    weakReference.get().linkShareDialog.dismiss();
                                                }
                                            })
                                            .setMessage(stringBuffer.toString()).setTitle("识别到以下链接").create();
                                    // The dialog is skipped if the activity is finishing by the
                                    // time the response arrives, since showing a dialog on a
                                    // finishing activity can fail.
                                    if (!weakReference.get().isFinishing()) {
                                        weakReference.get().linkShareDialog.show();
                                    }

                                    // The statistics event is logged even when the dialog was not
                                    // shown.
                                    if (Auth.isLogined(weakReference.get())) {
                                        DimensionStatisticsUtil.statistics(weakReference.get(), "change_url_alert", null);
                                    }
                                });
                            });
                        } else {
                            Log.d("webview", "转链结果为null");
                            weakReference.get().iv_link.setVisibility(View.INVISIBLE);
                        }

                    });
                }
            }
        }
    }

    /**
     * Routes file inputs to the activity's chooser flow, feeds the header title and progress bar,
     * and logs page console output.
     */
    static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<WebviewActivity> webviewActivityWeakReference;

        MyWebChromeClient(WebviewActivity activity) {
            webviewActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (webviewActivityWeakReference.get() == null) {
                return;
            }
            // Older hook: the single-URI callback is stored for onActivityResult before the
            // permission and chooser flow starts.
            webviewActivityWeakReference.get().uploadMessage = uploadMsg;
            webviewActivityWeakReference.get().showSelectImageDialog();
        }

        /**
         * Android 5.0++ 调起文件选择
         *
         * @param webView                 webview
         * @param filePathCallback        回调
         * @param fileChooserParams       参数
         * @return 是否显示
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (webviewActivityWeakReference.get() == null) {
                return true;
            }
            // Returning true tells the WebView the app will answer filePathCallback itself,
            // through cancelFileChooser or onActivityResult.
            webviewActivityWeakReference.get().uploadMessageAboveL = filePathCallback;
            webviewActivityWeakReference.get().showSelectImageDialog();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Fills the header only when no title came with the intent.
            if (webviewActivityWeakReference.get().title == null) {
                webviewActivityWeakReference.get().titleTextView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webviewActivityWeakReference.get() == null) {
                return;
            }
            // At 100 the bar is hidden; any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {
                webviewActivityWeakReference.get().progressView.setVisibility(View.GONE);
            } else {
                webviewActivityWeakReference.get().progressView.setVisibility(View.VISIBLE);
                webviewActivityWeakReference.get().progressView.setProgress(newProgress);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to ALog with its level, source and line, then the default
            // handling runs.
            ALog.e("console[" + consoleMessage.messageLevel() + "] "
                    + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }

    static class JavascriptObject {

        WeakReference<WebviewActivity> webviewActivityWeakReference;

        JavascriptObject(WebviewActivity activity) {
            webviewActivityWeakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void route(String url) {
            ALog.i("route to " + url);
            // Bridge methods are called off the main thread, so routing is posted to the UI thread
            // before it starts activities.
            webviewActivityWeakReference.get().runOnUiThread(() ->
                    Router.route(webviewActivityWeakReference.get(), url));
        }

    }

    /**
     * Set from getAppShareConfig in onPageFinished and read by the share popup's click handlers.
     */
    ShareEntity shareEntity;
    /**
     * The mini-program image popup currently or last shown; the share popups' dismiss listeners
     * check whether it is showing before removing the background dim.
     */
    PopupWindow ppw_program;
    /**
     * Filled asynchronously by requestSmallApplicationQrcodeImg; null until that request succeeds.
     */
    String qrcodeImgUrl;
    private void initPPWshare(String url) {
        // Cleared first so the popup is always rebuilt and its handlers use this call's url and
        // the current shareEntity.
        ppw_share = null;
        if (ppw_share == null) {
            ppw_share = new CommonPopupWindow(mContext, R.layout.ppw_share, Dp2pxUtil.dip2px(mContext, 120), Dp2pxUtil.dip2px(mContext, 150)) {
                @Override
                protected void initView(View view) {
                    // Scene 0 is used for friend sharing and 1 for timeline. A grass_detail page
                    // also logs and posts its id, taken as everything after the first id=, so
                    // …grass_detail.html?id=42&x=1 gives 42&x=1.
                    view.findViewById(R.id.tv_ppw_share_friend).setOnClickListener(view1 -> {
                        if (shareEntity != null) {
                            if (url.contains("grass_detail.html")) {
                                String substring = url.substring(url.indexOf("id=")+3);
                                ShareStatisticUtil.shareAcitvityClicked(mContext,substring);
                                EventBus.getDefault().post(new GrassShareMsg(substring));
                            }
                            webpageInfo = new WebpageInfo(shareEntity.getTitle(),
                                    shareEntity.getDescription(),shareEntity.getUrl(),shareEntity.getImage());
                            new WXshareUtils(mContext).shareWebpage(webpageInfo, 0);
                        }
                    });
                    view.findViewById(R.id.tv_ppw_share_timeline).setOnClickListener(view1 -> {
                        if (shareEntity != null) {
                            if (url.contains("grass_detail.html")) {
                                String substring = url.substring(url.indexOf("id=")+3);
                                ShareStatisticUtil.shareAcitvityClicked(mContext,substring);
                                EventBus.getDefault().post(new GrassShareMsg(substring));
                            }
                            webpageInfo = new WebpageInfo(shareEntity.getTitle(),
                                    shareEntity.getDescription(),shareEntity.getUrl(),shareEntity.getImage());
                            new WXshareUtils(mContext).shareWebpage(webpageInfo, 1);
                        }
                    });
                    // A one-element array lets the lambdas below share an image URL that is chosen
                    // later inside the click handler.
                    String strings[] = {""};
                        // The mini-program entry is hidden only when both the large and the
                        // old-style images are missing; this reads shareEntity directly.
                        if (TextUtils.isEmpty(shareEntity.getProgram_large_img())&&
                                TextUtils.isEmpty(shareEntity.getProgram_img())) {
                            view.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.GONE);
                        } else {
                            //有小程序图片，显示小程序图片
                            view.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.VISIBLE);
                        }
                    view.findViewById(R.id.tv_ppw_share_smallProgress).setOnClickListener(view1 -> {
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("&topictype=topic")) {
                                ArrayMap<String, String> params = new ArrayMap<>();
                                params.put("topic_url", url);
                                if (Auth.isLogined(mContext)) {
                                    DimensionStatisticsUtil.statistics(WebviewActivity.this, "home_topic_share_mini_click", params);
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("&topictype=navi")) {
                                ArrayMap<String, String> params = new ArrayMap<>();
                                params.put("topic_url", url);
                                if (Auth.isLogined(mContext)) {
                                    DimensionStatisticsUtil.statistics(WebviewActivity.this, "home_icon_share_mini_click", params);
                                }
                            }
                        }

                        if (shareEntity != null) {
                            // The large image is preferred and uses the full-window layout; the
                            // older program_img uses a fixed-size popup.
                            if (!TextUtils.isEmpty(shareEntity.getProgram_large_img())) {
                                strings[0] = shareEntity.getProgram_large_img();
                                View view2 = LayoutInflater.from(mContext).inflate(R.layout.layout_ppw_program, null);
                                //弹窗点击弹出界面
                                ppw_program = new PopupWindow(view2, getWindow().getAttributes().width, getWindow().getAttributes().height);
                                ImageView imageView = view2.findViewById(R.id.iv_ppw_grogram);
                                int screanWidth = Utils.getScreanWidth(mContext);
                                // The image is three quarters of the screen wide with its height
                                // wrapping the content, so 1080 pixels gives 810.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screanWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                imageView.setLayoutParams(layoutParams);
                                // The share buttons read this ImageView's drawable, so tapping
                                // before Glide has loaded the image shares nothing.
                                Glide.with(mContext).load(strings[0]).into(imageView);

                                view2.findViewById(R.id.share_gallery).setOnClickListener(v -> {
                                    SimpleTarget<Bitmap> target = Glide.with(mContext)
                                            .asBitmap()
                                            .load(strings[0])
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    if (Utils.saveImageToGallery(mContext, resource)) {
                                                        showToast("保存图片成功");
                                                    } else {
                                                        showToast("保存图片失败");
                                                    }
                                                }
                                            });
                                });

                                view2.findViewById(R.id.share_wechat_friend).setOnClickListener(v -> {
                                    if (imageView.getDrawable() != null) {
                                        new WXshareUtils(mContext).shareImage(BitmapToBase64.drawableToBitmap(imageView.getDrawable()), 0);
                                    }
                                });

                                view2.findViewById(R.id.share_wechat_timeline).setOnClickListener(v -> {
                                    if (imageView.getDrawable() != null) {
                                        new WXshareUtils(mContext).shareImage(BitmapToBase64.drawableToBitmap(imageView.getDrawable()), 1);
                                    }
                                });

                                view2.findViewById(R.id.iv_ppw_grogram).setOnLongClickListener(v -> {
                                    //长按小程序图片保存小程序图片二维码
                                    SimpleTarget<Bitmap> target = Glide.with(mContext)
                                            .asBitmap()
                                            .load(strings[0])
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    if (Utils.saveImageToGallery(mContext, resource)) {
                                                        showToast("保存图片成功");
                                                    } else {
                                                        showToast("保存图片失败");
                                                    }
                                                }
                                            });
                                    // Returning false after starting the save leaves the long
                                    // press unconsumed.
                                    return false;
                                });

                                view2.findViewById(R.id.iv_ppw_smallprogram_close).setOnClickListener(v -> ppw_program.dismiss());
                                ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                ppw_program.setTouchable(true);
                                ppw_program.setOutsideTouchable(true);
                                ppw_program.setFocusable(true);
                                // The window is dimmed to 0.5 while this popup shows, and its
                                // dismiss listener restores full opacity.
                                Utils.setBackgroundAlpha(0.5f, mContext);
                                ppw_program.setOnDismissListener(() -> Utils.setBackgroundAlpha(1.0f, mContext));
                                ppw_program.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                // The share menu is dismissed after the program popup is showing,
                                // so the menu's dismiss listener sees it showing and keeps the
                                // dim.
                                ppw_share.getPopupWindow().dismiss();
                            } else if (!TextUtils.isEmpty(shareEntity.getProgram_img())) {
                                strings[0] = shareEntity.getProgram_img();
                                View view2 = LayoutInflater.from(mContext).inflate(R.layout.layout_ppw_program_old, null);
                                //弹窗点击弹出界面
                                ppw_program = new PopupWindow(view2, Dp2pxUtil.dip2px(mContext, 250), Dp2pxUtil.dip2px(mContext, 400));
                                view2.findViewById(R.id.tv_ppw_program_save).setOnClickListener(v -> {
                                    SimpleTarget<Bitmap> target = Glide.with(mContext)
                                            .asBitmap()
                                            .load(shareEntity.getProgram_img())
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    if (Utils.saveImageToGallery(mContext, resource)) {
                                                        showToast("保存图片成功");
                                                    } else {
                                                        showToast("保存图片失败");
                                                    }
                                                }
                                            });
                                });

                                view2.findViewById(R.id.iv_ppw_grogram).setOnLongClickListener(v -> {
                                    //长按小程序图片保存小程序图片二维码
                                    SimpleTarget<Bitmap> target = Glide.with(mContext)
                                            .asBitmap()
                                            .load(shareEntity.getProgram_img())
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    if (Utils.saveImageToGallery(mContext, resource)) {
                                                        showToast("保存图片成功");
                                                    } else {
                                                        showToast("保存图片失败");
                                                    }
                                                }
                                            });
                                    return false;
                                });

                                Glide.with(mContext).load(shareEntity.getProgram_img()).into((ImageView) view2.findViewById(R.id.iv_ppw_grogram));
                                ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                ppw_program.setTouchable(true);
                                ppw_program.setOutsideTouchable(true);
                                ppw_program.setFocusable(true);
                                Utils.setBackgroundAlpha(0.6f, mContext);
                                ppw_program.setOnDismissListener(() -> Utils.setBackgroundAlpha(1.0f, mContext));
                                ppw_program.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                ppw_share.getPopupWindow().dismiss();
                            }else {
                                //没有小程序图片，弹toast提示
                                ToastUtils.showToast(mContext,"暂无小程序码");
                            }
                        }
                    });
                }
            };
        }

        // Dims the background while the menu is open. Its dismiss listener restores opacity only
        // if no program popup has taken over.
        Utils.setBackgroundAlpha(0.6f, mContext);
        ppw_share.getPopupWindow().setOnDismissListener(() -> {
            if (ppw_program == null || !ppw_program.isShowing()) {
                Utils.setBackgroundAlpha(1.0f, mContext);
            }
        });
        ppw_share.showBashOfAnchor(iv_share, new CommonPopupWindow.LayoutGravity(256), 20, 0);
    }

    private void checkUrlShouldShowCXShare(String url, WebviewActivity webviewActivity) {
        // Exact suffix matches on the hash route: a URL ending dist/index.html#/index sets only
        // index, and one ending #/newIndex sets only newIndex. Any other page hides the icon and
        // returns without a new listener.
        articleHrefUrl = url;
        index = articleHrefUrl.endsWith("dist/index.html#/index");
        newIndex = articleHrefUrl.endsWith("dist/index.html#/newIndex");
        memberIndex = articleHrefUrl.endsWith("dist/index.html#/member");
        if (index || newIndex || memberIndex) {
            right_share_orange.setVisibility(View.VISIBLE);
        } else {
            right_share_orange.setVisibility(View.GONE);
            return;
        }

        right_share_orange.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("&topictype=topic")) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("topic_url", url);
                    if (Auth.isLogined(webviewActivity)) {
                        DimensionStatisticsUtil.statistics(webviewActivity, "home_topic_share_click", params);
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                if (url.contains("&topictype=navi")) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("topic_url", url);
                    if (Auth.isLogined(webviewActivity)) {
                        DimensionStatisticsUtil.statistics(webviewActivity, "home_navi_share_click", params);
                    }
                }
            }
            cxSharePop = null;
            if (cxSharePop == null) {
                // Shares fixed preset texts for the three routes instead of page-provided share
                // data; it uses the same layout as the other share menu.
                cxSharePop = new CommonPopupWindow(webviewActivity, R.layout.ppw_share, Dp2pxUtil.dip2px(webviewActivity, 120), Dp2pxUtil.dip2px(webviewActivity, 100)) {
                    @Override
                    protected void initView(View view) {
                        // The mini-program entry depends on the QR URL fetched in onCreate, so it
                        // stays hidden if that request has not finished or failed.
                        if (TextUtils.isEmpty(qrcodeImgUrl)) {
                            view.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.GONE);
                        } else {
                            //有小程序图片，显示小程序图片
                            view.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.tv_ppw_share_smallProgress).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(url)) {
                                        if (url.contains("&topictype=topic")) {
                                            ArrayMap<String, String> params = new ArrayMap<>();
                                            params.put("topic_url", url);
                                            if (Auth.isLogined(webviewActivity)) {
                                                DimensionStatisticsUtil.statistics(webviewActivity, "home_topic_share_mini_click", params);
                                            }
                                        }
                                    }

                                    if (!TextUtils.isEmpty(url)) {
                                        if (url.contains("&topictype=navi")) {
                                            ArrayMap<String, String> params = new ArrayMap<>();
                                            params.put("topic_url", url);
                                            if (Auth.isLogined(webviewActivity)) {
                                                DimensionStatisticsUtil.statistics(webviewActivity, "home_icon_share_mini_click", params);
                                            }
                                        }
                                    }

                                    // The menu is dismissed before the program popup exists, so
                                    // the menu's dismiss listener restores opacity first and the
                                    // dim is applied again further down.
                                    cxSharePop.getPopupWindow().dismiss();

                                    View view2 = LayoutInflater.from(webviewActivity).inflate(R.layout.layout_ppw_program, null);
                                    //弹窗点击弹出界面
                                    ppw_program = new PopupWindow(view2, getWindow().getAttributes().width, getWindow().getAttributes().height);
                                    ImageView imageView = view2.findViewById(R.id.iv_ppw_grogram);
                                    WindowManager wm = (WindowManager) webviewActivity.getSystemService(Context.WINDOW_SERVICE);
                                    DisplayMetrics display = new DisplayMetrics();
                                    wm.getDefaultDisplay().getMetrics(display);
                                    int width = display.widthPixels;         // 屏幕宽度（像素）

                                    // On the first layout pass this sets the image width to 70
                                    // percent of the screen and the height in a 750:1160 ratio, on
                                    // whatever layout params the view holds then. For 1080 pixels
                                    // that gives 756 by 1169. It is removed after one run on
                                    // JELLY_BEAN and later.
                                    imageView.getViewTreeObserver().
                                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
                                                    layoutParams1.width = (int) (1.0 * width * 0.7);//设置当前控件布局的宽度
                                                    imageView.getLayoutParams().height =
                                                            imageView.getLayoutParams().width * 1160 / 750;

                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        imageView.getViewTreeObserver().
                                                                removeOnGlobalLayoutListener(this);
                                                    }
                                                }
                                            });

                                    int screanWidth = Utils.getScreanWidth(webviewActivity);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screanWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    // These params are set before the first layout, so the global
                                    // layout listener above then changes this object's width and
                                    // height.
                                    imageView.setLayoutParams(layoutParams);

                                    IvLoadHelper.getInstance().loadNormalNetworkImage(webviewActivity, qrcodeImgUrl, imageView);

                                    // The popup closes at once while Glide loads the bitmap; the
                                    // save result appears later as a toast.
                                    view2.findViewById(R.id.share_gallery).setOnClickListener(v -> {
                                        SimpleTarget<Bitmap> target = Glide.with(webviewActivity)
                                                .asBitmap()
                                                .load(qrcodeImgUrl)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        if (Utils.saveImageToGallery(webviewActivity, resource)) {
                                                            showToast("保存图片成功");
                                                        } else {
                                                            showToast("保存图片失败");
                                                        }
                                                    }
                                                });
                                        ppw_program.dismiss();
                                    });

                                    view2.findViewById(R.id.share_wechat_friend).setOnClickListener(view1 -> {
                                        if (imageView.getDrawable() != null) {
                                            new WXshareUtils(webviewActivity).shareImage(BitmapToBase64.drawableToBitmap(imageView.getDrawable()), 0);
                                        }
                                        ppw_program.dismiss();
                                    });

                                    view2.findViewById(R.id.share_wechat_timeline).setOnClickListener(view1 -> {
                                        if (imageView.getDrawable() != null) {
                                            new WXshareUtils(webviewActivity).shareImage(BitmapToBase64.drawableToBitmap(imageView.getDrawable()), 1);
                                        }
                                        ppw_program.dismiss();
                                    });

                                    view2.findViewById(R.id.iv_ppw_grogram).setOnLongClickListener(view1 -> {
                                        //长按小程序图片保存小程序图片二维码
                                        SimpleTarget<Bitmap> target = Glide.with(webviewActivity)
                                                .asBitmap()
                                                .load(qrcodeImgUrl)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        if (Utils.saveImageToGallery(webviewActivity, resource)) {
                                                            showToast("保存图片成功");
                                                        } else {
                                                            showToast("保存图片失败");
                                                        }
                                                    }
                                                });
                                        // The popup closes right after the save starts; returning
                                        // false leaves the long press unconsumed.
                                        ppw_program.dismiss();
                                        return false;
                                    });

                                    view2.findViewById(R.id.iv_ppw_smallprogram_close).setOnClickListener(view1 -> ppw_program.dismiss());
                                    ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                    ppw_program.setTouchable(true);
                                    ppw_program.setOutsideTouchable(true);
                                    ppw_program.setFocusable(true);
                                    Utils.setBackgroundAlpha(0.5f, webviewActivity);
                                    ppw_program.setOnDismissListener(() -> Utils.setBackgroundAlpha(1.0f, webviewActivity));
                                    ppw_program.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                }
                            });
                        }

                        view.findViewById(R.id.tv_ppw_share_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cxSharePop.getPopupWindow().dismiss();

                                WebpageInfo webpageInfo = null;
                                // The title and text come from whichever flag matched the page
                                // URL; the link is the page URL itself and the image is a fixed
                                // logo.
                                if (index) {
                                    webpageInfo = new WebpageInfo("橙选商城华丽上线!","新态度、新生活、新未来，万众期待的橙选商城即将上线！惊喜商品等你抢，等你赚。",
                                            articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                                } else if (newIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！","橙选汇聚全球好物，分享快乐、分享爱。开启你的优雅生活，新人精选，挑你所选。",
                                            articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                                } else if (memberIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！","汇聚高性价比全球好货，橙选顾问优先专享。",
                                            articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                                }
                                // Scene 0 sends the preset to a friend; if no flag were set,
                                // webpageInfo would stay null.
                                new WXshareUtils(webviewActivity).shareWebpage(webpageInfo, 0);
                            }
                        });
                        view.findViewById(R.id.tv_ppw_share_timeline).setOnClickListener(view1 -> {
                            cxSharePop.getPopupWindow().dismiss();

                            WebpageInfo webpageInfo = null;
                            // Separate ifs instead of else-if, which gives the same result because
                            // at most one flag can be true.
                            if (index) {
                                webpageInfo = new WebpageInfo("橙选商城华丽上线！","新态度、新生活、新未来，万众期待的橙选商城即将上线！惊喜商品等你抢，等你赚。",
                                        articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                            }

                            if (newIndex) {
                                webpageInfo = new WebpageInfo("自用省钱 分享赚钱！","橙选汇聚全球好物，分享快乐、分享爱。开启你的优雅生活，新人精选，挑你所选。",
                                        articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                            }

                            if (memberIndex) {
                                webpageInfo = new WebpageInfo("自用省钱 分享赚钱！","汇聚高性价比全球好货，橙选顾问优先专享。",
                                        articleHrefUrl,"https://m.mall.example/mobile/common/image/logo2.jpg");
                            }
                            // Scene 1 shares the same preset to the timeline.
                            new WXshareUtils(webviewActivity).shareWebpage(webpageInfo, 1);
                        });

                    }
                };
            }
            // Same dimming rule as initPPWshare: opacity comes back on dismiss unless a program
            // popup is showing.
            Utils.setBackgroundAlpha(0.6f, webviewActivity);
            cxSharePop.getPopupWindow().setOnDismissListener(() -> {
                if (ppw_program == null || !ppw_program.isShowing()) {
                    Utils.setBackgroundAlpha(1.0f, webviewActivity);
                }
            });
            cxSharePop.showBashOfAnchor(right_share_orange, new CommonPopupWindow.LayoutGravity(256), 20, 0);
        });
    }

}
