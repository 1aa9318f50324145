/*
 * Holds a teacher list response: the CommonBean fields plus a data list of TeaBean entries, each
 * with an id, name, avatar, description and an int follow flag. There is no logic, only getters
 * and setters.
 */
package com.eldabex.xiangcheng.commcollege.moreteachers;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import java.util.ArrayList;

/**
 * 导师列表 (business_school/teachers, business_school/mineFollow)。
 */
public class MoreTeachersBean extends CommonBean {
    /**
     * Nothing here initializes the list, so it stays null until setData is called or a parser
     * fills it.
     */
    private ArrayList<TeaBean> data;

    public ArrayList<TeaBean> getData() {
        return data;
    }

    public void setData(ArrayList<TeaBean> data) {
        this.data = data;
    }

    /**
     * is_follow：1 已关注，0 未关注。
     */
    public static class TeaBean {
        private int id;
        private String name;
        private String avatar;
        private String description;
        /**
         * This is an int rather than a boolean, so it carries the 0/1 flag as received, and any
         * other number passes through unchanged.
         */
        private int is_follow;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

    }

}
