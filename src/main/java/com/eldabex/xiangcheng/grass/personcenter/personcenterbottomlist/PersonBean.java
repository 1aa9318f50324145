/*
 * Response for a user's own posts and for their collected posts. CommonBean carries the shared
 * status fields, and data holds the page payload: one IncListBean per post in list, plus the
 * user's id.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的动态 (grass_community/user_article) 和我的收藏 (grass_community/my_collection_article_list) 的返回。
 */
public class PersonBean extends CommonBean {
    /**
     * getData returns null until setData has run, so a caller reading getData().getList() must
     * check data first.
     */
    private PersonDataBean data;

    public PersonDataBean getData() {
        return data;
    }

    public void setData(PersonDataBean data) {
        this.data = data;
    }

    /**
     * list 为本页动态，user_id 为当前用户。
     */
    public static class PersonDataBean implements Serializable {
        /**
         * getList and setList pass around this same list object, with no copy made, so a change
         * made through either side shows in the bean.
         */
        private List<IncListBean> list;
        private int user_id;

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
    }
}
