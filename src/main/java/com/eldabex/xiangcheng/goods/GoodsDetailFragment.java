/*
 * Shows a product's detail web page in a WebView that is created lazily. initView reads the goods
 * id and finds the parent layout. The WebView is built, configured and loaded only when the base
 * class calls onFragmentFirst, and it is inserted at index 0 so onDestroy can find it there and
 * tear it down. The settings enable JavaScript, DOM storage and an 8 MB app cache in the
 * application's cache directory.
 */
package com.eldabex.xiangcheng.goods;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class GoodsDetailFragment extends BaseLazyLoadFragment {

    public static GoodsDetailFragment newInstance(String goods_id) {
        Bundle args = new Bundle();
        args.putString("goods_id", goods_id);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    String goodsId;
    private LinearLayout web_parent_layout;

    @Override
    public void initView(View view) {
        goodsId = getArguments().getString("goods_id");
        web_parent_layout = (LinearLayout) view.findViewById(R.id.web_parent_layout);
        // Created here because onDestroy later calls its instance to stop syncing.
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            // Uses the application context, so the WebView's own context is not the activity.
            WebView webView = new WebView(getActivity().getApplicationContext());
            // A height of 0 with weight 1 makes the WebView take the space left over by the
            // layout's other children.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            webView.setLayoutParams(layoutParams);
            web_parent_layout.addView(webView, 0);
            initWebView(webView);
            // The id is concatenated as is; if the argument was missing, the text "null" ends up
            // in the query.
            webView.loadUrl("https://m.shop.example/mobile/good/detail_show.html?id=" + goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView(WebView webView) {
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, or 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = XiangChengApplication.getInstance().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString("XC_webkit_android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上开启混合模式加载
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private static class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling refuses to load any page whose certificate check fails.
            sslErrorHandler.cancel();
        }

        /**
         * These overrides only call the base class and change nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * Every override here calls straight through to the base class.
     */
    private static class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_goods;
    }

    @Override
    public void onDestroy() {
        try {

            if (web_parent_layout != null) {
                // Only a WebView at index 0 is torn down, which is where onFragmentFirst put it.
                // If the first show never happened, there is nothing to destroy.
                if (web_parent_layout.getChildAt(0) instanceof WebView) {
                    WebView webView = (WebView) web_parent_layout.getChildAt(0);
                    webView.stopLoading();
                    webView.stopLoading();
                    webView.removeAllViewsInLayout();
                    webView.removeAllViews();
                    webView.setWebViewClient(null);
                    CookieSyncManager.getInstance().stopSync();
                    webView.destroy();
                    web_parent_layout.removeAllViews();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }
}
