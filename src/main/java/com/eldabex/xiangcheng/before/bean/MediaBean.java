/*
 * Holds one picked or shown media file with its size, local thumbnail and selection state. It
 * moves between screens either as a Parcelable, through CREATOR and the parcel constructor, or by
 * Java serialisation. Whether it is a video is worked out from the path each time it is asked, not
 * stored.
 */
package com.eldabex.xiangcheng.before.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 图片或视频. Filled from the older before.core.custom.pics.bean.MediaBean (path, isVideoFile,
 * Parcelable), plus the size, the local thumbnail of a picked video and the select flag of the
 * share pickers. Serializable too, because it sits in serialised grass beans. The parcel carries
 * every field; writeToParcel and the parcel constructor must keep the same order.
 */
public class MediaBean implements Parcelable, Serializable {

    private String filePath;
    private String thumbnailPath;
    private int width;
    private int height;
    private boolean select;

    /**
     * Width and height stay 0 and the thumbnail stays null until they are set.
     */
    public MediaBean(String filePath) {
        this.filePath = filePath;
    }

    public MediaBean(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }

    public MediaBean(String filePath, String thumbnailPath, int width, int height) {
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. select comes back from one
     * byte, and any nonzero value counts as true.
     */
    protected MediaBean(Parcel in) {
        filePath = in.readString();
        thumbnailPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        select = in.readByte() != 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Decided only by the path suffix, and the check is case-sensitive: "clip.mp4" is a video, but
     * "clip.MP4" and "clip.mov" are not. A null or empty path is never a video.
     */
    public boolean isVideoFile() {
        return !TextUtils.isEmpty(filePath) && filePath.endsWith(".mp4");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(thumbnailPath);
        dest.writeInt(width);
        dest.writeInt(height);
        // The boolean goes as one byte, 1 or 0, to match the != 0 test in the parcel constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    /**
     * Parcelable needs this: Android uses it to rebuild single beans and arrays of them from a
     * parcel.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
