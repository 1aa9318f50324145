package com.eldabex.xiangcheng.mine;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.blankj.ALog;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.ProgressView;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.download.DownloadUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AnnouncementWebActivity extends BaseActivity {

    /**
     * Parcelable read from the "extra_load_url" extra; its global URL is the page that gets
     * loaded.
     */
    private LauchuBen launchBean;

    private WebView webView;
    /**
     * Last URL seen by the one-argument shouldOverrideUrlLoading, written through the client's
     * weak reference.
     */
    String overrUrl;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Storage permissions requested together with phone state in setPermissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    /**
     * Thin bar drawn over the top of the WebView; MyWebChromeClient shows, updates and hides it.
     */
    private ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);

        // May be null when the extra is missing; the NullPointerException from getGlobal_url is
        // then caught below, and no page is loaded.
        launchBean = getIntent().getParcelableExtra("extra_load_url");


        // Any exception during setup is only printed, so the screen stays up with whatever was
        // built so far, and setPermissions still runs afterwards.
        try {
            webView = new WebView(this);
            LinearLayout linayout_webview = (LinearLayout) findViewById(R.id.linayout_webview);
            // Width MATCH_PARENT, height 0 and weight 1, so the WebView takes the space left over
            // in the container; index 0 places it before the container's other children.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            webView.setLayoutParams(layoutParams);
            linayout_webview.addView(webView, 0);

            webView.setWebViewClient(new MyWebViewClient(this));
            webView.setWebChromeClient(new MyWebChromeClient(this));

            progressView = new ProgressView(this);
            // The bar is 2 dp tall and starts at 10 percent, so something shows before the first
            // progress callback.
            progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2)));
            progressView.setColor(Color.RED);
            progressView.setProgress(10);
            webView.addView(progressView);

            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Same string as the User-Agent entry in the request headers below.
            webSettings.setUserAgentString("XC_webkit_android");
            // 设置启动 JavaScript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http subresources, such as
                // images.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //设置是否阻止内容中图片
            webView.getSettings().setBlockNetworkImage(false);
            // The page reaches this object as window.xcJsBridge.
            webView.addJavascriptInterface(new JavascriptObject(this), "xcJsBridge");

            // Cookies must be written before loadUrl so that the first request already carries
            // them.
            syncCookie();


            Map<String, String> extraHeaders = new HashMap<>();
            // The token values are sent both as headers here and as cookies by syncCookie.
            extraHeaders.put("Api-User-Token", Auth.token(this));
            extraHeaders.put("Api-User", Auth.tokenUser(this));
            // "Api-AppVersion" and "Version" both carry the same version code, turned into a
            // string by appending "".
            extraHeaders.put("Api-AppVersion", Utils.getVersionCode(getApplicationContext()) + "");
            Log.d("AppVersion","" +Utils.getVersionCode(getApplicationContext()));
            extraHeaders.put("Version", Utils.getVersionCode(getApplicationContext()) + "");
            extraHeaders.put("User-Agent", "XC_webkit_android");
            extraHeaders.put("appOS", "Android");
            String global_url = launchBean.getGlobal_url();
            webView.loadUrl(global_url, extraHeaders);

        } catch (Exception e) {
            e.printStackTrace();
        }

        setPermissions();
    }

    //储存权限
    private void setPermissions() {
        try {
            // RxPermissions gives one boolean for the whole request, true only when all three
            // permissions are granted; any denial leads to the toast.
            addDisposable(new RxPermissions(this)
                    .request(PERMISSIONS_STORAGE[0], PERMISSIONS_STORAGE[1], Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            Log.d("AnnouncementWebActivity", "7");
                        } else {
                            ToastUtils.showToast(this, "您拒绝了权限，APP可能不能正常运行！");
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 同步一下cookie
     */
    void syncCookie() {

        // Every existing cookie is cleared first, so a logged-out user ends up with none and a
        // logged-in user with only the pairs set below.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        // An empty user token means logged out, and the cookies are cleared again, to no further
        // effect.
        if (Utils.isEmpty(Auth.tokenUser(this))) {

            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();

        } else {
            // For each host, two cookies are set, api-user and api-user-token; the last three
            // hosts add the Secure attribute, so the browser sends them only over https.
            String cookieStr = "api-user=" + Auth.tokenUser(this);
            cookieManager.setCookie("https://site-one.example/", cookieStr);
            cookieStr = "api-user-token=" + Auth.token(this);
            cookieManager.setCookie("https://site-one.example/", cookieStr);

            String cookieStr01 = "api-user=" + Auth.tokenUser(this);
            cookieManager.setCookie("https://site-two.example/", cookieStr01);
            cookieStr01 = "api-user-token=" + Auth.token(this);
            cookieManager.setCookie("https://site-two.example/", cookieStr01);

            String cookieStr02 = "api-user=" + Auth.tokenUser(this);
            cookieManager.setCookie("https://site-three.example/", cookieStr02 + "; Secure");
            cookieStr02 = "api-user-token=" + Auth.token(this);
            cookieManager.setCookie("https://site-three.example/", cookieStr02 + "; Secure");

            String cookieStr03 = "api-user=" + Auth.tokenUser(this);
            cookieManager.setCookie("https://site-four.example/", cookieStr03 + "; Secure");
            cookieStr03 = "api-user-token=" + Auth.token(this);
            cookieManager.setCookie("https://site-four.example/", cookieStr03 + "; Secure");

            String cookieStr04 = "api-user=" + Auth.tokenUser(this);
            cookieManager.setCookie("https://site-five.example", cookieStr04 + "; Secure");
            cookieStr04 = "api-user-token=" + Auth.token(this);
            cookieManager.setCookie("https://site-five.example", cookieStr04 + "; Secure");
        }

        // flush writes the cookie store to storage at once, not at the store's own interval; it is
        // called only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache, including files on disk, then destroys the view; the field is set to
        // null so it is not used again.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Back presses are consumed without calling super, so the system back key does not close this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * An inner class, so setResult works on the enclosing activity, while finish is called through
     * the weak reference.
     */
    class MyWebViewClient extends WebViewClient {

        WeakReference<AnnouncementWebActivity> weakReference;

        public MyWebViewClient(AnnouncementWebActivity mineWebViewActivity) {
            weakReference = new WeakReference<>(mineWebViewActivity);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops that load; the page is not shown with a bad certificate.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (weakReference.get() != null) weakReference.get().overrUrl = url;

            if (url.contains("app://enter")) {
                if (weakReference.get() != null) {
                    setResult(11111);
                    weakReference.get().finish();
                }
                return true;
            }

            return !url.startsWith("https") && !url.startsWith("http");
        }

        private void loadApk(String url, String target) {
            DownloadUtils.download(url, target);
        }


        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String webUrl = webResourceRequest.getUrl().toString();
            ALog.e("OverrideUrl:" + webUrl);

            if (webResourceRequest.getUrl().toString().contains("app://enter")) {
                if (weakReference.get() != null) {
                    setResult(11111);
                    weakReference.get().finish();
                }
                return true;
            } else if (webResourceRequest.getUrl().toString().contains("app://download")) {
                if (weakReference.get() != null) {
                    ALog.e("OverrideUrl:" + webUrl);
                }
                return true;

            }

            return !webUrl.startsWith("https") && !webUrl.startsWith("http");

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

    }

    /**
     * Static, with a weak reference, so a page still loading cannot keep a finished activity in
     * memory.
     */
    static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<AnnouncementWebActivity> webviewActivityWeakReference;

        MyWebChromeClient(AnnouncementWebActivity webviewActivity){
            this.webviewActivityWeakReference = new WeakReference<>(webviewActivity);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }


        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            if (this.webviewActivityWeakReference.get() != null) {

                // At 100 the bar is hidden. Any lower value makes it visible again and sets it, so
                // a second load shows it once more, for example 45 shows 45 percent.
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
            // Sends each page console message to the log as "console[LEVEL] message(source:line)".
            ALog.e("console[" + consoleMessage.messageLevel() + "] "+ consoleMessage.message() + "(" + consoleMessage.sourceId() + ":"+ consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * Object set under the name xcJsBridge; it holds only a weak reference to the activity.
     */
    static class JavascriptObject {
        WeakReference<AnnouncementWebActivity> webviewActivityWeakReference;
        JavascriptObject(AnnouncementWebActivity webviewActivity){
            this.webviewActivityWeakReference = new WeakReference<>(webviewActivity);
        }
    }
}
