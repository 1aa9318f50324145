/*
 * Response beans for the college home and its paged grow list. CollegePresenter maps
 * business_school/index into CollegeBean and reads its ColDataBean, which holds the banner slides,
 * notices, category icons, article groups and teachers. business_school/teacherPostsPage maps into
 * GrowBean, whose data reuses PostsBean, so a later page has the same shape as a group from the
 * home. Both extend CommonBean, whose getMsg the presenter passes to the view on failure.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 商学院首页 (business_school/index)：轮播、公告、分类图标、成长文章分组和导师。
 */
public class CollegeBean extends CommonBean {
    /**
     * Null when the response has no data object; the presenter then calls onGetCollegeDataEmpty
     * instead of onGetCollegeDataSucc.
     */
    private ColDataBean data;

    public ColDataBean getData() {
        return data;
    }

    public void setData(ColDataBean data) {
        this.data = data;
    }

    /**
     * 商学院首页数据。
     */
    public static class ColDataBean {
        /**
         * Each field stays at its Java default, null for objects, until the response sets it, so
         * anyone reading these lists must check for null first.
         */
        private SlideBean slide;
        private ArrayList<AnnouncementBean> announcement;
        private ArrayList<CategoryBean> category;
        /**
         * Article groups, each pairing a cate_id with its first page of items; cate_id is the
         * value onRequestGrowList takes to fetch further pages of the same group.
         */
        private ArrayList<PostsBean> posts;
        private List<TeachersBean> teachers;

        public SlideBean getSlide() {
            return slide;
        }

        public void setSlide(SlideBean slide) {
            this.slide = slide;
        }

        public ArrayList<AnnouncementBean> getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(ArrayList<AnnouncementBean> announcement) {
            this.announcement = announcement;
        }

        public ArrayList<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(ArrayList<CategoryBean> category) {
            this.category = category;
        }

        public ArrayList<PostsBean> getPosts() {
            return posts;
        }

        public void setPosts(ArrayList<PostsBean> posts) {
            this.posts = posts;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        /**
         * Banner holder; the slide objects sit one level down in list rather than directly on
         * ColDataBean.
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
             * One banner slide: an image plus a url and title, all strings that stay null when
             * absent.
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
         * One notice line; id is an int and stays 0 when the response omits it.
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
         * 文章分类图标，点击进入该分类的文章列表。
         */
        public static class CategoryBean {
            /**
             * id and title are the two values IconAdapter hands its listener on a tap, and image
             * is the icon picture it loads.
             */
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
         * 一组成长文章。pageIndex 只在本地用于加载更多。
         */
        public static class PostsBean {
            /**
             * Category id of the group, sent as cate_id by onRequestGrowList to fetch more of the
             * same group.
             */
            private int cate_id;
            private String cate_name;
            /**
             * Starts at the int default 0 on each new instance.
             */
            private int pageIndex;
            /**
             * Written fully qualified so it names the package's article item ListBean, not the
             * banner item SlideBean.ListBean.
             */
            private ArrayList<com.eldabex.xiangcheng.commcollege.colleage.ListBean> list;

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

            public int getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public ArrayList<com.eldabex.xiangcheng.commcollege.colleage.ListBean> getList() {
                return list;
            }

            public void setList(ArrayList<com.eldabex.xiangcheng.commcollege.colleage.ListBean> list) {
                this.list = list;
            }

        }

        /**
         * A teacher on the home; is_follow is an int, 1 when followed and 0 when not, the same
         * kind of value the follow request returns.
         */
        public static class TeachersBean {
            private int id;
            private String name;
            private String avatar;
            private String description;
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

    /**
     * 某一分组的下一页文章 (business_school/teacherPostsPage)。
     */
    public static class GrowBean extends CommonBean {
        /**
         * Reuses the group shape: the presenter reports data.list only when data and list are
         * non-null and the list has at least one item, and reports empty otherwise.
         */
        private ColDataBean.PostsBean data;

        public ColDataBean.PostsBean getData() {
            return data;
        }

        public void setData(ColDataBean.PostsBean data) {
            this.data = data;
        }

    }

}
