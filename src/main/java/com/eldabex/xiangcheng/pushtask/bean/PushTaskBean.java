/*
 * Holds one page of commission tasks as plain data: list carries the rows, and each ListBean row
 * carries a task's counts, times, follow state and product kind. Nothing is computed or checked;
 * every getter returns what was last set.
 */
package com.eldabex.xiangcheng.pushtask.bean;

import java.util.List;

/**
 * Payload of commission/getNewActivityList: one page of commission tasks.
 */
public class PushTaskBean {

    /**
     * No default, so it stays null until set; a reply without rows must be handled as null, not as
     * an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One task. beginTime and endTime are in seconds. num is the limit of pieces and leftNum what
     * is left of it; still_bad is how many more sales reach the next reward level. status: 0 not
     * started, 1 running, 2 ended. productType: 0 JD, otherwise the own store.
     */
    public static class ListBean {
        /**
         * Kept as a string, the form PushTaskDetailActivity.start takes for its id.
         */
        private String id;
        private int type;
        /**
         * These are the values PushTaskActivity hands to its tabs as strings, "1", "0" and "2", in
         * that tab order.
         */
        private int status;
        private String title;
        private String image;
        /**
         * For example, num 100 and leftNum 30 mean 70 pieces are taken.
         */
        private int num;
        private int leftNum;
        /**
         * A string, unlike the int follow flag below.
         */
        private String followNum;
        /**
         * Kept as an int, like FollowStatusBean.follow, where 1 means followed.
         */
        private int follow;
        /**
         * highest_gain and thirdReward are kept as strings as sent; nothing here parses them.
         */
        private String highest_gain;
        private int still_bad;
        private String thirdReward;
        /**
         * Longs, so multiplying by 1000 for milliseconds cannot overflow.
         */
        private long beginTime;
        private long endTime;
        private String owner;
        private int productType;
        private String purchase;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getHighest_gain() {
            return highest_gain;
        }

        public void setHighest_gain(String highest_gain) {
            this.highest_gain = highest_gain;
        }

        public int getStill_bad() {
            return still_bad;
        }

        public void setStill_bad(int still_bad) {
            this.still_bad = still_bad;
        }

        public String getThirdReward() {
            return thirdReward;
        }

        public void setThirdReward(String thirdReward) {
            this.thirdReward = thirdReward;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getPurchase() {
            return purchase;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }
    }
}
