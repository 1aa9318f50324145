/*
 * Callbacks PersonCenterPresenter uses to deliver results: each action has a success and a failure
 * method, and the article detail load also has an empty case for a null response.
 */
package com.eldabex.xiangcheng.grass.personcenter;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;

public interface PersonCenterView extends BaseView {
    void onGetPersonCenterHomeDataSucc(PersonCenterBean.PresonCenterDataBean dataBean);
    void onGetPersonCenterHomeDataFail(String err_msg);
    void onChangePersonCenterFocusStateSucc(String msg);
    void onChangePersonCenterFocusStateFail(String err_msg);
    void onChangeCollectStateSucc(String msg);
    void onChangeCollectStateFail(String err_msg);
    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean dataBean);
    void onGetShareMoreDataEmpty();
    void onGetShareMoreDataFail(String err_msg);
    void onDeleteOrangeItemSucc(String msg);
    void onDeleteOrangeItemFail(String err_msg);
    /**
     * like is the value read from the response's inner data, passed together with its message.
     */
    void onChangeZanStateSucc(String msg,int like);
    void onChangeZanStateFail(String err_msg);
}
