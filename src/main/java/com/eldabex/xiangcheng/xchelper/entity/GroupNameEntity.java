/*
 * getGroupName reads this. A null or empty chatroomname shows nothing; otherwise the name goes
 * into the dialog and, on 复制群名, to the clipboard.
 */
package com.eldabex.xiangcheng.xchelper.entity;

/**
 * 系统分配的群名 (oranges_assistant/applychatroomname)，用户建微信群时改成这个名字。
 */
public class GroupNameEntity {
    private String chatroomname;

    public String getChatroomname() {
        return chatroomname;
    }

    public void setChatroomname(String chatroomname) {
        this.chatroomname = chatroomname;
    }

}
