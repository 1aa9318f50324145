package com.eldabex.xiangcheng.common.route;

/**
 * 淘宝授权页（Router 的 tbAuth，extra "type_show"=5、"url" 为授权跳转地址）。
 * 页面本身就是通用 Webview，这里沿用系统 WebView 版的 WebviewActivity28。
 */
public class Webview1Activity extends WebviewActivity28 {
}
