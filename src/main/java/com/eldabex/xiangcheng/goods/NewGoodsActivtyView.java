/*
 * Callbacks through which NewGoodsActivtyPresenter returns detail beans and share links; the
 * presenter calls each one only while the view is attached.
 */
package com.eldabex.xiangcheng.goods;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.goods.share.NewTbkBean;

public interface NewGoodsActivtyView extends BaseView {
    /**
     * 获取拼多多商品详情数据
     */
    void getPddDetailsData(NewGoodsBen data);


    /**
     *  获取淘宝商品详情数据
     */
    void getTaoBaoDetailsData(NewGoodsBen data);


    /**
     * 得到淘宝链接
     */
    void getTaoBaoUrl(String url);


    /**
     * 得到拼多多链接
     */
    void getPddUrl( NewTbkBean newTbkBean);
}
