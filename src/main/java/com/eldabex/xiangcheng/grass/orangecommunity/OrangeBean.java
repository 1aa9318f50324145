/*
 * Response for a page of the community list: the CommonBean fields plus data holding the posts and
 * the current user's id, avatar and member flag. The posts are the IncListBean rows that
 * NewIncOrangeListAdapter shows.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 橙果社区列表 (grass_community/article_list) 的返回。
 */
public class OrangeBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * list 为本页动态；user_id、my_headimgurl 为当前用户；xc_member 为当前用户的会员标记(0 非会员)。
     */
    public static class DataBean implements Serializable {
        private List<IncListBean> list;
        private String my_headimgurl;
        private int user_id;
        /**
         * Boxed, so it can be null when the value is missing, unlike the int xc_member of the
         * detail response.
         */
        private Integer xc_member;

        public List<IncListBean> getList() {
            return list;
        }

        public void setList(List<IncListBean> list) {
            this.list = list;
        }

        public String getMy_headimgurl() {
            return my_headimgurl;
        }

        public void setMy_headimgurl(String my_headimgurl) {
            this.my_headimgurl = my_headimgurl;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public Integer getXc_member() {
            return xc_member;
        }

        public void setXc_member(Integer xc_member) {
            this.xc_member = xc_member;
        }
    }
}
