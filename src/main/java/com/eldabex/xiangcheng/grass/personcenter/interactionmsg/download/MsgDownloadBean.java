/*
 * Maps the download-message response as envelope, then data block, then one MsgDownloadListBean
 * row per downloaded post, with its text, its image string and its download count. The shape
 * mirrors the like message, except that images is one string here, so the two row types are not
 * interchangeable.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下载消息 (grass_community/my_message_list) 的返回。每项：被下载的动态及下载人数 download。
 */
public class MsgDownloadBean extends CommonBean {
    private MsgDownloadDataBean data;

    public MsgDownloadDataBean getData() {
        return data;
    }

    public void setData(MsgDownloadDataBean data) {
        this.data = data;
    }

    public static class MsgDownloadDataBean implements Serializable {
        private ArrayList<MsgDownloadListBean> list;

        public ArrayList<MsgDownloadListBean> getList() {
            return list;
        }

        public void setList(ArrayList<MsgDownloadListBean> list) {
            this.list = list;
        }

        public static class MsgDownloadListBean implements Serializable {
            private int article_id;
            private String title;
            /**
             * One string, not a list as in MsgZanListBean; whatever the response sends is kept as
             * is and not split here.
             */
            private String images;
            /**
             * 0 when missing, which reads the same as no downloads.
             */
            private int download;

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public int getDownload() {
                return download;
            }

            public void setDownload(int download) {
                this.download = download;
            }
        }
    }
}
