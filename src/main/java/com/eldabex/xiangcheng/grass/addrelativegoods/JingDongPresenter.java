/*
 * Fetches one page of goods for a keyword and reports the result to an attached JingDongView. The
 * view is held between onAttach and onDetach, and each callback checks it for null, so a reply
 * that arrives after onDetach is dropped. onRequestJingDongGoods shows the loading dialog and
 * sends pageIndex, pageSize and keyword through DataRequest. When the reply arrives, it hides the
 * dialog and calls one of the view's success, empty or fail methods.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class JingDongPresenter implements BasePresenter<JingDongView> {

    /**
     * Set only by onAttach and cleared by onDetach; every use is guarded by a null check.
     */
    private JingDongView mView;

    @Override
    public void onAttach(JingDongView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * pageIndex is final because the callback reads it later to tell the first page from later
     * ones.
     */
    void onRequestJingDongGoods(Context context, String tag, final int pageIndex, int pageSize, String keyWords) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("keyword", keyWords);
        DataRequest<JDGoodsBean> request = new DataRequest<>();
        request.request(context, tag, "https://m.shop.example/mobile/good/search", paramsMap, JDGoodsBean.class, new RequestCallback<JDGoodsBean>() {
            @Override
            public void onDone(JDGoodsBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (bean != null) {
                        // An empty list has two meanings. On page 1 the keyword matched nothing,
                        // so the view shows its empty state. On a later page the results have
                        // simply run out, so it is reported as a failure with a "no more" message.
                        if (bean.getData().getList().size() == 0) {
                            if (pageIndex == 1) {
                                mView.onGetJingDongDataEmpty();
                            } else {
                                mView.onGetJingDongDataFail("没有更多了");
                            }
                        } else {
                            mView.onGetJingDongDataSucc(bean.getData().getList());
                        }
                    } else {
                        mView.onGetJingDongDataFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(JDGoodsBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetJingDongDataFail(bean.getMsg());
                }
            }
        });
    }
}
