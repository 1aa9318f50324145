// Stand-in for the ali auth SDK (com.ali.auth), which Maven Central does not serve: its web view is a
// plain android.webkit.WebView.
package com.ali.auth.third.ui.webview;

import android.content.Context;
import android.webkit.WebView;

public class AuthWebView extends WebView {
    public AuthWebView(Context context) {
        super(context);
    }
}
