/*
 * Maps the like-message response as envelope, then data block, then one MsgZanListBean row per
 * liked post, carrying its text, its pictures and how many people liked it. Rows are plain
 * holders; omitted lists stay null and omitted counts stay 0.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点赞消息 (grass_community/my_message_list, type 1) 的返回。每项：被点赞的动态及点赞人数 like。
 */
public class MsgZanBean extends CommonBean {
    private MsgZanDataBean data;

    public MsgZanDataBean getData() {
        return data;
    }

    public void setData(MsgZanDataBean data) {
        this.data = data;
    }

    public static class MsgZanDataBean implements Serializable {
        private ArrayList<MsgZanListBean> list;

        public ArrayList<MsgZanListBean> getList() {
            return list;
        }

        public void setList(ArrayList<MsgZanListBean> list) {
            this.list = list;
        }

        public static class MsgZanListBean implements Serializable {
            private int article_id;
            private String title;
            /**
             * Unlike the comment and download rows, pictures come as a list here, which is null
             * when the response omits it.
             */
            private List<String> imagesArr;
            /**
             * Held as an int, unlike the string counts of the personal-center bean, so it can be
             * compared or summed directly.
             */
            private int like;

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

            public List<String> getImagesArr() {
                return imagesArr;
            }

            public void setImagesArr(List<String> imagesArr) {
                this.imagesArr = imagesArr;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }
        }
    }
}
