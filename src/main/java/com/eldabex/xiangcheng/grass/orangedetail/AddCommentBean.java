/*
 * Comment-add response whose data is typed Object, so a reader must check whether it holds the new
 * comment's fields or a message string before casting.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * 发表评论/回复 (grass_community/comment_add) 的返回。
 * data 为新评论(解析成 Map：id、article_id、user_id、comment_id、to_user_id、title、time、user_nickname、user_headimgurl…)，
 * 或者是一段提示文字。
 */
public class AddCommentBean extends CommonBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
