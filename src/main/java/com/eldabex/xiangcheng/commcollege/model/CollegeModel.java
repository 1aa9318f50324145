/*
 * Builds the row list for the business-school page from fixed header entries and per-tab video
 * rows. Callers first store entries through the set and add methods, then call refreshNormalData
 * to rebuild the header part, then getDatas to join that header with the video list of the chosen
 * tab. choseTab switches the tab and rebuilds the joined list. The header list and the joined list
 * are each reused in place, so a list taken from getDatas changes on later calls.
 */
package com.eldabex.xiangcheng.commcollege.model;

import com.eldabex.xiangcheng.commcollege.CollegeEntity;
import com.eldabex.xiangcheng.commcollege.entity.CollegeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：经营学院model
 *
 */

public class CollegeModel {

    private CollegeEntity bannerEntity;
    private CollegeEntity noticeEntity;
    private CollegeEntity goodTeacherEntity;
    private CollegeEntity tabEntity;
    private List<CollegeEntity> normalDatas;
    private List<CollegeEntity> datas;
    private List<CollegeEntity> itemEntities;
    private List<CollegeEntity> lowVideos;
    private List<CollegeEntity> highVideos;
    private List<CollegeEntity> usefulVideos;
    /**
     * Tab index: 0 picks lowVideos, 1 picks highVideos, and any other value picks usefulVideos.
     */
    int choseTab = 0;
    int pos = 0;
    int page = 1;

    public CollegeModel() {
        normalDatas = new ArrayList<>();
        datas = new ArrayList<>();
        itemEntities = new ArrayList<>();
        lowVideos = new ArrayList<>();
        highVideos = new ArrayList<>();
        usefulVideos = new ArrayList<>();
    }

    /**
     * Resets pos to 0 and rebuilds the joined list for the new tab; the rebuilt list is reachable
     * later through getDatas.
     */
    public void choseTab(int i) {
        pos = 0;
        choseTab = i;
        getDatas();
    }


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public void setBannerEntity(CollegeEntity bannerEntity) {
        this.bannerEntity = bannerEntity;
    }

    /**
     * Header order is banner, then every added item, then notice, good-teacher and tab entries,
     * skipping null ones; changes made by the setters only show after this runs.
     */
    public void refreshNormalData() {
        normalDatas.clear();
        if (bannerEntity != null) {
            normalDatas.add(bannerEntity);
        }
        // itemEntities is never cleared here, so adding the same items again before a refresh
        // duplicates them.
        normalDatas.addAll(itemEntities);
        if (noticeEntity != null) {
            normalDatas.add(noticeEntity);
        }
        if (goodTeacherEntity != null) {
            normalDatas.add(goodTeacherEntity);
        }
        if (tabEntity != null) {
            normalDatas.add(tabEntity);
        }
    }


    /**
     * Returns the same list object each time after clearing and refilling it, e.g. 3 header rows
     * plus 10 low videos gives 13 rows on tab 0.
     */
    public List<CollegeEntity> getDatas() {
        datas.clear();
        datas.addAll(normalDatas);
        if (choseTab == 0) {
            datas.addAll(lowVideos);
        } else if (choseTab == 1) {
            datas.addAll(highVideos);
        } else {
            datas.addAll(usefulVideos);
        }
        return datas;
    }


    public void addItemEntity(CollegeEntity itemEntity) {
        itemEntities.add(itemEntity);
    }

    public void addGoodTeacher(List<CollegeBean.TeachersBean> teacherEntity) {
        // Replaces any earlier good-teacher entry rather than appending to it.
        goodTeacherEntity = CollegeEntity.GoodTeacher(teacherEntity);
    }
    public void addVideo(CollegeEntity videoEntitys) {
        // Appends only to the tab-0 list.
        lowVideos.add(videoEntitys);
    }

    public void addTab(List<CollegeBean.PostsBean> videoEntitys) {
        tabEntity = CollegeEntity.Tab(videoEntitys);
    }

    public void addNotice(List<CollegeBean.AnnouncementBean> noticeEntity) {
        this.noticeEntity = CollegeEntity.Notice(noticeEntity);

    }
}
