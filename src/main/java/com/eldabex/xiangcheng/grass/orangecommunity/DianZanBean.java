/*
 * Response model for a like request. It extends CommonBean with a data object holding a message
 * and an int like value. ZanDataBean is a non-static inner class, so creating one needs an
 * enclosing DianZanBean instance.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class DianZanBean extends CommonBean {

    private ZanDataBean data;

    public ZanDataBean getData() {
        return data;
    }

    public void setData(ZanDataBean data) {
        this.data = data;
    }

    public class ZanDataBean {
        private String msg;
        private int like;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }
    }
}
