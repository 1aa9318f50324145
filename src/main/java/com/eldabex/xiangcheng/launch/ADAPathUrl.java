/*
 * Holds a preloader id and a url path as one value; ADActivity posts it on the LiveDataBusX key
 * "ADAactivity" when the ad image is tapped.
 */
package com.eldabex.xiangcheng.launch;

public class ADAPathUrl {
    private int preLoaderId;
    private String urlpath;

    public int getPreLoaderId() {
        return preLoaderId;
    }

    public void setPreLoaderId(int preLoaderId) {
        this.preLoaderId = preLoaderId;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }

    public ADAPathUrl(int preLoaderId, String urlpath) {
        this.preLoaderId = preLoaderId;
        this.urlpath = urlpath;
    }
}
