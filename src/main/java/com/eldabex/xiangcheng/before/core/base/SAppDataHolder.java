/*
 * Process-wide holder for a shared OkHttpClient, a shared CusToast and a compression value read
 * from preferences. getInstance returns one instance created lazily when the nested Holder class
 * is first loaded, which the JVM does only once even under concurrent calls. The client and toast
 * stay null until their setters run, and compValue stays 0 until initCompValue runs.
 */
package com.eldabex.xiangcheng.before.core.base;

import android.content.Context;
import android.os.Environment;

import com.eldabex.xiangcheng.before.core.custom.CusToast;
import com.eldabex.xiangcheng.before.core.util.SPUtils;

import okhttp3.OkHttpClient;

public class SAppDataHolder {
    private SAppDataHolder() {
    }

    private static class Holder {
        private static SAppDataHolder holder = new SAppDataHolder();
    }

    public static SAppDataHolder getInstance() {
        return Holder.holder;
    }

    private OkHttpClient httpClient;
    private CusToast cusToast;

    private int compValue;

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(OkHttpClient mHttpClient) {
        this.httpClient = mHttpClient;
    }

    /**
     * 获取压缩值
     */
    public void initCompValue(Context context) {
        // Reads the key comp_value through SPUtils, passing 76 as the default.
        compValue = (int) SPUtils.getSp(context, "comp_value", 76);
    }

    public int getCompValue() {
        return compValue;
    }
    /**
     * 获取的数据转出等文件的存放路径
     */
    public String getFileSavePath() {
        // A "eldabex" folder under the external storage root. This method does not create the
        // folder.
        return Environment.getExternalStorageDirectory() + "/eldabex";
    }

    public CusToast getCusToast() {
        return cusToast;
    }

    public void setCusToast(CusToast cusToast) {
        this.cusToast = cusToast;
    }
}
