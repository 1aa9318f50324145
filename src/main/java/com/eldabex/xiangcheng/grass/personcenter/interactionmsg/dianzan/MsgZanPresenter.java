/*
 * Fetches one page of like messages and turns the reply into exactly one view callback: success
 * with the rows, empty for a first page with no rows, or failure. onAttach sets the view reference
 * and onDetach clears it. Every callback checks it for null first, so a reply that arrives after
 * detach is ignored, and the loading dialog is left untouched.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class MsgZanPresenter implements BasePresenter<MsgZanView> {

    private MsgZanView mView;

    @Override
    public void onAttach(MsgZanView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    void onRequestDianZanData(Context context, String tag, final int page, int limit){
        if (mView != null){
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        // The type is fixed at 1 here. The download presenter calls the same endpoint with a type
        // chosen by its caller.
        map.put("type", "1");

        new DataRequest<MsgZanBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/my_message_list", map, MsgZanBean.class, new RequestCallback<MsgZanBean>() {
            @Override
            public void onDone(MsgZanBean bean) {
                if (mView != null){
                    mView.onHideLoadingDialog();
                    if(bean != null){
                        // An empty page 1 means the user has no messages at all. An empty later
                        // page means paging has run past the end: with two full pages loaded, an
                        // empty page 3 is reported as a failure carrying the no-more-data message.
                        if(bean.getData().getList().size() == 0){
                            if(page == 1){
                                mView.onGetDianZanMsgListEmpty();
                            }else{
                                mView.onGetDianZanMsgListFail("没有更多了");
                            }
                        }else{
                            mView.onGetDianZanMsgListSucc(bean.getData().getList());
                        }
                    }else{
                        mView.onGetDianZanMsgListFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(MsgZanBean bean) {
                if (mView != null){
                    mView.onHideLoadingDialog();
                    mView.onGetDianZanMsgListFail(bean.getMsg());
                }
            }
        });

    }

}
