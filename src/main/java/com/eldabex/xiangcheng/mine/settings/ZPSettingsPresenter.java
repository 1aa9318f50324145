/*
 * Presenter for the personal settings screen; it sends two requests without parameters and reports
 * results to an attached ZPSettingsView. onRequestSettingsData shows a loading dialog and ends in
 * either onRequestSettingsBeanSucc or onRequestSettingsBeanFail. onRequestTrueName runs without a
 * dialog and calls onRequestTrueNameSucc only when the response carries data. Both callbacks check
 * mView again, so results that arrive after onDetach are discarded.
 */
package com.eldabex.xiangcheng.mine.settings;

import android.content.Context;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

/**
 * 文件描述：个人设置界面P层
 */
public class ZPSettingsPresenter implements BasePresenter<ZPSettingsView> {

    /**
     * Set by onAttach and cleared by onDetach; while it is null, responses are ignored.
     */
    private ZPSettingsView mView;

    @Override
    public void onAttach(ZPSettingsView mRegisterView) {
        this.mView = mRegisterView;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    public void onRequestSettingsData(Context context, String tag) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        new DataRequest<ZPSettingsBean>()
                .noParamsRequest(
                        context,
                        tag,
                        "https://m.shop.example/mobile/user/setting/index",
                        ZPSettingsBean.class,
                        new RequestCallback<ZPSettingsBean>() {
                            @Override
                            public void onDone(ZPSettingsBean requestObj) {
                                if(mView != null){
                                    mView.onHideLoadingDialog();
                                    // A null response counts as failure with a fixed message, but
                                    // a non-null one is forwarded even if its data is null.
                                    if (requestObj != null) {
                                        mView.onRequestSettingsBeanSucc(
                                                requestObj.getData());
                                    } else {
                                        mView.onRequestSettingsBeanFail("获取数据失败");
                                    }
                                }
                            }

                            @Override
                            public void onErr(ZPSettingsBean requestObj) {
                                if(mView != null){
                                    mView.onHideLoadingDialog();
                                    // On error the message shown comes from the response object
                                    // itself, so its text depends on what the request layer fills
                                    // in.
                                    mView.onRequestSettingsBeanFail(requestObj.getMsg());
                                }
                            }
                        });
    }

    /**
     * Shows no loading dialog and reports no failure: errors, null responses and null data all end
     * silently, and onRequestTrueNameFail is never called from here.
     */
    public void onRequestTrueName(Context context, String tag){
        new DataRequest<ZPTrueNameBean>()
                .noParamsRequest(
                        context,
                        tag,
                        "https://m.shop.example/mobile/user/setting/true_name",
                        ZPTrueNameBean.class,
                        new RequestCallback<ZPTrueNameBean>() {
                            @Override
                            public void onDone(ZPTrueNameBean requestObj) {
                                if(mView != null && requestObj != null && requestObj.getData() != null){
                                    mView.onRequestTrueNameSucc(requestObj.getData());
                                }
                            }

                            @Override
                            public void onErr(ZPTrueNameBean requestObj) {

                            }
                        });
    }
}
