/*
 * Callbacks the presenter uses to report its three requests, with one success and one failure
 * method for each. Every failure method receives a message string.
 */
package com.eldabex.xiangcheng.grass.morecomment;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangedetail.AddCommentBean;

public interface MoreCommentView extends BaseView {

    void onGetMoreCommentBeanSucc(MoreCommentBean.MoreCommentDataBean bean);

    void onGetMoreCommentBeanFail(String msg);

    void onOrangeDetailDeleteCommentSucc(String msg);

    void onOrangeDetailDeleteCommentFail(String msg);

    void onAddCommentSucc(AddCommentBean bean);

    void onAddCommentFail(String msg);
}
