/*
 * A second, flat model of the college home: the same five parts as the ColDataBean in the colleage
 * package, but at the top level with no CommonBean wrapper, plain List fields instead of
 * ArrayList, and its own nested PostBean for articles instead of the package-level ListBean there.
 * It has no pageIndex, so it holds a response but keeps no paging state. Every field starts at its
 * Java default, null or 0, until set.
 */
package com.eldabex.xiangcheng.commcollege.entity;

import java.util.List;

/**
 * 商学院首页 (business_school/index)：轮播、公告、分类、文章分组和导师。
 */
public class CollegeBean {
    /**
     * Banner holder; the slides themselves sit in slide.list.
     */
    private SlideBean slide;
    /**
     * Notices in response order; may be null, so check before iterating.
     */
    private List<AnnouncementBean> announcement;
    private List<CategoryBean> category;
    /**
     * Article groups; each keeps its items in its own list of PostBean.
     */
    private List<PostsBean> posts;
    /**
     * Teachers with their follow state, 1 followed and 0 not.
     */
    private List<TeachersBean> teachers;

    public SlideBean getSlide() {
        return slide;
    }

    public void setSlide(SlideBean slide) {
        this.slide = slide;
    }

    public List<AnnouncementBean> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<AnnouncementBean> announcement) {
        this.announcement = announcement;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * Wraps the slide list one level down, matching the shape of the slide object in the response.
     */
    public static class SlideBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One banner slide; url and title stay null when the slide has none.
         */
        public static class ListBean {
            private String image;
            private String url;
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }

    /**
     * A notice; a missing id reads as 0, which cannot be told apart from a real id of 0.
     */
    public static class AnnouncementBean {
        private int id;
        private String content;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * A category icon; id is an int, so an absent id reads as 0.
     */
    public static class CategoryBean {
        private int id;
        private String title;
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * A group of articles; cate_id identifies it and cate_name carries its name as text.
     */
    public static class PostsBean {
        private int cate_id;
        private String cate_name;
        /**
         * Typed to the nested PostBean, so these items do not mix with the colleage package's
         * ListBean lists without copying field by field.
         */
        private List<PostBean> list;

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public List<PostBean> getList() {
            return list;
        }

        public void setList(List<PostBean> list) {
            this.list = list;
        }

        /**
         * An article item with the same six fields as the colleage package's ListBean; views is an
         * int and reads 0 when absent.
         */
        public static class PostBean {
            private int id;
            private String title;
            private String image;
            private String description;
            private String createtime;
            private int views;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

        }

    }

    /**
     * A teacher; is_follow is an int, so comparing it with 1 tells followed from not followed
     * without parsing text.
     */
    public static class TeachersBean {
        private int id;
        private String name;
        private String avatar;
        private String description;
        /**
         * Holds the same 1 or 0 kind of value that the follow request returns.
         */
        private int is_follow;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

    }

}
