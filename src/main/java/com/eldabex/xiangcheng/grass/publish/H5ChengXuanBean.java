/*
 * Response for looking up one product by its id. CommonBean supplies the shared status fields,
 * data wraps goodinfo, and GoodsInfo holds that product's sku id, name, price, cover image and
 * commission. Price and commission are kept as strings, so they reach the caller exactly as sent,
 * and any arithmetic needs parsing first.
 */
package com.eldabex.xiangcheng.grass.publish;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

/**
 * 按橙选商品 id 取商品信息 (chengxuan/goods/getGoodsInfo) 的返回。
 */
public class H5ChengXuanBean extends CommonBean {
    private H5ChengXuanDataBean data;

    public H5ChengXuanDataBean getData() {
        return data;
    }

    public void setData(H5ChengXuanDataBean data) {
        this.data = data;
    }

    public static class H5ChengXuanDataBean implements Serializable {
        /**
         * Stays null until setGoodinfo runs; getGoodinfo then returns that same object, not a
         * copy.
         */
        private GoodsInfo goodinfo;

        public GoodsInfo getGoodinfo() {
            return goodinfo;
        }

        public void setGoodinfo(GoodsInfo goodinfo) {
            this.goodinfo = goodinfo;
        }

        public static class GoodsInfo implements Serializable {
            private int skuid;
            private String goods_name;
            /**
             * Held as a string rather than a number, so a value such as "19.90" keeps its exact
             * digits; a caller must parse it before comparing or summing.
             */
            private String goods_price;
            /**
             * The cover image address as given; nothing here checks its form.
             */
            private String cover_image;
            private String commission;

            public int getSkuid() {
                return skuid;
            }

            public void setSkuid(int skuid) {
                this.skuid = skuid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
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
