/*
 * Callbacks through which a delete request reports success or failure, each with a message.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface DetailDelView extends BaseView {
    void onOrangeDetailDelSucc(String msg);

    void onOrangeDetailDelFail(String msg);
}
