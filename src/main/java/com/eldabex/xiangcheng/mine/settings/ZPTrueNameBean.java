package com.eldabex.xiangcheng.mine.settings;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * Response of user/setting/true_name; data is the real name on record.
 */
public class ZPTrueNameBean extends CommonBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
