/*
 * Each instance is one row of GoodsAdapter, in either tab. changeGroupPush finds the row again
 * with indexOf, which compares by object because no equals is defined here.
 */
package com.eldabex.xiangcheng.xchelper.entity;

/**
 * 群推送商品 (oranges_assistant/getPushGoods 推荐, getPushGoodsLog 群发记录)。
 */
public class PushGoodsEntity {
    private int id;
    /**
     * Sent as the key when the goods is added to or removed from group push.
     */
    private String sku_id;
    private String sku_name;
    private String img;
    private String price;
    /**
     * Shown as the 券后价 when not null. Otherwise price is shown in its place.
     */
    private String after_coupon_price;
    private String commission;
    private String owner;
    /**
     * Shown on the row as the push time; null shows as empty text.
     */
    private String push_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getAfter_coupon_price() {
        return after_coupon_price;
    }

    public void setAfter_coupon_price(String after_coupon_price) {
        this.after_coupon_price = after_coupon_price;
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

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

}
