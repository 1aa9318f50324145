/*
 * Builds, at construction, a list of count distinct colours for pie chart slices: the first is
 * always orange (#FFA500) and each later one is a random RGB value, retried until it is not
 * already in the list. getColors returns that list itself, so a caller's changes show up here too.
 */
package com.eldabex.xiangcheng.common.pieChart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

public class ColorRandom {

    private ArrayList<Integer> colorArrays;
    private int count;

    public ColorRandom(int count) {
        colorArrays = new ArrayList<>(count);
        this.count = count;
        setColor();
    }

    private void setColor() {
        for (int i = 0; i < count; i++) {
            int color = getColor();
            colorArrays.add(color);
        }
    }

    /**
     * Random colours are drawn only once orange is taken; with count 3 the list is orange followed
     * by two different random colours.
     */
    private Integer getColor() {
        int color = Color.parseColor("#FFA500");
        while (colorArrays.contains(color) || "#FFFFFF".equals(color)) {
            color = getRandColorCode();
            if (!colorArrays.contains(color)) {
                break;
            }
        }
        return color;
    }

    public ArrayList getColors() {
        return colorArrays;
    }

    private Integer getRandColorCode() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Pads single hex digits, so 10 becomes "0A" and the colour string always has six digits.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return Color.parseColor("#" + r + g + b);
    }

}
