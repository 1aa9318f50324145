/*
 * Maps the comment-message response as a CommonBean envelope, then a data block, then a list of
 * MsgCommentListBean rows. Each row pairs one comment with the post it was left on and the
 * commenter. All three levels are plain holders. Lists and strings stay null when the response
 * omits them, so readers check each level before use.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论消息 (grass_community/my_message_list, type 3) 的返回。
 * 每项：评论 id、所在动态 article_id、动态文字 title、评论内容 comment_title、动态图片或视频 images、时间 time 及评论人。
 */
public class MsgCommentBean extends CommonBean {
    private MsgCommentDataBean data;

    public MsgCommentDataBean getData() {
        return data;
    }

    public void setData(MsgCommentDataBean data) {
        this.data = data;
    }

    /**
     * Serializable together with its nested rows, so a loaded page can be kept in a Bundle or
     * passed in an Intent; ArrayList itself is serializable.
     */
    public static class MsgCommentDataBean implements Serializable {
        private ArrayList<MsgCommentListBean> list;

        public ArrayList<MsgCommentListBean> getList() {
            return list;
        }

        public void setList(ArrayList<MsgCommentListBean> list) {
            this.list = list;
        }

        public static class MsgCommentListBean implements Serializable {
            /**
             * The comment's own id; the post it belongs to is article_id, so the two must not be
             * swapped.
             */
            private int id;
            private int article_id;
            private String title;
            private String comment_title;
            /**
             * A single string here, while the like message carries a list of images, so code
             * shared between the tabs cannot read both the same way.
             */
            private String images;
            private String time;
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int user_id;
            private String user_nickname;
            private String user_headimgurl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getComment_title() {
                return comment_title;
            }

            public void setComment_title(String comment_title) {
                this.comment_title = comment_title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_headimgurl() {
                return user_headimgurl;
            }

            public void setUser_headimgurl(String user_headimgurl) {
                this.user_headimgurl = user_headimgurl;
            }
        }
    }
}
