/*
 * Loads the first page of goods for one category, for the preloader. The constructor keeps the
 * category id. loadData sends it with fixed paging and ordering values and empty price bounds. It
 * returns the payload when the response code is 1 and null otherwise, read from an AtomicReference
 * once the request call returns.
 */
package com.eldabex.xiangcheng.home.Loader;

import androidx.collection.ArrayMap;

import com.billy.android.preloader.interfaces.DataLoader;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.home.bean.NewHomCategoryBean;
import com.eldabex.xiangcheng.home.bean.NewHomCategoryData;

import java.util.concurrent.atomic.AtomicReference;

public class NewCategoryGoodsActivityLoader implements DataLoader<NewHomCategoryBean> {

    /**
     * Category id, sent as the request's id parameter exactly as given.
     */
    private String id;
    public NewCategoryGoodsActivityLoader(String id) {
        this.id = id;
    }

    @Override
    public NewHomCategoryBean loadData() {
        final AtomicReference< NewHomCategoryBean> responsem = new AtomicReference<>();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        // Page 1 with a limit of 20, descending order and sort "0"; minprice and maxprice are both
        // sent as empty strings.
        map.put("page", String.valueOf(1));
        map.put("limit", String.valueOf(20));
        map.put("order", "desc");
        map.put("sort", "0");
        map.put("minprice", "");
        map.put("maxprice", "");
        new DataRequest<NewHomCategoryData>().requestSynchronization(
                XiangChengApplication.getInstance(),
                "getData",
                RequestConfig.host + "new_goods/category_goods",
                map,
                NewHomCategoryData.class,
                new RequestCallback<NewHomCategoryData>() {

                    @Override
                    public void onDone(NewHomCategoryData obj) {
                        if (obj.getCode() == 1) {
                            // Code 1 stores the payload as it is, even when it is null.
                            responsem.set(obj.getData());
                        } else {
                            responsem.set(null);
                        }

                    }

                    @Override
                    public void onErr(NewHomCategoryData ctx) {
                        // A request error gives the caller null, the same as a failing code.
                        responsem.set(null);
                    }
                });

        return responsem.get();
    }
}
