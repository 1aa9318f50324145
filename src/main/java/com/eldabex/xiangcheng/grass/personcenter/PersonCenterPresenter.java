/*
 * Sends the person-center network requests and reports each outcome to the attached
 * PersonCenterView. onAttach stores the view and onDetach clears it, and every callback checks
 * that field first, so a response that arrives after detach updates nothing. Each request method
 * builds an ArrayMap of string parameters, runs a DataRequest against one endpoint with the
 * caller's tag, and maps onDone and onErr to a matching success or failure method of the view.
 * Only the two data loads, home data and article detail, show and hide the loading dialog; the
 * collect, delete, follow and like actions show none.
 */
package com.eldabex.xiangcheng.grass.personcenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangecommunity.CollectItemBean;
import com.eldabex.xiangcheng.grass.orangecommunity.DelItemBean;
import com.eldabex.xiangcheng.grass.orangecommunity.DianZanBean;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFocusBean;

public class PersonCenterPresenter implements BasePresenter<PersonCenterView> {
    /**
     * Null until onAttach and again after onDetach; every callback below reads it when the
     * response comes, not when the request is sent.
     */
    private PersonCenterView mView;

    @Override
    public void onAttach(PersonCenterView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * Loads one page of another user's articles, chosen by to_user_id. page and limit are sent as
     * decimal strings, so page 2 with limit 10 sends "2" and "10".
     */
    void onRequestPersonCenterHomeData(Context context, String tag, int page, int limit, int to_user_id) {
        if (mView != null) {
            // The dialog opened here is closed in both onDone and onErr, but only if the view is
            // still attached when the response comes.
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        loginParams.put("page", String.valueOf(page));
        loginParams.put("limit", String.valueOf(limit));
        loginParams.put("to_user_id", String.valueOf(to_user_id));
        new DataRequest<PersonCenterBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/user_article", loginParams,
                PersonCenterBean.class, new RequestCallback<PersonCenterBean>() {
                    @Override
                    public void onDone(PersonCenterBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            // Success needs both the response and its inner data; if either is
                            // null, the same fixed failure text is reported.
                            if (data != null) {
                                if (data.getData() != null) {
                                    mView.onGetPersonCenterHomeDataSucc(data.getData());
                                } else {
                                    mView.onGetPersonCenterHomeDataFail("获取数据失败");
                                }
                            } else {
                                mView.onGetPersonCenterHomeDataFail("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onErr(PersonCenterBean data) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            // The failure text is the error bean's own message, not the fixed text
                            // used in onDone.
                            mView.onGetPersonCenterHomeDataFail(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Toggles the collect state of one article, sent under "article_id"; no loading dialog is
     * shown for this action.
     */
    void onChangeCollectStateForOrangeItem(Context context, String tag, int article_id) {
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        loginParams.put("article_id", String.valueOf(article_id));
        new DataRequest<CollectItemBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/collection", loginParams,
                CollectItemBean.class, new RequestCallback<CollectItemBean>() {
                    @Override
                    public void onDone(CollectItemBean data) {
                        if (mView == null) {
                            return;
                        }
                        if (data != null && data.getData() != null) {
                            // The view receives the inner data's message rather than a flag, so
                            // the text shown to the user comes from the response.
                            mView.onChangeCollectStateSucc(data.getData().getMsg());
                        } else {
                            mView.onChangeCollectStateFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(CollectItemBean data) {
                        if (mView != null)
                            mView.onChangeCollectStateFail(data.getMsg());
                    }
                });
    }

    //请求橘子社区分享详情
    void onRequestOrangeItemDetailData(Context context, String tag, String articleId, String userId) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        // The article id goes under the key "id" and the userId argument under "download".
        loginParams.put("id", articleId);
        loginParams.put("download", userId);
        // Page and limit are fixed, so this call always asks for the first page of ten.
        loginParams.put("page", "1");
        loginParams.put("limit", "10");
        new DataRequest<OrangeDetailBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/article_info", loginParams,
                OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
                    @Override
                    public void onDone(OrangeDetailBean result) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            // A null response is treated as empty rather than as a failure; a
                            // non-null response passes its data on as returned.
                            if (result != null) {
                                mView.onGetShareMoreDataSucc(result.getData());
                            } else {
                                mView.onGetShareMoreDataEmpty();
                            }
                        }
                    }

                    @Override
                    public void onErr(OrangeDetailBean result) {
                        if (mView != null) {
                            mView.onHideLoadingDialog();
                            mView.onGetShareMoreDataFail(result.getMsg());
                        }
                    }
                });
    }

    void onDeleteOwnOrangeItem(Context context, String tag, int article_id) {
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        // The article id is sent under "id" here, not under "article_id" as in the collect and
        // like requests.
        loginParams.put("id", String.valueOf(article_id));
        new DataRequest<DelItemBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/article_del", loginParams,
                DelItemBean.class, new RequestCallback<DelItemBean>() {
                    @Override
                    public void onDone(DelItemBean data) {
                        // Success is reported whenever a response arrives, with the response's
                        // data string as the message.
                        if (data != null) {
                            if (mView != null) {
                                mView.onDeleteOrangeItemSucc(data.getData());
                            }
                        } else if (mView != null) {
                            mView.onDeleteOrangeItemFail("操作失败");
                        }
                    }

                    @Override
                    public void onErr(DelItemBean data) {
                        if (mView != null)
                            mView.onDeleteOrangeItemFail(data.getMsg());
                    }
                });
    }

    /**
     * Toggles following of to_user_id, without a loading dialog.
     */
    void onChangeOrangeItemFocus(Context context, String tag, int to_user_id) {
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        loginParams.put("to_user_id", String.valueOf(to_user_id));
        new DataRequest<OrangeFocusBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/follow", loginParams,
                OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
                    @Override
                    public void onDone(OrangeFocusBean data) {
                        if (data != null && data.getData() != null) {
                            // Success is reported only when the returned message is non-empty; a
                            // null response or null inner data takes the failure path with fixed
                            // text.
                            if (!TextUtils.isEmpty(data.getData().getMsg())) {
                                if (mView != null) {
                                    mView.onChangePersonCenterFocusStateSucc(data.getData().getMsg());
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.onChangePersonCenterFocusStateFail("操作失败");
                            }
                        }
                    }

                    @Override
                    public void onErr(OrangeFocusBean data) {
                        if (mView != null)
                            mView.onChangePersonCenterFocusStateFail(data.getMsg());
                    }
                });
    }

    /**
     * The article id already arrives as a string and is sent as given under "article_id".
     */
    void onChangeDianZanState(Context context, String tag, String articleId) {
        ArrayMap<String, String> loginParams = new ArrayMap<>();
        loginParams.put("article_id", articleId);
        new DataRequest<DianZanBean>().request(context, tag, "https://m.shop.example/mobile/grass_community/fabulous", loginParams,
                DianZanBean.class, new RequestCallback<DianZanBean>() {
                    @Override
                    public void onDone(DianZanBean data) {
                        if (data != null) {
                            if (mView != null) {
                                // Both the message and the like value come from the response's
                                // inner data, so the view gets the new like value without another
                                // request.
                                mView.onChangeZanStateSucc(data.getData().getMsg(), data.getData().getLike());
                            }
                        }
                    }

                    @Override
                    public void onErr(DianZanBean data) {
                        if (mView != null)
                            mView.onChangeZanStateFail(data.getMsg());
                    }
                });
    }
}
