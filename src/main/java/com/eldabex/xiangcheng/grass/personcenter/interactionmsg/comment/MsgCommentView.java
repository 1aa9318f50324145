/*
 * Callbacks MsgCommentPresenter uses to report a page of comment messages, an empty first page, or
 * a failure with its text.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

/**
 * 显示交互消息的评论接口V
 */
public interface MsgCommentView extends BaseView {
    void onGetCommentListSucc(ArrayList<MsgCommentBean.MsgCommentDataBean.MsgCommentListBean> dataList);
    void onGetCommentListEmpty();
    void onGetCommentListFail(String err_msg);
}
