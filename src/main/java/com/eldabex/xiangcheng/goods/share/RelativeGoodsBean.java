/*
 * Wraps the response for one related-goods lookup: the CommonBean envelope plus a small data
 * object. That object holds the SKU id, name, image, price, commission and owner code. It carries
 * a subset of the full detail record's fields, with sku_id but no id.
 */
package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import java.io.Serializable;

/**
 * 发布橙果时关联的商品 (good/detail 按 id 或 skuId 查询)。
 */
public class RelativeGoodsBean extends CommonBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Only sku_id is present, not id, so any item attached from this bean is identified by its
         * SKU.
         */
        private String sku_id;
        private String sku_name;
        private String img;
        private String price;
        private String commission;
        /**
         * The same single-letter owner code as in the detail record, kept as a String.
         */
        private String owner;

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

    }

}
