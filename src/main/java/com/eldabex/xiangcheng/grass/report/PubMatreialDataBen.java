/*
 * Extends CommonBean with a single PubMatreialBen data field, read and written through getData and
 * setData.
 */
package com.eldabex.xiangcheng.grass.report;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class PubMatreialDataBen extends CommonBean {

    private PubMatreialBen data;


    public PubMatreialBen getData() {
        return data;
    }

    public void setData(PubMatreialBen data) {
        this.data = data;
    }
}
