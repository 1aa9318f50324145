/*
 * Holds the item list and start index for the preview; it is built through Builder and read by
 * ImagePagerActivity.startActivity.
 */
package com.eldabex.xiangcheng.before.core.custom.pics;

import com.eldabex.xiangcheng.before.bean.MediaBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureConfig{

    public int position = 0;//图片预览下标
    public  ArrayList<MediaBean> list;//图片数据源

    /**
     * Package-private, so code outside this package must go through Builder.
     */
    PictureConfig(PictureConfig.Builder builder) {
        this.position = builder.position;
        this.list = builder.list;
    }

    public static class Builder implements Serializable {

        private int position = 0;//图片预览默认下标
        private ArrayList<MediaBean> list;//数据源

        public Builder setListData(java.util.List<MediaBean> list) {
            // Copies the caller's list, so later changes to it do not reach the config; a null
            // list throws NullPointerException.
            this.list = new ArrayList<>(list);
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
