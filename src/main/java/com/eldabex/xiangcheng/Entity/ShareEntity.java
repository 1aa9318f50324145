/*
 * Holds the share settings that a page returns as JSON: a title, a description, a link and three
 * image addresses. Gson fills each field by matching its name to a JSON key.
 */
package com.eldabex.xiangcheng.Entity;

/**
 * Share settings a web page returns through getAppShareConfig(), parsed with Gson.
 */
public class ShareEntity {

    private String title;
    private String description;
    private String url;
    private String image;
    /**
     * The underscores stay in these names because Gson matches keys by field name. Renaming either
     * field on its own would leave it null after parsing.
     */
    private String program_img;
    private String program_large_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProgram_img() {
        return program_img;
    }

    public void setProgram_img(String program_img) {
        this.program_img = program_img;
    }

    public String getProgram_large_img() {
        return program_large_img;
    }

    public void setProgram_large_img(String program_large_img) {
        this.program_large_img = program_large_img;
    }
}
