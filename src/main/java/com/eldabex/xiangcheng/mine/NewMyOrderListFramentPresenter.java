/*
 * Turns the list screen's filters into a request to user/order/get_new_order_list and reports the
 * outcome through the attached NewMyOrderListFramentView. onAttach must run before getData for any
 * result to reach a view, and after onDetach every response is dropped silently.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Context;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.mine.adapter.OrderDataBean;

public class NewMyOrderListFramentPresenter implements BasePresenter<NewMyOrderListFramentView> {

    private NewMyOrderListFramentView newMyOrderListFramentView;

    @Override
    public void onAttach(NewMyOrderListFramentView thisView) {
        this.newMyOrderListFramentView = thisView;
    }

    @Override
    public void onDetach() {
        newMyOrderListFramentView = null;
    }

    /**
     * Every parameter travels as a string and the page size is fixed at 10; "getData" is the
     * request tag that the fragment's refresh cancels.
     */
    public void getData(Context context, String type, String sdays, String edays, String page, String my, String order_type, String order_sn) {
        ArrayMap map = new ArrayMap();
        map.put("type", type);
        map.put("sdays", sdays);
        map.put("edays", edays);
        map.put("page", page);
        map.put("limit", "10");
        map.put("my", my);
        map.put("order_type", order_type);
        map.put("order_sn", order_sn);
        new DataRequest<OrderDataBean>().request(context, "getData", RequestConfig.host + "user/order/get_new_order_list", map, OrderDataBean.class, new RequestCallback<OrderDataBean>() {
            @Override
            public void onDone(OrderDataBean requestBack) {
                if (requestBack.getCode() == 1) {
                    if (requestBack.getData() != null) {
                        if (requestBack.getData().getList() != null && newMyOrderListFramentView != null) {
                            newMyOrderListFramentView.getOrderData(requestBack.getData().getList());
                        }
                    } else {
                        if (newMyOrderListFramentView != null) {
                            newMyOrderListFramentView.onToast("暂无数据！", Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    if (newMyOrderListFramentView != null) {
                        newMyOrderListFramentView.onToast("数据加载失败！", Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onErr(OrderDataBean requestBack) {
                if (newMyOrderListFramentView != null) {
                    newMyOrderListFramentView.onToast("数据加载失败！", Toast.LENGTH_LONG);
                }
            }
        });
    }

}
