/*
 * Mutable holder for a topic's title, link, introduction, short URL, short and full content, and a
 * list of image strings, each with a plain getter and setter. Every field starts null until its
 * setter is called.
 */
package com.eldabex.xiangcheng.Entity;

import java.util.List;

public class TopicEntity {



        private String title;
        private String activity_link;
        private String activity_introduce;
        private String short_url;
        private String short_content;
        private String content;
        private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivity_link() {
        return activity_link;
    }

    public void setActivity_link(String activity_link) {
        this.activity_link = activity_link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity_introduce() {
        return activity_introduce;
    }

    public void setActivity_introduce(String activity_introduce) {
        this.activity_introduce = activity_introduce;
    }

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getShort_content() {
        return short_content;
    }

    public void setShort_content(String short_content) {
        this.short_content = short_content;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible through this
     * object.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
