/*
 * Presenter for the detail screen that turns each user action into one network call. Every method
 * builds a string-only ArrayMap of form parameters and sends it with the caller's token through
 * DataRequest to one endpoint. DataRequest parses the reply into a response class, and the
 * callbacks forward a success or failure message to the attached view. onAttach must run before a
 * request for its result to reach anyone, and after onDetach all results are dropped. Only the
 * detail fetch and the comment delete show and hide a loading dialog.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;

public class OrangeDetailPresenter implements BasePresenter<OrangeDetailView> {

    /**
     * Null before onAttach and after onDetach; every callback checks it because a response can
     * arrive after the view has gone.
     */
    private OrangeDetailView mView;

    @Override
    public void onAttach(OrangeDetailView view) {
        // Stores the view that later callbacks report to; calling it again replaces the earlier
        // view.
        this.mView = view;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    /**
     * Numbers are sent as text, e.g. page 2 and limit 10 become "2" and "10". A reply counts as
     * success only when the bean and its msg are non-null; otherwise the view gets the fixed
     * failure text.
     */
    void onRequestOrangeDetailData(Context context, String token, String id, String download, int page, int limit) {
        if(mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("id", id);
        param.put("download", download);
        param.put("page", String.valueOf(page));
        param.put("limit", String.valueOf(limit));
        // onDone and onErr are the two outcomes DataRequest reports; the view hears of the result
        // only through them.
        new DataRequest<OrangeDetailBean>().request(context, token, "https://m.shop.example/mobile/grass_community/article_info", param, OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
            @Override
            public void onDone(OrangeDetailBean orangeDetailBean) {
                if(mView != null) {
                    mView.onHideLoadingDialog();
                    if(orangeDetailBean != null && orangeDetailBean.getMsg() != null) {
                        mView.onGetOrangeDetailSucc(orangeDetailBean);
                    } else {
                        mView.onGetOrangeDetailFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(OrangeDetailBean orangeDetailBean) {
                if(mView != null) {
                    mView.onHideLoadingDialog();
                    if(orangeDetailBean != null && orangeDetailBean.getMsg() != null) {
                        mView.onGetOrangeDetailFail(orangeDetailBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Comment and reply share this call: the text goes out as "title", with the comment_id and
     * to_user_id values added as given.
     */
    void onAddCommentForOrangeDetail(Context context, String token, String articleId, String commentContent, String commentId, String toUserId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("article_id", articleId);
        param.put("title", commentContent);
        param.put("comment_id", commentId);
        param.put("to_user_id", toUserId);

        new DataRequest<AddCommentBean>().request(context, token, "https://m.shop.example/mobile/grass_community/comment_add", param, AddCommentBean.class, new RequestCallback<AddCommentBean>() {
            @Override
            public void onDone(AddCommentBean addCommentBean) {
                if(mView == null) return;
                // Unlike the other calls, success needs only a non-null bean, not a msg, and the
                // view receives the bean's data as is.
                if(addCommentBean != null) {
                    mView.onAddCommentSucc(addCommentBean.getData());
                } else {
                    mView.onAddCommentFail("操作失败");
                }
            }

            @Override
            public void onErr(AddCommentBean addCommentBean) {
                if(mView == null) return;
                // An error without a bean or msg produces no callback, so the view gets no result
                // for that request.
                if(addCommentBean != null && addCommentBean.getMsg() != null) {
                    mView.onAddCommentFail(addCommentBean.getMsg());
                }
            }
        });
    }

    /**
     * toUserId is converted to its decimal string form, so 42 is sent as "42".
     */
    void onChangeDetailFocus(Context context, String token, int toUserId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("to_user_id", String.valueOf(toUserId));

        new DataRequest<DetailFocusBean>().request(context, token, "https://m.shop.example/mobile/grass_community/follow", param, DetailFocusBean.class, new RequestCallback<DetailFocusBean>() {
            @Override
            public void onDone(DetailFocusBean detailFocusBean) {
                if(mView == null) return;
                if(detailFocusBean != null && detailFocusBean.getMsg() != null) {
                    // On success, the view gets the message from the nested data part.
                    mView.onChangeOrangeDetailFocusSucc(detailFocusBean.getData().getMsg());
                } else {
                    mView.onChangeOrangeDetailFocusFail("获取数据失败");
                }
            }

            @Override
            public void onErr(DetailFocusBean detailFocusBean) {
                if(mView == null) return;
                if(detailFocusBean != null && detailFocusBean.getMsg() != null) {
                    // Prefers the message inside data when data is present and falls back to the
                    // top-level msg.
                    mView.onChangeOrangeDetailFocusFail(detailFocusBean.getData() != null ? detailFocusBean.getData().getMsg() : detailFocusBean.getMsg());
                }
            }
        });
    }

    // 赞
    void onDetailZanClick(Context context, String token, String articleId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("article_id", articleId);

        new DataRequest<DetailZanBean>().request(context, token, "https://m.shop.example/mobile/grass_community/fabulous", param, DetailZanBean.class, new RequestCallback<DetailZanBean>() {
            @Override
            public void onDone(DetailZanBean detailZanBean) {
                if(mView == null) return;
                if(detailZanBean != null && detailZanBean.getMsg() != null) {
                    mView.onChangeOrangeDetailZanStateSucc(detailZanBean.getData().getMsg(), detailZanBean.getData().getLike());
                } else {
                    mView.onChangeOrangeDetailZanStateFail("操作失败");
                }
            }

            @Override
            public void onErr(DetailZanBean detailZanBean) {
                if(mView == null) return;
                if(detailZanBean != null && detailZanBean.getMsg() != null) {
                    // Errors use the top-level msg, while success uses the one inside data.
                    mView.onChangeOrangeDetailZanStateFail(detailZanBean.getMsg());
                }
            }
        });
    }


    // 收藏
    void onChangeDetailCollectState(Context context, String token, int articleId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        // articleId is an int here, unlike the String id of the like call.
        param.put("article_id", String.valueOf(articleId));

        new DataRequest<DetailCollectBean>().request(context, token, "https://m.shop.example/mobile/grass_community/collection", param, DetailCollectBean.class, new RequestCallback<DetailCollectBean>() {
            @Override
            public void onDone(DetailCollectBean detailCollectBean) {
                if(mView == null) return;
                // Success here requires data and its own msg, not the top-level msg.
                if(detailCollectBean != null && detailCollectBean.getData() != null && detailCollectBean.getData().getMsg() != null) {
                    mView.onChangeOrangeDetailCollectStateSucc(detailCollectBean.getData().getMsg());
                } else {
                    mView.onChangeOrangeDetailCollectStateFail("操作失败");
                }
            }

            @Override
            public void onErr(DetailCollectBean detailCollectBean) {
                if(mView == null) return;
                if(detailCollectBean != null && detailCollectBean.getMsg() != null) {
                    // Same message choice as the follow error: data's msg when data exists, else
                    // the top-level msg.
                    mView.onChangeOrangeDetailCollectStateFail(detailCollectBean.getData() != null ? detailCollectBean.getData().getMsg() : detailCollectBean.getMsg());
                }
            }
        });
    }

    // 举报
    void onOrangeDetailReport(Context context, String token, int articleId, int type, String reportContent) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("article_id", String.valueOf(articleId));
        // The report type and the article id go out as decimal strings, and the report text is
        // sent under "title".
        param.put("type", String.valueOf(type));
        param.put("title", reportContent);

        new DataRequest<DetailReportBean>().request(context, token, "https://m.shop.example/mobile/grass_community/grass_report", param, DetailReportBean.class, new RequestCallback<DetailReportBean>() {
            @Override
            public void onDone(DetailReportBean detailReportBean) {
                if(mView == null) return;
                if(detailReportBean != null && detailReportBean.getData() != null && detailReportBean.getData().getMsg() != null) {
                    mView.onOrangeDetailReportSucc(detailReportBean.getData().getMsg());
                } else {
                    mView.onOrangeDetailReportFail("操作失败");
                }
            }

            @Override
            public void onErr(DetailReportBean detailReportBean) {
                if(mView == null) return;
                if(detailReportBean != null && detailReportBean.getMsg() != null) {
                    mView.onOrangeDetailReportFail(detailReportBean.getData() != null ? detailReportBean.getData().getMsg() : detailReportBean.getMsg());
                }
            }
        });
    }


    // 删除文章
    void onOrangeDetailDelete(Context context, String token, int articleId) {
        ArrayMap<String, String> param = new ArrayMap<>();
        // The article id is sent under the key "id", not "article_id" as in the like, collect and
        // report calls.
        param.put("id", String.valueOf(articleId));

        new DataRequest<DetailDelBean>().request(context, token, "https://m.shop.example/mobile/grass_community/article_del", param, DetailDelBean.class, new RequestCallback<DetailDelBean>() {
            @Override
            public void onDone(DetailDelBean detailDelBean) {
                if(mView == null) return;
                if(detailDelBean != null && detailDelBean.getMsg() != null) {
                    // The view receives getData() as its success message.
                    mView.onOrangeDetailDeleteSucc(detailDelBean.getData());
                } else {
                    mView.onOrangeDetailDeleteFail("操作失败");
                }
            }

            @Override
            public void onErr(DetailDelBean detailDelBean) {
                if(mView == null) return;
                // Errors report the top-level msg only when one is present.
                if(detailDelBean != null && detailDelBean.getMsg() != null) {
                    mView.onOrangeDetailDeleteFail(detailDelBean.getMsg());
                }
            }
        });
    }

    //删除评论
    void onOrangeCommentDelete(Context context, String token, int commentId) {
        // Like the detail fetch, this call shows a loading dialog that both callbacks hide if the
        // view is still attached.
        if(mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("id", String.valueOf(commentId));

        // No dedicated response class is used; the plain CommonBean msg serves as both the success
        // text and the error text.
        new DataRequest<CommonBean>().request(context, token, "https://m.shop.example/mobile/grass_community/comment_del", param, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean commonBean) {
                if(mView != null) {
                    mView.onHideLoadingDialog();
                    if(commonBean != null && commonBean.getMsg() != null) {
                        mView.onOrangeDetailDeleteCommentSucc(commonBean.getMsg());
                    } else {
                        mView.onOrangeDetailDeleteCommentFail("操作失败");
                    }
                }
            }

            @Override
            public void onErr(CommonBean commonBean) {
                if(mView != null) {
                    mView.onHideLoadingDialog();
                    if(commonBean != null && commonBean.getMsg() != null) {
                        mView.onOrangeDetailDeleteCommentFail(commonBean.getMsg());
                    }
                }
            }
        });

    }

}
