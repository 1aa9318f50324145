/*
 * Shows one web page inside a WebView, loaded from an "html" extra or from a "url" extra sent with
 * login headers and cookies, and turns page events into native actions. MyWebViewClient keeps
 * http(s) pages in the view, sends login pages to PassportActivity, sends .apk or opentype=1 links
 * to an external browser, and passes other schemes to Router. After each finished page it asks the
 * page's getAppShareConfig and getAppLinkConfig functions whether to show the share and link
 * icons, and the share popups build page or code-image shares from the result. MyWebChromeClient
 * drives the progress bar and title and answers file inputs through the camera or gallery via
 * onActivityResult. Login events from EventBus reload the page or restart the activity, and
 * onDestroy tears down the WebView and unregisters.
 */
package com.eldabex.xiangcheng.common.route;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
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
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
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
 * 通用Webview
 */
public class WebviewActivity28 extends BaseActivity {
    /**
     * Log tag used for the request-header key dumps in loadData and onLoginMessge.
     */
    private static final String TAG = "WRWebviewA";
    private WebView webView;
    private TextView titleTextView;
    /**
     * Pending single-Uri file-input callback from openFileChooser. It is answered once, with a
     * result or null, and then set to null by onActivityResult or cancelFileChooser; a non-null
     * value means a chooser is still open.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Request codes that let onActivityResult tell a gallery pick (128) from a camera capture
     * (129).
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 128;
    private static final int FILE_CAMERA_RESULT_CODE = 129;
    /**
     * Pending multi-Uri callback from onShowFileChooser. It follows the same answer-once-then-null
     * rule as uploadMessage, and onActivityResult checks it first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private String url;
    private String title;
    private LinearLayout linayout;
    private ImageView ivShare;
    private LinearLayout llShare;
    /**
     * urlpath and preLoaderId are filled only by the LiveDataBusX observer in onCreate; the back
     * and close buttons forward them to NewHomeRefactorActivity instead of just finishing.
     */
    private String urlpath;
    private int preLoaderId;
    private String html;
    private CookieSyncManager syncManager;
    private ProgressView progressView;
    /**
     * Last URL seen by either shouldOverrideUrlLoading overload; onLoginMessge takes the text
     * after "ref=" from it as the page to reload.
     */
    String overrUrl;
    /**
     * Starts as the intent's "webpageInfo" extra and is passed on when onLoginMessge restarts the
     * activity; the share buttons in initPPWshare overwrite it with the page's share data.
     */
    WebpageInfo webpageInfo;

    /**
     * Passes only a url extra, so title stays null and the header text comes from the page title
     * in onReceivedTitle.
     */
    public static void startWithUrl(Context context, String url) {
        context.startActivity(new Intent(context, WebviewActivity28.class).putExtra("url", url));
    }

    /**
     * Parsed from the page's getAppShareConfig result in onPageFinished; initPPWshare reads this
     * field at click time, so it always reflects the last finished page.
     */
    ShareEntity shareEntity;
    private ImageView iv_share;
    private ImageView iv_link;
    /**
     * Code-image popup, created again each time it is opened; the share popups' dismiss listeners
     * check it so the screen stays dimmed while it is showing.
     */
    PopupWindow ppw_program;
    CommonPopupWindow ppw_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup runs inside this try, so an exception is only printed and the activity stays
        // open with whatever was set up before the failing step.
        try {
            setContentView(R.layout.activity_webview);
            setForeground(false);
            setIsshow(true);
            // Needed for onLoginMessge to receive events; onDestroy unregisters on both its normal
            // and its error path.
            EventBus.getDefault().register(this);

            // createInstance must run before onResume calls startSync and before onDestroy calls
            // CookieSyncManager.getInstance().
            syncManager = CookieSyncManager.createInstance(getApplicationContext());

            right_share_orange = (ImageView) findViewById(R.id.bar_right_iv);

            linayout = (LinearLayout) findViewById(R.id.linayout);
            ivShare = (ImageView) findViewById(R.id.iv_share);
            llShare = (LinearLayout) findViewById(R.id.ll_share);
            // The WebView is built in code with the application context instead of being declared
            // in the layout; onDestroy removes and destroys it by hand.
            webView = new WebView(getApplicationContext());

            // Zero height with weight 1 makes the WebView take all vertical space left in
            // linayout, and index 0 places it before the layout's existing children.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            webView.setLayoutParams(layoutParams);
            linayout.addView(webView, 0);


            TextView closeView = (TextView) findViewById(R.id.tv_header_close);
            closeView.setVisibility(View.VISIBLE);

            // Close opens NewHomeRefactorActivity only when preLoaderId is above 0 and urlpath is
            // set; with the default preLoaderId of 0 it just finishes.
            closeView.setOnClickListener(v -> {
                if ( preLoaderId > 0 && urlpath != null){
                    Log.e("web28--->","启动了NewHomeRefactorActivity");
                    Intent intent = new Intent(WebviewActivity28.this, NewHomeRefactorActivity.class);
                    intent.putExtra("preLoaderId",preLoaderId);
                    intent.putExtra("urlpath",urlpath);
                    startActivity(intent);
                    finish();
                }else {
                    WebviewActivity28.this.finish();
                }
            });


            // Back steps through in-page history first; once that is empty it goes home when
            // preLoaderId is 0 or more and urlpath is set, and otherwise finishes.
            findViewById(R.id.back_btn).setOnClickListener(v -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if ( preLoaderId >= 0 && urlpath != null) {
                    Log.e("web28--->","启动了NewHomeRefactorActivity");
                    Intent intent = new Intent(WebviewActivity28.this, NewHomeRefactorActivity.class);
                    intent.putExtra("preLoaderId",preLoaderId);
                    intent.putExtra("urlpath",urlpath);
                    startActivity(intent);
                    finish();
                } else {
                    WebviewActivity28.this.finish();
                }
            });

            iv_link = (ImageView) findViewById(R.id.right_link_orange);
            iv_share = (ImageView) findViewById(R.id.right_share_orange);

