/*
 * Serves two replies with one shape. The detail requests fill the task fields and skuInfo, and the
 * income request fills list, which PushTaskDetailActivity hands to its adapters as raw maps.
 * Fields are plain data. Every derived value, such as the status type, the time range shown or
 * whether a row can be shared, is worked out by PushTaskDetailActivity from these fields.
 */
package com.eldabex.xiangcheng.pushtask.bean;

import java.util.List;
import java.util.Map;

/**
 * Payload of the task detail requests. skuInfo holds the goods of the task; list holds the rows
 * of Commission/activityNewIncom (orders or the ranking, read as maps by the income adapters).
 */
public class PushTaskDetailBean {

    private String id;
    private int type;
    /**
     * Read by PushTaskDetailActivity only when the caller gave no status: 0 becomes upcoming, 1
     * running and any other value ended.
     */
    private int status;
    private String title;
    private String image;
    /**
     * An empty or null rule hides the rule text view.
     */
    private String rule;
    /**
     * Seconds since the epoch; PushTaskDetailActivity multiplies them by 1000 for Date.
     */
    private long beginTime;
    private long endTime;
    /**
     * Null leaves the goods list empty after showDetail clears it.
     */
    private List<SkuInfoBean> skuInfo;
    /**
     * Null makes selectIncome drop the reply, leaving the earnings list empty.
     */
    private List<Map> list;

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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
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

    public List<SkuInfoBean> getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(List<SkuInfoBean> skuInfo) {
        this.skuInfo = skuInfo;
    }

    public List<Map> getList() {
        return list;
    }

    public void setList(List<Map> list) {
        this.list = list;
    }

    /**
     * One goods item of a task. goods_status 0 means taken off the shelf; percentage is the sold
     * share in whole percent; myNum is what the user has sold of it.
     */
    public static class SkuInfoBean {
        /**
         * Used as the id in the goods and share routes and in the follow request.
         */
        private String skuId;
        private String skuName;
        private String image;
        /**
         * Prices are strings as sent; nothing here parses them.
         */
        private String price;
        private String afterCouponPrice;
        private String couponDiscount;
        /**
         * Compared as the exact string "100" to block sharing, so another spelling of a full
         * share, such as "100.0", still allows it.
         */
        private String percentage;
        private String leftNum;
        /**
         * An int, unlike leftNum above, which is a string.
         */
        private int myNum;
        /**
         * changeFollow stores the server's value here, or flips it: 1 becomes 0 and anything else
         * becomes 1.
         */
        private int follow;
        private String followNum;
        private String owner;
        /**
         * 0 picks the in-app goods and share routes; any other value picks the web detail page and
         * the cxgoodsshare route. It is sent as a string in the follow request.
         */
        private int productType;
        private String share_type;
        /**
         * 0 stops openGoods with a toast before any route. As an int it reads 0 when never set, so
         * a row without this value counts as off the shelf.
         */
        private int goods_status;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAfterCouponPrice() {
            return afterCouponPrice;
        }

        public void setAfterCouponPrice(String afterCouponPrice) {
            this.afterCouponPrice = afterCouponPrice;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public int getMyNum() {
            return myNum;
        }

        public void setMyNum(int myNum) {
            this.myNum = myNum;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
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

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public void setGoods_status(int goods_status) {
            this.goods_status = goods_status;
        }
    }
}
