/*
 * Callbacks PublishPresenter uses to report the upload URL and the publish result back to the
 * screen.
 */
package com.eldabex.xiangcheng.grass.publish;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface PublishView extends BaseView {

    void onGetFileUrlSucc(String imgUrl);

    void onGetFileUrlFail(String msg);

    void onPublishMediaDataSucc(String msg);

    void onPublishMediaDataFail(String msg);
}
