/*
 * NewHomeCategoryPresenter forwards data to its view only when the inherited code is 1 and data is
 * non-null.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

/**
 * 首页目录 列表点击进入后
 */
public class NewHomCategoryData extends CommonBean implements Serializable {
    private NewHomCategoryBean data;

    public NewHomCategoryBean getData() {
        return data;
    }

    public void setData(NewHomCategoryBean data) {
        this.data = data;
    }
}
