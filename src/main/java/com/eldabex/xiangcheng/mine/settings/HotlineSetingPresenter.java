/*
 * Loads and saves activation user info over the network and reports the outcome to a
 * HotlineSetingView. A view attaches with onAttach and detaches with onDetach, and every callback
 * checks the stored view for null, so a response that arrives after detach has no effect on the
 * view. getActivation_user_info forwards data only when the code is 1 and the data is non-null.
 * setActivation_user_info_edit sends a map the caller builds and calls editData on code 1. Every
 * other outcome hides the loading dialog and shows an error toast.
 */
package com.eldabex.xiangcheng.mine.settings;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class HotlineSetingPresenter implements BasePresenter<HotlineSetingView> {
    /**
     * Holds the current view, or null between onDetach and the next onAttach; callbacks read it
     * when the response arrives, not when the request is sent.
     */
    private HotlineSetingView mview;

    @Override
    public void onAttach(HotlineSetingView mRegisterView) {
        this.mview = mRegisterView;

    }

    @Override
    public void onDetach() {
        this.mview = null;
    }

    public void getActivation_user_info() {

        if (mview!=null){
            mview.onShowLoadingDialog("");
        }
        new DataRequest<HotlinBean>()
                .noParamsRequest(
                        XiangChengApplication.getInstance().getApplicationContext(),
                        "Activation_user_info",
                        "https://m.shop.example/mobile/user/index/activation_user_info",
                        HotlinBean.class,
                        new RequestCallback<HotlinBean>() {
                            @Override
                            public void onDone(HotlinBean requestObj) {
                                if(mview!=null){
                                    mview.onHideLoadingDialog();
                                }
                                // Code 1 is the only success value checked here; if the code is 1
                                // but the data is null, the dialog is already hidden and the user
                                // sees nothing else.
                                if (requestObj.getCode() == 1) {
                                    HotlinDataBean data = requestObj.getData();
                                    if (data!=null) {
                                        if (mview!=null) {
                                            mview.getData(data);
                                        }
                                    }

                                }else{

                                    if (mview!=null){
                                        mview.onToast("接口请求异常！",1);
                                    }
                                }
                            }

                            @Override
                            public void onErr(HotlinBean requestObj) {
                                // A transport failure ends in the same toast as a non-1 code, so
                                // the user cannot tell the two cases apart.
                                if(mview!=null){

                                    mview.onHideLoadingDialog();
                                    mview.onToast("接口请求异常！",1);
                                }
                            }
                        });
    }


    /**
     * The map goes to the request as given, with no checks here; on success the view gets only
     * editData, because only the response code is read.
     */
    public void setActivation_user_info_edit(ArrayMap map) {
        if(mview!=null) {
            mview.onShowLoadingDialog("");
        }
        new DataRequest<CommonBean>()
                .request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit",
                        "https://m.shop.example/mobile/user/index/activation_user_info_edit",
                        map,
                        CommonBean.class,
                        new RequestCallback<CommonBean>() {
                            @Override
                            public void onDone(CommonBean requestObj) {
                                // Unlike the fetch callback, both the dialog hide and the result
                                // handling sit inside the view check, so nothing runs once the
                                // view is detached.
                                if(mview!=null){

                                    mview.onHideLoadingDialog();

                                    if (requestObj.getCode() == 1) {
                                        //成功

                                        mview.editData();

                                    } else {

                                        mview.onToast("接口请求失败！",1);

                                    }

                                }
                            }

                            @Override
                            public void onErr(CommonBean requestObj) {
                                if(mview!=null){

                                    mview.onHideLoadingDialog();
                                    mview.onToast("接口请求失败！",1);
                                }
                            }
                        });
    }
}
