/*
 * View contract for the settings screen: one success and failure pair for settings data, and one
 * for the real name.
 */
package com.eldabex.xiangcheng.mine.settings;

import com.eldabex.xiangcheng.before.core.base.BaseView;

/**
 * 文件描述：个人设置界面V层
 */
public interface ZPSettingsView extends BaseView {

    void onRequestSettingsBeanSucc(ZPSettingsBean.SettingsDataBean data);

    void onRequestSettingsBeanFail(String msg);

    void onRequestTrueNameSucc(String true_name);

    void onRequestTrueNameFail(String msg);
}
