/*
 * Holds the second goods search response. data wraps a list whose entries carry a sku id, a name,
 * an image URL, a price, a commission and an owner code. JingDongGoodsAdapter reads every field
 * except the id to render a row. The entries are Serializable, so one can be passed as an Intent
 * extra.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按关键字搜索京东商品 (good/search) 的返回。
 */
public class JDGoodsBean extends CommonBean {
    /**
     * This is null when the response has no data.
     */
    private JDDataBean data;

    public JDDataBean getData() {
        return data;
    }

    public void setData(JDDataBean data) {
        this.data = data;
    }

    public static class JDDataBean implements Serializable {
        private ArrayList<JDListBean> list;

        public ArrayList<JDListBean> getList() {
            return list;
        }

        public void setList(ArrayList<JDListBean> list) {
            this.list = list;
        }

        /**
         * owner "g" 为京东自营。
         */
        public static class JDListBean implements Serializable {
            /**
             * Held as a long, wider than the int id used by the other goods bean.
             */
            private long sku_id;
            private String sku_name;
            private String img;
            /**
             * This is already one full price string, shown after "¥" without being split.
             */
            private String price;
            private String commission;
            /**
             * Compared exactly against "g"; any other value, including null, shows the plain name.
             */
            private String owner;

            public long getSku_id() {
                return sku_id;
            }

            public void setSku_id(long sku_id) {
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
        }
    }
}
