/*
 * Adds to CommonBean a private ShareNumBen data field with a getter and setter; the field stays
 * null until set.
 */
package com.eldabex.xiangcheng.before.bean;

public class ShareDataBen extends CommonBean {


    /**
     * count : 13
     * vip_count : 1
     * author_count : 0
     * explosion_count : 1
     * total_count : 15
     * mp_count : 5
     */

    /**
     * code : 0
     * data : {"count":13,"vip_count":1,"author_count":0,"explosion_count":1,"total_count":15,"mp_count":5}
     */

    private ShareNumBen data;

    public ShareNumBen getData() {
        return data;
    }

    public void setData(ShareNumBen data) {
        this.data = data;
    }

}
