/*
 * One grow article: GrowListAdapter shows its image, title, description and views, and its id is
 * what a tap passes on to open the detail.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

/**
 * 成长文章条目，点击封面打开文章详情。
 */
public class ListBean {
    /**
     * Handed as an int to the tap listener and turned into a String before the detail is opened.
     */
    private int id;
    private String title;
    private String image;
    private String description;
    private String createtime;
    /**
     * An int, so a missing count reads as 0 and shows as 阅读 0.
     */
    private int views;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

}
