/*
 * getIndexData fills the screen from this. A non-empty tips replaces the status-based text on the
 * tip line. list becomes the hosted-group list, one GroupAdapter row per GroupBean.
 */
package com.eldabex.xiangcheng.xchelper.entity;

import java.util.List;

/**
 * 群助手首页 (oranges_assistant/index)：status 1 已开通；list 为已托管的微信群。
 */
public class XCHelperBean {
    private int status;
    private String tips;
    private List<GroupBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<GroupBean> getList() {
        return list;
    }

    public void setList(List<GroupBean> list) {
        this.list = list;
    }

    public static class GroupBean {
        /**
         * Sent as a string to getAssistant and delGroup, to read this group's settings or to
         * release it.
         */
        private int id;
        /**
         * Kept as a string. getRobotWechat parses it to an int and sends 0 when it is null or not
         * a number. showGroupSetting falls back to it when the settings carry no cid.
         */
        private String cid;
        private String chatroomname;
        /**
         * A null or empty welcome shows as 未设置欢迎语 in the group row.
         */
        private String welcome;
        private String chatroomnickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getChatroomname() {
            return chatroomname;
        }

        public void setChatroomname(String chatroomname) {
            this.chatroomname = chatroomname;
        }

        public String getWelcome() {
            return welcome;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public String getChatroomnickname() {
            return chatroomnickname;
        }

        public void setChatroomnickname(String chatroomnickname) {
            this.chatroomnickname = chatroomnickname;
        }

    }

}
