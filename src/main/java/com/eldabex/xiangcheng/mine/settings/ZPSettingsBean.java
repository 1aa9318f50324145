/*
 * Maps the settings reply onto plain fields: the shared status part comes from CommonBean, and the
 * account details sit in the nested SettingsDataBean under data. Nothing is computed here; each
 * getter returns what was last set.
 */
package com.eldabex.xiangcheng.mine.settings;

import com.eldabex.xiangcheng.before.bean.CommonBean;

/**
 * Response of user/setting/index: the account data the settings screen shows.
 */
public class ZPSettingsBean extends CommonBean {

    /**
     * No default value, so it stays null until set; readers of getData must handle a reply that
     * carries no account data.
     */
    private SettingsDataBean data;

    public SettingsDataBean getData() {
        return data;
    }

    public void setData(SettingsDataBean data) {
        this.data = data;
    }

    /**
     * privacy is 1 when the user agreed to the order privacy terms, 0 otherwise.
     */
    public static class SettingsDataBean {
        private String headimgurl;
        private String nickname;
        private String mobile;
        private String true_name;
        /**
         * An int, so it reads 0, the not-agreed value, when it was never set.
         */
        private int privacy;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public int getPrivacy() {
            return privacy;
        }

        public void setPrivacy(int privacy) {
            this.privacy = privacy;
        }
    }
}
