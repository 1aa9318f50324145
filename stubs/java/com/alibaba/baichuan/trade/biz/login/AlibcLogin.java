// Stand-in for the Alibaba Baichuan login (com.alibaba.baichuan), which Maven Central does not serve:
// a sign-in that always succeeds, so the app's code behind it runs; the user stays logged in to
// Taobao for the rest of the process.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private boolean login;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(AlibcLoginCallback callback) {
        login = true;
        if (callback != null) callback.onSuccess(0, "", "");
    }
}
