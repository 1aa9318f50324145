/*
 * Presenter callbacks of the 橙选 goods search, split into a found list, an empty result, and a
 * failure with its error text.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import com.eldabex.xiangcheng.before.core.base.BaseView;

import java.util.ArrayList;

/**
 * 橙选商品搜索结果
 */
public interface ChengXuanView extends BaseView {

    void onGetChengXuanGoodsSuss(ArrayList<ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean> chengXuanListBeans);

    void onGetChengXuanGoodsEmpty();

    void onGetChengXuanGoodsFail(String errStr);
}
