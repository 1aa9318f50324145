/*
 * Fetches the read status for the view attached through onAttach and reports back. Data goes to
 * onGetGrassDataSucc; otherwise onGetGrassDataFail gets the server msg, an empty string, or a
 * fixed failure text when the body is null. Each callback checks mView first, so a reply that
 * arrives after onDetach is dropped.
 */
package com.eldabex.xiangcheng.grass;

import android.content.Context;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

class GrassMsgPresenter implements BasePresenter<GrassMsgView> {
    private GrassMsgView mView;

    @Override
    public void onAttach(GrassMsgView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * requestTag and context are handed to DataRequest, and the request is sent without
     * parameters.
     */
    void onRequestGrassInterMsg(Context context,String requestTag) {
        new DataRequest<GrassMsgBean>().noParamsRequest(context, requestTag, "https://m.shop-app.example/mobile/grass_community/message_is_read", GrassMsgBean.class, new RequestCallback<GrassMsgBean>() {
            @Override
            public void onDone(GrassMsgBean grassMsgBean) {
                if (grassMsgBean != null) {
                    if (grassMsgBean.getData() != null) {
                        if (mView != null) {
                            mView.onGetGrassDataSucc(grassMsgBean.getData());
                        }
                    } else {
                        if (mView != null) {
                            mView.onGetGrassDataFail(grassMsgBean.getMsg() != null ? grassMsgBean.getMsg() : "");
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.onGetGrassDataFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(GrassMsgBean grassMsgBean) {
                if (mView != null) {
                    mView.onGetGrassDataFail(grassMsgBean.getMsg() != null ? grassMsgBean.getMsg() : "");
                }
            }
        });
    }
}
