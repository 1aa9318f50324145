/*
 * Callbacks ShareMorePresenter makes with the detail result: the data, an empty response, or an
 * error message.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface ShareMoreView extends BaseView {

    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean orangeBean);

    void onGetShareMoreDataEmpty();

    void onGetShareMoreDataFail(String msg);
}
