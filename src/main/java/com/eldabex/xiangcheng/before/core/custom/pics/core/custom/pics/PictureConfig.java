/*
 * Carries a media list and a start position. They are set through a chained Builder whose setters
 * return the builder, and build copies both fields into a new PictureConfig. position defaults to
 * 0, and list stays null unless setListData is called. The list reference is shared, not copied.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom.pics;

import com.eldabex.xiangcheng.before.core.custom.pics.bean.MediaBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureConfig {
    public ArrayList<MediaBean> list;
    public int position = 0;

    public PictureConfig(Builder builder) {
        position = builder.position;
        list = builder.list;
    }

    public static class Builder implements Serializable {
        private ArrayList<MediaBean> list;
        private int position = 0;

        public Builder setListData(ArrayList<MediaBean> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
