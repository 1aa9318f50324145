/*
 * OrderBen carries a list of order records as plain mutable data. Each ListBean holds one order:
 * its status code and text, fee and price amounts as strings, several tiers of referee ids with
 * their commission strings, and nested product, commission and goods entries. Every getter and
 * setter reads or writes a single field with no checks, so nulls, zeros and duplicates pass
 * straight through. Every type here except UserBean implements Serializable, so an order graph can
 * go through Java object serialization as long as its runtime lists and Object-typed fields hold
 * serializable values.
 */
package com.eldabex.xiangcheng.mine.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or renaming a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class OrderBen implements Serializable {

    private List<ListBean> list;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the result alter
     * this object; it is null until setList is called, so callers that iterate must check for null
     * first.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as is, so later changes the caller makes to that list are seen here
     * too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Being static, it holds no hidden reference to an enclosing OrderBen, so it can be created
     * and serialized on its own; each instance stands for one order entry.
     */
    public static class ListBean implements Serializable {

        private String orderId;
        /**
         * An int that was never set reads as 0, which cannot be told apart from an explicit 0;
         * validCodeText is a separate field, and nothing here keeps it in step with this code.
         */
        private int validCode;
        private String validCodeText;
        /**
         * Amounts in this class are strings that are never parsed here; a caller doing arithmetic
         * must convert them and handle null or non-numeric text, for example a null actualFee next
         * to a filled estimateFee.
         */
        private String estimateFee;
        private String actualFee;
        private String commission;
        private String skuName;
        private SkuBean sku;
        /**
         * Each referee tier pairs an int user id with an estimate string and a commission string;
         * an unset id reads as 0, the same as a real id of 0.
         */
        private int referee_agent_user_id;
        private String referee_agent_estimate_commission;
        private String referee_agent_commission;
        private int referee_partner_user_id;
        private String referee_partner_estimate_commission;
        private String referee_partner_commission;
        private int referee_partner2_user_id;
        private String referee_partner2_estimate_commission;
        private String referee_partner2_commission;

        private String owner;
        /**
         * Holds the outer JDBean type; for the order to serialize, the runtime list must itself be
         * serializable.
         */
        private List<JDBean> goods_list;
        /**
         * The single total entry and the commissionInfo list are set independently, and nothing in
         * this class relates their amounts.
         */
        private CommissionInfoAllBean commissionInfoAll;
        private List<CommissionInfoBean> commissionInfo;

        private String skuId;
        private String actualCosPrice;
        private String estimateCosPrice;

        /**
         * An int that defaults to 0 when absent; no value range is enforced.
         */
        private int order_from;

        private int referee_agent2_user_id;
        private String referee_agent2_commission;
        private String referee_agent2_estimate_commission;

        private int plus;

        private String referee_user_name;
        private int skuNum;
        /**
         * Declared as Object, so any value can be stored here; Java serialization of the order
         * throws NotSerializableException if that value is not Serializable, and readers must
         * check its type before casting.
         */
        private Object settle_time;

        public Object getSettle_time() {
            return settle_time;
        }

        public void setSettle_time(Object settle_time) {
            this.settle_time = settle_time;
        }

        public List<JDBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<JDBean> goods_list) {
            this.goods_list = goods_list;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public String getReferee_agent2_estimate_commission() {
            return referee_agent2_estimate_commission;
        }

        public void setReferee_agent2_estimate_commission(String referee_agent2_estimate_commission) {
            this.referee_agent2_estimate_commission = referee_agent2_estimate_commission;
        }

        public String getReferee_agent2_commission() {
            return referee_agent2_commission;
        }

        public void setReferee_agent2_commission(String referee_agent2_commission) {
            this.referee_agent2_commission = referee_agent2_commission;
        }

        public int getOrder_from() {
            return order_from;
        }

        public void setOrder_from(int order_from) {
            this.order_from = order_from;
        }

        public int getReferee_agent2_user_id() {
            return referee_agent2_user_id;
        }

        public void setReferee_agent2_user_id(int referee_agent2_user_id) {
            this.referee_agent2_user_id = referee_agent2_user_id;
        }

        public int getPlus() {
            return plus;
        }

        public void setPlus(int plus) {
            this.plus = plus;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        /**
         * This field sits after its accessors, which Java allows because methods may refer to
         * fields declared later; its position has no effect on behaviour.
         */
        private String orderTime;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getValidCode() {
            return validCode;
        }

        public void setValidCode(int validCode) {
            this.validCode = validCode;
        }

        public String getActualFee() {
            return actualFee;
        }

        public void setActualFee(String actualFee) {
            this.actualFee = actualFee;
        }

        public String getEstimateFee() {
            return estimateFee;
        }

        public void setEstimateFee(String estimateFee) {
            this.estimateFee = estimateFee;
        }

        public String getEstimateCosPrice() {
            return estimateCosPrice;
        }

        public void setEstimateCosPrice(String estimateCosPrice) {
            this.estimateCosPrice = estimateCosPrice;
        }

        public int getReferee_agent_user_id() {
            return referee_agent_user_id;
        }

        public void setReferee_agent_user_id(int referee_agent_user_id) {
            this.referee_agent_user_id = referee_agent_user_id;
        }

        public String getReferee_agent_commission() {
            return referee_agent_commission;
        }

        public void setReferee_agent_commission(String referee_agent_commission) {
            this.referee_agent_commission = referee_agent_commission;
        }

        public String getReferee_agent_estimate_commission() {
            return referee_agent_estimate_commission;
        }

        public void setReferee_agent_estimate_commission(String referee_agent_estimate_commission) {
            this.referee_agent_estimate_commission = referee_agent_estimate_commission;
        }

        public int getReferee_partner_user_id() {
            return referee_partner_user_id;
        }

        public void setReferee_partner_user_id(int referee_partner_user_id) {
            this.referee_partner_user_id = referee_partner_user_id;
        }

        public String getReferee_partner_commission() {
            return referee_partner_commission;
        }

        public void setReferee_partner_commission(String referee_partner_commission) {
            this.referee_partner_commission = referee_partner_commission;
        }

        public String getReferee_partner_estimate_commission() {
            return referee_partner_estimate_commission;
        }

        public void setReferee_partner_estimate_commission(String referee_partner_estimate_commission) {
            this.referee_partner_estimate_commission = referee_partner_estimate_commission;
        }

        public int getReferee_partner2_user_id() {
            return referee_partner2_user_id;
        }

        public void setReferee_partner2_user_id(int referee_partner2_user_id) {
            this.referee_partner2_user_id = referee_partner2_user_id;
        }

        public String getReferee_partner2_commission() {
            return referee_partner2_commission;
        }

        public void setReferee_partner2_commission(String referee_partner2_commission) {
            this.referee_partner2_commission = referee_partner2_commission;
        }

        public String getReferee_partner2_estimate_commission() {
            return referee_partner2_estimate_commission;
        }

        public void setReferee_partner2_estimate_commission(String referee_partner2_estimate_commission) {
            this.referee_partner2_estimate_commission = referee_partner2_estimate_commission;
        }

        public String getValidCodeText() {
            return validCodeText;
        }

        public void setValidCodeText(String validCodeText) {
            this.validCodeText = validCodeText;
        }

        public String getActualCosPrice() {
            return actualCosPrice;
        }

        public void setActualCosPrice(String actualCosPrice) {
            this.actualCosPrice = actualCosPrice;
        }

        public String getReferee_user_name() {
            return referee_user_name;
        }

        public void setReferee_user_name(String referee_user_name) {
            this.referee_user_name = referee_user_name;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public CommissionInfoAllBean getCommissionInfoAll() {
            return commissionInfoAll;
        }

        public void setCommissionInfoAll(CommissionInfoAllBean commissionInfoAll) {
            this.commissionInfoAll = commissionInfoAll;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public SkuBean getSku() {
            return sku;
        }

        public void setSku(SkuBean sku) {
            this.sku = sku;
        }

        public List<CommissionInfoBean> getCommissionInfo() {
            return commissionInfo;
        }

        public void setCommissionInfo(List<CommissionInfoBean> commissionInfo) {
            this.commissionInfo = commissionInfo;
        }

        /**
         * Static nested helper holding two strings for the order's product; either one stays null
         * unless set.
         */
        public static class SkuBean implements Serializable {

            private String id;
            private String img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * The rate is an int while the amount is a string; the class never computes one from the
         * other, so each has to be set on its own.
         */
        public static class CommissionInfoBean implements Serializable {
            private String msg;
            private int rate;
            private String amount;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }

        /**
         * Same shape as CommissionInfoBean but without a rate, and it is stored as a single object
         * on ListBean rather than in a list.
         */
        public static class CommissionInfoAllBean implements Serializable {
            private String msg;
            private String amount;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }

    /**
     * Unlike the other nested types, this class does not implement Serializable, so an instance
     * cannot go through Java object serialization; its id defaults to 0.
     */
    public static class UserBean {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Static nested goods entry that can stand alone; its owner, skuId, skuName, skuNum and
     * orderTime fields share names with ListBean fields, but the two objects are separate and
     * nothing copies values between them.
     */
    public  static class JDBean implements Serializable {

        private String owner;
        private String skuId;
        private String skuName;
        private int skuNum;
        private String price;
        private String pub_id;
        /**
         * Two separate time strings are kept, and neither is parsed or checked against the other
         * here.
         */
        private String user_order_create_time;
        private String orderTime;
        /**
         * Declared as Object like settle_time, so whatever value is stored must be Serializable
         * for this entry to serialize, and readers must check its type before use.
         */
        private Object img;
        private String referee_user_name;
        /**
         * An int that defaults to 0 when absent.
         */
        private int unionTrafficGroup;
        private Object settle_time;

        public Object getSettle_time() {
            return settle_time;
        }

        public void setSettle_time(Object settle_time) {
            this.settle_time = settle_time;
        }

        public int getUnionTrafficGroup() {
            return unionTrafficGroup;
        }

        public void setUnionTrafficGroup(int unionTrafficGroup) {
            this.unionTrafficGroup = unionTrafficGroup;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPub_id() {
            return pub_id;
        }

        public void setPub_id(String pub_id) {
            this.pub_id = pub_id;
        }

        public String getUser_order_create_time() {
            return user_order_create_time;
        }

        public void setUser_order_create_time(String user_order_create_time) {
            this.user_order_create_time = user_order_create_time;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public Object getImg() {
            return img;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getReferee_user_name() {
            return referee_user_name;
        }

        public void setReferee_user_name(String referee_user_name) {
            this.referee_user_name = referee_user_name;
        }
    }
}
