/*
 * Data part of the promotional-material response, holding one ListBean per item. Unlike the
 * response beans it extends nothing, so it carries no status fields of its own. Each ListBean is a
 * flat record whose fields are stored and returned unchanged, and whose img_type says whether
 * imagelist holds pictures or a video cover.
 */
package com.eldabex.xiangcheng.grass.report;

import java.util.List;

/**
 * 宣传素材 (new_material/index) 的 data。
 */
public class PubMatreialBen {
    /**
     * getList and setList share this one list object with the caller; no copy is made, so edits to
     * the returned list change the bean itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条素材：title 文案，type 素材分类(3 为宣传海报)，img_type 1 图片(其它为视频)，imagelist 图片或视频封面，
     * video 视频地址，width/height 单图宽高，nickname/headimgurl/time 发布人和时间，share 分享次数，comment 评论文案。
     */
    public static class ListBean {
        private int id;
        private String title;
        private int type;
        private int img_type;
        /**
         * Returned as the same list object, so a caller that adds or removes entries changes this
         * record as well.
         */
        private List<String> imagelist;
        private String video;
        private int width;
        private int height;
        private String nickname;
        private String headimgurl;
        /**
         * Kept as the text that was sent, not parsed into a date, so its format is whatever the
         * response uses.
         */
        private String time;
        /**
         * A plain int counter; nothing in this class changes it, so it always reads back the value
         * last set.
         */
        private int share;
        private String comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getImg_type() {
            return img_type;
        }

        public void setImg_type(int img_type) {
            this.img_type = img_type;
        }

        public List<String> getImagelist() {
            return imagelist;
        }

        public void setImagelist(List<String> imagelist) {
            this.imagelist = imagelist;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
