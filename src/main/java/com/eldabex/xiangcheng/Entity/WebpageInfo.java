/*
 * Serializable bundle of a share's title, description, click link and icon URL, with public fields
 * and a constructor that fills in a fixed default description when none is given.
 */
package com.eldabex.xiangcheng.Entity;

import java.io.Serializable;

public class WebpageInfo implements Serializable {

    /**
     * 分享标题
     */
    public String title;
    /**
     * 分享描述
     */
    public String description;
    /**
     * 分享的点击链接
     */
    public String hrefUrl;
    /**
     * 分享的图片url
     */
    public String iconUrl;

    public WebpageInfo(String title, String description, String hrefUrl, String iconUrl) {
        this.title = title;
        // A null or empty description falls back to the built-in default text; any other value,
        // even one of only spaces, is kept as given.
        if (description != null && !description.equals("")) {
            this.description = description;
        } else {
            this.description = "京东商城，正品保证";
        }
        this.hrefUrl = hrefUrl;
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        return "String title " + this.title +
                ", " + "String description " + this.description +
                ", " + "String hrefUrl " + this.hrefUrl +
                ", " + "String iconUrl " + this.iconUrl;

    }
}
