/*
 * Response model for the read-status request. It extends CommonBean, which supplies the getMsg()
 * the presenter uses, and wraps an inner data object holding a read value, the user's head-image
 * URL and the user id. The presenter passes this inner object to the view when it is present.
 */
package com.eldabex.xiangcheng.grass;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class GrassMsgBean extends CommonBean {

    private GrassMsgDataBean data;

    public GrassMsgDataBean getData() {
        return data;
    }

    public void setData(GrassMsgDataBean data) {
        this.data = data;
    }

    class GrassMsgDataBean{
        private int read;
        private String my_headimgurl;
        private int my_user_id;

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public String getMy_headimgurl() {
            return my_headimgurl;
        }

        public void setMy_headimgurl(String my_headimgurl) {
            this.my_headimgurl = my_headimgurl;
        }

        public int getMy_user_id() {
            return my_user_id;
        }

        public void setMy_user_id(int my_user_id) {
            this.my_user_id = my_user_id;
        }
    }
}
