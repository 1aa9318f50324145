/*
 * Carries the data needed to build a share for one goods item: name, prices, commission and shop
 * as text, a link, the sharing user's nickname and avatar URL, and a list of image URLs. It has no
 * nested types and no logic. All values are Strings or a list of Strings, so any of them may be
 * null if the response left them out.
 */
package com.eldabex.xiangcheng.goods.share;

import java.io.Serializable;
import java.util.List;

/**
 * 拼多多商品分享数据 (new_goods/share_app_pdd)。
 */
public class NewPddBean implements Serializable {
    private String sku_name;
    private String img;
    private String price;
    private String after_coupon_price;
    private String coupon_discount;
    private String commission;
    private String shop_name;
    /**
     * The only link field here; unlike NewTbkBean there is no long, iOS or password variant.
     */
    private String url;
    /**
     * name and nickname are separate fields; nothing here fills one from the other.
     */
    private String name;
    private String nickname;
    private String headimgurl;
    /**
     * Plain String URLs, unlike NewShareGoodBean, which wraps each URL in an object.
     */
    private List<String> image_list;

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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

}
