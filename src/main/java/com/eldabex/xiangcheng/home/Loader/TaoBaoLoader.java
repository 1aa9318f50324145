/*
 * Loads a goods detail from the tbk_goods_detail endpoint and turns it into a NewGoodsBen for the
 * preloader. The id is the only request parameter. When the code is 1 and the payload is a Map,
 * the callback converts the payload through a fastjson round trip. It stores the bean in an
 * AtomicReference that loadData reads after the request call returns. Every other outcome gives
 * null.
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

public class TaoBaoLoader implements DataLoader<NewGoodsBen> {

    private String id;

    public TaoBaoLoader(String id) {
        this.id = id;
    }

    @Override
    public NewGoodsBen loadData() {
        ArrayMap<String, String> see_more_map = new ArrayMap<>();
        see_more_map.put("id", id);

        // The anonymous callback cannot assign loadData's locals, so it writes here; the value
        // starts as null.
        final AtomicReference<NewGoodsBen> responsem = new AtomicReference<>();
        new DataRequest<NewGoodsData>().requestSynchronization(
                XiangChengApplication.getInstance(),
                "getData",
                RequestConfig.host + "new_goods/tbk_goods_detail",
                see_more_map,
                NewGoodsData.class,
                new RequestCallback<NewGoodsData>() {

                    @Override
                    public void onDone(NewGoodsData obj) {
                        if (obj.getCode() == 1) {

                            if (obj.getData() != null) {

                                // A payload that is null or not a Map sets nothing, so the caller
                                // receives null.
                                if (obj.getData() instanceof Map) {

                                    // The map is written out as JSON text and parsed back as
                                    // NewGoodsBen, so keys matching the bean's properties fill
                                    // them.
                                    String str = JSON.toJSONString(obj.getData()) ;
                                    NewGoodsBen error = JSON.parseObject(str, NewGoodsBen.class);
                                    responsem.set(error);
                                }
                            }

                        } else {
                            // Any code other than 1 counts as no data.
                            responsem.set(null);
                        }
                    }

                    @Override
                    public void onErr(NewGoodsData ctx) {
                        responsem.set(null);
                    }
                });

        return responsem.get();
    }

}
