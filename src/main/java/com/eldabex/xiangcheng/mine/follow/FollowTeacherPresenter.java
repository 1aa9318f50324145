/*
 * Loads pages of followed teachers and sends follow toggles through DataRequest, reporting results
 * to an attached FollowTeacherView. The view is set by onAttach and cleared by onDetach, and every
 * callback checks it before use, so replies that arrive after detach are dropped. List replies are
 * sorted into success, empty first page, or no-more-pages failure. Toggle replies report success
 * only when a bean is returned.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.commcollege.bean.TeacherFocusBean;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersBean;

/**
 * 我的关注导师 presenter impl
 */
public class FollowTeacherPresenter implements BasePresenter<FollowTeacherView> {
    private FollowTeacherView mView;

    @Override
    public void onAttach(FollowTeacherView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * 获得我关注的老师列表
     */
    void onRequestMyFocusTeachers(Context context, String requestTag, int page, int pageSize) {
        // Show and hide calls are paired around each request, whichever callback ends it.
        if (mView != null)
            mView.onShowLoadingDialog(null);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        new DataRequest<MoreTeachersBean>()
                .request(context, requestTag, "https://m.shop.example/mobile/business_school/mineFollow", params
                        , MoreTeachersBean.class, new RequestCallback<MoreTeachersBean>() {
                            @Override
                            public void onDone(MoreTeachersBean data) {
                                // Returns early once detached, so no view method runs after the
                                // screen is destroyed.
                                if (mView == null)
                                    return;
                                mView.onHideLoadingDialog();
                                // An empty page 1 shows the empty state. An empty later page, for
                                // example page 3, is reported as a failure with a no-more message.
                                if (data.getData().size() == 0) {
                                    if (page == 1) {
                                        mView.onGetMyFocusTeacherEmpty();
                                    } else {
                                        mView.onGetMyFocusTeacherFail("没有更多了");
                                    }
                                } else {
                                    mView.onGetMyFocusTeachersSuccess(data.getData());
                                }

                            }

                            @Override
                            public void onErr(MoreTeachersBean error) {
                                if (mView != null)
                                    mView.onHideLoadingDialog();
                                // Errors without a message are not reported to the view, only the
                                // loading state is cleared.
                                if (mView != null && error != null && error.getMsg() != null) {
                                    mView.onGetMyFocusTeacherFail(error.getMsg());
                                }
                            }
                        });
    }


    /**
     * 点击关注某个老师
     */
    void onChangeMentorFocus(Context context, String requestTag, String teacherId) {
        if (mView != null)
            mView.onShowLoadingDialog(null);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", teacherId);
        new DataRequest<TeacherFocusBean>()
                .request(context, requestTag, "https://m.shop.example/mobile/business_school/follow", params, TeacherFocusBean.class, new RequestCallback<TeacherFocusBean>() {
                    @Override
                    public void onDone(TeacherFocusBean teacherFocusBean) {
                        if (mView != null)
                            mView.onHideLoadingDialog();
                        // A null bean on done counts as neither success nor failure.
                        if (mView != null && teacherFocusBean != null) {
                            mView.onChangeMyFocusTeacherStateChangeSucc();
                        }
                    }

                    @Override
                    public void onErr(TeacherFocusBean error) {
                        if (mView != null)
                            mView.onHideLoadingDialog();
                        // The message may be null; the fragment's onToast skips empty text.
                        if (mView != null && error != null)
                            mView.onChangeMyFocusTeacherStateChangeFail(error.getMsg());
                    }
                });
    }
}
