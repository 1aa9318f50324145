/*
 * Holds the response of the personal-center request: a CommonBean envelope whose data part
 * describes one viewed user, the viewer's relation to that user, and that user's posts as
 * IncListBean items. Nothing here computes anything. Callers read the getters after the response
 * is filled in, and any field the response omits keeps its Java default: null for objects, 0 for
 * ints.
 */
package com.eldabex.xiangcheng.grass.personcenter;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心 (grass_community/user_article) 的返回。
 */
public class PersonCenterBean extends CommonBean {
    /**
     * Null until set, so check it before reaching for getData().getList() or any other nested
     * getter.
     */
    private PresonCenterDataBean data;

    public PresonCenterDataBean getData() {
        return data;
    }

    public void setData(PresonCenterDataBean data) {
        this.data = data;
    }

    /**
     * user_id 为被查看的用户，my_user_id 为当前用户；level 1 会员 2 VIP 3 合伙人；
     * follow/fans/like/download 为关注数、粉丝数、获赞数、被下载数；followMe 1 表示我已关注他；
     * xc_member 为当前用户的会员标记；list 为他的动态。
     */
    public static class PresonCenterDataBean implements Serializable {
        private int user_id;
        /**
         * Equal user_id and my_user_id mean the viewer is on their own page.
         */
        private int my_user_id;
        private String nickname;
        private String headimgurl;
        private String introduce;
        private int level;
        /**
         * These four counts are kept as text, not numbers, so a count change after a follow needs
         * a fresh request or parsing by the caller.
         */
        private String follow;
        private String fans;
        /**
         * An int, unlike the counts; when omitted it stays 0, which reads the same as not
         * followed.
         */
        private int followMe;
        private String like;
        private String download;
        private int xc_member;
        private List<IncListBean> list;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getMy_user_id() {
            return my_user_id;
        }

        public void setMy_user_id(int my_user_id) {
            this.my_user_id = my_user_id;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public int getFollowMe() {
            return followMe;
        }

        public void setFollowMe(int followMe) {
            this.followMe = followMe;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public int getXc_member() {
            return xc_member;
        }

        public void setXc_member(int xc_member) {
            this.xc_member = xc_member;
        }

        public List<IncListBean> getList() {
            return list;
        }

        public void setList(List<IncListBean> list) {
            this.list = list;
        }
    }
}
