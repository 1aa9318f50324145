/*
 * Holds one search response as two lists of the same item type, with plain getters and setters and
 * no logic. Both this class and ListBean are Serializable, so a whole result or one item can
 * travel in an Intent or Bundle.
 */
package com.eldabex.xiangcheng.search;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果 (good/search, new_goods/goods_search_pdd, new_goods/goods_search_tbk)。list 为空时京东搜索改用 qqlist 推荐。
 */
public class SerachBen implements Serializable {
    /**
     * Main result list. It stays null when it is never set.
     */
    private List<ListBean> list;
    /**
     * Second list of the same item type, read separately from list.
     */
    private List<ListBean> qqlist;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The list is stored as given, so the caller and this bean share it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getQqlist() {
        return qqlist;
    }

    public void setQqlist(List<ListBean> qqlist) {
        this.qqlist = qqlist;
    }

    /**
     * 搜索结果商品。goods_from：0 京东/橙选，2 拼多多，3 淘宝（user_type "0" 淘宝，其它天猫）。
     */
    public static class ListBean implements Serializable {
        /**
         * Every field is a String and is null until set.
         */
        private String id;
        private String sku_name;
        private String img;
        /**
         * Prices, the discount, the commission and the order count are stored as strings, so any
         * arithmetic or sorting needs parsing first, and a null or non-numeric value would fail
         * that parse.
         */
        private String price;
        private String after_coupon_price;
        private String coupon_discount;
        private String commission;
        private String in_order_count;
        private String shop_name;
        private String owner;
        /**
         * goods_from is a string code, so comparisons must use string equality and not numbers.
         */
        private String goods_from;
        /**
         * user_type is a string too, so it is only meaningful next to goods_from as described
         * above.
         */
        private String user_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getAfter_coupon_price() {
            return after_coupon_price;
        }

        public void setAfter_coupon_price(String after_coupon_price) {
            this.after_coupon_price = after_coupon_price;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getIn_order_count() {
            return in_order_count;
        }

        public void setIn_order_count(String in_order_count) {
            this.in_order_count = in_order_count;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getGoods_from() {
            return goods_from;
        }

        public void setGoods_from(String goods_from) {
            this.goods_from = goods_from;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

    }

}
