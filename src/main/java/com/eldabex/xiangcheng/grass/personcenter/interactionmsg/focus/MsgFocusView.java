/*
 * Callbacks from MsgFocusPresenter to the followers list screen, added on top of BaseView: three
 * outcomes for a list page and two for a follow toggle.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

public interface MsgFocusView extends BaseView {
    void onGetMsgFocusSucc(ArrayList<MsgFocusBean.MsgFocusDataBean.MsgFocusListBean> msgFocusList);

    void onGetMsgFocusEmpty();

    void onGetMsgFocusFail(String msg);

    void onChangeMsgFocusStateSucc(String msg);

    void onChangeMsgFocusStateFail(String msg);
}
