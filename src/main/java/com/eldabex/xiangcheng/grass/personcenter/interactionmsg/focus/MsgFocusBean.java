/*
 * Maps the follow-message response as envelope, then data block, then one MsgFocusListBean row per
 * follower. The row has the same four fields as MyFansListBean, but the two are separate types, so
 * code written for one list does not accept the other.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关注消息 (grass_community/my_message_list) 的返回。每项：关注了我的人，follow 1 表示我也关注了他。
 */
public class MsgFocusBean extends CommonBean {
    private MsgFocusDataBean data;

    public MsgFocusDataBean getData() {
        return data;
    }

    public void setData(MsgFocusDataBean data) {
        this.data = data;
    }

    public static class MsgFocusDataBean implements Serializable {
        /**
         * Null when the response carries no list, so size() needs a null check first.
         */
        private ArrayList<MsgFocusListBean> list;

        public ArrayList<MsgFocusListBean> getList() {
            return list;
        }

        public void setList(ArrayList<MsgFocusListBean> list) {
            this.list = list;
        }

        public static class MsgFocusListBean implements Serializable {
            private int user_id;
            private String user_nickname;
            private String user_headimgurl;
            /**
             * Only 1 means followed back; 0, which is also the default when the field is missing,
             * means not followed.
             */
            private int follow;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_headimgurl() {
                return user_headimgurl;
            }

            public void setUser_headimgurl(String user_headimgurl) {
                this.user_headimgurl = user_headimgurl;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }
        }
    }
}
