/*
 * Response wrapper that adds a data object holding one msg string to the fields inherited from
 * CommonBean; the five empty follow, report and collect response classes reuse it by subclassing.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

/**
 * 橙果社区各操作(关注、收藏、举报)的返回：CommonBean 外加 data{msg}。
 * msg 是服务端给用户看的结果文字，例如 "关注成功"、"已取消收藏"。
 */
public class MsgDataBean extends CommonBean {
    private MsgBean data;

    public MsgBean getData() {
        return data;
    }

    public void setData(MsgBean data) {
        this.data = data;
    }

    public static class MsgBean implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
