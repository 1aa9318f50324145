/*
 * Loads group-buy goods for an attached SpellPurchaseView. getData calls
 * new_goods/express_lane_pingou with no parameters, while getContestSelectionData and getLoadAll
 * send id, page, a fixed limit of 10, order and sort to new_goods/express_lane. The first two show
 * a loading dialog before the request and hide it in every callback, while getLoadAll uses no
 * dialog. onDetach clears mview and each callback checks it, so late responses are dropped.
 */
package com.eldabex.xiangcheng.home.bean;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;

public class SpellPurchasePresenter implements BasePresenter<SpellPurchaseView> {

    /**
     * Set by onAttach, nulled by onDetach.
     */
    private SpellPurchaseView mview;


    @Override
    public void onAttach(SpellPurchaseView view) {
        this.mview = view;
    }

    @Override
    public void onDetach() {
        mview = null;
    }


    /**
     * 拼购里面内部数据
     */
    public void getData(Context context) {
        // Requires an attached view, since mview is used before any null check.
        mview.onShowLoadingDialog("");
        new DataRequest<SpellPurchaseDataben>()
                .noParamsRequest(context, "getData",
                        RequestConfig.host + "new_goods/express_lane_pingou",
                        SpellPurchaseDataben.class, new RequestCallback<SpellPurchaseDataben>() {
                    @Override
                    public void onDone(SpellPurchaseDataben databen) {
                        // The dialog is hidden before the code check, so it closes for empty and
                        // failed responses too.
                        if (mview != null){
                            mview.onHideLoadingDialog();
                        }
                        // Code 1 with null data produces neither a callback nor a toast; any other
                        // code shows the no-data toast.
                        if (databen.getCode() == 1) {
                            if (databen.getData() != null) {
                                if (mview != null) {
                                    mview.getData(databen.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(SpellPurchaseDataben databen) {
                        // Hide and toast share one null check, so a failure after detach is
                        // silent.
                        if (mview!= null) {
                            mview.onHideLoadingDialog();
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }

    /**
     * 拼购分类选择 获取的数据
     */
    public void getContestSelectionData(Context context, int page,String order,String sort,String id) {
        // Same precondition as getData: onAttach must have run.
        mview.onShowLoadingDialog("");
        ArrayMap<String, String> map = new ArrayMap<>();

        map.put("id", id);
        map.put("page", String.valueOf(page));
        // Pages hold 10 items here, half the 20 used by the category and home presenters.
        map.put("limit", String.valueOf(10));
        map.put("order", order);
        map.put("sort", sort);
        // All three requests in this class use the tag "getData".
        new DataRequest<SpellPurchaseDataben>()
                .request(context, "getData",
                        RequestConfig.host + "new_goods/express_lane",
                        map,SpellPurchaseDataben.class, new RequestCallback<SpellPurchaseDataben>() {
                    @Override
                    public void onDone(SpellPurchaseDataben databen) {
                        if (mview != null){
                            mview.onHideLoadingDialog();
                        }
                        if (databen.getCode() == 1) {
                            if (databen.getData() != null) {
                                if (mview != null) {
                                    // Filter results reach a separate callback from the initial
                                    // load, though both carry the same bean type.
                                    mview.getContestSelectiontData(databen.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(SpellPurchaseDataben databen) {
                        if (mview != null) {
                            mview.onHideLoadingDialog();
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }

    /**
     * 拼购加载更多
     */
    public void getLoadAll(Context context,int page,
                           String order, String sort,String id) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(10));
        map.put("order", order);
        map.put("sort", sort);
        // Same endpoint and parameters as getContestSelectionData; only the missing dialog and the
        // getLoadAll callback differ.
        new DataRequest<SpellPurchaseDataben>()
                .request(context, "getData",
                        RequestConfig.host + "new_goods/express_lane",
                        map,SpellPurchaseDataben.class, new RequestCallback<SpellPurchaseDataben>() {
                    @Override
                    public void onDone(SpellPurchaseDataben databen) {
                        if (databen.getCode() == 1) {
                            if (databen.getData() != null) {
                                if (mview != null) {
                                    mview.getLoadAll(databen.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }
                    @Override
                    public void onErr(SpellPurchaseDataben databen) {
                        // No dialog to hide, so a failure only toasts.
                        if (mview != null) {
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }
}
