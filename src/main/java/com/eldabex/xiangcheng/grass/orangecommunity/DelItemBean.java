/*
 * A response holder whose data field is a plain string rather than an object, added to the common
 * fields inherited from CommonBean.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * 删除自己的动态 (grass_community/article_del) 的返回，data 直接是结果文字。
 */
public class DelItemBean extends CommonBean {
    /**
     * This is null when the response carries no data.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
