/*
 * Plain mutable holder of an image string and two ints, make_image_rest and time. Each field has
 * an unchecked getter and setter; unset ints read 0 and the unset string reads null.
 */
package com.eldabex.xiangcheng.goods;

public class ResetBannerEntity {
    private String image;
    private int make_image_rest;
    private int time;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMake_image_rest() {
        return make_image_rest;
    }

    public void setMake_image_rest(int make_image_rest) {
        this.make_image_rest = make_image_rest;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
