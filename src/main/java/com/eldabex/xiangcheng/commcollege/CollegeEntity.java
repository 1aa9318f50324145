/*
 * One row of a deprecated multi-type list. A private constructor fixes the row type, and each
 * static factory fills only the data that type uses, leaving the rest null. getItemType returns
 * that type so a MultiItemEntity adapter can choose the row layout. Callers must read the field
 * that matches the type, for example bannerList only for TYPE_BANNER.
 */
package com.eldabex.xiangcheng.commcollege;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldabex.xiangcheng.commcollege.entity.CollegeBean;

import java.util.List;

@Deprecated
public class CollegeEntity implements MultiItemEntity {
    /**
     * The six row types are 1 to 6. The field's default 0 never survives, because only the
     * factories call the constructor and each passes one of these constants.
     */
    public static final int TYPE_BANNER = 1;//轮播
    public static final int TYPE_ITEM = 2;//商学院item分类
    public static final int TYPE_TEACHER = 3;//商学院优秀讲师
    public static final int TYPE_TAB = 4;//商学院文章tab
    public static final int TYPE_VIDEO = 5;//商学院视频
    public static final int TYPE_NOTICE = 6;//商学院公告
    private int type = 0;
    private List<CollegeBean.SlideBean.ListBean> bannerList;
    private CollegeBean.CategoryBean cateBean;
    /**
     * The teacher, announcement and post lists are public and are assigned the caller's list
     * reference directly by the factories.
     */
    public List<CollegeBean.TeachersBean> teacherBeanList;
    public List<CollegeBean.AnnouncementBean> announBeanList;
    public List<CollegeBean.PostsBean> postBeanList;

    public String title;
    public String teacherName;
    public String avatar;
    public String time;
    public String learned;//看过
    public String videoUrl;

    public static CollegeEntity Banner(List<CollegeBean.SlideBean.ListBean> bannerList) {
        CollegeEntity entity = new CollegeEntity(TYPE_BANNER);
        entity.setBannerList(bannerList);
        return entity;
    }

    public static CollegeEntity GoodTeacher(List<CollegeBean.TeachersBean> teachersBeans) {
        CollegeEntity entity = new CollegeEntity(TYPE_TEACHER);
        entity.teacherBeanList = teachersBeans;
        return entity;
    }

    /**
     * Item and Viedo are package-private, unlike the other factories, so only code in this package
     * can create those rows.
     */
    static CollegeEntity Item(CollegeBean.CategoryBean cateBean) {
        CollegeEntity entity = new CollegeEntity(TYPE_ITEM);
        entity.setCateBean(cateBean);
        return entity;
    }

    public static CollegeEntity Tab(List<CollegeBean.PostsBean> postsBeans) {
        CollegeEntity entity = new CollegeEntity(TYPE_TAB);
        entity.postBeanList = postsBeans;
        return entity;
    }

    /**
     * The video row holds six plain strings and no list. The other factories leave these fields
     * null.
     */
    static CollegeEntity Viedo(String title, String teacherName, String avatar, String time, String learned, String videoUrl) {
        CollegeEntity entity = new CollegeEntity(TYPE_VIDEO);
        entity.title = title;
        entity.teacherName = teacherName;
        entity.avatar = avatar;
        entity.time = time;
        entity.learned = learned;
        entity.videoUrl = videoUrl;
        return entity;
    }

    public static CollegeEntity Notice(List<CollegeBean.AnnouncementBean> announcementBeans) {
        CollegeEntity entity = new CollegeEntity(TYPE_NOTICE);
        entity.announBeanList = announcementBeans;
        return entity;
    }

    private CollegeEntity(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<CollegeBean.SlideBean.ListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<CollegeBean.SlideBean.ListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public CollegeBean.CategoryBean getCateBean() {
        return cateBean;
    }

    public void setCateBean(CollegeBean.CategoryBean cateBean) {
        this.cateBean = cateBean;
    }
}
