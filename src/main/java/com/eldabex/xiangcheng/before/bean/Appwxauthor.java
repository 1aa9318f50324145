/*
 * Adds to CommonBean one data field of type WixLogdion, with a getter and setter.
 */
package com.eldabex.xiangcheng.before.bean;

public class Appwxauthor extends CommonBean {

    WixLogdion data;

    public WixLogdion getData() {
        return data;
    }

    public void setData(WixLogdion data) {
        this.data = data;
    }
}
