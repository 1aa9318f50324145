/*
 * Holds the parsed response for a shared goods link. The outer bean adds one data object to
 * whatever CommonBean carries, the data object holds one goods record plus an xc_member int, and
 * the goods record holds flat fields and one nested PlusBean. All three nested types are inner
 * (non-static) classes, so each instance keeps a reference to the instance that encloses it.
 * Serializing a goods record therefore also serializes its enclosing share bean. Amounts are kept
 * as strings and flags as ints, so callers parse or compare them themselves.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class ZPLinkShareBean extends CommonBean implements Serializable {
    /**
     * Null until it is set or filled by a parser, so callers reading getData().getGoods() must
     * check both levels.
     */
    private ZPLinkDataBean data;

    public ZPLinkDataBean getData() {
        return data;
    }

    public void setData(ZPLinkDataBean data) {
        this.data = data;
    }

    /**
     * Inner class, so creating it with new needs an existing ZPLinkShareBean, written as
     * shareBean.new ZPLinkDataBean().
     */
    public class ZPLinkDataBean implements Serializable{

        private ZPLinkGoodsBean goods;
        /**
         * Plain int, so it reads 0 when never set rather than null.
         */
        private int xc_member;

        public ZPLinkGoodsBean getGoods() {
            return goods;
        }

        public void setGoods(ZPLinkGoodsBean goods) {
            this.goods = goods;
        }

        public int getXc_member() {
            return xc_member;
        }

        public void setXc_member(int xc_member) {
            this.xc_member = xc_member;
        }

    }








    /**
     * Inner class of ZPLinkShareBean, not of ZPLinkDataBean. It is created through a share bean
     * even though only the data bean holds a field of this type.
     */
    public class ZPLinkGoodsBean implements Serializable {

        /**
         * This is the only long id. shop_id stays an int, so shop ids above 2147483647 do not fit
         * there.
         */
        private long id;
        private String sku_id;
        private String sku_name;
        private String img;
        /**
         * Money values such as price, commission, pingou_price, coupon_discount,
         * after_coupon_price and total_balance are strings. No arithmetic or rounding happens
         * here, and a missing value stays null rather than 0.
         */
        private String price;
        private int shop_id;
        private String shop_name;
        /**
         * Nested commission holder; it may be null independently of the commission string beside
         * it.
         */
        private PlusBean plus;
        private int in_order_count;
        /**
         * Typed as Object, so the getter returns whatever value was stored, and callers must check
         * its type before casting.
         */
        private Object xc_plan;
        private String commission;
        private String commission_app;
        private int comments;
        /**
         * Flag-like ints such as is_pingou, is_coupon, status, show_robot and plan_status default
         * to 0 when unset. The values they may take are not checked here.
         */
        private int is_pingou;
        private String pingou_price;
        private int is_coupon;
        private String coupon_discount;
        private int status;
        private String after_coupon_price;
        private int share_num;
        private String total_balance;
        private int show_robot;
        private int plan_status;
        private String plan_time;
        private String share_type;
        private String name;
        private String goods_from;
        private String url_app;
        private String url_app_share;
        private String owner;
        /**
         * May be null; the bean holds the list by reference.
         */
        private List<String> slider;

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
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
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this bean.
         */
        public List<String> getSlider() {
            return slider;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list show through
         * getSlider.
         */
        public void setSlider(List<String> slider) {
            this.slider = slider;
        }

        /**
         * Inner class of ZPLinkGoodsBean, so each instance needs and keeps a goods record, which
         * in turn keeps its share bean.
         */
        public class PlusBean implements Serializable{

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
