/*
 * Runs the personal-center collection screen's network calls: the paged list, following, post
 * detail, liking, deleting and collecting. Each call sends string parameters through DataRequest
 * under the caller's context and tag, then passes the result to the attached PersonCollectionView.
 * Every callback checks mView first, so results that arrive after onDetach are dropped. Only the
 * list and detail requests show and hide the loading dialog; the other calls report without one.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.collection;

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
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonBean;

public class PersonCollectionPresenter implements BasePresenter<PersonCollectionView> {
    private PersonCollectionView mView;

    @Override
    public void onAttach(PersonCollectionView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * Sends page and limit as decimal strings. The caller supplies the page number, which is not
     * tracked here.
     */
    void onRequestPersonCollection(Context context, String tag, int page, int limit) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        new DataRequest<PersonBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/my_collection_article_list", params, PersonBean.class, new RequestCallback<PersonBean>() {
            @Override
            public void onDone(PersonBean entity) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (entity != null) {
                        // An empty list means different things by page. With page 1 it is an empty
                        // collection; with page 3 and zero items it goes to the fail callback with
                        // "没有更多了".
                        if (entity.getData().getList().size()==0) {
                            if (page == 1) {
                                mView.onGetPersonCollectionListEmpty();
                            } else {
                                mView.onGetPersonCollectionListFail("没有更多了");
                            }
                        } else {
                            mView.onGetPersonCollectionListSucc(entity.getData());
                        }
                    } else {
                        // A null entity is reported as a failure with a generic text, not as an
                        // empty list.
                        mView.onGetPersonCollectionListFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(PersonBean errInfo) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    // Hides the loading dialog and forwards the server's error message.
                    mView.onGetPersonCollectionListFail(errInfo.getMsg());
                }
            }
        });
    }

    /**
     * Sends the target user's id as "to_user_id". No loading dialog is shown.
     */
    void onChangeOrangeItemFocus(Context context, String tag, int id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("to_user_id", String.valueOf(id));
        new DataRequest<OrangeFocusBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/follow", params, OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
            @Override
            public void onDone(OrangeFocusBean entity) {
                if (mView == null) return;
                if (entity != null) {
                    // Success is reported only when the returned message is non-empty; an empty
                    // message triggers neither callback.
                    if (!TextUtils.isEmpty(entity.getData().getMsg())) {
                        mView.onChangePersonCenterFocusStateSucc(entity.getData().getMsg());
                    }
                } else {
                    mView.onChangePersonCenterFocusStateFail("操作失败");
                }
            }

            @Override
            public void onErr(OrangeFocusBean errInfo) {
                if (mView != null) {
                    mView.onChangePersonCenterFocusStateFail(errInfo.getMsg());
                }
            }
        });
    }

    //请求橙掌门帖子的详情
    void onRequestOrangeItemDetailData(Context context, String tag, String id, String download) {
        // Fetches the first page of 10, with the download value passed through unchanged.
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("download", download);
        params.put("page", "1");
        params.put("limit", "10");
        new DataRequest<OrangeDetailBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/article_info", params, OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
            @Override
            public void onDone(OrangeDetailBean entity) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (entity != null) {
                        mView.onGetShareMoreDataSucc(entity.getData());
                    } else {
                        // A null entity is reported as empty detail data, not as a failure.
                        mView.onGetShareMoreDataEmpty();
                    }
                }
            }

            @Override
            public void onErr(OrangeDetailBean errInfo) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetShareMoreDataFail(errInfo.getMsg());
                }

            }
        });
    }

    //橙掌门点赞的功能
    void onChangeDianZanState(Context context, String tag, String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", id);
        new DataRequest<DianZanBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/fabulous", params, DianZanBean.class, new RequestCallback<DianZanBean>() {
            @Override
            public void onDone(DianZanBean entity) {
                // A null entity ends the callback with no report. Success passes both the message
                // and the returned like value.
                if (entity == null) return;
                if (mView != null) {
                    mView.onChangeZanStateSucc(entity.getData().getMsg(), entity.getData().getLike());
                }
            }

            @Override
            public void onErr(DianZanBean errInfo) {
                if (mView != null) {
                    mView.onChangeZanStateFail(errInfo.getMsg());
                }
            }
        });
    }

    //橙掌门删除个人中心的自己帖子的操作
    void onDeleteOwnOrangeItem(Context context, String tag, int id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", String.valueOf(id));
        new DataRequest<DelItemBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/article_del", map, DelItemBean.class, new RequestCallback<DelItemBean>() {
            @Override
            public void onDone(DelItemBean entity) {
                if (mView == null) return;
                if (entity != null) {
                    // The delete response's data is passed to the view as the success message.
                    mView.onDeleteOrangeItemSucc(entity.getData());
                } else {
                    mView.onDeleteOrangeItemFail("操作失败");
                }
            }

            @Override
            public void onErr(DelItemBean errInfo) {
                if (mView != null) {
                    mView.onDeleteOrangeItemFail(errInfo.getMsg());
                }
            }
        });
    }

    //橙掌门收藏帖子的操作
    void onChangeCollectStateForOrangeItem(Context context, String tag, int id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("article_id", String.valueOf(id));
        new DataRequest<CollectItemBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/collection", map, CollectItemBean.class, new RequestCallback<CollectItemBean>() {
            @Override
            public void onDone(CollectItemBean entity) {
                // A null entity sends the generic failure text. Otherwise the response message is
                // reported as success.
                if (entity != null) {
                    if (mView != null) {
                        mView.onChangeCollectStateSucc(entity.getData().getMsg());
                    }
                } else {
                    if (mView != null) {
                        mView.onChangeCollectStateFail("操作失败");
                    }
                }
            }

            @Override
            public void onErr(CollectItemBean errInfo) {
                if (mView != null) {
                    mView.onChangeCollectStateFail(errInfo.getMsg());
                }
            }
        });
    }
}
