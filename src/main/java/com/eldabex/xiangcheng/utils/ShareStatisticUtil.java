package com.eldabex.xiangcheng.utils;

import android.content.Context;
import androidx.collection.ArrayMap;

/**
 * 分享统计: share clicks of a goods or of a community post / activity page, recorded as events of
 * DimensionStatisticsUtil.
 */
public class ShareStatisticUtil {

    public static void shareClicked(Context context, String goodsId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", goodsId);
        DimensionStatisticsUtil.statistics(context, "goods_share_click", params);
    }

    public static void shareAcitvityClicked(Context context, String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        DimensionStatisticsUtil.statistics(context, "activity_share_click", params);
    }
}
