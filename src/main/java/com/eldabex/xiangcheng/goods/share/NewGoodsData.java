package com.eldabex.xiangcheng.goods.share;

/**
 * The JD goods detail response (good/detail) has the same envelope as the Taobao/PDD one.
 */
public class NewGoodsData extends com.eldabex.xiangcheng.goods.NewGoodsData {
}
