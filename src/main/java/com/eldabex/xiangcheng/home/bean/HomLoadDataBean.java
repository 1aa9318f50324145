/*
 * Wraps a HomLoadBean payload under data with the CommonBean fields, through a plain getter and
 * setter and no checks.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class HomLoadDataBean extends CommonBean implements Serializable {

    private HomLoadBean data;

    public HomLoadBean getData() {
        return data;
    }

    public void setData(HomLoadBean data) {
        this.data = data;
    }
}
