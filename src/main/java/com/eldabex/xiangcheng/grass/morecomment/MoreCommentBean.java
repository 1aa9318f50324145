/*
 * Holds the replies-screen response. data carries the current user's id, the top comment and its
 * reply list. MoreCommentActivity uses user_id to decide which items the user may delete, and
 * shows the comment first, followed by the list.
 */
package com.eldabex.xiangcheng.grass.morecomment;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.grass.orangecommunity.GrassCommentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条评论及其全部回复 (grass_community/comment_info) 的返回。
 */
public class MoreCommentBean extends CommonBean {
    private MoreCommentDataBean data;

    public MoreCommentDataBean getData() {
        return data;
    }

    public void setData(MoreCommentDataBean data) {
        this.data = data;
    }

    /**
     * user_id 为当前用户；comment 为这条评论；list 为它下面的全部回复(按时间先后)。
     */
    public static class MoreCommentDataBean implements Serializable {
        /**
         * Compared with each item's author id. The int field defaults to 0 if it is never set.
         */
        private int user_id;
        /**
         * May be null, in which case the activity keeps its hint and the list starts with the
         * replies.
         */
        private GrassCommentBean comment;
        /**
         * The adapter skips a null list, leaving only the top comment.
         */
        private ArrayList<GrassCommentBean> list;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public GrassCommentBean getComment() {
            return comment;
        }

        public void setComment(GrassCommentBean comment) {
            this.comment = comment;
        }

        public ArrayList<GrassCommentBean> getList() {
            return list;
        }

        public void setList(ArrayList<GrassCommentBean> list) {
            this.list = list;
        }
    }
}
