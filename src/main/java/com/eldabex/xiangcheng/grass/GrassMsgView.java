/*
 * Callbacks the presenter uses to deliver either the read-status data or a failure message.
 */
package com.eldabex.xiangcheng.grass;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface GrassMsgView extends BaseView {
    void onGetGrassDataSucc(GrassMsgBean.GrassMsgDataBean dataBean);
    void onGetGrassDataFail(String msg);
}
