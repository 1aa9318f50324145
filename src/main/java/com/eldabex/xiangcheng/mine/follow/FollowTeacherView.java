/*
 * Callbacks the presenter uses to return list pages, empty and failure states, and follow-toggle
 * results to the followed-teacher screen.
 */
package com.eldabex.xiangcheng.mine.follow;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersBean;

import java.util.ArrayList;

/**
 * 我的关注导师 interface
 */
public interface FollowTeacherView extends BaseView {
    void onGetMyFocusTeachersSuccess(ArrayList<MoreTeachersBean.TeaBean> list);

    void onGetMyFocusTeacherEmpty();

    /**
     * Also used when a later page comes back empty.
     */
    void onGetMyFocusTeacherFail(String msg);

    void onChangeMyFocusTeacherStateChangeSucc();

    void onChangeMyFocusTeacherStateChangeFail(String msg);
}
