/*
 * Loads a goods detail from the pdd_goods_detail endpoint for the preloader and turns it into a
 * NewGoodsBen. loadData sends the id. On code 1 the callback converts the payload with fastjson
 * and stores it in an AtomicReference, which is read after the request call returns. Any other
 * outcome leaves null.
 */
package com.eldabex.xiangcheng.home.Loader;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.billy.android.preloader.interfaces.DataLoader;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.goods.NewGoodsBen;
import com.eldabex.xiangcheng.goods.NewGoodsData;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PDDLoader implements DataLoader<NewGoodsBen> {

    private String id;

    public PDDLoader(String id) {
        this.id = id;
    }

    @Override
    public NewGoodsBen loadData() {
        ArrayMap<String, String> see_more_map = new ArrayMap<>();
        see_more_map.put("id", id);
        // Holder the anonymous callback writes into, since it cannot assign loadData's locals; it
        // starts as null.
        final AtomicReference<NewGoodsBen> responsem = new AtomicReference<>();
        new DataRequest<NewGoodsData>().requestSynchronization(
                XiangChengApplication.getInstance(),
                "getData",
                RequestConfig.host + "new_goods/pdd_goods_detail",
                see_more_map,
                NewGoodsData.class,
                new RequestCallback<NewGoodsData>() {

                    @Override
                    public void onDone(NewGoodsData obj) {
                        if (obj.getCode() == 1) {

                            if (obj.getData() != null) {

                                // Only a Map payload is converted; any other payload type leaves
                                // the result null.
                                if (obj.getData() instanceof Map) {

                                    // Writing the map out as JSON text and parsing it again turns
                                    // the generic map into the typed bean, filling the bean's
                                    // properties from matching keys.
                                    String str = JSON.toJSONString(obj.getData()) ;
                                    NewGoodsBen error = JSON.parseObject(str, NewGoodsBen.class);
                                    responsem.set( error);
                                }
                            }


                        } else {
                            responsem.set(null);
                        }
                    }

                    @Override
                    public void onErr(NewGoodsData ctx) {
                        // An error reported by the request gives the caller null.
                        responsem.set(null);
                    }
                });

        return responsem.get();
    }
}
