/*
 * Fetches product details and share links for the goods screen and hands the results to an
 * attached NewGoodsActivtyView. onAttach stores the view and onDetach clears it. Every callback
 * checks mView for null because a network reply can arrive after the view is gone, and in that
 * case the result is dropped. Each public request sends a one-entry params map holding the product
 * id through DataRequest. Detail requests require a code of 1 and re-map the payload into
 * NewGoodsBen, while share requests only check that a payload is present; failures become toasts
 * on the view.
 */
package com.eldabex.xiangcheng.goods;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.goods.share.NewShareTbkBean;

import java.util.Map;

public class NewGoodsActivtyPresenter implements BasePresenter<NewGoodsActivtyView> {

    /**
     * Set only between onAttach and onDetach; while it is null, replies are discarded.
     */
    private NewGoodsActivtyView mView;
    @Override
    public void onAttach(NewGoodsActivtyView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        this.mView = null;
    }

    /**
     * Requests PDD details from RequestConfig.host; a successful result reaches the view through
     * getPddDetailsData.
     */
    void getPddData(Context context, String id) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);

        new DataRequest<NewGoodsData>()
                .request(context, "getData", RequestConfig.host + "new_goods/pdd_goods_detail", params, NewGoodsData.class, new RequestCallback<NewGoodsData>() {
                    @Override
                    public void onDone(NewGoodsData data) {
                        // A code of 1 is the success case. Any other code shows the server's
                        // message, and nothing is shown when that message is null.
                        if (data.getCode() == 1) {
                            // Only a map payload is converted: fastjson writes it back to JSON
                            // text and parses that text as NewGoodsBen. Any other payload shape,
                            // such as a list, is dropped without a toast.
                            if (data.getData() != null && mView != null && data.getData() instanceof Map) {
                                NewGoodsBen newGoodsBen = JSON.parseObject(JSON.toJSONString(data.getData()), NewGoodsBen.class);
                                mView.getPddDetailsData(newGoodsBen);
                            }
                        }else if (mView != null && data != null && data.getMsg() != null){
                            mView.onToast(data.getMsg(), 1);
                        }
                    }
                    @Override
                    public void onErr(NewGoodsData data) {
                        // Here the toast depends only on the reply being non-null, not on its
                        // message.
                        if (mView != null) {
                            if (data != null) {
                                mView.onToast(data.getMsg(), 1);
                            }
                        }
                    }
                });

    }

    /**
     * 获取淘宝商品详情的数据
     */
    public void getTaoBaoData(Context context, String id) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);

        // Same flow as getPddData, but against the tbk detail path, with the result going to
        // getTaoBaoDetailsData.
        new DataRequest<NewGoodsData>()
                .request(context, "getData", RequestConfig.host + "new_goods/tbk_goods_detail", params, NewGoodsData.class, new RequestCallback<NewGoodsData>() {
                    @Override
                    public void onDone(NewGoodsData data) {
                        if (data.getCode() == 1) {
                            if (data.getData() != null && mView != null && data.getData() instanceof Map) {
                                NewGoodsBen newGoodsBen = JSON.parseObject(JSON.toJSONString(data.getData()), NewGoodsBen.class);
                                mView.getTaoBaoDetailsData(newGoodsBen);
                            }
                        } else if (mView != null && data != null && data.getMsg() != null) {
                            mView.onToast(data.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onErr(NewGoodsData data) {
                        // The error toast here needs both a reply and a message.
                        if (mView != null && data != null && data.getMsg() != null) {
                            mView.onToast(data.getMsg(), 1);
                        }
                    }
                });

    }

    /**
     * 应用分享
     */
    public void getUrl(Context context, String id) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);

        // Posts to a fixed absolute address rather than RequestConfig.host, so changing the host
        // setting does not move this request.
        new DataRequest<NewShareTbkBean>()
                .request(context, "share", "https://m.mall.example/mobile/new_goods/share_app_tbk",
                        params, NewShareTbkBean.class, new RequestCallback<NewShareTbkBean>() {

                    @Override
                    public void onDone(NewShareTbkBean data) {
                        // A missing payload gives the fixed failure toast. A payload with no url
                        // does nothing at all.
                        if (data.getData() != null) {
                            if (data.getData().getUrl() != null && mView != null) {
                                mView.getTaoBaoUrl(data.getData().getUrl());
                            }
                        } else {
                            if (mView != null) {
                                mView.onToast("数据加载失败！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(NewShareTbkBean data) {
                        // onErr ignores the reply's contents and always shows the same fixed
                        // failure text.
                        if (mView != null){
                            mView.onToast("数据加载失败！", 1);
                        }
                    }
                });
    }

    /**
     * 拼多多分享
     */
    public void getPddUrl(Context context, String id) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);

        // Same pattern as getUrl, but on the PDD share path. The whole payload bean goes to
        // getPddUrl without any check on its fields.
        new DataRequest<NewShareTbkBean>()
                .request(context, "getPddUrl", "https://m.mall.example/mobile/new_goods/share_app_pdd",
                        params, NewShareTbkBean.class, new RequestCallback<NewShareTbkBean>() {

                    @Override
                    public void onDone(NewShareTbkBean data) {
                        if (data.getData() != null) {
                                if (mView != null) {
                                    mView.getPddUrl(data.getData());
                                }
                        } else {
                            if (mView != null){
                                mView.onToast("数据加载失败！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(NewShareTbkBean data) {
                        if (mView != null) {
                            mView.onToast("数据加载失败！", 1);
                        }
                    }
                });
    }
}
