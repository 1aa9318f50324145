/*
 * Callbacks the like-message presenter uses to report the outcome of one page. The loading and
 * toast hooks come from BaseView.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

public interface MsgZanView extends BaseView {

    void onGetDianZanMsgListSucc(ArrayList<MsgZanBean.MsgZanDataBean.MsgZanListBean> list);

    void onGetDianZanMsgListEmpty();

    void onGetDianZanMsgListFail(String msg);

}
