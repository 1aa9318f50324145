/*
 * Screen width as computed by Utils.getScreanWidth for the given context.
 */
package com.eldabex.xiangcheng.before.core.util;

import android.content.Context;

import com.eldabex.xiangcheng.Utils;

/**
 * 屏幕尺寸
 */
public class DensityUtil {

    public static int getScreenW(Context context) {
        return Utils.getScreanWidth(context);
    }
}
