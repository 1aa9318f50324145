/*
 * Holds one category page: a list of sub-category entries, each with an int id, a name and an
 * image string, plus a goods list. The goods list reuses HomBean.RecommendGoodBean.ListBean, so
 * its items carry the same fields as the home feed. Both lists stay null until set, and nothing
 * here checks or copies them.
 */
package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类商品 (new_goods/category_goods)：子分类图标和商品列表。
 */
public class NewHomCategoryBean implements Serializable {

    private List<CategorylistBean> categorylist;
    private List<HomBean.RecommendGoodBean.ListBean> list;

    public List<CategorylistBean> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategorylistBean> categorylist) {
        this.categorylist = categorylist;
    }

    public List<HomBean.RecommendGoodBean.ListBean> getList() {
        return list;
    }

    public void setList(List<HomBean.RecommendGoodBean.ListBean> list) {
        this.list = list;
    }

    public static class CategorylistBean implements Serializable {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
