/*
 * Three callbacks that NewHomeCategoryPresenter picks between by which method sent the request;
 * all receive one bean type.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface NewHomeCategoryView extends BaseView {
    //首页数据 列表数据
    void getData(NewHomCategoryBean bean);

    //分类选择数据
    void getContestSelectiontData(NewHomCategoryBean bean);
    //加载更多
    void getLoadAll(NewHomCategoryBean bean);
}
