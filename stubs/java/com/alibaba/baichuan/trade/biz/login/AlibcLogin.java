// Stand-in for the Alibaba Baichuan login (com.alibaba.baichuan), which Maven Central does not serve:
// nobody is logged in to Taobao and a login cannot be started.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) callback.onFailure(-1, "淘宝登录暂不可用");
    }
}
