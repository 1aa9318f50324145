/*
 * Response wrapper that carries a MoreBen payload in data on top of the CommonBean fields.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class MoreData extends CommonBean {
    private MoreBen data;

    public MoreBen getData() {
        return data;
    }

    public void setData(MoreBen data) {
        this.data = data;
    }
}
