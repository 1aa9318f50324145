/*
 * Sends the two network calls behind the followers list, a paged list request and a follow toggle,
 * through DataRequest, and turns each reply into one MsgFocusView callback. The view is set by
 * onAttach and cleared by onDetach. For the list, an empty first page is reported as empty, while
 * an empty later page is reported as a failure with a fixed message.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFocusBean;

public class MsgFocusPresenter implements BasePresenter<MsgFocusView> {

    private MsgFocusView mView;

    @Override
    public void onAttach(MsgFocusView iView) {
        this.mView = iView;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    /**
     * Sends page, limit and type as string parameters. Page numbering starts at 1, since the empty
     * check below treats page 1 as the first page.
     */
    void onRequestMsgFocus(Context context, String tag, int page, int pageSize, String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        params.put("type", type);
        new DataRequest<MsgFocusBean>()
                .request(context, tag, "https://m.shop.example/mobile/grass_community/my_message_list", params, MsgFocusBean.class, new RequestCallback<MsgFocusBean>() {
                    @Override
                    public void onDone(MsgFocusBean msgFocusBean) {
                        if (msgFocusBean != null) {
                            // Example: a reply with 0 items on page 1 calls onGetMsgFocusEmpty,
                            // while 0 items on page 3 calls onGetMsgFocusFail with a fixed text. A
                            // reply with 4 items on any page calls onGetMsgFocusSucc.
                            if (msgFocusBean.getData().getList().size() == 0) {
                                if (page == 1) {
                                    mView.onGetMsgFocusEmpty();
                                } else {
                                    mView.onGetMsgFocusFail("没有更多了");
                                }
                            } else {
                                mView.onGetMsgFocusSucc(msgFocusBean.getData().getList());
                            }
                        } else {
                            mView.onGetMsgFocusFail("获取数据失败");
                        }
                    }

                    @Override
                    public void onErr(MsgFocusBean msgFocusBean) {
                        // Only this error path checks whether a view is still attached.
                        if (mView != null)
                            mView.onGetMsgFocusFail("获取数据失败");

                    }
                });
    }

    /**
     * Sends only the target user id, so the same call is made whether the row is currently
     * followed or not. The fragment flips its local flag when this succeeds.
     */
    void onChangeInteractionMsgFocusState(Context context, String tag, int userId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("to_user_id", String.valueOf(userId));

        new DataRequest<OrangeFocusBean>()
                .request(context, tag, "https://m.shop.example/mobile/grass_community/follow", params, OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
                    @Override
                    public void onDone(OrangeFocusBean orangeFocusBean) {
                        if (orangeFocusBean != null) {
                            // Success is reported only when the reply carries a non-empty message.
                            // An empty message produces no callback, so the row is not flipped.
                            if (!TextUtils.isEmpty(orangeFocusBean.getData().getMsg())) {
                                mView.onChangeMsgFocusStateSucc(orangeFocusBean.getData().getMsg());
                            }
                        } else {
                            mView.onChangeMsgFocusStateFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(OrangeFocusBean orangeFocusBean) {
                        // Passes on the error reply's own message.
                        mView.onChangeMsgFocusStateFail(orangeFocusBean.getMsg());
                    }
                });
    }
}
