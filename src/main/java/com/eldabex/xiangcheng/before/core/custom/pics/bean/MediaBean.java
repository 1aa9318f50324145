/*
 * Wraps a single file path so it can travel through a Parcel, for example in fragment arguments,
 * and tests whether the path names an MP4 file.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaBean implements Parcelable {

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;

    public MediaBean(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries only the path, and createFromParcel reads it back with one
        // readString.
        dest.writeString(filePath);
    }


    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in.readString());
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    /**
     * The suffix test is case-sensitive: a.mp4 is true, while a.MP4, an empty path or null is
     * false.
     */
    public boolean isVideoFile() {
        return !TextUtils.isEmpty(filePath) && filePath.endsWith(".mp4");
    }

}
