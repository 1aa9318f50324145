/*
 * Presenter for a view that shows one article's detail. onRequestShareMoreData sends the article
 * id and download flag to the detail endpoint, and its callback reports success, empty or failure
 * to the attached ShareMoreView. mView is set by onAttach and cleared by onDetach. The request
 * matches OrangePresenter's detail request except that no page or limit is sent.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class ShareMorePresenter implements BasePresenter<ShareMoreView> {

    private ShareMoreView mView;

    @Override
    public void onAttach(ShareMoreView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        // The callbacks below ignore a response that arrives after the view is detached.
        mView = null;
    }

    void onRequestShareMoreData(Context context, String token,
                                String article_id, String download) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", article_id);
        params.put("download", download);

        new DataRequest<OrangeDetailBean>().request(context, token, "https://m.app.example/mobile/grass_community/article_info", params, OrangeDetailBean.class,
                new RequestCallback<OrangeDetailBean>() {
                    @Override
                    public void onDone(OrangeDetailBean orangeBean) {
                        if (mView == null) {
                            return;
                        }
                        // Any non-null bean counts as success, even if its data is null. Only a
                        // null bean maps to the empty case.
                        if (orangeBean != null) {
                            mView.onGetShareMoreDataSucc(orangeBean.getData());
                        } else {
                            mView.onGetShareMoreDataEmpty();
                        }
                    }

                    @Override
                    public void onErr(OrangeDetailBean commonError) {
                        if (mView == null) {
                            return;
                        }
                        // The error message is forwarded as is, so the view may receive null.
                        mView.onGetShareMoreDataFail(commonError.getMsg());
                    }
                });
    }

}
