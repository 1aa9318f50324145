/*
 * Maps one page of a user list and is shared by the fans and follow requests: envelope, data
 * block, and one MyFansListBean per user. MyFocusActivity reads it for the follow list and toggles
 * follow on its rows in place after a follow change succeeds.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 粉丝列表 (grass_community/user_fans_list) 和关注列表 (grass_community/user_follow_list) 的返回。
 * 每项一个用户，follow 1 表示我已关注他。
 */
public class MyFansBean extends CommonBean {
    private MyFansDataBean data;

    public MyFansDataBean getData() {
        return data;
    }

    public void setData(MyFansDataBean data) {
        this.data = data;
    }

    public static class MyFansDataBean implements Serializable {
        /**
         * May be null, as may data; MyFocusActivity falls back to an empty list when either is
         * null, so a missing list shows the empty hint on page 1.
         */
        private ArrayList<MyFansListBean> list;

        public ArrayList<MyFansListBean> getList() {
            return list;
        }

        public void setList(ArrayList<MyFansListBean> list) {
            this.list = list;
        }

        public static class MyFansListBean implements Serializable {
            private int user_id;
            private String user_nickname;
            private String user_headimgurl;
            /**
             * Changed locally after a successful request: MyFocusActivity applies XOR 1, turning 1
             * into 0 and 0 into 1.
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
