/*
 * Carries a titled goods list with its header image. The items are
 * HomBean.RecommendGoodBean.ListBean, the same type the home feed uses, so edits to that class
 * change this list too. Every field stays null until set.
 */
package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拼购/专场商品列表 (new_goods/express_lane_pingou, new_goods/express_lane)：标题、头图和商品。
 */
public class SpellPurchaseBen implements Serializable {

    private String title;
    private String img_url;
    private List<HomBean.RecommendGoodBean.ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<HomBean.RecommendGoodBean.ListBean> getList() {
        return list;
    }

    public void setList(List<HomBean.RecommendGoodBean.ListBean> list) {
        this.list = list;
    }
}
