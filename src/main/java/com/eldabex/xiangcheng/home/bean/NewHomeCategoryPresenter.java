/*
 * Fetches category goods from new_goods/category_goods for an attached NewHomeCategoryView.
 * getData, getContestSelectionData and getLoadAll send identical parameters (id, page, a fixed
 * limit of 20, order, sort and a price range) under the same request tag, and differ only in
 * loading-dialog handling and in which view callback gets the result. mview is set by onAttach and
 * cleared by onDetach, and the callbacks check it for null, so responses after detach are dropped.
 */
package com.eldabex.xiangcheng.home.bean;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;

/**
 * 首页 列表 点击之后的  列表
 */
public class NewHomeCategoryPresenter implements BasePresenter<NewHomeCategoryView> {

    /**
     * Null before onAttach and after onDetach.
     */
    private NewHomeCategoryView mview;


    @Override
    public void onAttach(NewHomeCategoryView view) {
        this.mview = view;
    }

    @Override
    public void onDetach() {
        mview = null;
    }


    /**
     * 首页 数据 列表 数据
     */
    public void getData(Context context, String id, int page,
                        String order, String sort, String minprice, String maxprice) {
        // limit stays 20 for every call, so a caller paging through results changes only page; the
        // string arguments go into the map as given.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        map.put("order", order);
        map.put("sort", sort);
        map.put("minprice", minprice);
        map.put("maxprice", maxprice);
        // The tag string "getData" is shared by all three requests in this class.
        new DataRequest<NewHomCategoryData>().request(context,
                "getData", RequestConfig.host + "new_goods/category_goods", map,
                NewHomCategoryData.class, new RequestCallback<NewHomCategoryData>() {
                    @Override
                    public void onDone(NewHomCategoryData data) {
                        // getData hides the dialog but never shows one itself; hiding runs before
                        // the code check, so it also happens for responses with no data.
                        if (mview != null) {
                            mview.onHideLoadingDialog();
                        }
                        // Code 1 with null data ends silently, with no callback and no toast; any
                        // other code shows the no-data toast.
                        if (data.getCode() == 1) {
                            if (data.getData() != null) {
                                if (mview != null) {
                                    mview.getData(data.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(NewHomCategoryData data) {
                        if (mview != null) {
                            mview.onHideLoadingDialog();
                            // Hide and toast both sit inside the null check, so after detach a
                            // failure is silent.
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }
    /**
     * 首页 数据 列表 数据
     */
    public void getContestSelectionData(Context context, String id, int page,
                        String order, String sort, String minprice, String maxprice) {
        // Needs onAttach to have run first, since mview is used here directly.
        mview.onShowLoadingDialog("");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        map.put("order", order);
        map.put("sort", sort);
        map.put("minprice", minprice);
        map.put("maxprice", maxprice);
        new DataRequest<NewHomCategoryData>().request(context,
                "getData", RequestConfig.host + "new_goods/category_goods", map,
                NewHomCategoryData.class, new RequestCallback<NewHomCategoryData>() {
                    @Override
                    public void onDone(NewHomCategoryData data) {
                        if (mview != null) {
                            mview.onHideLoadingDialog();
                        }
                        if (data.getCode() == 1) {
                            if (data.getData() != null) {
                                if (mview != null) {
                                    // Filter results go to getContestSelectiontData instead of
                                    // getData, so the view receives them through a separate
                                    // callback.
                                    mview.getContestSelectiontData(data.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(NewHomCategoryData data) {
                        if (mview != null) {
                            mview.onHideLoadingDialog();
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }
    /**
     * 首页 数据 列表 数据
     */
    public void getLoadAll(Context context, String id, int page,
                        String order, String sort, String minprice, String maxprice) {
        // No dialog is shown or hidden, so a paged load leaves any visible dialog as it is.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        map.put("order", order);
        map.put("sort", sort);
        map.put("minprice", minprice);
        map.put("maxprice", maxprice);
        new DataRequest<NewHomCategoryData>().request(context,
                "getData", RequestConfig.host + "new_goods/category_goods", map,
                NewHomCategoryData.class, new RequestCallback<NewHomCategoryData>() {
                    @Override
                    public void onDone(NewHomCategoryData data) {
                        if (data.getCode() == 1) {
                            if (data.getData() != null) {
                                if (mview != null) {
                                    mview.getLoadAll(data.getData());
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("暂无数据！", 1);
                            }
                        }
                    }

                    // Only the failure toast; there is no dialog to close.
                    @Override
                    public void onErr(NewHomCategoryData data) {
                        if (mview != null) {
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }
}
