package com.eldabex.xiangcheng.mine.settings;

import com.eldabex.xiangcheng.before.core.base.BaseView;

/**
 * getData is called for fetched settings; editData is called after a successful save.
 */
public interface HotlineSetingView extends BaseView {
    /**
     * Called only with non-null data after a response with code 1.
     */
    void getData(HotlinDataBean data);
    /**
     * Called only after the edit request returns code 1.
     */
    void editData();
}
