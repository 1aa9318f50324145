/*
 * Adds an OrderBen payload to CommonBean's fields; getData returns null until setData is called.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class OrderDataBean extends CommonBean {

    private OrderBen data;

    public OrderBen getData() {
        return data;
    }

    public void setData(OrderBen data) {
        this.data = data;
    }
}
