/*
 * Adds to CommonBean a private SignBen data field, null until setData is called.
 */
package com.eldabex.xiangcheng.before.bean;

public class ImageSignBen extends CommonBean {

    private SignBen data;

    public SignBen getData() {
        return data;
    }

    public void setData(SignBen data) {
        this.data = data;
    }


}
