/*
 * Issues the college screen's three requests through DataRequest and forwards each outcome to the
 * attached CollegeView. onAttach stores the view and onDetach clears it; each callback reads mView
 * when the answer is delivered, so the view must be attached for the answer to show. Success and
 * empty are told apart per request: the home by a null data object, a grow page by a missing or
 * zero-length list.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.commcollege.bean.TeacherFocusBean;
import com.eldabex.xiangcheng.common.request.RequestConfig;

/**
 * 学习页的网络请求：首页 (business_school/index)、某一分组的成长文章分页
 * (business_school/teacherPostsPage) 和导师关注 (business_school/follow)。
 * Every callback checks the view, so results arriving after onDetach are dropped.
 */
public class CollegePresenter implements BasePresenter<CollegeView> {

    /**
     * The presenter's only state; it can be attached to a new view again after onDetach.
     */
    private CollegeView mView;

    @Override
    public void onAttach(CollegeView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    /**
     * Loads the first page of the college home: banner, notices, category icons, the grow-list
     * groups and the teachers.
     */
    public void onRequestCollegeData(Context context, String requestTag) {
        // The home always asks for page 1 with 10 items; further articles come through
        // onRequestGrowList instead.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "1");
        params.put("limit", "10");
        new DataRequest<CollegeBean>().request(context, requestTag, RequestConfig.host + "business_school/index", params, CollegeBean.class, new RequestCallback<CollegeBean>() {
            @Override
            public void onDone(CollegeBean bean) {
                if (mView == null) {
                    return;
                }
                // A present data object counts as success even if every list inside it is null or
                // empty, so the view has to cope with those.
                if (bean.getData() != null) {
                    mView.onGetCollegeDataSucc(bean.getData());
                } else {
                    mView.onGetCollegeDataEmpty();
                }
            }

            @Override
            public void onErr(CollegeBean bean) {
                if (mView != null) {
                    // On failure the text comes from the error bean's getMsg, so the view receives
                    // whatever message CommonBean carries.
                    mView.onGetCollegeDataFail(bean.getMsg());
                }
            }
        });
    }

    /**
     * Loads one page of the grow list of category cateId. An empty page reports
     * onGetGrowListDataEmpty.
     */
    public void onRequestGrowList(Context context, String requestTag, int subtype, int cateId, int pageIndex, int limit) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // All four values travel as strings; for example cateId 7, pageIndex 2 and limit 10 become
        // cate_id=7, page=2 and limit=10.
        params.put("subtype", String.valueOf(subtype));
        params.put("cate_id", String.valueOf(cateId));
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(limit));
        new DataRequest<CollegeBean.GrowBean>().request(context, requestTag, RequestConfig.host + "business_school/teacherPostsPage", params, CollegeBean.GrowBean.class, new RequestCallback<CollegeBean.GrowBean>() {
            @Override
            public void onDone(CollegeBean.GrowBean bean) {
                if (mView == null) {
                    return;
                }
                // Three checks in order guard against a null data, a null list and a zero-length
                // list; any of them routes to onGetGrowListDataEmpty.
                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    mView.onGetGrowListDataSucc(bean.getData().getList());
                } else {
                    mView.onGetGrowListDataEmpty();
                }
            }

            @Override
            public void onErr(CollegeBean.GrowBean bean) {
                if (mView != null) {
                    mView.onGetGrowListDataFail(bean.getMsg());
                }
            }
        });
    }

    /**
     * Follows or unfollows a teacher; the server answers with the new is_follow value.
     */
    public void onChangeMentorFocus(Context context, String requestTag, String mentorId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only the id is sent, with no desired state, so which way the follow goes is decided by
        // the server.
        params.put("id", mentorId);
        new DataRequest<TeacherFocusBean>().request(context, requestTag, RequestConfig.host + "business_school/follow", params, TeacherFocusBean.class, new RequestCallback<TeacherFocusBean>() {
            @Override
            public void onDone(TeacherFocusBean bean) {
                if (mView != null) {
                    // Passes the returned int straight through, without checking that it is 0 or
                    // 1.
                    mView.onFocusMentorSucc(bean.getData());
                }
            }

            @Override
            public void onErr(TeacherFocusBean bean) {
                if (mView != null) {
                    mView.onFocusMentorFail(bean.getMsg());
                }
            }
        });
    }
}
