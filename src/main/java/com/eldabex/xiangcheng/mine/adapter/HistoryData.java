/*
 * Response wrapper that carries a HistoryBean payload in data alongside the CommonBean fields.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class HistoryData extends CommonBean {
    private HistoryBean data;

    public HistoryBean getData() {
        return data;
    }

    public void setData(HistoryBean data) {
        this.data = data;
    }
}
