/*
 * Lazily created shared holder for a user level and a user id, both 0 until set. The constructor
 * is package-visible, so classes in this package can still make separate instances.
 */
package com.eldabex.xiangcheng.before.core.base;

public class UserInfoHolder {
    UserInfoHolder() {

    }

    private static class Holder {
        private static UserInfoHolder holder = new UserInfoHolder();
    }

    public static UserInfoHolder getInstance() {
        return Holder.holder;
    }

    private int myUserLevel;

    public int getMyUserLevel() {
        return myUserLevel;
    }

    public void setMyUserLevel(int myUserLevel) {
        this.myUserLevel = myUserLevel;
    }

    private int myUserId;

    public int getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(int myUserId) {
        this.myUserId = myUserId;
    }

}
