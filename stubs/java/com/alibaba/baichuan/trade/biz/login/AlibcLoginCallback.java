// Stand-in for the Alibaba Baichuan login (com.alibaba.baichuan), which Maven Central does not serve:
// the outcome of AlibcLogin.showLogin.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code, String openId, String nick);

    void onFailure(int code, String msg);
}
