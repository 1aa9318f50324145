/*
 * Backs the user's own published list. Each method puts form parameters in an ArrayMap, sends one
 * DataRequest that parses into a response class, and passes the result to the attached
 * PersonOwnView through a RequestCallback. mView is the only shared state: onAttach sets it,
 * onDetach clears it, and every callback checks it first, so results that arrive after detach are
 * dropped. The list and detail requests show a loading dialog before sending and hide it in their
 * callbacks; the follow, like, collect and delete requests show none.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own;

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

public class PersonOwnPresenter implements BasePresenter<PersonOwnView> {

    /**
     * Null before onAttach and after onDetach. Callbacks read it when they run, not when the
     * request was sent, so a detach in between silences them.
     */
    private PersonOwnView mView;

    @Override
    public void onAttach(PersonOwnView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * Requests one page of the list, with page and limit sent as decimal strings. page is final
     * because the anonymous callback captures it to tell an empty first page from an exhausted
     * later page.
     */
    void onRequestPersonOwnList(Context context,String token,final int page,int limit){
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(limit));
        new DataRequest<PersonBean>().request(context, token, "https://m.shop.example/mobile/grass_community/user_article", params, PersonBean.class, new RequestCallback<PersonBean>() {
            @Override
            public void onDone(PersonBean response) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                }
                if (mView == null) {
                    return;
                }
                // A null response reports a fixed fetch-failure message. Otherwise the size of the
                // returned list decides which callback runs.
                if (response != null){
                    PersonBean.PersonDataBean personDataBean = response.getData();
                    // An empty list is read through page. Page 1 with zero items calls
                    // onGetPersonOwnListEmpty. Page 3 with zero items goes to the fail callback
                    // with a fixed no-more message, so running past the last page is not shown as
                    // an empty list.
                    if (personDataBean.getList().size() == 0){
                        if (page == 1){
                            mView.onGetPersonOwnListEmpty();
                        }else {
                            mView.onGetPersonOwnListFail("没有更多了");
                        }
                    }else {
                        mView.onGetPersonOwnListSucc(personDataBean);
                    }
                }else {
                    mView.onGetPersonOwnListFail("获取数据失败");
                }
            }

            @Override
            public void onErr(PersonBean error) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                }
            }
        });
    }


    /**
     * Sends id as to_user_id. No loading dialog is shown, and the outcome goes to the focus-state
     * callbacks.
     */
    void onChangeOrangeItemFocus(Context context,String token,int id){
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("to_user_id",String.valueOf(id));
        new DataRequest<OrangeFocusBean>().request(context, token, "https://m.shop.example/mobile/grass_community/follow", params, OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
            @Override
            public void onDone(OrangeFocusBean response) {
                if (mView == null) {
                    return;
                }
                if (response != null){
                    // Success is reported only when the returned message is non-empty.
                    // TextUtils.isEmpty treats null as empty, so a response without a message
                    // triggers no callback at all.
                    if(!TextUtils.isEmpty(response.getData().getMsg())){
                        mView.onChangePersonCenterFocusStateSucc(response.getData().getMsg());
                    }
                }else {
                    mView.onChangePersonCenterFocusStateFail("操作失败");
                }
            }

            @Override
            public void onErr(OrangeFocusBean error) {
                if (mView != null) {
                    mView.onChangePersonCenterFocusStateFail(error.getMsg());
                }
            }
        });
    }


    /**
     * 橘子分享 获取详情数据
     * @param context   上下文
     * @param token  签名
     * @param id  橘子id
     * @param downLoadType 是否需要下载
     */
    void onRequestOrangeItemDetailData(Context context, String token, String id, String downLoadType){

        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        // page and limit are always sent as 1 and 10, and downLoadType is forwarded unchanged as
        // download.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id",id);
        params.put("download",downLoadType);
        params.put("page", "1");
        params.put("limit", "10");
        new DataRequest<OrangeDetailBean>().request(context, token, "https://m.shop.example/mobile/grass_community/article_info", params, OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
            @Override
            public void onDone(OrangeDetailBean response) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                }
                if (mView == null) {
                    return;
                }
                // A null response is reported as empty rather than as a failure. Failures come
                // only through onErr, which hides the dialog and passes the error message.
                if (response != null) {
                    mView.onGetShareMoreDataSucc(response.getData());
                } else {
                    mView.onGetShareMoreDataEmpty();
                }
            }

            @Override
            public void onErr(OrangeDetailBean error) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetShareMoreDataFail(error.getMsg());
                }
            }
        });
    }


    /**
     * Sends id as article_id. On success, both the message and the like value from the response
     * data go to onChangeZanStateSucc. A null response produces no callback, whereas the collect
     * and delete requests report a fixed failure.
     */
    void onChangeDianZanState(Context context,String token,String id){
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("article_id",id);
        new DataRequest<DianZanBean>().request(context, token, "https://m.shop.example/mobile/grass_community/fabulous", params, DianZanBean.class, new RequestCallback<DianZanBean>() {
            @Override
            public void onDone(DianZanBean response) {
                if (response != null && mView != null){
                    mView.onChangeZanStateSucc(response.getData().getMsg(),response.getData().getLike());
                }
            }

            @Override
            public void onErr(DianZanBean error) {
                if (mView != null){
                    mView.onChangeZanStateFail(error.getMsg());
                }
            }
        });
    }

    /**
     * articleId is sent as a decimal string under article_id. A null response reports a fixed
     * failure message instead of a result.
     */
    void onChangeCollectStateForOrangeItem(Context context,String token,int articleId){
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("article_id",String.valueOf(articleId));
        new DataRequest<CollectItemBean>().request(context, token, "https://m.shop.example/mobile/grass_community/collection", params, CollectItemBean.class, new RequestCallback<CollectItemBean>() {
            @Override
            public void onDone(CollectItemBean response) {
                if (mView == null) {
                    return;
                }
                if (response != null){
                    mView.onChangeCollectStateSucc(response.getData().getMsg());
                }else {
                    mView.onChangeCollectStateFail("操作失败");
                }
            }

            @Override
            public void onErr(CollectItemBean error) {
                if (mView != null) {
                    mView.onChangeCollectStateFail(error.getMsg());
                }
            }
        });
    }

    /**
     * Sends id as a decimal string. On success, the response's data value itself, not a msg field,
     * is passed to onDeleteOrangeItemSucc.
     */
    void onDeleteOwnOrangeItem(Context context,String token,int id){
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("id",String.valueOf(id));
        new DataRequest<DelItemBean>().request(context, token, "https://m.shop.example/mobile/grass_community/article_del", params, DelItemBean.class, new RequestCallback<DelItemBean>() {
            @Override
            public void onDone(DelItemBean response) {
                if (mView == null) {
                    return;
                }
                if (response != null){
                    mView.onDeleteOrangeItemSucc(response.getData());
                }else {
                    mView.onDeleteOrangeItemFail("操作失败");
                }
            }

            @Override
            public void onErr(DelItemBean error) {
                if (mView != null) {
                    mView.onDeleteOrangeItemFail(error.getMsg());
                }
            }
        });
    }

}
