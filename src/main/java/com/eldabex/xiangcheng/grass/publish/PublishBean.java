/*
 * Upload response: CommonBean supplies the shared status fields, and data.imgurl gives the stored
 * file's address for images and videos alike. getData stays null until setData runs.
 */
package com.eldabex.xiangcheng.grass.publish;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

/**
 * 上传图片或视频 (grass_community/upload_img_file) 的返回，data.imgurl 为文件地址。
 */
public class PublishBean extends CommonBean {
    private PublishDataBean data;

    public PublishDataBean getData() {
        return data;
    }

    public void setData(PublishDataBean data) {
        this.data = data;
    }

    public static class PublishDataBean implements Serializable {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
