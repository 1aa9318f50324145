/*
 * Holds a search response, with shared fields from CommonBean and the result payload in data.
 */
package com.eldabex.xiangcheng.search;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class SerachData extends CommonBean {
    private SerachBen data;

    public SerachBen getData() {
        return data;
    }

    public void setData(SerachBen data) {
        this.data = data;
    }
}
