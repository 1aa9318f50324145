/*
 * Response model for the like request: besides the fields inherited from CommonBean, its data part
 * holds a message and a like value that the presenter passes straight to the view.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class DetailZanBean extends CommonBean {

    private DetailZanDataBean data;

    public DetailZanDataBean getData() {
        return data;
    }

    public void setData(DetailZanDataBean data) {
        this.data = data;
    }

    // 内部类
    class DetailZanDataBean {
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
