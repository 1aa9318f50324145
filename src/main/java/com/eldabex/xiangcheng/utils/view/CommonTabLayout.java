/*
 * Subclasses the library tab bar without adding behaviour, so layouts can reference it from this
 * package. Each constructor passes its arguments straight to the library.
 */
package com.eldabex.xiangcheng.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部导航，直接使用 FlycoTabLayout 的 CommonTabLayout
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
