package com.eldabex.xiangcheng.pushtask.bean;

/**
 * Payload of Commission/follow: follow is 1 when the item is now followed, 0 when it is not.
 */
public class FollowStatusBean {

    private int follow;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
