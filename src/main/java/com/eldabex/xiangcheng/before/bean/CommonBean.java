package com.eldabex.xiangcheng.before.bean;

import java.io.Serializable;

/**
 * Base of the response beans: the {code, msg} envelope, plus the top-level url that the upload
 * endpoints return. Subclasses add their own data field. Created reflectively by DataRequest, so
 * it keeps the public no-argument constructor.
 */
public class CommonBean implements Serializable {

    private int code;
    private String msg;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
