/*
 * Extends CommonBean with a HotlinDataBean payload; the presenter checks getCode() before it reads
 * getData().
 */
package com.eldabex.xiangcheng.mine.settings;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class HotlinBean extends CommonBean {


    private HotlinDataBean data;

    public HotlinDataBean getData() {
        return data;
    }

    public void setData(HotlinDataBean data) {
        this.data = data;
    }
}
