package com.eldabex.xiangcheng.mine.wechat;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * Response of user/setting/replacemobile. data is kept untyped: on success it is a map with the
 * new token and user, otherwise the server may send a plain value.
 */
public class WechatBindBean extends CommonBean {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
