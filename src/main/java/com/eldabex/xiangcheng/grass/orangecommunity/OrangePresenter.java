/*
 * Presenter for a community article feed. Each request method builds a string-to-string parameter
 * map, sends it through DataRequest to one server endpoint, and turns the parsed bean or the error
 * bean into one call on the attached OrangeView. The view lives in mView between onAttach and
 * onDetach, and the anonymous callbacks read that field only when a response arrives. Only the
 * list request drives a loading dialog, and only for its first page.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class OrangePresenter implements BasePresenter<OrangeView> {

    /**
     * Set by onAttach and read from inside the network callbacks, so it links each response to
     * whatever view is attached at the moment the response comes back, not when the request was
     * sent.
     */
    private OrangeView mView;

    @Override
    public void onAttach(OrangeView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        // Once cleared, every callback drops late responses because it checks mView for null.
        mView = null;
    }


    /**
     * Loads one page of the article list. page is final so the callback can tell the first page
     * from later ones. Page 1 shows the loading dialog here and hides it when the response
     * arrives, while later pages load without a dialog.
     */
    void onRequestOrangeList(Context context, String token,
                             final int page, int limit) {

        if (page == 1 && mView != null) {
            mView.onShowLoadingDialog(null);
        }

        // Numbers are sent as decimal strings: page 3 with limit 20 sends "3" and "20".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));

        new DataRequest<OrangeBean>().request(context, token, "https://m.app.example/mobile/grass_community/article_list", params, OrangeBean.class,
                new RequestCallback<OrangeBean>() {
                    @Override
                    public void onDone(OrangeBean orangeBean) {
                        // The dialog is hidden before the result is inspected, so it closes for
                        // null, empty and non-empty responses alike.
                        if (page == 1 && mView != null) {
                            mView.onHideLoadingDialog();
                        }
                        if (orangeBean != null) {
                            // An empty list on page 1 means there are no articles. An empty list
                            // on a later page is reported as a failure with a fixed message.
                            if (orangeBean.getData().getList().size() == 0) {
                                if (page == 1) {
                                    if (mView != null) {
                                        mView.onGetOrangeListEmpty();
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.onGetOrangeListFail("没有更多了");
                                    }
                                }
                            } else {
                                // A non-empty list hands the view the whole data object, not just
                                // the list.
                                if (mView != null) {
                                    mView.onGetOrangeListSucc(orangeBean.getData());
                                }
                            }
                        } else {
                            // A null parsed response counts as a failure, with a fixed message
                            // that differs from the one used for a later page with no items.
                            if (mView != null) {
                                mView.onGetOrangeListFail("请求数据失败");
                            }
                        }
                    }

                    // Unlike onDone, this hides the dialog for every page, so the view must
                    // tolerate a hide when nothing is shown. If the error carries no message, the
                    // view gets only the hide and no failure callback.
                    @Override
                    public void onErr(OrangeBean commonError) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            if (commonError.getMsg() != null) {
                                mView.onGetOrangeListFail(commonError.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Toggles following the user given by user_id, sent as to_user_id. On success the view
     * receives the server's message.
     */
    void onChangeOrangeItemFocus(Context context, String token, int user_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("to_user_id", String.valueOf(user_id));

        new DataRequest<OrangeFocusBean>().request(context, token, "https://m.app.example/mobile/grass_community/follow", params,
                OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
                    @Override
                    public void onDone(OrangeFocusBean orangeFocusBean) {
                        if (mView == null) return;
                        if (orangeFocusBean != null) {
                            // A non-null response with a null or empty message triggers no
                            // callback at all, so the view must not wait for a result in that
                            // case.
                            if (!TextUtils.isEmpty(orangeFocusBean.getData().getMsg())) {
                                mView.onChangeOrangeFocusSucc(orangeFocusBean.getData().getMsg());
                            }
                        } else {
                            mView.onChangeOrangeFocusFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(OrangeFocusBean commonError) {
                        if (mView == null) return;
                        mView.onChangeOrangeFocusFail(commonError.getMsg());
                    }
                });
    }


    /**
     * Fetches one article's detail, always asking for page 1 with a limit of 10. download is
     * passed through unchanged. The results reach the same three share-more callbacks that
     * ShareMorePresenter uses.
     */
    void onRequestOrangeItemDetailData(Context context, String token,
                                       String article_id, String download) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", article_id);
        params.put("download", download);
        params.put("page", "1");
        params.put("limit", "10");
        new DataRequest<OrangeDetailBean>().request(context, token, "https://m.app.example/mobile/grass_community/article_info",
                params, OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
                    @Override
                    public void onDone(OrangeDetailBean detailBean) {
                        if (mView == null) return;
                        // Any non-null bean counts as success, even if its data is null. Only a
                        // null bean maps to the empty case.
                        if (detailBean != null) {
                            mView.onGetShareMoreDataSucc(detailBean.getData());
                        } else {
                            mView.onGetShareMoreDataEmpty();
                        }
                    }

                    @Override
                    public void onErr(OrangeDetailBean commonError) {
                        if (mView == null) return;
                        mView.onGetShareMoreDataFail(commonError.getMsg());
                    }
                });
    }

    /**
     * Toggles the like on an article. article_id arrives here already as a string, unlike the int
     * ids taken by delete, collect and report.
     */
    void onChangeDianZanState(Context context, String token, String article_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", article_id);
        new DataRequest<DianZanBean>().request(context, token, "https://m.app.example/mobile/grass_community/fabulous",
                params, DianZanBean.class, new RequestCallback<DianZanBean>() {
                    @Override
                    public void onDone(DianZanBean dianZanBean) {
                        // A null response produces no callback. On success the view gets the
                        // server's message and the like value from the response.
                        if (dianZanBean != null) {
                            if (mView != null) {
                                mView.onChangeZanStateSucc(dianZanBean.getData().getMsg(),
                                        dianZanBean.getData().getLike());
                            }
                        }
                    }

                    @Override
                    public void onErr(DianZanBean commonError) {
                        if (mView != null) {
                            mView.onChangeZanStateFail(commonError.getMsg());
                        }
                    }
                });
    }


    /**
     * Deletes an article by id. On success the response's data value itself is passed on as the
     * message string.
     */
    void onDeleteOwnOrangeItem(Context context, String token, int article_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(article_id));
        new DataRequest<DelItemBean>().request(context, token, "https://m.app.example/mobile/grass_community/article_del",
                params, DelItemBean.class, new RequestCallback<DelItemBean>() {
                    @Override
                    public void onDone(DelItemBean delItemBean) {
                        if (mView == null) return;
                        if (delItemBean != null) {
                            mView.onDeleteOrangeItemSucc(delItemBean.getData());
                        } else {
                            mView.onDeleteOrangeItemFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(DelItemBean commonError) {
                        if (mView == null) return;
                        mView.onDeleteOrangeItemFail(commonError.getMsg());
                    }
                });
    }


    /**
     * Toggles whether the article is collected. Success reports the message inside the response
     * data, and a null response reports a fixed failure message.
     */
    void onChangeCollectStateForOrangeItem(Context context, String token, int article_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(article_id));
        new DataRequest<CollectItemBean>().request(context, token, "https://m.app.example/mobile/grass_community/collection",
                params, CollectItemBean.class, new RequestCallback<CollectItemBean>() {
                    @Override
                    public void onDone(CollectItemBean collectItemBean) {
                        if (mView == null) return;
                        if (collectItemBean != null) {
                            mView.onChangeCollectStateSucc(collectItemBean.getData().getMsg());
                        } else {
                            mView.onChangeCollectStateFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(CollectItemBean commonError) {
                        if (mView == null) return;
                        mView.onChangeCollectStateFail(commonError.getMsg());
                    }
                });
    }

    /**
     * Files a report on an article or a comment. type and title are sent exactly as given, with
     * type converted to a decimal string.
     */
    void onReportOrangeItemOrDetailComment(Context context, String token,
                                           int article_id, int type, String title) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(article_id));
        params.put("type", String.valueOf(type));
        params.put("title", title);
        new DataRequest<OrangeReportBean>().request(context, token, "https://m.app.example/mobile/grass_community/grass_report",
                params, OrangeReportBean.class, new RequestCallback<OrangeReportBean>() {
                    @Override
                    public void onDone(OrangeReportBean reportBean) {
                        if (mView == null) return;
                        if (reportBean != null) {
                            mView.onReportOrangeItemSucc(reportBean.getData().getMsg());
                        } else {
                            mView.onReportOrangeItemFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(OrangeReportBean commonError) {
                        if (mView == null) return;
                        mView.onReportOrangeItemFail(commonError.getMsg());
                    }
                });
    }
}