            titleTextView = ((TextView) findViewById(R.id.title_textview));
            // A non-null "title" extra fixes the header text; with no extra, onReceivedTitle
            // replaces it with each page's title.
            title = getIntent().getStringExtra("title");
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title == null ? "" : title);

            // Both clients hold only weak references, so a page callback that arrives late does
            // not keep a finished activity alive.
            webView.setWebViewClient(new MyWebViewClient(this));
            webView.setWebChromeClient(new MyWebChromeClient(this));

            // A 2 dp red bar added as a child of the WebView; it starts at 10 and
            // onProgressChanged moves it or hides it at 100.
            progressView = new ProgressView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2));
            progressView.setLayoutParams(lp);
            progressView.setColor(Color.RED);
            progressView.setProgress(10);
            webView.addView(progressView);

            // The user-agent set here is also sent as the "User-Agent" header by loadData and
            // onLoginMessge, so pages see the same value both ways.
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);//保存数据  web大部分的主流都提供了缓存机制
            // LOAD_NO_CACHE makes every load go to the network and ignore the HTTP cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //设置自定义UserAgent
            webSettings.setUserAgentString("XC_webkit_android");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);

            // Compatibility mode exists only from API 21, so older versions keep their default
            // mixed-content handling.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.getSettings().setBlockNetworkImage(false);


            // Page scripts reach the bridge as window.xcJsBridge; subclasses can override
            // javascriptObject() to expose more methods under the same name.
            webView.addJavascriptInterface(javascriptObject(), "xcJsBridge");

            // Long-press only acts on images: it asks to save the image and returns true to
            // consume the press; for any other hit type it returns false so the WebView handles
            // the press itself.
            webView.setOnLongClickListener(v -> {
                WebView webView = (WebView) v;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String ImageUrl = hitTestResult.getExtra();
                    ALog.e("ImageUrl:" + ImageUrl);
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("保存图片到本地吗").setNegativeButton("保存", (dialog, which) -> {
                        dialog.dismiss();
                        ArrayList<String> ImageUrlList = new ArrayList<>();
                        ImageUrlList.add(ImageUrl);
                        // The URL is wrapped in a one-item list because the download service takes
                        // a list.
                        DownloadImageService.startDownloadImage(this, ImageUrlList);

                    }).setNeutralButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                    return true;
                }
                return false;
            });

            // Both extras are read, but loadData uses html whenever it is non-null and ignores url
            // in that case.
            html = getIntent().getStringExtra("html");
            url = getIntent().getStringExtra("url");

            if (url != null) {
                // The code-image URL is fetched once per launch; its result is stored in
                // qrcodeImgUrl for the share popup built in checkUrlShouldShowCXShare.
                requestSmallApplicationQrcodeImg(url);
            }

            webpageInfo = (WebpageInfo) getIntent().getSerializableExtra("webpageInfo");

            // Observed with this activity as lifecycle owner, so updates only arrive while it is
            // active; a null bean leaves the previous values unchanged.
            LiveDataBusX.get().with("ADAactivity", ADAPathUrl.class).observe(this, threeAdBean -> {
                if (threeAdBean != null) {
                    preLoaderId = threeAdBean.getPreLoaderId();
                    urlpath = threeAdBean.getUrlpath();
                }
            });
            // Cookies are set before the first load so the first request already carries them.
            syncCookie();
            loadData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * qrcodeImgUrl stays null until the code-image request succeeds; index and the related flags
     * are recomputed on each finished page.
     */
    String qrcodeImgUrl;
    boolean index;

    /**
     * Maps the URL suffix to a numeric type parameter, checked in order: "…index" gives 0,
     * "…newIndex" gives 1, "…member" gives 2, and any other URL gives -1. "newIndex" does not
     * match "index" because endsWith is case-sensitive and its tail is "Index".
     */
    private void requestSmallApplicationQrcodeImg(String url) {
        if (url != null) {
            int type = -1;
            if (url.endsWith("index")) {
                type = 0;
            } else if (url.endsWith("newIndex")) {
                type = 1;
            } else if (url.endsWith("member")) {
                type = 2;
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("type", String.valueOf(type));
            new DataRequest<QrcodeBean>().request(mContext, "getQrcode", "https://m.shop.example/mobile/chengxuan/goods/program_img_code", params,
                    QrcodeBean.class, new RequestCallback<QrcodeBean>() {
                        @Override
                        public void onDone(QrcodeBean bean) {
                            if (bean != null) {

                                // Only a non-null bean updates qrcodeImgUrl; the error callback
                                // leaves it null, and that hides the code entry in the share
                                // popup.
                                qrcodeImgUrl = bean.getData().getProgram_img();
                            }
                        }

                        @Override
                        public void onErr(QrcodeBean bean) {

                        }
                    });
        }
    }

    /**
     * html wins when present and is loaded with no headers; otherwise url is loaded with the token
     * headers below, and the share check runs before the load starts.
     */
    private void loadData() {
        if (html != null) {
            webView.loadData(html, "text/html", "utf-8");
        } else {
            Map<String, String> headers = new HashMap<>();
            // The token values come from Auth at call time, so a reload after login picks up the
            // new ones.
            headers.put("Api-User-Token", Auth.token(this));
            headers.put("Api-User", Auth.tokenUser(this));
            // The version code is turned into a string by appending an empty string and is sent
            // under both "Api-AppVersion" and "Version".
            headers.put("Api-AppVersion", Utils.getVersionCode(this) + "");
            Log.d("AppVersion", Utils.getVersionCode(this) + "");
            headers.put("Version", Utils.getVersionCode(this) + "");
            headers.put("User-Agent", "XC_webkit_android");
            headers.put("appOS", "Android");
            // Only the header names are logged, not the token values.
            Log.i(TAG, "headers: " + new Gson().toJson(headers.keySet()));

            checkUrlShouldShowShare(url, this);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Runs on the main thread. For pages under the portal or shop "dist/" paths it reloads in
     * place; for any other page it restarts the activity so onCreate sets cookies and headers
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessge(LoginMessage loginMessage) {
        if (url != null && (url.contains("portal.example/dist/") || url.contains("shop.example/dist/"))) {
            // When overrUrl has no "ref=", nothing happens for these paths.
            if (overrUrl != null && overrUrl.contains("ref=")) {
                // Example: overrUrl "…/login/index.html?ref=PAGE" splits into
                // ["…/login/index.html?", "PAGE"], so url becomes "PAGE". Only the text between
                // the first and second "ref=" is kept.
                String s[] = overrUrl.split("ref=");
                url = s[1];
                ALog.e("refUrl:" + url);
                // Cookies are refreshed before the reload so the page sees the new login.
                syncCookie();
                Map<String, String> headers = new HashMap<>();
                headers.put("Api-User-Token", Auth.token(this));
                headers.put("Api-User", Auth.tokenUser(this));
                headers.put("Api-AppVersion", Utils.getVersionCode(this) + "");
                headers.put("Version", Utils.getVersionCode(this) + "");
                headers.put("User-Agent", "XC_webkit_android");
                headers.put("appOS", "Android");
                Log.i(TAG, "headers: " + new Gson().toJson(headers.keySet()));
                // goBack is issued before the ref target is loaded with fresh headers.
                webView.goBack();
                webView.loadUrl(url, headers);
            }
        } else {
            // The restart passes the same html, url, title and webpageInfo, then finishes, so only
            // one copy of the activity stays on the stack.
            Intent intent = new Intent(this, WebviewActivity28.class);
            intent.putExtra("html", html)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("webpageInfo", webpageInfo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the share bar for a topic page. Tapping it records a statistic for "&topictype=topic"
     * or "&topictype=navi" URLs (logged-in users only) and copies the topic's short content to the
     * clipboard.
     */
    private void showShare(TopicEntity topicEntity) {
        llShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url) && url.contains("&topictype=topic")) {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("topic_url", url);
                if (Auth.isLogined(mContext)) {
                    DimensionStatisticsUtil.statistics(mContext, "home_topic_share_click", arrayMap);
                }

            }
            if (!TextUtils.isEmpty(url) && url.contains("&topictype=navi")) {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("topic_url", url);
                if (Auth.isLogined(mContext)) {
                    DimensionStatisticsUtil.statistics(mContext, "home_navi_share_click", arrayMap);
                }

            }

            // A null topicEntity still records the statistics but copies nothing and shows no
            // toast.
            if (topicEntity != null) {
                Utils.copyToClipboard(this, topicEntity.getShort_content());
                Toast.makeText(this, "复制成功！", Toast.LENGTH_LONG).show();
            }


        });
    }

    CommonPopupWindow cxSharePop;
    String articleHrefUrl;
    private ImageView right_share_orange;
    boolean newIndex;

    /**
     * 仅用于判断是否显示橙选商城分享入口
     *
     * @param url0
     * @param activity
     */
    private void checkUrlShouldShowCXShare(String url0, WebviewActivity28 activity) {
        // The three suffixes differ, so at most one of index, newIndex and memberIndex is true,
        // and the orange share icon shows only when one of them is.
        articleHrefUrl = url0;
        index = articleHrefUrl.endsWith("dist/index.html#/index");
        newIndex = articleHrefUrl.endsWith("dist/index.html#/newIndex");
        memberIndex = articleHrefUrl.endsWith("dist/index.html#/member");
        if (index || newIndex || memberIndex) {
            // 首页、新首页、我的 商城 分享入口
            right_share_orange.setVisibility(View.VISIBLE);
            // url0 and activity are captured here, but index, newIndex, memberIndex and
            // articleHrefUrl are fields read at click time, so they reflect the latest finished
            // page.
            right_share_orange.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(url0) && url0.contains("&topictype=topic")) {
                    ArrayMap arrayMap = new ArrayMap();
                    arrayMap.put("topic_url", url0);
                    if (Auth.isLogined(activity)) {
                        DimensionStatisticsUtil.statistics(activity, "home_topic_share_click", arrayMap);
                    }

                }
                if (!TextUtils.isEmpty(url0) && url0.contains("&topictype=navi")) {
                    ArrayMap arrayMap = new ArrayMap();
                    arrayMap.put("topic_url", url0);
                    if (Auth.isLogined(activity)) {
                        DimensionStatisticsUtil.statistics(activity, "home_navi_share_click", arrayMap);
                    }
                }

                // The popup is built only on the first tap and reused later, so its inner
                // listeners keep the url0 from that first build.
                if (cxSharePop == null) {
                    cxSharePop = new CommonPopupWindow(activity, R.layout.ppw_share, Dp2pxUtil.dip2px(activity, 120), Dp2pxUtil.dip2px(activity, 100)) {
                        @Override
                        protected void initView(View contentView) {
                            // The code entry is hidden while qrcodeImgUrl is empty, which is the
                            // case before the code-image request in onCreate succeeds or after it
                            // fails.
                            if (TextUtils.isEmpty(qrcodeImgUrl)) {
                                contentView.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.GONE);
                            } else {
                                contentView.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.VISIBLE);
                                contentView.findViewById(R.id.tv_ppw_share_smallProgress).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(url0) && url0.contains("&topictype=topic")) {
                                            ArrayMap arrayMap = new ArrayMap();
                                            arrayMap.put("topic_url", url0);
                                            if (Auth.isLogined(activity)) {
                                                DimensionStatisticsUtil.statistics(activity, "home_topic_share_mini_click", arrayMap);
                                            }

                                        }
                                        if (!TextUtils.isEmpty(url0) && url0.contains("&topictype=navi")) {
                                            ArrayMap arrayMap = new ArrayMap();
                                            arrayMap.put("topic_url", url0);
                                            if (Auth.isLogined(activity)) {
                                                DimensionStatisticsUtil.statistics(activity, "home_icon_share_mini_click", arrayMap);
                                            }

                                        }

                                        // 先关闭分享弹框，再弹出小程序码弹框
                                        cxSharePop.getPopupWindow().dismiss();
                                        // The code-image popup is inflated again on every tap,
                                        // replacing ppw_program, and is sized from the window's
                                        // layout attributes.
                                        View contentView1 = LayoutInflater.from(activity).inflate(R.layout.layout_ppw_program, null);
                                        ppw_program = new PopupWindow(contentView1, activity.getWindow().getAttributes().width, activity.getWindow().getAttributes().height);
                                        ImageView iv_ppw_grogram = (ImageView) contentView1.findViewById(R.id.iv_ppw_grogram);
                                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                        DisplayMetrics dm = new DisplayMetrics();
                                        wm.getDefaultDisplay().getMetrics(dm);
                                        int width = dm.widthPixels;
                                        // On first layout this rewrites the image params to 70% of
                                        // the screen width with a 750:1160 aspect ratio. Example:
                                        // width 1080 gives 756 wide and 756*1160/750 = 1169 tall.
                                        // The listener removes itself only on API 16 and up.
                                        iv_ppw_grogram.getViewTreeObserver().addOnGlobalLayoutListener(
                                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        ViewGroup.LayoutParams lp = iv_ppw_grogram.getLayoutParams();

                                                        lp.width = (int) ((double)width*0.7);
                                                        iv_ppw_grogram.getLayoutParams().height =iv_ppw_grogram.getLayoutParams().width*1160/750;
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                            iv_ppw_grogram.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                        }
                                                    }
                                                });

                                        // Starts the image at three quarters of the screen width,
                                        // centered in its parent, before the layout listener above
                                        // resizes it.
                                        int showWidth = Utils.getScreanWidth(activity) * 3 / 4;
                                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(showWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);

                                        iv_ppw_grogram.setLayoutParams(layoutParams1);
                                        IvLoadHelper.getInstance().loadNormalNetworkImage(activity, qrcodeImgUrl, iv_ppw_grogram);

                                        (contentView1.findViewById(R.id.share_gallery)).setOnClickListener(v1 -> {
                                            // Saving downloads the image again as a bitmap through
                                            // Glide instead of reading the ImageView, then shows a
                                            // toast with the result.
                                            Glide.with(activity).asBitmap().load(qrcodeImgUrl).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    {
                                                        boolean result = Utils.saveImageToGallery(activity, resource);
                                                        if (result) {
                                                            showToast("保存图片成功");
                                                        } else {
                                                            showToast("保存图片失败");
                                                        }
                                                    }
                                                }
                                            });

                                            // The popup is dismissed right away, while the
                                            // download for the save is still running.
                                            activity.ppw_program.dismiss();

                                        });
                                        //分享微信好友

                                        (contentView1.findViewById(R.id.share_wechat_friend)).setOnClickListener(v1 -> {
                                            // The image is shared only after it has loaded into
                                            // the ImageView; the friend button passes scene 0 and
                                            // the timeline button passes 1, and both close the
                                            // popup.
                                            if (iv_ppw_grogram.getDrawable() != null) {
                                                WXshareUtils wxShareUtils1 = new WXshareUtils(activity);
                                                wxShareUtils1.shareImage(BitmapToBase64.drawableToBitmap(iv_ppw_grogram.getDrawable()), 0);
                                            }
                                            activity.ppw_program.dismiss();
                                        });

                                        (contentView1.findViewById(R.id.share_wechat_timeline)).setOnClickListener(v1 -> {
                                            if (iv_ppw_grogram.getDrawable() != null) {
                                                WXshareUtils wxShareUtils1 = new WXshareUtils(activity);
                                                wxShareUtils1.shareImage(BitmapToBase64.drawableToBitmap(iv_ppw_grogram.getDrawable()), 1);
                                            }
                                            activity.ppw_program.dismiss();
                                        });

                                        // Long-press saves the same way as the gallery button and
                                        // returns false, so the press is not consumed.
                                        iv_ppw_grogram.setOnLongClickListener(v1 -> {
                                            Glide.with(activity).asBitmap().load(qrcodeImgUrl).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    {
                                                        boolean result = Utils.saveImageToGallery(activity, resource);
                                                        if (result) {
                                                            showToast("保存图片成功");
                                                        } else {
                                                            showToast("保存图片失败");
                                                        }
                                                    }
                                                }
                                            });

                                            activity.ppw_program.dismiss();
                                            return false;
                                        });

                                        (contentView1.findViewById(R.id.iv_ppw_smallprogram_close)).setOnClickListener(v1 -> activity.ppw_program.dismiss());

                                        // A background drawable together with an
                                        // outside-touchable, focusable popup lets a tap outside
                                        // close it.
                                        activity.ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                        activity.ppw_program.setTouchable(true);
                                        activity.ppw_program.setOutsideTouchable(true);
                                        activity.ppw_program.setFocusable(true);
                                        // Dims the screen to 0.5 while the code popup is open; its
                                        // dismiss listener restores full opacity.
                                        Utils.setBackgroundAlpha(0.5f, activity);
                                        activity.ppw_program.setOnDismissListener(() -> {
                                            Utils.setBackgroundAlpha(1f, activity);
                                        });
                                        activity.ppw_program.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                                    }

                                });

                            }
                            // 分享微信好友

                            contentView.findViewById(R.id.tv_ppw_share_friend).setOnClickListener(v -> {
                                cxSharePop.getPopupWindow().dismiss();
                                // Share text is chosen by whichever page flag is set, and the link
                                // is the finished page's URL; if no flag is set, webpageInfo stays
                                // null when passed to the share helper.
                                WebpageInfo webpageInfo = null;
                                if (index) {
                                    webpageInfo = new WebpageInfo("橙选商城华丽上线!", "新态度、新生活、新未来，万众期待的橙选商城即将上线！惊喜商品等你抢，等你赚。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                } else if (newIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！", "橙选汇聚全球好物，分享快乐、分享爱。开启你的优雅生活，新人精选，挑你所选。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                } else if (memberIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！", "汇聚高性价比全球好货，橙选顾问优先专享。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                }
                                WXshareUtils wxShareUtils = new WXshareUtils(activity);
                                wxShareUtils.shareWebpage(webpageInfo, 0);
                            });

                            // 分享微信朋友圈
                            contentView.findViewById(R.id.tv_ppw_share_timeline).setOnClickListener(v -> {
                                cxSharePop.getPopupWindow().dismiss();
                                // Independent ifs instead of else-if give the same result here,
                                // because at most one flag can be true.
                                WebpageInfo webpageInfo = null;
                                if (index) {
                                    webpageInfo = new WebpageInfo("橙选商城华丽上线！", "新态度、新生活、新未来，万众期待的橙选商城即将上线！惊喜商品等你抢，等你赚。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                }
                                if (newIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！", "橙选汇聚全球好物，分享快乐、分享爱。开启你的优雅生活，新人精选，挑你所选。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                }
                                if (memberIndex) {
                                    webpageInfo = new WebpageInfo("自用省钱 分享赚钱！", "汇聚高性价比全球好货，橙选顾问优先专享。", articleHrefUrl, "https://m.shop.example/mobile/common/image/logo2.jpg");
                                }
                                WXshareUtils wxShareUtils = new WXshareUtils(activity);
                                wxShareUtils.shareWebpage(webpageInfo, 1);
                            });
                        }
                    };
                }
                // Dims to 0.6 on every tap, including taps that reuse an already built popup.
                Utils.setBackgroundAlpha(0.6f, activity);

                // Full opacity comes back only when no code popup is showing, because opening the
                // code popup dismisses this one first.
                cxSharePop.getPopupWindow().setOnDismissListener(() -> {
                    if (ppw_program == null || !ppw_program.isShowing()) {
                        Utils.setBackgroundAlpha(1f, activity);
                    }
                });
                // Anchors the popup to the tapped icon with an x offset of 20 and a y offset of 0.
                cxSharePop.showBashOfAnchor(v, new CommonPopupWindow.LayoutGravity(256), 20, 0);
            });
        } else {
            right_share_orange.setVisibility(View.GONE);
        }

    }


    /**
     * 橙选二次定制弹框
     *
     * @param shareUrl
     */
    private void initPPWshare(String shareUrl) {
        // Built on the first call only, so the listeners keep the shareUrl from that call;
        // shareEntity is a field and is read fresh on each click.
        if (ppw_share == null) {
            ppw_share = new CommonPopupWindow(mContext, R.layout.ppw_share, Dp2pxUtil.dip2px(mContext, 120), Dp2pxUtil.dip2px(mContext, 150)) {
                @Override
                protected void initView(View contentView) {
                    contentView.findViewById(R.id.tv_ppw_share_friend).setOnClickListener(v -> {
                        // Both share buttons do nothing until a page config has been parsed into
                        // shareEntity.
                        if (shareEntity != null) {

                            if (shareUrl.contains("grass_detail.html")) {
                                // Takes everything after the first "id=", e.g.
                                // "…grass_detail.html?id=42" gives "42". Without "id=", indexOf
                                // returns -1 and the substring starts at index 2.
                                String grassId = shareUrl.substring(shareUrl.indexOf("id=") + 3);
                                ShareStatisticUtil.shareAcitvityClicked(mContext, grassId);
                                // The share click is also counted through ShareStatisticUtil and
                                // posted as a GrassShareMsg before the page share is sent.
                                EventBus.getDefault().post(new GrassShareMsg(grassId));
                            }

                            // Overwrites the webpageInfo field, so a later onLoginMessge restart
                            // passes this shared page instead of the original extra.
                            webpageInfo = new WebpageInfo(shareEntity.getTitle(), shareEntity.getDescription(), shareEntity.getUrl(), shareEntity.getImage());
                            WXshareUtils wxShareUtils = new WXshareUtils(mContext);
                            wxShareUtils.shareWebpage(webpageInfo, 0);
                        }
                    });

                    // 分享微信朋友圈
                    contentView.findViewById(R.id.tv_ppw_share_timeline).setOnClickListener(v -> {
                        if (shareEntity != null) {

                            if (shareUrl.contains("grass_detail.html")) {
                                String grassId = shareUrl.substring(shareUrl.indexOf("id=") + 3);
                                ShareStatisticUtil.shareAcitvityClicked(mContext, grassId);
                                EventBus.getDefault().post(new GrassShareMsg(grassId));
                            }

                            webpageInfo = new WebpageInfo(shareEntity.getTitle(), shareEntity.getDescription(), shareEntity.getUrl(), shareEntity.getImage());
                            WXshareUtils wxShareUtils = new WXshareUtils(mContext);
                            wxShareUtils.shareWebpage(webpageInfo, 1);
                        }
                    });

                    // A one-element array lets the click lambdas below assign the chosen image
                    // URL, which a plain local variable would not allow.
                    final String[] url = {""};
                    // The code entry shows when either the large or the regular code image is
                    // present; visibility is set when initView runs.
                    if (TextUtils.isEmpty(shareEntity.getProgram_large_img()) && TextUtils.isEmpty(shareEntity.getProgram_img())) {
                        contentView.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.GONE);
                    } else {
                        contentView.findViewById(R.id.tv_ppw_share_smallProgress).setVisibility(View.VISIBLE);
                    }
                    contentView.findViewById(R.id.tv_ppw_share_smallProgress).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("&topictype=topic")) {
                            ArrayMap arrayMap = new ArrayMap();
                            arrayMap.put("topic_url", shareUrl);
                            if (Auth.isLogined(mContext)) {
                                DimensionStatisticsUtil.statistics(WebviewActivity28.this, "home_topic_share_mini_click", arrayMap);
                            }
                        }
                        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("&topictype=navi")) {
                            ArrayMap arrayMap = new ArrayMap();
                            arrayMap.put("topic_url", shareUrl);
                            if (Auth.isLogined(mContext)) {
                                DimensionStatisticsUtil.statistics(WebviewActivity28.this, "home_icon_share_mini_click", arrayMap);
                            }
                        }

                        if (shareEntity != null) {
                            // The large image takes priority: it gets the full-window popup sized
                            // to three quarters of the screen width, with save and share buttons.
                            if (!TextUtils.isEmpty(shareEntity.getProgram_large_img())) {
                                url[0] = shareEntity.getProgram_large_img();
                                View contentView1 = LayoutInflater.from(mContext).inflate(R.layout.layout_ppw_program, null);
                                ppw_program = new PopupWindow(contentView1, getWindow().getAttributes().width, getWindow().getAttributes().height);
                                ImageView iv_ppw_grogram = (ImageView) contentView1.findViewById(R.id.iv_ppw_grogram);

                                int showWidth = Utils.getScreanWidth(mContext) * 3 / 4;
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(showWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                iv_ppw_grogram.setLayoutParams(layoutParams);
                                Glide.with(mContext).load(url[0]).into(iv_ppw_grogram);

                                (contentView1.findViewById(R.id.share_gallery)).setOnClickListener(v1 -> {
                                    // Saving downloads url[0] again as a bitmap; unlike the other
                                    // popup, this one stays open afterwards.
                                    Glide.with(mContext).asBitmap().load(url[0]).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            {
                                                boolean result = Utils.saveImageToGallery(mContext, resource);
                                                if (result) {
                                                    showToast("保存图片成功");
                                                } else {
                                                    showToast("保存图片失败");
                                                }
                                            }
                                        }
                                    });
                                });
                                //分享微信好友
                                (contentView1.findViewById(R.id.share_wechat_friend)).setOnClickListener(v1 -> {
                                    // Image shares need the ImageView to have finished loading;
                                    // until then these taps do nothing.
                                    if (iv_ppw_grogram.getDrawable() != null) {
                                        WXshareUtils wxShareUtils1 = new WXshareUtils(mContext);
                                        wxShareUtils1.shareImage(BitmapToBase64.drawableToBitmap(iv_ppw_grogram.getDrawable()), 0);
                                    }
                                });

                                (contentView1.findViewById(R.id.share_wechat_timeline)).setOnClickListener(v1 -> {
                                    if (iv_ppw_grogram.getDrawable() != null) {
                                        WXshareUtils wxShareUtils1 = new WXshareUtils(mContext);
                                        wxShareUtils1.shareImage(BitmapToBase64.drawableToBitmap(iv_ppw_grogram.getDrawable()), 1);
                                    }
                                });

                                (contentView1.findViewById(R.id.iv_ppw_grogram)).setOnLongClickListener(v1 -> {
                                    Glide.with(mContext).asBitmap().load(url[0]).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            {
                                                boolean result = Utils.saveImageToGallery(mContext, resource);
                                                if (result) {
                                                    showToast("保存图片成功");
                                                } else {
                                                    showToast("保存图片失败");
                                                }
                                            }
                                        }
                                    });
                                    return false;
                                });

                                (contentView1.findViewById(R.id.iv_ppw_smallprogram_close)).setOnClickListener(v1 -> ppw_program.dismiss());

                                ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                ppw_program.setTouchable(true);
                                ppw_program.setOutsideTouchable(true);
                                ppw_program.setFocusable(true);
                                Utils.setBackgroundAlpha(0.5f, mContext);
                                ppw_program.setOnDismissListener(() -> {
                                    Utils.setBackgroundAlpha(1f, mContext);
                                });
                                ppw_program.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                // The share popup is dismissed after the code popup is shown, so
                                // its dismiss listener sees ppw_program showing and keeps the
                                // screen dimmed.
                                ppw_share.getPopupWindow().dismiss();
                            } else if (!TextUtils.isEmpty(shareEntity.getProgram_img())) {
                                // Used only when there is no large image: a fixed 250×400 dp popup
                                // from the older layout with just a save button and long-press
                                // save.
                                url[0] = shareEntity.getProgram_img();
                                View contentView1 = LayoutInflater.from(mContext).inflate(R.layout.layout_ppw_program_old, null);
                                ppw_program = new PopupWindow(contentView1, Dp2pxUtil.dip2px(mContext, 250), Dp2pxUtil.dip2px(mContext, 400));
                                (contentView1.findViewById(R.id.tv_ppw_program_save)).setOnClickListener(v1 -> {
                                    Glide.with(mContext).asBitmap().load(shareEntity.getProgram_img()).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            {
                                                boolean result = Utils.saveImageToGallery(mContext, resource);
                                                if (result) {
                                                    showToast("保存图片成功");
                                                } else {
                                                    showToast("保存图片失败");
                                                }
                                            }
                                        }
                                    });
                                });

                                (contentView1.findViewById(R.id.iv_ppw_grogram)).setOnLongClickListener(v1 -> {
                                    Glide.with(mContext).asBitmap().load(shareEntity.getProgram_img()).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            {
                                                boolean result = Utils.saveImageToGallery(mContext, resource);
                                                if (result) {
                                                    showToast("保存图片成功");
                                                } else {
                                                    showToast("保存图片失败");
                                                }
                                            }
                                        }
                                    });
                                    return false;
                                });

                                Glide.with(mContext).load(shareEntity.getProgram_img()).into((ImageView) contentView1.findViewById(R.id.iv_ppw_grogram));

                                ppw_program.setBackgroundDrawable(new BitmapDrawable());
                                ppw_program.setTouchable(true);
                                ppw_program.setOutsideTouchable(true);
                                ppw_program.setFocusable(true);
                                // Dims to 0.6 here, against 0.5 for the large-image popup; both
                                // restore 1 on dismiss.
                                Utils.setBackgroundAlpha(0.6f, mContext);
                                ppw_program.setOnDismissListener(() -> {
                                    Utils.setBackgroundAlpha(1f, mContext);
                                });
                                ppw_program.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                ppw_share.getPopupWindow().dismiss();
                            } else {
                                // Reached when shareEntity has neither image, though the entry is
                                // already hidden in that case.
                                ToastUtils.showToast(mContext, "暂无小程序码");
                            }
                        }
                    });
                }
            };
        }
        // Runs on every call, so the dim and dismiss listener are set again even when the popup is
        // reused.
        Utils.setBackgroundAlpha(0.6f, mContext);
        ppw_share.getPopupWindow().setOnDismissListener(() -> {
            if (ppw_program == null || !ppw_program.isShowing()) {
                Utils.setBackgroundAlpha(1f, mContext);
            }
        });
        // The popup is always anchored to iv_share, not to the view that was tapped.
        ppw_share.showBashOfAnchor(iv_share, new CommonPopupWindow.LayoutGravity(256), 20, 0);
    }

    boolean memberIndex;
    private LinkEntity linkEntity;

    /**
     * Acts only on URLs containing "topic/jdtopic": it reads the id query parameter and, for a
     * logged-in user, fetches the topic and passes it to showShare. Called before each URL load,
     * on every request-based override and on every finished page.
     */
    private void checkUrlShouldShowShare(String url, WebviewActivity28 activity) {

        if (activity == null) {
            return;
        }

        if (url.contains("topic/jdtopic")) {

            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            // Router.getParams turns the query string into a map; if id is missing, the value
            // comes from Router.getParamsValue and the topic is still requested.
            ArrayMap<String, Object> params = Router.getParams(uri.getQuery());
            String id = Router.getParamsValue(params, "id");

            if (!TextUtils.isEmpty(url)) {
                if (Auth.isLogined(activity)) {
                    final WebviewActivity28 webviewActivity = activity;
                    // The subscription goes through Api.beforeSub with this activity; only onData
                    // is handled, so a failed request shows no share bar.
                    Api.beforeSub(activity, Api.service().getTopic(id))
                            .subscribe(new MObserverResponse<ResponseBody<TopicEntity>>() {
                                @Override
                                protected void onData(ResponseBody<TopicEntity> responseBody) {
                                    webviewActivity.showShare(responseBody.getData());
                                }
                            });
                }
            }

        }
    }

    /**
     * Returns true when the URL ends with ".apk" or contains "opentype=1" anywhere, e.g.
     * "…/app.apk" or "…?opentype=1&x=2"; null returns false. The parsed query is only logged.
     */
    private boolean checkUrl(String url) {

        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String query = uri.getQuery();

        ALog.e("query" + query);
        if (url.endsWith(".apk") || url.contains("opentype=1")) {

            return true;
        } else {
            return false;
        }
    }


    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; no check is made that such an app
     * exists.
     */
    private void openBrowser(String url, WebviewActivity28 activity) {
        if (activity == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected void onResume() {
        // Cookie sync restarts on every resume, but cookies are rewritten only for a logged-in
        // user.
        super.onResume();
        //开启cookie同步功能
        syncManager.startSync();
        if (Auth.isLogined(this)) {
            syncCookie();
        }
    }

    /**
     * Writes the login cookies for each known host from the current Auth values and then persists
     * them. It runs on create, on resume when logged in, and before the in-place reload after
     * login.
     */
    void syncCookie() {


        CookieManager cookieManager = CookieManager.getInstance();


        // All cookies are cleared first, including those set by pages, so a logged-out user ends
        // up with none.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        if (Utils.isEmpty(Auth.tokenUser(this))) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
        } else {
            // Each host gets two cookies, api-user and api-user-token, set as separate setCookie
            // calls because each call takes a single name=value pair.
            cookieManager.setCookie("https://m.shop.example/", "api-user=" + Auth.tokenUser(this));
            cookieManager.setCookie("https://m.shop.example/", "api-user-token=" + Auth.token(this));

            cookieManager.setCookie("https://m.portal.example/", "api-user=" + Auth.tokenUser(this));
            cookieManager.setCookie("https://m.portal.example/", "api-user-token=" + Auth.token(this));

            // These three hosts receive the cookies with the Secure attribute, which limits them
            // to HTTPS requests.
            cookieManager.setCookie("https://wechat.svn.portal.example/", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://wechat.svn.portal.example/", "api-user-token=" + Auth.token(this) + "; Secure");

            cookieManager.setCookie("https://m.test.portal.example/", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://m.test.portal.example/", "api-user-token=" + Auth.token(this) + "; Secure");

            cookieManager.setCookie("https://console.partner.example", "api-user=" + Auth.tokenUser(this) + "; Secure");
            cookieManager.setCookie("https://console.partner.example", "api-user-token=" + Auth.token(this) + "; Secure");
        }
        // 同步cookie
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21, CookieSyncManager must sync for the cookies to persist; from 21 on,
            // CookieManager.flush does the same.
            if (syncManager != null) {
                syncManager.sync();
            }
        } else {
            cookieManager.flush();

        }
    }


    /**
     * Teardown order matters: the page is stopped and its child views and client removed before
     * destroy, and the field is nulled so later code does not use a destroyed WebView.
     */
    @Override
    protected void onDestroy() {


        try {
            if (webView != null) {
                if (progressView != null) {
                    webView.removeView(progressView);
                }
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                // Stops the sync started in onResume; the instance exists because onCreate called
                // createInstance.
                CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                webView = null;
                // Removes the WebView from its parent after destroy, together with every other
                // child of linayout.
                linayout.removeAllViews();
            }
            // Explicitly asks for garbage collection after dropping the WebView.
            Runtime.getRuntime().gc();
        } catch (Throwable ignore) {
            // If even printing the error throws, super.onDestroy and the EventBus unregister still
            // run before that error is rethrown.
            try {
                ignore.printStackTrace();
            } catch (Throwable ignore1) {
                super.onDestroy();
                EventBus.getDefault().unregister(this);
                throw ignore1;
            }
        }
        // The normal path always calls super and unregisters, after the WebView cleanup.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        // Same history-first rule as the back button, but without the home-screen redirect.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 页面里 xcJsBridge 对应的对象，子页面可换成带更多方法的 JavascriptObject
     */
    protected Object javascriptObject() {
        return new JavascriptObject(this);
    }

    /**
     * Object exposed to page scripts. It keeps a weak reference so the page cannot keep a
     * destroyed activity in memory.
     */
    static class JavascriptObject {

        WeakReference<WebviewActivity28> webviewActivityWeakReference;

        JavascriptObject(WebviewActivity28 activity) {
            this.webviewActivityWeakReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void route(String url) {

            ALog.i("route to " + url);
            webviewActivityWeakReference.get().runOnUiThread(() -> Router.route(webviewActivityWeakReference.get(), url));
        }
    }

    /**
     * Asks for camera permission before offering either choice, so a denial also blocks picking
     * from the gallery and answers the page with null.
     */
    private void showSelectImageDialog() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                openImageChooserActivity();
            } else {
                ToastUtils.showToast(this, "您拒绝了权限，无法获取照片！");
                cancelFileChooser();
            }
        }));
    }

    /** Answers the page's pending file chooser with nothing, so its file input works again. */
    private void cancelFileChooser() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Dismissing the dialog with back or an outside tap answers the page with null through the
     * cancel listener; the two buttons hand off to the gallery or the camera.
     */
    private void openImageChooserActivity() {

        new AlertDialog.Builder(this).setTitle("上传照片").setMessage("").setOnCancelListener(dialog -> {
            cancelFileChooser();
        }).setNeutralButton("从相册选择", (dialog, which) -> {
            dialog.dismiss();
            takePhoto();
        }).setNegativeButton("拍照", (dialog, which) -> {
            dialog.dismiss();
            takeCamera();
        }).create().show();

    }

    /**
     * Opens a system chooser for any openable image and returns under FILE_CHOOSER_RESULT_CODE; if
     * no app handles it, the exception is only printed and the callback stays pending.
     */
    private void takePhoto() {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Path of the last camera target file; onActivityResult uses it when the camera returns no
     * data.
     */
    private String cameraFielPath;

    /**
     * Runs only when external storage is mounted; otherwise no activity starts and the pending
     * callback is left untouched.
     */
    private void takeCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File spFile = new File(Environment.getExternalStorageDirectory() + "/XIANG_CHNEG/");
                if (!spFile.exists()) {
                    spFile.mkdirs();
                }
                // Every capture writes to the same upload.jpg, so each new photo overwrites the
                // previous one.
                cameraFielPath = spFile.getPath() + File.separator + "upload.jpg";
                ALog.e("cameraFilePath:" + cameraFielPath);
                File cameraFile = new File(cameraFielPath);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                    // The authority string must match a FileProvider declared with the same
                    // authority, or getUriForFile throws IllegalArgumentException.
                    imageUri = FileProvider.getUriForFile(this, "com.eldabex.xiangcheng.FileProvider", cameraFile);
                } else {    //否则使用Uri.fromFile(file)方法获取Uri
                    imageUri = Uri.fromFile(cameraFile);
                }
                // EXTRA_OUTPUT tells the camera app to write the photo into the target file
                // instead of returning it in the intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(captureIntent, FILE_CAMERA_RESULT_CODE);
            }
        } catch (ActivityNotFoundException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Returns early when no page is waiting on a file, e.g. for results not started by this
        // chooser flow.
        if (null == uploadMessage && null == uploadMessageAboveL) return;

        // Cancel or failure answers the page with null so its file input can be used again.
        if (resultCode != Activity.RESULT_OK) {

            cancelFileChooser();

            return;
        }

        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            Uri result = intent != null && intent.getData() != null ? intent.getData() : null;


            if (result == null && hasFile(cameraFielPath)) {
                result = Uri.fromFile(new File(cameraFielPath));
            }

            // The array callback wins when both are set; each is cleared after one answer.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                uploadMessageAboveL = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A gallery pick goes through onActivityResultAboveL for the array callback to support
            // multiple items, while the single callback gets only getData().
            Uri result = intent != null ? intent.getData() : null;
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Returns true only for an existing file; a null path makes the File constructor throw
     * NullPointerException, which is caught and returns false.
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

    /**
     * Builds the URI list from ClipData for multi-selection, then replaces it with the single data
     * URI when one is present. Example: two clip items plus a data string give one URI, and
     * neither gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

    }

    /**
     * Chrome client holding a weak activity reference: it routes file inputs to the image dialog,
     * mirrors the page title and progress, and logs console output.
     */
    static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<WebviewActivity28> webviewActivityWeakReference;


        MyWebChromeClient(WebviewActivity28 activity) {
            this.webviewActivityWeakReference = new WeakReference<>(activity);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (webviewActivityWeakReference.get() != null) {
                webviewActivityWeakReference.get().uploadMessage = uploadMsg;
                webviewActivityWeakReference.get().showSelectImageDialog();
            }
        }

        /**
         * Returning true means the activity takes charge of answering filePathCallback, which it
         * does through onActivityResult or cancelFileChooser.
         */
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (webviewActivityWeakReference.get() != null) {
                webviewActivityWeakReference.get().uploadMessageAboveL = filePathCallback;
                webviewActivityWeakReference.get().showSelectImageDialog();
            }
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the header only when no "title" extra was given.
            if (webviewActivityWeakReference.get().title == null) {
                webviewActivityWeakReference.get().titleTextView.setText(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (webviewActivityWeakReference.get() != null) {
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if (newProgress == 100) {

                    webviewActivityWeakReference.get().progressView.setVisibility(View.GONE);
                } else {
                    webviewActivityWeakReference.get().progressView.setVisibility(View.VISIBLE);
                    webviewActivityWeakReference.get().progressView.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console messages go to ALog with their level, source and line, and default
            // handling still runs.
            ALog.e("console[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }


    /**
     * Web view client that decides where each navigation goes and, after each page, pulls share
     * and link settings from the page's scripts.
     */
    static class MyWebViewClient extends WebViewClient {

        WeakReference<WebviewActivity28> weakReference;

        public MyWebViewClient(WebviewActivity28 webviewActivity28) {
            this.weakReference = new WeakReference<>(webviewActivity28);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Request-based variant used from API 24. Unlike the string variant, it also runs the
         * topic share check and records overrUrl before deciding.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            ALog.e("OverrideUrl:" + url);

            weakReference.get().checkUrlShouldShowShare(url, weakReference.get());
            weakReference.get().overrUrl = url;
            // Login pages open PassportActivity and the WebView does not load them; a later
            // LoginMessage reloads through overrUrl.
            if (request.getUrl().toString().contains("/login/index.html") || request.getUrl().toString().contains("/login/login.html") || request.getUrl().toString().contains("/login/wechatauth.html")) {
                if (weakReference.get() != null) {
                    weakReference.get().startActivity(new Intent(weakReference.get(), PassportActivity.class));
                }
                return true;
            }
            // startsWith("http") also covers "https". Plain web links that fail checkUrl return
            // false, so the WebView loads them itself.
            if ((url.startsWith("https") || url.startsWith("http")) && !weakReference.get().checkUrl(url)) {
                return false;
            }

            // Left here: .apk or opentype=1 links go to an external app, and non-http schemes go
            // to Router; both return true so the WebView does not load them.
            if (weakReference.get().checkUrl(url)) {
                weakReference.get().openBrowser(url, weakReference.get());
            } else {
                Router.route(weakReference.get(), url);
            }

            return true;

        }

        /**
         * Older string-based variant with the same login, http and routing rules, but no topic
         * share check on each override.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (weakReference.get() != null) {
                weakReference.get().overrUrl = url;
            }
            ALog.e("OverrideUrl:" + url);
            if (url.contains("/login/index.html") || url.contains("/login/login.html") || url.contains("/login/wechatauth.html")) {
                if (weakReference.get() != null) {
                    weakReference.get().startActivity(new Intent(weakReference.get(), PassportActivity.class));
                }
                return true;
            }
            if ((url.startsWith("https") || url.startsWith("http")) && !weakReference.get().checkUrl(url)) {
                return false;
            }

            if (weakReference.get().checkUrl(url)) {
                weakReference.get().openBrowser(url, weakReference.get());
            } else {
                Router.route(weakReference.get(), url);
            }

            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ALog.e("OnPageFinish:" + url);
            // Both share checks rerun on every finished page, so the share bar and orange icon
            // follow the current URL.
            weakReference.get().checkUrlShouldShowShare(url, weakReference.get());
            weakReference.get().checkUrlShouldShowCXShare(url, weakReference.get());
            // Below API 18 the config function is run through loadUrl, which returns no value, so
            // the share and link icons are not updated.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (weakReference.get() != null) {
                    weakReference.get().webView.loadUrl("javascript:getAppShareConfig()");
                }
            } else {
                weakReference.get().webView
                        .evaluateJavascript("javascript:getAppShareConfig()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The icon is made visible first and then hidden again below
                                // unless the config is complete.
                                weakReference.get().iv_share.setVisibility(View.VISIBLE);

                                Log.d("webview", "结果分享：" + value);
                                // A missing or undefined config comes back as the text "null",
                                // which hides the icon.
                                if (value == null || value.equals("") || value.equals("null")) {
                                    Log.d("webview", "分享结果是null");
                                    if (weakReference.get() != null) {
                                        weakReference.get().iv_share.setVisibility(View.INVISIBLE);
                                    }

                                } else {
                                    Log.d("webview", "结果不会null");
                                    // evaluateJavascript returns the page's string as a JSON
                                    // string literal. Removing every backslash and dropping the
                                    // first and last quote unwraps it, e.g. "{\"title\":\"A\"}"
                                    // becomes {"title":"A"}.
                                    String vUnicode = value.replaceAll("\\\\", "");
                                    String v = vUnicode.substring(1, vUnicode.length() - 1);
                                    ALog.i("js返回值：", v);

                                    weakReference.get().shareEntity = weakReference.get().gson.fromJson(v, ShareEntity.class);
                                    // The icon shows only when image, title and url are all
                                    // non-empty.
                                    if (!TextUtils.isEmpty(weakReference.get().shareEntity.getImage()) && !TextUtils.isEmpty(weakReference.get().shareEntity.getTitle()) && !TextUtils.isEmpty(weakReference.get().shareEntity.getUrl())) {
                                        weakReference.get().iv_share.setVisibility(View.VISIBLE);
                                    } else {
                                        weakReference.get().iv_share.setVisibility(View.INVISIBLE);
                                        Log.d("webview", "weakReference.get().iv_share.setVisibility(View.INVISIBLE)");
                                    }

                                    // The listener is replaced on each finished page and captures
                                    // that page's url, which it passes on to initPPWshare.
                                    weakReference.get().iv_share.setOnClickListener(v1 -> {
                                        if (!TextUtils.isEmpty(url) && url.contains("&topictype=topic")) {
                                            ArrayMap arrayMap = new ArrayMap();
                                            arrayMap.put("topic_url", url);
                                            if (Auth.isLogined(weakReference.get())) {
                                                DimensionStatisticsUtil.statistics(weakReference.get(), "home_topic_share_click", arrayMap);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(url) && url.contains("&topictype=navi")) {
                                            ArrayMap arrayMap = new ArrayMap();
                                            arrayMap.put("topic_url", url);
                                            if (Auth.isLogined(weakReference.get())) {
                                                DimensionStatisticsUtil.statistics(weakReference.get(), "home_navi_share_click", arrayMap);
                                            }
                                        }

                                        weakReference.get().initPPWshare(url);

                                    });
                                }
                            }
                        });

                if (weakReference.get() != null) {
                    // The link config is requested on every finished page, independent of the
                    // share config.
                    weakReference.get().webView.evaluateJavascript("javascript:getAppLinkConfig()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("webview", "转链结果：" + value);
                            if (value == null || value.equals("") || value.equals("null")) {
                                Log.d("webview", "转链结果为null");
                                weakReference.get().iv_link.setVisibility(View.INVISIBLE);
                            } else {
                                // The same unwrapping as the share config, then parsed into
                                // linkEntity; any non-null result shows the link icon.
                                String vUnicode = value.replaceAll("\\\\", "");
                                String v = vUnicode.substring(1, vUnicode.length() - 1);
                                ALog.i(v);
                                weakReference.get().linkEntity = weakReference.get().gson.fromJson(v, LinkEntity.class);
                                weakReference.get().iv_link.setVisibility(View.VISIBLE);
                                Log.d("webview", "转链结果不会null");
                                weakReference.get().iv_link.setOnClickListener(v1 -> {
                                    weakReference.get().showLoading();
                                    ArrayMap params = new ArrayMap<>();
                                    params.put("id", weakReference.get().linkEntity.getId());
                                    // Looks up the converted links for the topic id through the
                                    // inherited get helper; the response arrives as nested maps.
                                    weakReference.get().get("topic/topicurl", params, (call, response) -> {
                                        ALog.i(response.toString());
                                        // Reads data.goods_url_list.goods_url_list, one level
                                        // nested under a key of the same name.
                                        List<Map> goods_url_list = (List<Map>) ((Map) ((Map) response.get("data")).get("goods_url_list")).get("goods_url_list");
                                        // Text starts with data.title, then adds one "title url"
                                        // line for each entry whose url is non-null. Example:
                                        // title T with entries A/u1 and B/null gives "T\nA u1\n".
                                        StringBuffer sb = new StringBuffer(((Map) response.get("data")).get("title").toString() + "\n");
                                        for (int i = 0; i < goods_url_list.size(); i++) {
                                            if (goods_url_list.get(i).get("url") != null) {
                                                sb.append(goods_url_list.get(i).get("title").toString() + " " + goods_url_list.get(i).get("url").toString() + "\n");
                                            }
                                        }
                                        weakReference.get().dismissLoading();
                                        weakReference.get().linkShareDialog = new LinkShareDialog.Builder(weakReference.get()).setButtonClick(new Button4Listener() {
                                                    @Override
                                                    public void leftButton() {
                                                        weakReference.get().linkShareDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void rightButton() {
                                                        // The right button opens NewLinkShareActivity with
                                                        // the built text and data.go_to_url, then closes the
                                                        // dialog.
                                                        NewLinkShareActivity.start(weakReference.get(), sb.toString(), 0, String.valueOf(((Map) response.get("data")).get("go_to_url")), 1, "");
                                                        weakReference.get().linkShareDialog.dismiss();
                                                    }
                                                })
                                                .setMessage(sb.toString())
                                                .setTitle("识别到以下链接").create();
                                        weakReference.get().linkShareDialog.show();
                                        // The dialog display is recorded only for logged-in users.
                                        if (Auth.isLogined(weakReference.get())) {
                                            DimensionStatisticsUtil.statistics(weakReference.get(), "change_url_alert", null);
                                        }
                                    });
                                });
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Kept as a field so the dialog's button callbacks, built before it is assigned, can dismiss
     * it.
     */
    LinkShareDialog linkShareDialog;
}
