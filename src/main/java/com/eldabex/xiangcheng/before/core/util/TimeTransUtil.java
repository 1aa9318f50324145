/*
 * Formats a second count as mm:ss, switching to hh:mm:ss once it reaches an hour.
 */
package com.eldabex.xiangcheng.before.core.util;

import java.util.Locale;

/**
 * 时长格式: 75 → "01:15", 3725 → "01:02:05".
 */
public class TimeTransUtil {

    public static String getSecDuration2HMSFormatString(int seconds) {
        if (seconds < 0) {
            // Negative input is shown as 00:00.
            seconds = 0;
        }
        int hour = seconds / 3600;
        // Minutes within the hour. For 3725: 3725 % 3600 = 125, and 125 / 60 = 2.
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
