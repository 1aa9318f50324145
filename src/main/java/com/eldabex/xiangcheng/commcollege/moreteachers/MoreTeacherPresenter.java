/*
 * Sends the paged teacher-list request and the follow-toggle request, and reports results to an
 * attached MoreTeachersView. The view is set by onAttach and cleared by onDetach. Each callback
 * checks for a null view first, so responses arriving after detach are dropped. Every request
 * shows a loading dialog before sending and hides it in both the success and error callbacks.
 */
package com.eldabex.xiangcheng.commcollege.moreteachers;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.commcollege.bean.TeacherFocusBean;

/**
 * 获取更多导师的网络请求
 *
 */

public class MoreTeacherPresenter implements BasePresenter<MoreTeachersView> {

    /**
     * Null before onAttach and after onDetach; every callback checks it before use.
     */
    private MoreTeachersView mView;

    @Override
    public void onAttach(MoreTeachersView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    /**
     * Sends page and pageSize as string parameters under the given tag.
     */
    void onRequestMoreTeachers(Context context, String requestTag, final int page, int limit) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", String.valueOf(page));
        arrayMap.put("pageSize", String.valueOf(limit));
        DataRequest<MoreTeachersBean> request = new DataRequest<>();
        request.request(context,
                requestTag,
                "https://m.app-host.example/mobile/business_school/teachers",
                arrayMap,
                MoreTeachersBean.class,
                new RequestCallback<MoreTeachersBean>() {
                    @Override
                    public void onDone(MoreTeachersBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                        }
                        // Hides the dialog first, then returns if the view has gone, so no list
                        // update reaches a detached screen.
                        if (mView == null) {
                            return;
                        }
                        // An empty result on page 1 means there is no data at all and shows the
                        // empty state. On a later page, such as page 3, it is reported as a
                        // failure with a no-more-data message.
                        if (data.getData().size() == 0) {
                            if (page == 1) {
                                mView.onGetMoreTeacherEmpty();
                            } else {
                                mView.onGetMoreTeacherFail("没有更多了");
                            }
                        } else {
                            mView.onGetMoreTeacherSucc(data.getData());
                        }
                    }

                    @Override
                    public void onErr(MoreTeachersBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                        }
                        // Passes the server's message to the view.
                        if (mView != null) {
                            mView.onGetMoreTeacherFail(data.getMsg());
                        }
                    }
                });

    }

    /**
     * Sends the teacher id under the parameter id; the same request is used for both follow and
     * unfollow.
     */
    void onChangeMentorFocus(Context context, String requestTag, String mentorID) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", mentorID);
        DataRequest<TeacherFocusBean> request = new DataRequest<>();
        request.request(context,
                requestTag,
                "https://m.app-host.example/mobile/business_school/follow",
                arrayMap,
                TeacherFocusBean.class,
                new RequestCallback<TeacherFocusBean>() {
                    @Override
                    public void onDone(TeacherFocusBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                        }
                        // Forwards the returned status only when a response body exists and a view
                        // is attached.
                        if (data != null && mView != null) {
                            mView.onFocusMentorSucc(data.getData());
                        }
                    }

                    @Override
                    public void onErr(TeacherFocusBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                        }
                        if (mView != null) {
                            mView.onFocusMentorFail(data.getMsg());
                        }
                    }
                });
    }
}
