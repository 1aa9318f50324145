/*
 * Wraps a share list response: the CommonBean envelope plus a data object holding a list of
 * IncListBean entries and two int fields about the current user. Both classes implement
 * Serializable, so every IncListBean in the list must also be serializable for the whole object to
 * serialize.
 */
package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;
import java.io.Serializable;
import java.util.List;

/**
 * 商品的橙果分享列表 (grass_community/goods_article)。
 */
public class GoodsShareBean extends CommonBean implements Serializable {
    private GoodsShareDataBean data;

    public GoodsShareDataBean getData() {
        return data;
    }

    public void setData(GoodsShareDataBean data) {
        this.data = data;
    }

    /**
     * xc_member 为 0 表示非会员。
     */
    public static class GoodsShareDataBean implements Serializable {
        private List<IncListBean> list;
        /**
         * Both int fields default to 0 when never set, so an absent xc_member reads the same as
         * the non-member value.
         */
        private int user_id;
        private int xc_member;

        public List<IncListBean> getList() {
            return list;
        }

        public void setList(List<IncListBean> list) {
            this.list = list;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getXc_member() {
            return xc_member;
        }

        public void setXc_member(int xc_member) {
            this.xc_member = xc_member;
        }

    }

}
