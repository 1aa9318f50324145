/*
 * Parcelable bean for launch data: status, image and text, update and button entries, a
 * customer-service list, ids and urls, close settings and a nested AlertBean. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, which differs from the
 * declaration order. CREATOR lets Android rebuild instances, and AlertBean follows the same
 * pattern for its own fields.
 */
package com.eldabex.xiangcheng.launch;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.xiangcheng.commcollege.bean.VersionCheckBean;

import java.util.ArrayList;
import java.util.List;

public class LauchuBen implements Parcelable{

    private int status;
    private String image_url;
    private String content;
    private VersionCheckBean update_url;
    private VersionCheckBean btn;
    private List<VersionCheckBean> customer_service;
    private String ruyi_version;
    private String global_url;
    private AlertBean alert;
    private String id;
    private String appid;
    private String name;
    private String path;
    private String url;
    private String logo_image;
    private int is_close_switch;
    private int platform_close_time;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public VersionCheckBean getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(VersionCheckBean update_url) {
        this.update_url = update_url;
    }

    public VersionCheckBean getBtn() {
        return btn;
    }

    public void setBtn(VersionCheckBean btn) {
        this.btn = btn;
    }

    public List<VersionCheckBean> getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(List<VersionCheckBean> customer_service) {
        this.customer_service = customer_service;
    }

    public String getRuyi_version() {
        return ruyi_version;
    }

    public void setRuyi_version(String ruyi_version) {
        this.ruyi_version = ruyi_version;
    }

    public String getGlobal_url() {
        return global_url;
    }

    public void setGlobal_url(String global_url) {
        this.global_url = global_url;
    }

    public AlertBean getAlert() {
        return alert;
    }

    public void setAlert(AlertBean alert) {
        this.alert = alert;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }

    public int getIs_close_switch() {
        return is_close_switch;
    }

    public void setIs_close_switch(int is_close_switch) {
        this.is_close_switch = is_close_switch;
    }

    public int getPlatform_close_time() {
        return platform_close_time;
    }

    public void setPlatform_close_time(int platform_close_time) {
        this.platform_close_time = platform_close_time;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is status, image_url, content, update_url, btn, customer_service, id, appid, name,
     * path, url, logo_image, is_close_switch, platform_close_time, alert, global_url,
     * ruyi_version. The constructor below reads in exactly this order, so adding or moving a field
     * on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.image_url);
        dest.writeString(this.content);
        // Nested beans go through writeParcelable, which records their class so the reader can
        // find the matching CREATOR; a null bean is written as null and reads back as null.
        dest.writeParcelable(this.update_url, flags);
        dest.writeParcelable(this.btn, flags);
        // writeList writes each element by its own type; the reader passes VersionCheckBean's
        // class loader to rebuild them.
        dest.writeList(this.customer_service);
        dest.writeString(this.id);
        dest.writeString(this.appid);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.url);
        dest.writeString(this.logo_image);
        dest.writeInt(this.is_close_switch);
        dest.writeInt(this.platform_close_time);
        // alert, global_url and ruyi_version are written last even though they are declared
        // earlier; they must stay last to stay in step with the reader.
        dest.writeParcelable(this.alert, flags);
        dest.writeString(this.global_url);
        dest.writeString(this.ruyi_version);
    }

    /**
     * No-argument constructor; every field keeps its default until a setter runs.
     */
    public LauchuBen() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; here it is called only from
     * CREATOR.
     */
    protected LauchuBen(Parcel in) {
        this.status = in.readInt();
        this.image_url = in.readString();
        this.content = in.readString();
        this.update_url = in.readParcelable(VersionCheckBean.class.getClassLoader());
        this.btn = in.readParcelable(VersionCheckBean.class.getClassLoader());
        // A fresh list is created before readList fills it, so customer_service is non-null after
        // unparceling.
        this.customer_service = new ArrayList<VersionCheckBean>();
        in.readList(this.customer_service, VersionCheckBean.class.getClassLoader());
        this.id = in.readString();
        this.appid = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.url = in.readString();
        this.logo_image = in.readString();
        this.is_close_switch = in.readInt();
        this.platform_close_time = in.readInt();
        // Read with AlertBean's class loader to match the writeParcelable call for alert.
        this.alert = in.readParcelable(AlertBean.class.getClassLoader());
        this.global_url = in.readString();
        this.ruyi_version = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a parcel and newArray to size arrays
     * of them; Parcelable needs both.
     */
    public static final Parcelable.Creator<LauchuBen> CREATOR = new Parcelable.Creator<LauchuBen>() {
        @Override
        public LauchuBen createFromParcel(Parcel source) {
            return new LauchuBen(source);
        }

        @Override
        public LauchuBen[] newArray(int size) {
            return new LauchuBen[size];
        }
    };

    /**
     * Nested parcelable alert settings: status, title, url, close flag, button flag, time and
     * image.
     */
    public static class AlertBean implements Parcelable{
        /**
         * status : 1
         * title : xxxx
         * url : xxxx
         * close : 1
         * button : 1
         * time : 1
         * image : xxxx
         */

        private int status;
        private String title;
        private String url;
        /**
         * close is declared before button but parceled after time; see writeToParcel.
         */
        private int close;

        private int button;
        private int time;
        private String image;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getClose() {
            return close;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is status, title, url, button, time, close, image; the Parcel constructor must
         * read the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeInt(this.button);
            dest.writeInt(this.time);
            dest.writeInt(this.close);
            dest.writeString(this.image);
        }

        public AlertBean() {
        }

        /**
         * Mirrors writeToParcel field by field. Because button, time and close are all ints, a
         * reordering on one side would swap their values without any error.
         */
        protected AlertBean(Parcel in) {
            this.status = in.readInt();
            this.title = in.readString();
            this.url = in.readString();
            this.button = in.readInt();
            this.time = in.readInt();
            this.close = in.readInt();
            this.image = in.readString();
        }

        /**
         * Rebuilds AlertBean instances from a parcel and sizes arrays of them for Android.
         */
        public static final Parcelable.Creator<AlertBean> CREATOR = new Parcelable.Creator<AlertBean>() {
            @Override
            public AlertBean createFromParcel(Parcel source) {
                return new AlertBean(source);
            }

            @Override
            public AlertBean[] newArray(int size) {
                return new AlertBean[size];
            }
        };
    }

}
