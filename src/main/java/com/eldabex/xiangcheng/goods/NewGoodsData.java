package com.eldabex.xiangcheng.goods;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * Goods detail response. data is kept untyped: the callers check it is a Map and turn it into
 * their NewGoodsBen through a JSON round trip.
 */
public class NewGoodsData extends CommonBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
