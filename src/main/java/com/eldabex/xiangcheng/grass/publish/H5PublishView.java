package com.eldabex.xiangcheng.grass.publish;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.goods.share.RelativeGoodsBean;

/**
 * Results of H5PublishPresenter's two goods lookups: one success and one failure callback per
 * endpoint.
 */
public interface H5PublishView extends BaseView {

    /**
     * 获取从H5获取到的京东商品
     * @param relativeGoodsBean 商品信息
     */
    void onGetRelativeGoodsSucc(RelativeGoodsBean relativeGoodsBean);

    /**
     * 京东商品 获取商品信息失败
     * @param message 错误信息
     */
    void onGetRelativeGoodsFail(String message);

    /**
     * 获取从H5获取到的城选商品
     * @param relativeChengXuanBean 商品信息
     */
    void onGetChengXuanFromH5GoodsIdSucc(H5ChengXuanBean.H5ChengXuanDataBean.GoodsInfo relativeChengXuanBean);

    /**
     * 城选商品 获取商品信息失败
     * @param message 错误信息
     */
    void onGetChengXuanFromH5GoodsIdFail(String message);

}
