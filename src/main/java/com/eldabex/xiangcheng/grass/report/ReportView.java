package com.eldabex.xiangcheng.grass.report;

import com.eldabex.xiangcheng.before.core.base.BaseView;

/**
 * Adds success and failure report callbacks, each taking a message, to BaseView.
 */
public interface ReportView extends BaseView {

    //举报成功
    void onReportSucc(String msg);

    //举报失败
    void onReportFail(String errMsg);
}
