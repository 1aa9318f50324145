/*
 * Receives the outcome of a goods search from JingDongPresenter: a page of list items, no match on
 * the first page, or a failure message.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

public interface JingDongView extends BaseView {

    void onGetJingDongDataSucc(ArrayList<JDGoodsBean.JDDataBean.JDListBean> listBeans);

    void onGetJingDongDataEmpty();

    void onGetJingDongDataFail(String errStr);
}
