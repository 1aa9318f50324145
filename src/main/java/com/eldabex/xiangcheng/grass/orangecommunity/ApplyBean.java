/*
 * A plain serializable pair of reply text and replier nickname, with a no-argument constructor and
 * one that sets both fields.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import java.io.Serializable;

/**
 * 评论下的一条回复：回复内容 title 和回复人昵称 user_nickname。
 */
public class ApplyBean implements Serializable {
    private String title;
    private String user_nickname;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ApplyBean() {
    }

    public ApplyBean(String title, String user_nickname) {
        this.title = title;
        this.user_nickname = user_nickname;
    }
}
