/*
 * Shows an authorization prompt and, on confirm, runs a chain: make sure the AlibcLogin session is
 * logged in, ask the OAuth URL for its redirect on a worker thread, then open Webview1Activity
 * with that URL and the caller's screen code. Each step that fails ends in a toast instead of
 * going on.
 */
package com.eldabex.xiangcheng.dialogframent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.common.route.Webview1Activity;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Taobao authorization prompt. Arguments: "boolean" true asks for a first authorization, false
 * reports a failed one with its code under "fail"; "type_show" names the screen that opened it and
 * is handed to the authorization page, which reports the result back to that screen.
 */
public class AuthorizationDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if any setup step throws, and the dialog then has no content view.
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_authorizationdialog, null);

            // Missing arguments read as defaults: a first-authorization prompt, fail 0 and
            // type_show 0.
            Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
            boolean first = arguments.getBoolean("boolean", true);
            int fail = arguments.getInt("fail", 0);
            int typeShow = arguments.getInt("type_show", 0);

            TextView title = inflate.findViewById(R.id.title);
            TextView content = inflate.findViewById(R.id.tv_content);
            TextView buttonOk = inflate.findViewById(R.id.button_ok);
            // The failure text carries the code, e.g. fail 1002 gives "授权未完成（1002），请重新授权".
            if (!first) {
                // The authorization page came back without success.
                title.setText("淘宝授权失败");
                content.setText(String.format("授权未完成（%s），请重新授权", fail));
                buttonOk.setText("重新授权");
            }

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            buttonOk.setOnClickListener(v -> {
                // The activity is taken before dismiss, so the rest of the chain runs against it
                // rather than against the closing fragment.
                Activity activity = getActivity();
                dismiss();
                if (activity != null) {
                    authorize(activity, typeShow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    /**
     * Logs in to Taobao first when needed, then opens the authorization page.
     */
    private static void authorize(Activity activity, int typeShow) {
        if (AlibcLogin.getInstance().isLogin()) {
            openAuthPage(activity, typeShow);
            return;
        }
        // Not logged in: the login UI comes first, and only its success goes on to the
        // authorization page; a login failure only shows a toast.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                openAuthPage(activity, typeShow);
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "淘宝授权失败！");
            }
        });
    }

    /**
     * The OAuth service answers with a redirect; its Location is the page to open. The lookup runs
     * off the main thread.
     */
    private static void openAuthPage(Activity activity, int typeShow) {
        // The stored user id is sent as the OAuth state; without it the flow stops here with a
        // re-login toast.
        String userId = SPUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "登入状态失效，请重新登入！");
            return;
        }
        String mUrl = String.format("%sauth/oauth?state=%s", RequestConfig.oauthHost, userId);
        new Thread(() -> {
            String url = getRedirectUrl(mUrl);
            // The toast and startActivity run back on the main thread; a null or empty redirect
            // means the lookup gave nothing.
            activity.runOnUiThread(() -> {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "淘宝授权失败！");
                    return;
                }
                Intent intent = new Intent(activity, Webview1Activity.class);
                intent.putExtra("type_show", typeShow);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            });
        }).start();
    }

    private static String getRedirectUrl(String url) {
        String redirectUrl = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the redirect answer itself is kept and its Location
            // header read; no Location header, a connect timeout after 5 s, or any exception gives
            // null.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            redirectUrl = conn.getHeaderField("Location");
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redirectUrl;
    }
}
