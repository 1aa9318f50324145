package com.eldabex.xiangcheng.commcollege.colleage;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

/**
 * 学习页 (CollegeFragment) 的回调：首页数据、导师关注和成长文章分页。
 */
public interface CollegeView extends BaseView {

    void onGetCollegeDataSucc(CollegeBean.ColDataBean colDataBean);

    void onGetCollegeDataEmpty();

    void onGetCollegeDataFail(String message);

    /**
     * @param focusStatus the teacher's new is_follow value returned by the server
     */
    void onFocusMentorSucc(int focusStatus);

    void onFocusMentorFail(String message);

    void onGetGrowListDataSucc(ArrayList<ListBean> growList);

    void onGetGrowListDataEmpty();

    void onGetGrowListDataFail(String message);
}
