/*
 * Plain holder for a teacher's avatar, name and description, set once through the constructor and
 * read through public fields.
 */
package com.eldabex.xiangcheng.commcollege.entity;

public class GoodTeacherEntity {

    public String avatar;
    public String name;
    public String desc;

    public GoodTeacherEntity(String avatar, String name, String desc) {
        this.avatar = avatar;
        this.name = name;
        this.desc = desc;
    }
}
