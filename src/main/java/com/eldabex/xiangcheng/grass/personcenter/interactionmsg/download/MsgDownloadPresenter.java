/*
 * Fetches one page of download messages and reports exactly one outcome: rows, an empty first
 * page, or a failure. The view reference set by onAttach is cleared by onDetach. Each callback
 * checks it for null, so a reply that arrives after detach does nothing.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class MsgDownloadPresenter implements BasePresenter<MsgDownloadView> {

    private MsgDownloadView mView;

    @Override
    public void onAttach(MsgDownloadView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * The caller chooses the type; the download fragment passes 4.
     */
    void onGetMsgDownload(Context context, String tag, final int page, int limit, String type){
        if (mView != null){
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        map.put("type", type);

        new DataRequest<MsgDownloadBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/my_message_list", map, MsgDownloadBean.class, new RequestCallback<MsgDownloadBean>() {
            @Override
            public void onDone(MsgDownloadBean bean) {
                if (mView != null){
                    mView.onHideLoadingDialog();
                    if(bean != null){
                        // An empty page 1 is reported as no data. An empty later page, such as
                        // page 3 after two full pages, is reported as a failure with the
                        // no-more-data message.
                        if(bean.getData().getList().size() == 0){
                            if(page == 1){
                                mView.onGetMsgDownloadListEmpty();
                            }else{
                                mView.onGetMsgDownloadListFail("没有更多了");
                            }
                        }else{
                            mView.onGetMsgDownloadListSucc(bean.getData().getList());
                        }
                    }else{
                        // A null reply on the success path is reported as a generic fetch failure.
                        mView.onGetMsgDownloadListFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(MsgDownloadBean bean) {
                if (mView != null){
                    mView.onHideLoadingDialog();
                    // The failure text is the message carried in the error reply.
                    mView.onGetMsgDownloadListFail(bean.getMsg());
                }
            }
        });
    }

}
