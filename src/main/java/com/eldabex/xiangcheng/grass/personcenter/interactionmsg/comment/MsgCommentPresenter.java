/*
 * Fetches one page of the user's messages of a given type and tells the attached MsgCommentView
 * whether rows came back, none came back, or the request failed. onAttach sets the view field and
 * onDetach clears it, and each callback does nothing once it is null, so responses after detach
 * are dropped.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class MsgCommentPresenter implements BasePresenter<MsgCommentView> {
    private MsgCommentView mView;

    @Override
    public void onAttach(MsgCommentView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    void onRequestMsgComment(Context context, String tag, int page, int size, String type) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> dongParams = new ArrayMap<>();
        dongParams.put("page", String.valueOf(page));//当前页面
        dongParams.put("limit", String.valueOf(size));//每页条数
        dongParams.put("type", type);//消息类型
        new DataRequest<MsgCommentBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/my_message_list", dongParams,
                MsgCommentBean.class, new RequestCallback<MsgCommentBean>() {
                    @Override
                    public void onDone(MsgCommentBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            if (data != null) {
                                // An empty list on page 1 means there are no messages at all and
                                // shows the empty state. On any later page, for example page 3
                                // with zero rows, it is reported as a failure with a no-more-items
                                // message.
                                if (data.getData().getList().size() == 0) {
                                    if (page == 1) {
                                        mView.onGetCommentListEmpty();
                                    } else {
                                        mView.onGetCommentListFail("没有更多了");
                                    }
                                } else {
                                    mView.onGetCommentListSucc(data.getData().getList());
                                }
                            } else {
                                mView.onGetCommentListFail("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onErr(MsgCommentBean data) {
                        // On error, the loading dialog is hidden and the failure is reported.
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            // Fixed text is used instead of the bean's message, so data is never
                            // read on this path.
                            mView.onGetCommentListFail("获取数据失败");
                        }
                    }
                });
    }
}
