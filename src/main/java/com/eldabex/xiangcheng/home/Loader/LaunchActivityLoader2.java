/*
 * Fetches the main home page data for the preloader and records in SPUtil whether the user has
 * authorization. The callback stores the payload in an AtomicReference, which loadData reads right
 * after the request call returns. An error or a code other than 1 gives null. The authorization
 * flag is saved just before the payload is stored, so it is written only when the code is 1 and
 * data is present.
 */
package com.eldabex.xiangcheng.home.Loader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.home.bean.HomBean;
import com.eldabex.xiangcheng.home.bean.HomDataBean;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.util.concurrent.atomic.AtomicReference;

public class LaunchActivityLoader2 implements GroupedDataLoader<HomBean> {
    @Override
    public HomBean loadData() {
        // Lets the anonymous callback hand back a result, since it cannot assign a local of
        // loadData.
        final AtomicReference< HomBean> responsem = new AtomicReference<>();

        new DataRequest<HomDataBean>().noParamsRequestSynchronization(
                XiangChengApplication.getInstance(),
                "getHomBean",
                RequestConfig.host + "index/new_index",
                HomDataBean.class,
                new RequestCallback<HomDataBean>() {

                    @Override
                    public void onDone(HomDataBean obj) {
                        if (obj.getCode() == 1) {
                            if (obj.getData() != null) {
                                if (obj.getData().getIs_tbk_pdd_user() != null) {
                                    // Authorization counts as granted only when is_tbk_pdd_user
                                    // has more than one character; for example, "1" has one
                                    // character and saves false, as does an empty or missing
                                    // value.
                                    if (obj.getData().getIs_tbk_pdd_user().length() > 1) {
                                        //有授权
                                        SPUtil.saveAuthorization(true);
                                    } else {
                                        //淘宝没授权
                                        SPUtil.saveAuthorization(false);
                                    }
                                } else {
                                    SPUtil.saveAuthorization(false);
                                }
                                responsem.set(obj.getData());
                            }

                        } else {
                            // A code other than 1 also leaves the stored authorization flag
                            // unchanged.
                            responsem.set(null);
                        }

                    }

                    @Override
                    public void onErr(HomDataBean ctx) {
                        responsem.set(null);
                    }
                });

        return responsem.get();

    }

    @Override
    public String keyInGroup() {
        return "NewHomeMainFragment";
    }
}
