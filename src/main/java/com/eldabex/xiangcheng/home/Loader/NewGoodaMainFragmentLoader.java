/*
 * Loads one goods detail record by id for the preloader. loadData sends the id and returns the
 * whole response object the callback stored, read from an AtomicReference once the request call
 * returns.
 */
package com.eldabex.xiangcheng.home.Loader;

import androidx.collection.ArrayMap;

import com.billy.android.preloader.interfaces.DataLoader;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.goods.share.NewGoodsData;

import java.util.concurrent.atomic.AtomicReference;

public class NewGoodaMainFragmentLoader implements DataLoader<NewGoodsData> {

    /**
     * Goods id, sent as the request's only parameter, id.
     */
    private  String goodsIdStr;

    public NewGoodaMainFragmentLoader(String goodsIdStr) {
        this.goodsIdStr = goodsIdStr;
    }

    @Override
    public NewGoodsData loadData() {
        final AtomicReference<NewGoodsData> responsem = new AtomicReference<>();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", goodsIdStr);

        new DataRequest<NewGoodsData>().requestSynchronization(
                XiangChengApplication.getInstance(),
                "getData",
                RequestConfig.host + "good/detail",
                map,
                NewGoodsData.class,
                new RequestCallback<NewGoodsData>() {

                    @Override
                    public void onDone(NewGoodsData obj) {
                        // The full response is kept without checking its code, so a response with
                        // a code other than 1 is still returned; only onErr yields null.
                        responsem.set(obj);
                    }

                    @Override
                    public void onErr(NewGoodsData ctx) {
                        responsem.set(null);
                    }
                });

        // If neither callback has run by the time the request call returns, this is the holder's
        // initial null.
        return responsem.get();
    }
}
