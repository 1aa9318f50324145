// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which Maven Central does not
// serve: Taobao pages cannot be opened here, so every open reports failure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

public class AlibcTrade {
    /** The failure code the callers show to the user. */
    public static final int FAILURE = -1;

    private AlibcTrade() {
    }

    /**
     * Opens nothing: reports onFailure(-1, …) to the callback and returns -1.
     */
    public static int openByUrl(Activity activity, String title, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, Object taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        AlibcLogger.i("AlibcTrade", "openByUrl not available: " + url);
        if (callback != null) callback.onFailure(FAILURE, "淘宝服务暂不可用");
        return FAILURE;
    }
}
