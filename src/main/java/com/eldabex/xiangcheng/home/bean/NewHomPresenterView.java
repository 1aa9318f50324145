/*
 * Callbacks NewHomPresenter uses: the full home payload, and just the recommended-goods list for a
 * paged load.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.List;

public interface NewHomPresenterView extends BaseView {
    void getHomData(HomBean bean);

    void getHomLoadData(List<HomBean.RecommendGoodBean.ListBean> list);

}
