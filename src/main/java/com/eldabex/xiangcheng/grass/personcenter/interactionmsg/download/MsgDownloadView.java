/*
 * Callbacks the download-message presenter uses to report the outcome of one page. The loading and
 * toast hooks come from BaseView.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

public interface MsgDownloadView extends BaseView {

    void onGetMsgDownloadListSucc(ArrayList<MsgDownloadBean.MsgDownloadDataBean.MsgDownloadListBean> list);

    void onGetMsgDownloadListEmpty();

    void onGetMsgDownloadListFail(String msg);

}
