package com.eldabex.xiangcheng.common.push;

/**
 * Payload of a transmitted push message (Gson). With a pushtype it opens the upgrade dialog
 * (pushTitle, pushContent); without one it becomes a notification (title, body, urls).
 */
public class PushMessageBean {

    private String title;
    private String body;
    private String urls;
    private String pushtype;
    private String pushTitle;
    private String pushContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
