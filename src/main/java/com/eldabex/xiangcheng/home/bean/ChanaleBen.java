/*
 * Wraps the channel list of the home screen. Each ChannelBean carries an int id, a name and an
 * image string. The outer class and its nested type are both Serializable, so the whole list can
 * be put in a Bundle.
 */
package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页频道列表 (index/getchannellist)。HomeFragment 在最前面插入一个 id 为 0 的"精选"频道。
 */
public class ChanaleBen implements Serializable {

    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    private List<ChannelBean> channel;

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    public static class ChannelBean implements Serializable {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
