/*
 * Sends three network requests for a comment screen: loading one comment's details, deleting a
 * comment, and posting a reply. Each outcome goes to an attached view. onAttach stores the view
 * and onDetach clears it. Each request first shows a loading dialog, and each callback checks that
 * the view is still attached before hiding the dialog and passing on the result. In onDone a null
 * bean is reported as a failure with a fixed message, while onErr passes on the message carried by
 * the returned bean.
 */
package com.eldabex.xiangcheng.grass.morecomment;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangedetail.AddCommentBean;

public class MoreCommentPresenter implements BasePresenter<MoreCommentView> {
    /**
     * The attached view, null before onAttach and after onDetach; every callback tests it so that
     * results arriving after detach are dropped.
     */
    private MoreCommentView mView;

    @Override
    public void onAttach(MoreCommentView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * Sends the id as the string parameter comment_id, so 42 becomes "42". On success the view
     * gets bean.getData(), the inner data object, and not the whole response.
     */
    void onGetMoreCommentData(Context context, String mToken, int commentId) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("comment_id", String.valueOf(commentId));
        new DataRequest<MoreCommentBean>().request(context, mToken, "https://m.app.example/mobile/grass_community/comment_info", params, MoreCommentBean.class, new RequestCallback<MoreCommentBean>() {
            @Override
            public void onDone(MoreCommentBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();

                    // A null bean in onDone counts as a failure and is shown with the fixed
                    // message rather than a server message.
                    if (bean != null) {
                        mView.onGetMoreCommentBeanSucc(bean.getData());
                    } else {
                        mView.onGetMoreCommentBeanFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(MoreCommentBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetMoreCommentBeanFail(bean.getMsg());
                }
            }
        });
    }

    /**
     * 评论删除
     */
    void onOrangeCommentDelete(Context context, String mToken, int commentId) {
        // The delete endpoint takes the comment under the key "id", not "comment_id" as the fetch
        // request does.
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(commentId));

        new DataRequest<CommonBean>().request(context, mToken, "https://m.app.example/mobile/grass_community/comment_del", params, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();

                    if (bean != null) {
                        // Success passes only the server's message string to the view.
                        mView.onOrangeDetailDeleteCommentSucc(bean.getMsg());
                    } else {
                        mView.onOrangeDetailDeleteCommentFail("操作失败");
                    }
                }
            }

            @Override
            public void onErr(CommonBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onOrangeDetailDeleteCommentFail(bean.getMsg());
                }
            }
        });
    }


    /**
     * The ids arrive here already as strings and are put into the map unchanged under article_id,
     * title, comment_id and to_user_id.
     */
    void onAddCommentForMoreComment(Context context, String mToken, String articleId,
                                    String title, String commentId, String toUserId) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", articleId);
        params.put("title", title);
        params.put("comment_id", commentId);
        params.put("to_user_id", toUserId);

        new DataRequest<AddCommentBean>().request(context, mToken, "https://m.app.example/mobile/grass_community/comment_add", params, AddCommentBean.class, new RequestCallback<AddCommentBean>() {
            @Override
            public void onDone(AddCommentBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();

                    if (bean != null) {
                        // The whole AddCommentBean goes to the view, so the view can read any
                        // field the server returned.
                        mView.onAddCommentSucc(bean);
                    } else {
                        mView.onAddCommentFail("回复失败");
                    }
                }
            }

            @Override
            public void onErr(AddCommentBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onAddCommentFail(bean.getMsg());
                }
            }
        });

    }
}
