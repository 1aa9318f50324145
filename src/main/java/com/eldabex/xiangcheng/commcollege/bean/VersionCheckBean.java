/*
 * Carries the six string fields of a version-check result as a Parcelable, so it can travel
 * between Android components. writeToParcel flattens the fields, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the same fixed order.
 */
package com.eldabex.xiangcheng.commcollege.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionCheckBean implements Parcelable {
    private String continues;
    private String update;
    private String name;
    private String wechat_no;
    private String version;
    private String android_url;
    public String getContinues() {
        return continues;
    }
    public void setContinues(String continues) {
        this.continues = continues;
    }
    public String getUpdate() {
        return update;
    }
    public void setUpdate(String update) {
        this.update = update;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getWechat_no() {
        return wechat_no;
    }
    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getAndroid_url() {
        return android_url;
    }
    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }


    /**
     * Lets Android rebuild instances from a Parcel. createFromParcel hands the work to the
     * protected Parcel constructor, and newArray only sizes an array of nulls.
     */
    public static final Creator<VersionCheckBean> CREATOR = new Creator<VersionCheckBean>() {
        @Override
        public VersionCheckBean createFromParcel(Parcel source) {
            return new VersionCheckBean(source);
        }
        @Override
        public VersionCheckBean[] newArray(int size) {
            return new VersionCheckBean[size];
        }
    };

    /**
     * Every field starts null and is filled through the setters.
     */
    public VersionCheckBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so the constructor below must read in exactly this order
        // (version, android_url, continues, update, name, wechat_no) or values land in the wrong
        // fields. A null string comes back as null.
        dest.writeString(this.version);
        dest.writeString(this.android_url);
        dest.writeString(this.continues);
        dest.writeString(this.update);
        dest.writeString(this.name);
        dest.writeString(this.wechat_no);
    }

    /**
     * Mirrors writeToParcel one field at a time. A new field must be added at the same position in
     * both methods.
     */
    protected VersionCheckBean(Parcel in) {
        this.version = in.readString();
        this.android_url = in.readString();
        this.continues = in.readString();
        this.update = in.readString();
        this.name = in.readString();
        this.wechat_no = in.readString();
    }


}
