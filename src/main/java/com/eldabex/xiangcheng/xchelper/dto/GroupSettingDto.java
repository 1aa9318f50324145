/*
 * showGroupSetting fills its dialog from this. welcome and chatroomnickname prefill the two edit
 * fields. A non-null cid names the group that updateAssistant saves to; when cid is null, the list
 * row's cid is used instead.
 */
package com.eldabex.xiangcheng.xchelper.dto;

/**
 * 一个群助手群的设置 (oranges_assistant/set_assistant)：入群欢迎语和助手在群里的昵称。
 */
public class GroupSettingDto {
    private int id;
    private String cid;
    private String chatroomname;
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
