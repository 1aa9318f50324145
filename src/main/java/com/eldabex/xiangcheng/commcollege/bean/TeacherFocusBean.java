/*
 * Response of the follow toggle: data holds the teacher's new is_follow, which CollegePresenter
 * passes unchanged to onFocusMentorSucc.
 */
package com.eldabex.xiangcheng.commcollege.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * 关注/取消关注导师 (business_school/follow)。data 为新的 is_follow：1 已关注，0 未关注。
 */
public class TeacherFocusBean extends CommonBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
