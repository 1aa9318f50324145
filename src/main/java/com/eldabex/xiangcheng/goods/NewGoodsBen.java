/*
 * Stores one goods detail record as plain fields with getters and setters, plus two nested
 * holders: a list of similar goods and the viewing user's level. Every scalar value, prices and
 * counts included, is kept as a String. A caller must parse before doing arithmetic and must
 * expect null when a key was absent. The outer class and both nested classes implement
 * Serializable. A filled instance can go through Java serialization whole only if every field's
 * runtime value, goods_desc included, is serializable too.
 */
package com.eldabex.xiangcheng.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 淘宝/拼多多商品详情 (new_goods/tbk_goods_detail, new_goods/pdd_goods_detail)。goods_desc 可能是文字，也可能是图片地址列表。
 */
public class NewGoodsBen implements Serializable {
    private String id;
    private String sku_id;
    private String sku_name;
    /**
     * Prices and discount are text as received. Compare them only after parsing: as strings "9.90"
     * sorts after "19.90" even though it is the smaller price.
     */
    private String price;
    private String after_coupon_price;
    private String coupon_discount;
    /**
     * Three separate commission strings are kept; nothing in this class derives one from another.
     */
    private String commission;
    private String commission_app;
    private String commission_up;
    private String shop_name;
    /**
     * user_type is a String code, not an int, so checks against it have to be string comparisons
     * such as "1".equals(value).
     */
    private String user_type;
    private String in_order_count;
    /**
     * start_time and end_time stay raw text; no parsing, format check or time zone is applied
     * here.
     */
    private String start_time;
    private String end_time;
    /**
     * Null when the key was missing, so any code that indexes into it needs a null and size check
     * first.
     */
    private List<String> image_list;
    /**
     * Typed as Object, so no getter narrows it. Readers must test the runtime type with instanceof
     * before casting, and serializing the bean needs the held object itself to be Serializable.
     */
    private Object goods_desc;
    /**
     * Each element carries its own id, so one entry is enough to request another detail. The list
     * is null if the key was absent.
     */
    private List<GoodsLikeBean> goods_like;
    /**
     * A nested object rather than a flat field: getUser() can return null, so getUser().getLevel()
     * needs a null check first.
     */
    private UserBean user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCommission_app() {
        return commission_app;
    }

    public void setCommission_app(String commission_app) {
        this.commission_app = commission_app;
    }

    public String getCommission_up() {
        return commission_up;
    }

    public void setCommission_up(String commission_up) {
        this.commission_up = commission_up;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getIn_order_count() {
        return in_order_count;
    }

    public void setIn_order_count(String in_order_count) {
        this.in_order_count = in_order_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public Object getGoods_desc() {
        return goods_desc;
    }

    /**
     * Accepts any object without checking its type; the instanceof test is left to the reader.
     */
    public void setGoods_desc(Object goods_desc) {
        this.goods_desc = goods_desc;
    }

    public List<GoodsLikeBean> getGoods_like() {
        return goods_like;
    }

    public void setGoods_like(List<GoodsLikeBean> goods_like) {
        this.goods_like = goods_like;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        /**
         * A primitive int, so an absent level reads as 0 rather than null.
         */
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

    }

    /**
     * 相似商品，点击后打开同一详情页。
     */
    public static class GoodsLikeBean implements Serializable {
        /**
         * Mirrors the top-level fields, but with a single img instead of image_list and without
         * commission_app, commission_up or the time fields.
         */
        private String id;
        private String sku_name;
        private String img;
        private String price;
        private String after_coupon_price;
        private String coupon_discount;
        private String commission;
        private String in_order_count;
        private String shop_name;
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

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

    }

}
