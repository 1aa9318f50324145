/*
 * Fetches the home channel list for the preloader. loadData sends a request with no parameters,
 * and the callback stores the payload in an AtomicReference. That holder is read as soon as the
 * request call returns, so a value appears only if a callback has run by then. An error, a code
 * other than 1 or a missing payload all give null.
 */
package com.eldabex.xiangcheng.home.Loader;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.home.bean.ChanaleBen;
import com.eldabex.xiangcheng.home.bean.ChanaleMoudBen;

import java.util.concurrent.atomic.AtomicReference;

public class LaunchActivityLoader1 implements GroupedDataLoader<ChanaleBen> {
    @Override
    public ChanaleBen loadData() {

        // Holder the anonymous callback can write to, since it cannot assign a local variable of
        // loadData; it starts as null.
        final AtomicReference< ChanaleBen> responsem = new AtomicReference<>();

        new DataRequest<ChanaleMoudBen>().noParamsRequestSynchronization(
                XiangChengApplication.getInstance(),
                "getHome",
                RequestConfig.host + "index/getchannellist",
                ChanaleMoudBen.class,
                new RequestCallback<ChanaleMoudBen>() {

                    @Override
                    public void onDone(ChanaleMoudBen obj) {
                        // Code 1 with null data sets nothing, so the result stays the holder's
                        // initial null.
                        if (obj.getCode() == 1) {
                            if (obj.getData() != null) {
                                responsem.set(obj.getData());
                            }

                        } else {
                            responsem.set(null);
                        }

                    }

                    @Override
                    public void onErr(ChanaleMoudBen ctx) {
                        responsem.set(null);
                    }
                });

        return responsem.get();
    }

    @Override
    public String keyInGroup() {
        return "HomeFragment";
    }
}
