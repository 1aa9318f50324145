package com.eldabex.xiangcheng.mine.adapter;

/**
 * One cell of the icon grid on the mine tab: a label and the resource id shown as its background.
 */
public class MineIconBen {
    private String name;
    private int icon;

    public MineIconBen(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
