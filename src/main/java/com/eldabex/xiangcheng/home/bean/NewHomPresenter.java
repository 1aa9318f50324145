/*
 * Loads the home screen from the index/new_index endpoint and hands results to an attached
 * NewHomPresenterView. onAttach stores the view and onDetach clears it; every callback checks
 * mview for null, so a response arriving after detach shows nothing but can still update the saved
 * authorization flag. getHomBean sends no parameters and delivers the whole HomBean, while
 * getLodaHomBean sends limit and page to the same endpoint and delivers only the recommended-goods
 * list.
 */
package com.eldabex.xiangcheng.home.bean;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.utils.SPUtil;

public class NewHomPresenter implements BasePresenter<NewHomPresenterView> {
    private NewHomPresenterView mview;

    @Override
    public void onAttach(NewHomPresenterView view) {
        this.mview = view;
    }

    @Override
    public void onDetach() {
        mview = null;
    }

    /**
     * On code 1 with non-null data the view gets the bean first, then the authorization flag is
     * saved; a code other than 1 shows the failure toast and leaves the stored flag unchanged, as
     * does code 1 with null data.
     */
    public void getHomBean(Context context) {
        new DataRequest<HomDataBean>()
                .noParamsRequest(context, "getHomBean",
                        RequestConfig.host + "index/new_index",
                        HomDataBean.class, new RequestCallback<HomDataBean>() {
                            @Override
                            public void onDone(HomDataBean bean) {
                                if (bean.getCode() == 1) {
                                    if (bean.getData() != null) {
                                        if (mview != null) {
                                            mview.getHomData(bean.getData());
                                        }

                                        // The flag is true only for a string longer than one
                                        // character: "ab" saves true, "1" or "" saves false, and
                                        // null also saves false.
                                        if (bean.getData().getIs_tbk_pdd_user() != null) {

                                            if (bean.getData().getIs_tbk_pdd_user().length() > 1) {
                                                SPUtil.saveAuthorization(true);
                                            } else {
                                                SPUtil.saveAuthorization(false);
                                            }
                                        } else {
                                            SPUtil.saveAuthorization(false);
                                        }
                                    }
                                } else {
                                    if (mview != null) {
                                        mview.onToast("数据加载失败！", 1);
                                    }
                                }
                            }

                            // Only the toast is shown here; the stored authorization flag is not
                            // touched.
                            @Override
                            public void onErr(HomDataBean bean) {
                                if (mview != null) {
                                    mview.onToast("数据加载失败!", 1);
                                }
                            }
                        });
    }

    /**
     * Requests one page of 20 items; page is sent exactly as given, so the caller decides where
     * counting starts.
     */
    public void getLodaHomBean(Context context,int page) {
        Log.d("lodall","getLodaHomBean");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("limit",String.valueOf(20));
        map.put("page",String.valueOf(page));
        new DataRequest<HomDataBean>()
                .request(context, "getLoadHdomBean",
                        RequestConfig.host + "index/new_index",
                        map,HomDataBean.class, new RequestCallback<HomDataBean>() {
                    @Override
                    public void onDone(HomDataBean bean) {
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                // A null list shows the no-data toast instead of reaching the
                                // view; code 1 with null data does nothing at all.
                                if (bean.getData().getRecommend_good().getList() != null){
                                    if (mview != null){
                                        mview.getHomLoadData(bean.getData().getRecommend_good().getList());
                                    }
                                }else {
                                    if (mview != null) {
                                        mview.onToast("暂无数据！", 1);
                                    }
                                }
                            }
                        } else {
                            if (mview != null) {
                                mview.onToast("数据加载失败！", 1);
                            }
                        }
                    }

                    @Override
                    public void onErr(HomDataBean bean) {
                        if (mview != null) {
                            mview.onToast("数据加载失败!", 1);
                        }
                    }
                });
    }
}
