/*
 * applyAssistant reads this. Only status 1 lets the flow go on to claim a group name; otherwise
 * non-empty content becomes the toast text.
 */
package com.eldabex.xiangcheng.xchelper.dto;

/**
 * 申请群助手的结果 (oranges_assistant/apply_assistant)：status 1 可以建群，content 为提示文字。
 */
public class CreateStatusDto {
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
