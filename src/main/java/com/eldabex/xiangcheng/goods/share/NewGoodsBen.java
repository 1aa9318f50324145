/*
 * Stores one goods detail record for the second detail source, with accessors only, plus nested
 * holders for the user's level and a wrapped list of liked goods. It differs from the
 * goods-package class of the same simple name. Images come in slider rather than image_list, and
 * similar goods sit one level deeper in likes.list. It also adds total_balance, owner, share_num
 * and the plan and robot flags. Money and count values are Strings, while the status flags are
 * ints, so an absent flag reads as 0. Code using it must import from the right package, since both
 * classes share the name NewGoodsBen.
 */
package com.eldabex.xiangcheng.goods.share;

import java.io.Serializable;
import java.util.List;

/**
 * 京东/橙选商品详情 (good/detail)。owner "g" 自营，"p" 非自营；plan_status 1 表示已加入群推送。
 */
public class NewGoodsBen implements Serializable {
    private String id;
    private String sku_id;
    private String sku_name;
    private String price;
    private String after_coupon_price;
    private String coupon_discount;
    private String commission;
    private String commission_app;
    private String commission_up;
    /**
     * Another money value kept as text; nothing in this class ties it to the commission fields.
     */
    private String total_balance;
    private String shop_name;
    /**
     * A single-letter code compared as a String. No check restricts it to the two documented
     * values, so anything else passes through unchanged.
     */
    private String owner;
    private String in_order_count;
    /**
     * A count kept as text like in_order_count, so it must be parsed before being incremented or
     * compared numerically.
     */
    private String share_num;
    /**
     * Raw text with no parsing; this class does not keep it consistent with plan_status.
     */
    private String plan_time;
    /**
     * An int defaulting to 0, so only a received 1 marks the joined state. A value of 0 covers
     * both "not joined" and "key missing".
     */
    private int plan_status;
    /**
     * An int flag; an absent key also reads as 0.
     */
    private int show_robot;
    /**
     * The image list for this source, null when the key is absent.
     */
    private List<String> slider;
    /**
     * Reaching the items takes two null checks, because getLikes() and then getList() can each
     * return null.
     */
    private LikesBean likes;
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

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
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

    public String getIn_order_count() {
        return in_order_count;
    }

    public void setIn_order_count(String in_order_count) {
        this.in_order_count = in_order_count;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }

    public int getPlan_status() {
        return plan_status;
    }

    public void setPlan_status(int plan_status) {
        this.plan_status = plan_status;
    }

    public int getShow_robot() {
        return show_robot;
    }

    public void setShow_robot(int show_robot) {
        this.show_robot = show_robot;
    }

    public List<String> getSlider() {
        return slider;
    }

    public void setSlider(List<String> slider) {
        this.slider = slider;
    }

    public LikesBean getLikes() {
        return likes;
    }

    public void setLikes(LikesBean likes) {
        this.likes = likes;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean implements Serializable {
        /**
         * 0 when the level was not received.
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
     * Exists only to match the nested list shape and adds no other field.
     */
    public static class LikesBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 猜你喜欢商品。
         */
        public static class ListBean implements Serializable {
            private String id;
            private String sku_name;
            private String img;
            private String price;
            private String after_coupon_price;
            private String coupon_discount;
            private String commission;
            private String in_order_count;
            private String shop_name;
            /**
             * Each liked item carries its own owner code, independent of the parent record's
             * owner.
             */
            private String owner;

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

        }

    }

}
