/*
 * Three callbacks receiving SpellPurchaseBen; SpellPurchasePresenter chooses one by which of its
 * methods issued the request.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.core.base.BaseView;

public interface SpellPurchaseView extends BaseView {
    //拼购数据
    void getData(SpellPurchaseBen databean);

    //分类选择拼购数据
    void getContestSelectiontData(SpellPurchaseBen spellPurchasebean);

    //拼购加载更多
    void getLoadAll(SpellPurchaseBen spellPurchasebean);

}
