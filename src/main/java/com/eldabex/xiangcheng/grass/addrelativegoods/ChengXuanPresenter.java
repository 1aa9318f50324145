/*
 * Runs the paged keyword search and sends the outcome to whichever view is attached. A view must
 * be attached with onAttach to receive the loading dialog and the results. onDetach clears it, and
 * callbacks that arrive after that are dropped. Each request sends page, limit and keyword as
 * string parameters, then calls exactly one of success, empty or fail.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;

public class ChengXuanPresenter implements BasePresenter<ChengXuanView> {

    /**
     * This is null while no view is attached, and every view call checks it first.
     */
    private ChengXuanView mView;

    @Override
    public void onAttach(ChengXuanView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * 按关键字分页搜索橙选商品。Shows the loading dialog before sending; each callback hides it
     * again, but only while a view is still attached.
     */
    void onRequestChengXuanGoods(Context context, String tag, final int page, int limit, String keyword) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        // Pages are numbered from 1, because the empty-result check treats page 1 as the first
        // page.
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("limit", String.valueOf(limit));
        paramsMap.put("keyword", keyword);
        new DataRequest<ChengXuanGoodsBean>().request(context, tag, RequestConfig.SEARCH_CHENGXUAN_GOODS, paramsMap, ChengXuanGoodsBean.class, new RequestCallback<ChengXuanGoodsBean>() {
            @Override
            public void onDone(ChengXuanGoodsBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                        // An empty list on page 1 means nothing was found; on a later page it
                        // means the list is exhausted.
                        if (bean.getData().getList().size() == 0) {
                            if (page == 1) {
                                mView.onGetChengXuanGoodsEmpty();
                            } else {
                                mView.onGetChengXuanGoodsFail("没有更多了");
                            }
                        } else {
                            // The list object from the response is passed on as it is.
                            mView.onGetChengXuanGoodsSuss(bean.getData().getList());
                        }
                    } else {
                        // A missing data object or a missing list is reported with a generic
                        // failure text, unlike an empty list.
                        mView.onGetChengXuanGoodsFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(ChengXuanGoodsBean bean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    // Forwards the server message taken from the error bean, and relies on the
                    // callback supplying a non-null bean.
                    mView.onGetChengXuanGoodsFail(bean.getMsg());
                }
            }
        });
    }
}
