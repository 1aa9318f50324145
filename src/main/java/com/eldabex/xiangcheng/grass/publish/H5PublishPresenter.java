/*
 * Looks up goods details from a goods id, with one method per goods source, each with its own
 * endpoint and its own pair of view callbacks. Both methods show the loading dialog before sending
 * and hide it in each callback that still finds a view attached. mView is set by onAttach and
 * cleared by onDetach, and it guards every view call, so results after detach are dropped.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.goods.share.RelativeGoodsBean;

public class H5PublishPresenter implements BasePresenter<H5PublishView> {

    private H5PublishView mView;

    @Override
    public void onAttach(H5PublishView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * goodsId is sent as skuId. The whole RelativeGoodsBean, not only its data part, goes to
     * onGetRelativeGoodsSucc, and a null response reports a fixed failure message.
     */
    void onRequestJingDongGoodsDetailFromH5GoodsId(Context context, String token, String goodsId){
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("skuId",goodsId);
        new DataRequest<RelativeGoodsBean>().request(context, token, "https://m.shop.example/mobile/good/detail", params, RelativeGoodsBean.class, new RequestCallback<RelativeGoodsBean>() {
            @Override
            public void onDone(RelativeGoodsBean response) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (response != null){
                        mView.onGetRelativeGoodsSucc(response);
                    }else {
                        mView.onGetRelativeGoodsFail("获取商品信息失败");
                    }
                }
            }

            @Override
            public void onErr(RelativeGoodsBean error) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetRelativeGoodsFail(error.getMsg());
                }
            }
        });
    }


    /**
     * goodsId is sent under the key id here, not skuId, and the response is parsed as
     * H5ChengXuanBean.
     */
    void onRequestChengXuanGoodsDetailFromH5GoodsId(Context context, String token, String goodsId){
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id",goodsId);
        new DataRequest<H5ChengXuanBean>().request(context, token, "https://m.shop.example/mobile/chengxuan/goods/getGoodsInfo", params, H5ChengXuanBean.class, new RequestCallback<H5ChengXuanBean>() {
            @Override
            public void onDone(H5ChengXuanBean response) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    if (response != null){
                        // Success needs both data and its goodinfo to be non-null. For example, a
                        // response whose data holds no goodinfo goes to the fail callback with the
                        // response's own msg instead of a fixed text.
                        if (response.getData() != null && response.getData().getGoodinfo() != null) {
                            mView.onGetChengXuanFromH5GoodsIdSucc(response.getData().getGoodinfo());
                        }else {
                            mView.onGetChengXuanFromH5GoodsIdFail(response.getMsg());
                        }
                    }else {
                        mView.onGetChengXuanFromH5GoodsIdFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(H5ChengXuanBean error) {
                // The error path hides the dialog and passes the error bean's msg unchanged to the
                // fail callback.
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetChengXuanFromH5GoodsIdFail(error.getMsg());
                }
            }
        });
    }

}
