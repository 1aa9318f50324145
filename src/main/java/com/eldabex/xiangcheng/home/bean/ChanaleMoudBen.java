/*
 * Holds a ChanaleBen payload under data next to the response fields inherited from CommonBean, and
 * can be serialized whole.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class ChanaleMoudBen extends CommonBean implements Serializable {
    private ChanaleBen data;

    public ChanaleBen getData() {
        return data;
    }

    public void setData(ChanaleBen data) {
        this.data = data;
    }
}
