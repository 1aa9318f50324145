/*
 * Serializable model of one shared goods item: the outer class only holds a GoodsBean, which in
 * turn may hold a PlusBean. Prices, coupon amounts, commissions and balances are kept as strings,
 * while counts, ids and flags are ints or a long, so no arithmetic or formatting happens here.
 * Each field is read and written only through its plain getter and setter, with no validation and
 * no defaults beyond Java's null and zero. Because every nested type is Serializable, a whole
 * LinkShareBean can be serialized as one object graph.
 */
package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;
import java.util.List;

public class LinkShareBean implements Serializable {

    /**
     * Null until set; getGoods returns it as is, so callers must handle null.
     */
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * Static nested, so it can be created and serialized without an outer LinkShareBean instance.
     */
    public static class GoodsBean implements Serializable {

        private int xc_member;

        /**
         * The only long field; shop_id and the other numbers are int, so a value above
         * 2,147,483,647 fits here but not there.
         */
        private long id;
        private String sku_id;
        private String sku_name;
        private String img;
        /**
         * Kept as text exactly as set: "19.90" stays "19.90", so comparing or summing prices needs
         * parsing outside this class.
         */
        private String price;
        private int shop_id;
        private String shop_name;

        private String after_coupon_price;

        private String share_type;

        /**
         * 分享次数
         */
        private int share_num;

        private String coupon_discount;
        /**
         * Int flags and counts default to 0 when never set, so a 0 cannot be told apart from a
         * value that was never given.
         */
        private int is_coupon;

        /**
         * Holds its own commission string, separate from the commission and commission_app fields
         * below; plus may be null.
         */
        private PlusBean plus;
        /**
         * 累计储蓄金箱
         */
        private String total_balance;

        /**
         * commission and commission_app are independent strings; nothing here derives one from the
         * other.
         */
        private String commission;
        private String commission_app;
        private int in_order_count;

        /**
         * 评论数量
         */
        private int comments;


        //拼购信息
        private String pingou_price;
        /**
         * Paired with pingou_price, but nothing in this class keeps the flag and the price
         * consistent.
         */
        private int is_pingou;

        /**
         * 计划购相关数据
         */
        private int status;
        /**
         * status and plan_status are separate ints with no rule here linking them.
         */
        private int plan_status;
        private int show_robot;
        private String plan_time;
        private String name;
        private String goods_from;
        /**
         * Typed Object, so any value is accepted and callers of getXc_plan must check the runtime
         * type before casting.
         */
        private Object xc_plan;
        private String url_app;

        /**
         * Stored separately from url_app; neither string is checked for format.
         */
        private String url_app_share;

        /**
         * 九宫格图片
         */
        private List<String> slider;


        public int getXc_member() {
            return xc_member;
        }

        public void setXc_member(int xc_member) {
            this.xc_member = xc_member;
        }

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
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

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public PlusBean getPlus() {
            return plus;
        }

        public void setPlus(PlusBean plus) {
            this.plus = plus;
        }

        public int getIn_order_count() {
            return in_order_count;
        }

        public void setIn_order_count(int in_order_count) {
            this.in_order_count = in_order_count;
        }

        public Object getXc_plan() {
            return xc_plan;
        }

        /**
         * Accepts any object; if it is not Serializable, serializing the enclosing bean fails with
         * NotSerializableException.
         */
        public void setXc_plan(Object xc_plan) {
            this.xc_plan = xc_plan;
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

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getIs_pingou() {
            return is_pingou;
        }

        public void setIs_pingou(int is_pingou) {
            this.is_pingou = is_pingou;
        }

        public String getPingou_price() {
            return pingou_price;
        }

        public void setPingou_price(String pingou_price) {
            this.pingou_price = pingou_price;
        }

        public int getIs_coupon() {
            return is_coupon;
        }

        public void setIs_coupon(int is_coupon) {
            this.is_coupon = is_coupon;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAfter_coupon_price() {
            return after_coupon_price;
        }

        public void setAfter_coupon_price(String after_coupon_price) {
            this.after_coupon_price = after_coupon_price;
        }

        public int getShare_num() {
            return share_num;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public int getShow_robot() {
            return show_robot;
        }

        public void setShow_robot(int show_robot) {
            this.show_robot = show_robot;
        }

        public int getPlan_status() {
            return plan_status;
        }

        public void setPlan_status(int plan_status) {
            this.plan_status = plan_status;
        }

        public String getPlan_time() {
            return plan_time;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_from() {
            return goods_from;
        }

        public void setGoods_from(String goods_from) {
            this.goods_from = goods_from;
        }

        public String getUrl_app() {
            return url_app;
        }

        public void setUrl_app(String url_app) {
            this.url_app = url_app;
        }

        public String getUrl_app_share() {
            return url_app_share;
        }

        public void setUrl_app_share(String url_app_share) {
            this.url_app_share = url_app_share;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up in this
         * bean; it is null when never set.
         */
        public List<String> getSlider() {
            return slider;
        }

        /**
         * Keeps the caller's list reference; for serialization to succeed, the list passed must
         * itself be serializable.
         */
        public void setSlider(List<String> slider) {
            this.slider = slider;
        }

        /**
         * Must stay Serializable: serializing a GoodsBean whose plus is non-null would otherwise
         * throw NotSerializableException.
         */
        public static class PlusBean implements Serializable {
            private String commission;

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
