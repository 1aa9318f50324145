/*
 * Serializable holder for one comment, filled from the community responses and read by
 * OrangeDetailAdapter. The adapter shows the author's avatar, nickname, time and title, and lists
 * GrassComment_list as reply lines. It shows a "see all replies" link when
 * GrassComment_list_total_num is above zero. The reply list and total are changed in place when
 * the user replies, so the total can be larger than the list held here.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态下的一条评论(grass_community/article_info 的 data.grassComment[]，comment_info 的 data.comment / data.list[])。
 * comment_id 为所回复的评论 id(顶层评论为 0)，to_user_id/to_user_nickname 为被回复的人；
 * GrassComment_list 是这条评论下显示的前几条回复，GrassComment_list_total_num 是回复总数。
 */
public class GrassCommentBean implements Serializable {
    /**
     * Comment id; OrangeDetailAdapter passes it as the first argument of onSeeMoreCommentClick.
     */
    private int id;
    /**
     * Id of the post the comment belongs to, handed on when the user asks to see all replies.
     */
    private int article_id;
    /**
     * Author's user id; tapping the comment avatar reports it through onOrangeItemAvatarClick.
     */
    private int user_id;
    private int comment_id;
    private int to_user_id;
    private String to_user_nickname;
    private String title;
    private String createTime;
    private String updateTime;
    private int status;
    private int report;
    /**
     * Display time: this, not createTime or updateTime, is the text the detail adapter puts under
     * the nickname.
     */
    private String time;
    private String user_nickname;
    private String user_headimgurl;
    /**
     * Can be larger than GrassComment_list holds. onAddOneApplyToComment adds one to it as it
     * appends to the list, and the adapter hides the "see all" link when it is zero or less.
     */
    private int GrassComment_list_total_num;
    /**
     * May be null. The adapter treats null and empty alike and hides the reply area, and
     * onAddOneApplyToComment creates a list before appending.
     */
    private List<ApplyBean> GrassComment_list;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getGrassComment_list_total_num() {
        return GrassComment_list_total_num;
    }

    public void setGrassComment_list_total_num(int GrassComment_list_total_num) {
        this.GrassComment_list_total_num = GrassComment_list_total_num;
    }

    public List<ApplyBean> getGrassComment_list() {
        return GrassComment_list;
    }

    public void setGrassComment_list(List<ApplyBean> GrassComment_list) {
        this.GrassComment_list = GrassComment_list;
    }
}
