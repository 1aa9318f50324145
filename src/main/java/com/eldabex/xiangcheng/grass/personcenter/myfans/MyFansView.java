/*
 * Defines the callbacks MyFansPresenter uses to deliver fan list pages, the empty state, list
 * errors and follow-toggle results to its screen.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

/**
 * 我的粉丝
 */
public interface MyFansView extends BaseView {
    void onGetMyFansListSucc(ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> mfListBeans);

    void onGetMyFansListEmpty();

    void onGetMyFansListFail(String errMessage);

    void onChangeFocusStateSucc(String msg);

    void onChangeFocusStateFail(String msg);

}
