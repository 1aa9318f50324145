/*
 * Plain data holder for one business-school article's detail, with no CommonBean wrapper, so it
 * carries no message of its own. Its nested TeacherBean holds the teacher's name, avatar and
 * intro.
 */
package com.eldabex.xiangcheng.commcollege.entity;

/**
 * 商学院文章详情 (business_school/postDetail)。content 为 HTML；vediofile/voicefile 为空表示没有视频/音频。
 */
public class ArticleDetailBean {
    /**
     * Numeric fields default to 0 and string fields to null until set.
     */
    private int id;
    private String title;
    private String content;
    private String description;
    private String image;
    private String createtime;
    /**
     * share_url, referee_code and qrcode are kept as plain strings; nothing here checks or builds
     * them.
     */
    private String share_url;
    private String referee_code;
    private String qrcode;
    /**
     * An absent key leaves this null rather than empty, so a check for a missing video has to
     * treat null as well as empty.
     */
    private String vediofile;
    private String voicefile;
    /**
     * Counts held as ints; views and likes start at 0 when not set.
     */
    private int views;
    private int likes;
    /**
     * Null when the article has no teacher object, so readers must check it before calling its
     * getters.
     */
    private TeacherBean teacher;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getReferee_code() {
        return referee_code;
    }

    public void setReferee_code(String referee_code) {
        this.referee_code = referee_code;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getVediofile() {
        return vediofile;
    }

    public void setVediofile(String vediofile) {
        this.vediofile = vediofile;
    }

    public String getVoicefile() {
        return voicefile;
    }

    public void setVoicefile(String voicefile) {
        this.voicefile = voicefile;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    /**
     * The teacher shown with the article: three strings, each null until set.
     */
    public static class TeacherBean {
        private String name;
        private String avatar;
        private String intro;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

    }

}
