/*
 * Pairs a colour string with a float alpha; both stay null and 0.0 until set, and nothing here
 * checks the alpha range.
 */
package com.eldabex.xiangcheng.home.bean;

/**
 * Describe: 透明颜色 实体类
 */
public class ColorBean {

    private String color;

    private float intAlpha;

    public float getIntAlpha() {
        return intAlpha;
    }

    public void setIntAlpha(float intAlpha) {
        this.intAlpha = intAlpha;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
