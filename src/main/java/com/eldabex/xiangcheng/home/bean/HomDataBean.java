/*
 * Carries the HomBean payload under data with the CommonBean fields; NewHomPresenter reads the
 * inherited code before touching data.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

/**
 * 首页加载时 数据实体包装
 */
public class HomDataBean extends CommonBean implements Serializable {

    private HomBean data;


    public HomBean getData() {
        return data;
    }

    public void setData(HomBean data) {
        this.data = data;
    }
}
