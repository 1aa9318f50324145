/*
 * Response for one post's detail page: the CommonBean fields plus data with the current user id,
 * member flag, the post as InfoBean and a page of comments. OrangeDetailAdapter reads only the
 * first bean it is given, using info as its head row and grassComment as the first comments.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.bean.MediaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情 (grass_community/article_info) 的返回。
 */
public class OrangeDetailBean extends CommonBean {
    private DetailDataBean data;

    public DetailDataBean getData() {
        return data;
    }

    public void setData(DetailDataBean data) {
        this.data = data;
    }

    /**
     * user_id 为当前用户；xc_member 为当前用户的会员标记；info 为动态本身；grassComment 为本页评论。
     */
    public static class DetailDataBean implements Serializable {
        private int user_id;
        /**
         * An int, so a missing flag reads as 0; the detail adapter treats any nonzero value as
         * member.
         */
        private int xc_member;
        private InfoBean info;
        /**
         * May be null; onAddDetailBeanList then starts with no comments.
         */
        private List<GrassCommentBean> grassComment;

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

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<GrassCommentBean> getGrassComment() {
            return grassComment;
        }

        public void setGrassComment(List<GrassCommentBean> grassComment) {
            this.grassComment = grassComment;
        }

        /**
         * 动态本身，字段同列表项 IncListBean；mediaBeanList 由详情页在本地按 imagesArr 生成。
         */
        public static class InfoBean extends IncListBean {
            /**
             * The head row takes its media from this list, not from imagesArr; null shows no
             * media.
             */
            private ArrayList<MediaBean> mediaBeanList;

            public ArrayList<MediaBean> getMediaBeanList() {
                return mediaBeanList;
            }

            public void setMediaBeanList(ArrayList<MediaBean> mediaBeanList) {
                this.mediaBeanList = mediaBeanList;
            }
        }
    }
}
