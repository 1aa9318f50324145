/*
 * Shows a storefront page in a Tencent X5 WebView that is built in code and inserted into the
 * fragment's layout, with the user's id and token sent both as headers on the first request and as
 * cookies. initView configures the view, attaches the clients and a script bridge, and writes
 * cookies through syncCookie before the first loadUrl. It then sets up the title and back button.
 * The static client classes hold the fragment only weakly. MyWebViewClient records URLs into
 * overrUrl, sends login pages to PassportActivity and toggles the back button, while
 * MyWebChromeClient drives the progress bar.
 */
package com.eldabex.xiangcheng.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.auth.third.core.context.KernelContext;
import com.blankj.ALog;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.view.ProgressView;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.service.DownloadImageService;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeWebViewFramgment extends BaseLazyLoadFragment {

    private LinearLayout linayout_webview;
    private WebView webView;
    private TextView titleTextView;
    private ImageButton back_btn;
    private ProgressView progressView;
    private CookieSyncManager syncManager;
    /**
     * Last URL seen by the string overload of shouldOverrideUrlLoading; the request-based overload
     * does not update it.
     */
    String overrUrl;

    @Override
    public void initView(View rootView) {
        try {
            // Created with the fragment context rather than inflated, and added at index 0 so it
            // comes before the other children of linayout_webview.
            webView = new WebView(getContext());
            linayout_webview = rootView.findViewById(R.id.linayout_webview);
            // Height 0 with weight 1 lets the WebView fill whatever vertical space its siblings in
            // the LinearLayout leave over.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1
            );
            webView.setLayoutParams(layoutParams);
            linayout_webview.addView(webView, 0);
            webView.setWebViewClient(new MyWebViewClient(this));
            webView.setWebChromeClient(new MyWebChromeClient(this));

            progressView = new ProgressView(getContext());
            // A 2dp bar laid over the top of the page; it starts at 10 so some progress shows
            // before the first progress callback arrives.
            progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(getContext(), 2)));
            progressView.setColor(Color.RED);
            progressView.setProgress(10);
            webView.addView(progressView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭WebView缓存
            // The same string is also sent as the User-Agent header in the map passed to loadUrl
            // below.
            webSettings.setUserAgentString("XC_webkit_android");
            // 支持js
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // Mixed-content mode exists only from API 21 on; compatibility mode lets https pages
            // load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置webview允许混合模式
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setBlockNetworkImage(false);
            // Page scripts reach this object under the name xcJsBridge; it keeps the fragment only
            // through a weak reference.
            webView.addJavascriptInterface(new JavascriptObject(this), "xcJsBridge");
            // A long press on an image opens a save dialog and returns true to consume the event;
            // any other hit type returns false so default long-press handling still runs.
            webView.setOnLongClickListener(v->{
                WebView.HitTestResult result = webView.getHitTestResult();
                //如果是图片类型
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ) {
                    //弹出保存图片的对话框
                    String extra = result.getExtra();
                    ALog.e("ImageUrl:"+extra);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Saving sits on the negative button slot and hands the download service a
                    // one-element list holding the image URL.
                    builder.setTitle("提示").setMessage("保存图片到本地吗").setNegativeButton("保存", (dialogInterface,i)->{
                        dialogInterface.dismiss();
                        ArrayList<String> pictureUrls = new ArrayList<>();
                        pictureUrls.add(extra);
                        DownloadImageService.startDownloadImage(getContext(), pictureUrls);
                    }).setNeutralButton("取消", (dialogInterface, i)->{
                        dialogInterface.dismiss();
                    }).create().show();
                    return true;
                }
                return false;
            });
            // Cookies are written before loadUrl so the very first request already carries them.
            syncCookie();

            // These headers go only with this initial load; navigations made later inside the page
            // do not repeat them.
            Map map = new HashMap();
            map.put("Api-User-Token", Auth.token(getContext()));
            map.put("Api-User", Auth.tokenUser(getContext()));
            // The version code becomes a string by concatenation with an empty string, and the
            // same value is sent under both Api-AppVersion and Version.
            map.put("Api-AppVersion", ""+ Utils.getVersionCode(KernelContext.getApplicationContext()));
            Log.d("AppVersion", ""+ Utils.getVersionCode(KernelContext.getApplicationContext()));
            map.put("Version", ""+ Utils.getVersionCode(KernelContext.getApplicationContext()));
            map.put("User-Agent", "XC_webkit_android");
            map.put("appOS", "Android");
            webView.loadUrl("https://m.storefront.example/mobile/index/gosmallshop.html", map);
            // Steps back only when the page has history; the button itself stays hidden until
            // onPageFinished finds history.
            rootView.findViewById(R.id.back_btn).setOnClickListener(v->{
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            });
            titleTextView = rootView.findViewById(R.id.title_textview);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText("享橙小店");
            back_btn = rootView.findViewById(R.id.back_btn);
            back_btn.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears every cookie first, then, when a user id is stored, writes api-user and
     * api-user-token for each host the pages use, adding the Secure attribute on some hosts. With
     * no stored user id the jar stays empty, so a logged-out user sends no earlier token.
     */
    void syncCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        if(Utils.isEmpty(Auth.tokenUser(getContext()))){
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
        }else{
            cookieManager.setCookie("https://m.storefront.example/", "api-user="+Auth.tokenUser(getContext()));
            cookieManager.setCookie("https://m.storefront.example/", "api-user-token="+Auth.token(getContext()));
            cookieManager.setCookie("https://m.web-portal.example/", "api-user="+Auth.tokenUser(getContext()));
            cookieManager.setCookie("https://m.web-portal.example/", "api-user-token="+Auth.token(getContext()));
            cookieManager.setCookie("https://wechat.svn.web-portal.example/", "api-user="+Auth.tokenUser(getContext())+"; Secure");
            cookieManager.setCookie("https://wechat.svn.web-portal.example/", "api-user-token="+Auth.token(getContext())+"; Secure");
            cookieManager.setCookie("https://m.test.web-portal.example/", "api-user="+Auth.tokenUser(getContext())+"; Secure");
            cookieManager.setCookie("https://m.test.web-portal.example/", "api-user-token="+Auth.token(getContext())+"; Secure");
            cookieManager.setCookie("https://bridge.consoletest.cloud-partner.example", "api-user="+Auth.tokenUser(getContext())+"; Secure");
            cookieManager.setCookie("https://bridge.consoletest.cloud-partner.example", "api-user-token="+Auth.token(getContext())+"; Secure");
        }
        // Writes are persisted with flush on API 21 and up; older versions sync through
        // syncManager only when one is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (syncManager != null) {
                syncManager.sync();
            }
        } else {
            cookieManager.flush();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try{
            LiveDataBus.get().with("onFragmentVisble", Boolean.class).setValue(false);
            StatusBarUtils.setColor(getActivity(), getResources().getColor(R.color.white), 0);
            StatusBarUtil.StatusBarLightMode(getActivity());
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }
    /**
     * Holds the fragment weakly so the WebView that keeps this object does not keep the fragment
     * alive.
     */
    static class JavascriptObject {
        WeakReference<HomeWebViewFramgment> webviewActivityWeakReference;
        JavascriptObject(HomeWebViewFramgment webviewActivity) {
            webviewActivityWeakReference = new WeakReference<>(webviewActivity);
        }
    }
    /**
     * Static, with a weak reference, so the WebView never holds the fragment; the fragment is
     * looked up again at each callback.
     */
    static class MyWebViewClient extends WebViewClient{

        WeakReference<HomeWebViewFramgment> weakReference;

        public MyWebViewClient(HomeWebViewFramgment homewebViewFramgment) {
            weakReference = new WeakReference<>(homewebViewFramgment);
        }
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(weakReference.get()!=null){
                weakReference.get().overrUrl=url;
            }
            ALog.e("OverrideUrl:"+ url);
            if(url.contains("/login/index.html") || url.contains("/login/login.html") || url.contains("/login/wechatauth.html")){
                if(weakReference.get()!=null) {
                    weakReference.get().startActivity(new Intent(weakReference.get().getContext(), PassportActivity.class));
                }
                return true;
            }
            // The https test adds nothing beyond the http one, since every URL starting with https
            // also starts with http.
            if (!url.startsWith("https") && !url.startsWith("http")) {
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String overrideUrl=request.getUrl().toString();
            ALog.e("OverrideUrl:"+ overrideUrl);
            if(request.getUrl().toString().contains("/login/index.html") || request.getUrl().toString().contains("/login/login.html") || request.getUrl().toString().contains("/login/wechatauth.html")){
                if(weakReference.get()!=null) {
                    weakReference.get().startActivity(new Intent(weakReference.get().getContext(), PassportActivity.class));
                }
                return true;
            }
            if (!overrideUrl.startsWith("https") && !overrideUrl.startsWith("http")) {
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(view.canGoBack()){
                weakReference.get().back_btn.setVisibility(View.VISIBLE);
            }else{
                weakReference.get().back_btn.setVisibility(View.GONE);
            }
        }
    }

    static class MyWebChromeClient extends WebChromeClient {
        private WeakReference<HomeWebViewFramgment> webviewActivityWeakReference;
        MyWebChromeClient(HomeWebViewFramgment webviewActivity) {
            webviewActivityWeakReference = new WeakReference<>(webviewActivity);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (webviewActivityWeakReference.get() != null) {
                if (i == 100) {
                    webviewActivityWeakReference.get().progressView.setVisibility(View.GONE);;
                } else {
                    webviewActivityWeakReference.get().progressView.setVisibility(View.VISIBLE);
                    webviewActivityWeakReference.get().progressView.setProgress(i);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            ALog.e("console[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }

}
