/*
 * Holds the goods search response. The outer bean adds a data object to the common response
 * fields, data wraps the result list, and each entry carries an id, a name, a cover URL, a price
 * split into two strings, and a commission. The nested classes are Serializable, so an entry can
 * be put into an Intent or Bundle extra.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按关键字搜索橙选商品 (chengxuan/goods/goodslist) 的返回。
 */
public class ChengXuanGoodsBean extends CommonBean {
    /**
     * This is null when the response has no data; the presenter checks for that before it reads
     * the list.
     */
    private ChengXuanDataBean data;

    public ChengXuanDataBean getData() {
        return data;
    }

    public void setData(ChengXuanDataBean data) {
        this.data = data;
    }

    public static class ChengXuanDataBean implements Serializable {
        /**
         * A null list is reported as a failure. An empty list means either no results or no more
         * pages, depending on which page was asked for.
         */
        private ArrayList<ChengXuanListBean> list;

        public ArrayList<ChengXuanListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ChengXuanListBean> list) {
            this.list = list;
        }

        /**
         * goods_price_q/goods_price_h 为价格的整数和小数部分，commission 为佣金。
         */
        public static class ChengXuanListBean implements Serializable {
            private int goods_spec_id;
            private String goods_name;
            private String cover_image;
            /**
             * This whole-number part of the price is kept as a string, and the adapter joins it to
             * goods_price_h with a dot.
             */
            private String goods_price_q;
            private String goods_price_h;
            /**
             * Shown after a "赚¥" prefix, and only when the member check in the adapter passes.
             */
            private String commission;

            public int getGoods_spec_id() {
                return goods_spec_id;
            }

            public void setGoods_spec_id(int goods_spec_id) {
                this.goods_spec_id = goods_spec_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getGoods_price_q() {
                return goods_price_q;
            }

            public void setGoods_price_q(String goods_price_q) {
                this.goods_price_q = goods_price_q;
            }

            public String getGoods_price_h() {
                return goods_price_h;
            }

            public void setGoods_price_h(String goods_price_h) {
                this.goods_price_h = goods_price_h;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
