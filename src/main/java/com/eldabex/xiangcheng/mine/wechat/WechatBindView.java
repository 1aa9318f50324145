/*
 * View contract that adds result callbacks for the verification code request to BaseView.
 */
package com.eldabex.xiangcheng.mine.wechat;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface WechatBindView extends BaseView{
    void onGetAuthCodeSucc(String succMsg);
    void onGetAuthCodeFail(String failMsg);
}
