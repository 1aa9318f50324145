/*
 * Serializable holder for one community post, used as a row of NewIncOrangeListAdapter and,
 * through the InfoBean subclass, as the post on the detail page. The adapters read it to decide
 * what to show. imagesArr feeds the media grid, sku_id turns the product block on or off, and
 * like, like_num and follow drive their buttons. The adapters change follow, like, like_num and
 * comment_num in place when the user acts, so the same object holds both server data and screen
 * state.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import java.io.Serializable;
import java.util.List;

/**
 * 橙果社区的一条动态(列表项；详情里的 info 也是这个结构)。
 * type 1 图片 2 视频；images 为逗号分隔的图片地址或视频地址，imagesArr 为拆开的地址，width/height 为视频宽高；
 * imgurl 为动态海报；status 2 为审核通过(其它为审核中)；follow 1 表示我已关注作者；
 * like 1 表示我已点赞，like_num 点赞数，download 下载数，comment_num 评论数，collection 1 表示已收藏；
 * 关联商品：goods_from 0 京东 1 橙选，sku_id 为空表示没有关联商品，owner "g" 为京东自营；
 * share_article_url 为分享到微信的动态链接，share_good_url 为海报页的商品链接。
 */
public class IncListBean implements Serializable {
    /**
     * Post id; the list adapter also returns it from getItemId and passes it to most click
     * callbacks.
     */
    private int id;
    /**
     * Author id, compared with the current user's id to hide the follow button, and used to update
     * follow on every row by the same author.
     */
    private int user_id;
    private String user_nickname;
    private String user_headimgurl;
    private String title;
    private String time;
    private int type;
    /**
     * The adapters show imagesArr, not this string.
     */
    private String images;
    /**
     * Null is treated as empty and hides the grid. A first entry containing "mp4" makes the whole
     * row display as video.
     */
    private List<String> imagesArr;
    /**
     * Kept as text; the list adapter parses it through Double, so "720.0" gives 720, and uses it
     * only when imagesArr has exactly one entry.
     */
    private String width;
    private String height;
    private String imgurl;
    /**
     * Handed unchanged to the "more" callbacks of both adapters.
     */
    private int status;
    private int follow;
    /**
     * Compared with the new state before like_num changes, so the count only moves when the state
     * really flips.
     */
    private int like;
    private int like_num;
    private int download;
    private int comment_num;
    private int collection;
    private int goods_from;
    /**
     * Null, empty and the text "0" all count as no product.
     */
    private String sku_id;
    private String goods_name;
    private String goods_img;
    private String goods_price;
    /**
     * Shown as the own-buy saving and share earnings only for members; null shows as an empty
     * amount.
     */
    private String goods_commission;
    private String owner;
    private String share_article_url;
    private String share_good_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<String> getImagesArr() {
        return imagesArr;
    }

    public void setImagesArr(List<String> imagesArr) {
        this.imagesArr = imagesArr;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_commission() {
        return goods_commission;
    }

    public void setGoods_commission(String goods_commission) {
        this.goods_commission = goods_commission;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getShare_article_url() {
        return share_article_url;
    }

    public void setShare_article_url(String share_article_url) {
        this.share_article_url = share_article_url;
    }

    public String getShare_good_url() {
        return share_good_url;
    }

    public void setShare_good_url(String share_good_url) {
        this.share_good_url = share_good_url;
    }
}
