package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 埋点统计: records a named user action with its parameters. There is no analytics service in this
 * build, so the events go to the log under the tag "statistics".
 */
public class DimensionStatisticsUtil {

    private static final String TAG = "statistics";

    /**
     * @param event  event name, e.g. "goods_share_action", "push_click"
     * @param params values of the event; may be null
     */
    public static void statistics(Context context, String event, Map params) {
        Log.i(TAG, event + " " + (params == null ? "{}" : params.toString()));
    }

    /**
     * 购买统计 of one goods (sku id), sent when a logged-in user opens a purchase.
     */
    public static void skuStatistics(Context context, String skuId) {
        Log.i(TAG, "sku_buy " + skuId);
    }
}
