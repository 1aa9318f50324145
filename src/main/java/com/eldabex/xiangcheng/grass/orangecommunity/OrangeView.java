/*
 * Callbacks OrangePresenter makes once each network operation finishes. Every operation has a
 * success method and a failure method that takes a message. The list and detail loads also have an
 * empty case. An implementation is called only while it is attached to the presenter.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface OrangeView extends BaseView {

    void onGetOrangeListSucc(OrangeBean.DataBean data);

    void onGetOrangeListEmpty();

    void onGetOrangeListFail(String msg);

    void onChangeOrangeFocusSucc(String msg);

    void onChangeOrangeFocusFail(String msg);

    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean shareDataBean);

    void onGetShareMoreDataEmpty();

    void onGetShareMoreDataFail(String msg);

    /**
     * likeCount is the like value the server returns after the toggle, not a count kept on the
     * client.
     */
    void onChangeZanStateSucc(String msg, int likeCount);

    void onChangeZanStateFail(String msg);

    void onDeleteOrangeItemSucc(String msg);

    void onDeleteOrangeItemFail(String msg);

    void onChangeCollectStateSucc(String msg);

    void onChangeCollectStateFail(String msg);

    void onReportOrangeItemSucc(String msg);

    void onReportOrangeItemFail(String msg);
}
