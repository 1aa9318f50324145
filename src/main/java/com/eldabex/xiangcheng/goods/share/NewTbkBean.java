/*
 * Carries promotion link data for one goods item: prices and commission as text, several link
 * forms, a password text, images, and an optional nested mini-program description. Only
 * we_app_info is a nested object; everything else is a String or a list of Strings. The class only
 * stores url, long_url, ios_url and tbk_pwd. Choosing among them is left entirely to the code that
 * builds a share.
 */
package com.eldabex.xiangcheng.goods.share;

import java.io.Serializable;
import java.util.List;

/**
 * 淘宝/拼多多推广链接数据 (new_goods/share_app_tbk, new_goods/share_app_pdd)：下单链接、淘口令和图片。
 */
public class NewTbkBean implements Serializable {
    private String sku_name;
    private String img;
    private String price;
    private String after_coupon_price;
    private String coupon_discount;
    private String commission;
    /**
     * The three URL variants are stored independently, and any of them may be null. A caller
     * falling back from one to another must check each before use.
     */
    private String url;
    private String long_url;
    private String ios_url;
    /**
     * Stored as received, with no trimming or validation.
     */
    private String tbk_pwd;
    private String name;
    private List<String> image_list;
    /**
     * Null unless the response contained this object, so check it before reading user_name or
     * page_path.
     */
    private WeAppInfoBean we_app_info;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLong_url() {
        return long_url;
    }

    public void setLong_url(String long_url) {
        this.long_url = long_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getTbk_pwd() {
        return tbk_pwd;
    }

    public void setTbk_pwd(String tbk_pwd) {
        this.tbk_pwd = tbk_pwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public WeAppInfoBean getWe_app_info() {
        return we_app_info;
    }

    public void setWe_app_info(WeAppInfoBean we_app_info) {
        this.we_app_info = we_app_info;
    }

    /**
     * 拼多多微信小程序信息，user_name 形如 "gh_xxx@app"。
     */
    public static class WeAppInfoBean implements Serializable {
        private String user_name;
        /**
         * The path inside the mini program, stored as text; this class does not join it with
         * user_name.
         */
        private String page_path;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPage_path() {
            return page_path;
        }

        public void setPage_path(String page_path) {
            this.page_path = page_path;
        }

    }

}
