/*
 * Callbacks a view implements to receive each presenter result, as a success/failure pair per
 * action: loading the detail, commenting, following, liking, collecting, reporting, deleting the
 * item and deleting a comment.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;

public interface OrangeDetailView extends BaseView {
    void onGetOrangeDetailSucc(OrangeDetailBean detailBean);
    /**
     * The presenter's detail request reports only success or failure and never calls this.
     */
    void onGetOrangeDetailEmpty();
    void onGetOrangeDetailFail(String msg);

    /**
     * Receives the comment response's data unchanged.
     */
    void onAddCommentSucc(Object o);
    void onAddCommentFail(String s);

    void onChangeOrangeDetailFocusSucc(String msg);
    void onChangeOrangeDetailFocusFail(String msg);

    void onChangeOrangeDetailZanStateSucc(String msg, int like);
    void onChangeOrangeDetailZanStateFail(String s);

    void onChangeOrangeDetailCollectStateSucc(String msg);
    void onChangeOrangeDetailCollectStateFail(String msg);

    void onOrangeDetailReportSucc(String msg);
    void onOrangeDetailReportFail(String msg);

    void onOrangeDetailDeleteSucc(String msg);
    void onOrangeDetailDeleteFail(String msg);

    void onOrangeDetailDeleteCommentSucc(String msg);
    void onOrangeDetailDeleteCommentFail(String msg);
}
