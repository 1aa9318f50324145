/*
 * Reuses the WebviewActivity28 page and supplies its own JavaScript object, whose authResult(code)
 * call is moved onto the UI thread. There, onAuthResult maps the opener's type_show to a
 * LiveDataBus key and records a success in SPUtil. It posts the code to that key for a failure, or
 * for opener 4 on any code, and then closes the page.
 */
package com.eldabex.xiangcheng.common.route;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;

/**
 * 淘宝授权页（extra "type_show" 为打开它的页面、"url" 为授权跳转地址）。
 * 页面本身就是通用 Webview，这里沿用系统 WebView 版的 WebviewActivity28；
 * 授权页通过 xcJsBridge.authResult(code) 回报结果，9999 为授权成功，其余为失败码。
 */
public class Webview1Activity extends WebviewActivity28 {

    public static final int AUTH_SUCCESS = 9999;

    private int typeShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is read before super.onCreate, so typeShow is already set while the base class runs
        // its setup. A missing extra gives 0, which takes the default key.
        typeShow = getIntent().getIntExtra("type_show", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object javascriptObject() {
        // Supplies AuthJavascriptObject in place of the base class's object.
        return new AuthJavascriptObject(this);
    }

    /**
     * 把结果交给打开授权页的页面：1 首页，2 搜索结果，4 社区爆品（成功后刷新），其余为转链、商品详情和 Router。
     * 只有社区爆品页处理成功码，其余页面收到的码都会弹出授权失败框，所以成功时只通知它。
     */
    private void onAuthResult(int code) {
        String key;
        switch (typeShow) {
            case 1:
                key = "WebviewActivity_key_test_hommain";
                break;
            case 2:
                key = "WebviewActivity_key_test_result";
                break;
            case 4:
                key = "WebviewActivity_GrassHotFragment";
                break;
            default:
                key = "WebviewActivity_key_test";
                break;
        }
        if (code == AUTH_SUCCESS) {
            SPUtil.saveAuthorization(true);
        }
        // For example, code 9999 from opener 1 only saves the authorization. Code 9999 from opener
        // 4 is also posted, so that page can refresh. Any other code is posted for every opener.
        if (code != AUTH_SUCCESS || typeShow == 4) {
            LiveDataBus.get().with(key, Integer.class).setValue(code);
        }
        finish();
    }

    static class AuthJavascriptObject extends JavascriptObject {

        AuthJavascriptObject(Webview1Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void authResult(int code) {
            // The weak reference is empty once the activity is gone, and the result is then
            // dropped. JavascriptInterface methods are not called on the UI thread, and LiveData
            // setValue needs the main thread, which is why runOnUiThread is used.
            Webview1Activity activity = (Webview1Activity) webviewActivityWeakReference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.onAuthResult(code));
            }
        }
    }
}
