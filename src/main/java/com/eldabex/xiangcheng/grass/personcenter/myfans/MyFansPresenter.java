/*
 * Runs the network calls for the fans screen and forwards results to an attached MyFansView.
 * onRequestMyFansList posts page, limit and target user to the fans list endpoint and sorts the
 * reply into success, empty or failure callbacks. changeMyFansItemFocusState posts a target user
 * to the follow endpoint and reports success with the server's message. Each callback checks for a
 * null view first, so onDetach silences any response that arrives later.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFocusBean;

public class MyFansPresenter implements BasePresenter<MyFansView> {
    private MyFansView mView;

    @Override
    public void onAttach(MyFansView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }


    void onRequestMyFansList(Context context,String tag, final int page, int limit,int user_id) {
        // Passes a null message; the fragment's handler ignores it and shows its fixed loading
        // layout.
        if (mView!=null)mView.onShowLoadingDialog(null);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        params.put("to_user_id",String.valueOf(user_id));
        new DataRequest<MyFansBean>()
                .request(context,tag
                        , "https://m.app.example/mobile/grass_community/user_fans_list"
                        ,params
                        , MyFansBean.class, new RequestCallback<MyFansBean>() {
                    @Override
                    public void onDone(MyFansBean m) {
                        if (mView == null) return;
                        mView.onHideLoadingDialog();
                        if (m != null) {
                            // An empty page means different things by page: page 1 returning 0
                            // items shows the empty state, while page 3 returning 0 items reports
                            // "没有更多了" as a failure.
                            if (m.getData().getList().size() == 0) {
                                if (page == 1) {
                                    mView.onGetMyFansListEmpty();
                                } else {
                                    mView.onGetMyFansListFail("没有更多了");
                                }
                            } else {
                                mView.onGetMyFansListSucc(m.getData().getList());
                            }
                        } else mView.onGetMyFansListFail("获取数据失败");

                    }

                    @Override
                    public void onErr(MyFansBean m) {
                        if (mView == null) return;
                        mView.onHideLoadingDialog();
                        // Error replies pass the server's msg straight to the view as the failure
                        // text.
                        mView.onGetMyFansListFail(m.getMsg()) ;
                    }
                });

    }


    /**
     * 切换关注的状态
     */
    void changeMyFansItemFocusState(Context context,String tag,int to_userID) {

        ArrayMap<String, String> params = new ArrayMap<>();
        // Only the target user is sent; the same endpoint is used both to follow and to unfollow.
        params.put("to_user_id", String.valueOf(to_userID));
        new DataRequest<OrangeFocusBean>()
                .request(context,tag
                        , "https://m.app.example/mobile/grass_community/follow"
                        ,params
                        , OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
                    @Override
                    public void onDone(OrangeFocusBean m) {
                        if (mView == null) return;
                        if (m != null) {
                            // An empty message triggers no callback, so the row is not flipped and
                            // no toast appears.
                            if (!TextUtils.isEmpty(m.getData().getMsg())){
                                mView.onChangeFocusStateSucc(m.getData().getMsg());
                            }
                        } else mView.onChangeFocusStateFail("操作失败");
                    }

                    @Override
                    public void onErr(OrangeFocusBean m) {
                        if (mView == null) return;
                        // Unlike the list request, this path shows no loading dialog, so nothing
                        // needs hiding.
                        mView.onChangeFocusStateFail(m.getMsg()) ;
                    }
                });

    }


}
