/*
 * Callbacks that MoreTeacherPresenter uses to deliver teacher list results and follow-toggle
 * outcomes to the screen.
 */
package com.eldabex.xiangcheng.commcollege.moreteachers;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

public interface MoreTeachersView extends BaseView{

    void onGetMoreTeacherSucc(ArrayList<MoreTeachersBean.TeaBean> moreTeachersList);

    void onGetMoreTeacherEmpty();

    void onGetMoreTeacherFail(String data);

    void onFocusMentorSucc(int data);

    void onFocusMentorFail(String msg);
}
