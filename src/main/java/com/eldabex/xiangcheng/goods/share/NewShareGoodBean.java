/*
 * Carries the share data for one goods item: prices and commission as text, two links, share title
 * and content, the sharing user's nickname and avatar, two int flags, and images. Images arrive as
 * ImageListBean objects that each wrap one url. Reading a URL therefore takes
 * getImage_list().get(i).getUrl() rather than a plain string. All types are Serializable, so the
 * nested image objects travel with the outer one.
 */
package com.eldabex.xiangcheng.goods.share;

import java.io.Serializable;
import java.util.List;

/**
 * 京东/橙选商品分享数据 (good/share_app)。image 是海报主图，image_list 第一张之后是可选的商品图。
 */
public class NewShareGoodBean implements Serializable {
    private String sku_name;
    /**
     * img and image are separate fields; no code here links them or defaults one to the other.
     */
    private String img;
    private String image;
    private String price;
    private String after_coupon_price;
    private String coupon_discount;
    private String commission;
    private String shop_name;
    /**
     * url and go_to_url are kept side by side; the class does not choose between them.
     */
    private String url;
    private String go_to_url;
    /**
     * Share title and content are stored as received, with no length limit or trimming applied.
     */
    private String share_title;
    private String share_content;
    private String nickname;
    private String headimgurl;
    /**
     * An int flag defaulting to 0, so only a nonzero received value marks the is_pingou case.
     */
    private int is_pingou;
    private int show_robot;
    /**
     * Because the first entry is treated apart from the rest, code collecting the optional images
     * starts at index 1. It must check size() before get(0), since the list may be null or empty.
     */
    private List<ImageListBean> image_list;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getGo_to_url() {
        return go_to_url;
    }

    public void setGo_to_url(String go_to_url) {
        this.go_to_url = go_to_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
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

    public int getIs_pingou() {
        return is_pingou;
    }

    public void setIs_pingou(int is_pingou) {
        this.is_pingou = is_pingou;
    }

    public int getShow_robot() {
        return show_robot;
    }

    public void setShow_robot(int show_robot) {
        this.show_robot = show_robot;
    }

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageListBean> image_list) {
        this.image_list = image_list;
    }

    /**
     * A one-field wrapper matching an array of objects that each have a url key.
     */
    public static class ImageListBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
