/*
 * Delete response in which data is the message string itself, not a msg object as in MsgDataBean.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * 详情页删除动态 (grass_community/article_del) 的返回，data 直接是结果文字。
 */
public class DetailDelBean extends CommonBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
