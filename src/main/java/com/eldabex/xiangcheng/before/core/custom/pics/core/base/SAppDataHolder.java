/*
 * Holds one process-wide instance that stores a settable toast helper and builds the file save
 * directory.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.base;

import android.os.Environment;

import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.CusToast;

/**
 * 所有基础类，静态引用的的数据,存放在这里，用于全局访问
 */
public class SAppDataHolder {

    private SAppDataHolder(){}

    public static  SAppDataHolder getInstance(){
        return Holder.holder;
    }

    /**
     * Rebuilt on each call as the external storage root plus "/eldabex".
     */
    public String getFileSavePath(){
        return  Environment.getExternalStorageDirectory() + "/eldabex";
    }

    public CusToast getCusToast() {
        return cusToast;
    }

    public void setCusToast(CusToast cusToast) {
        this.cusToast = cusToast;
    }

    /**
     * This stays null until setCusToast is called, and getCusToast returns whatever was set last.
     */
    private CusToast cusToast;
    /**
     * The instance is created when getInstance first touches this nested class, and JVM class
     * initialization makes that happen exactly once.
     */
    private static class Holder{
        private static SAppDataHolder holder = new SAppDataHolder();
    }
}
