package com.eldabex.xiangcheng.utils;

import java.util.Map;

/**
 * Builds the text to copy from the good/copy_title answer: data is either the finished text, or
 * an object whose values (title, price, link …) each go on their own line, in order.
 */
public class LinkFormatUtil {

    public static String getFormtLink(Map response) {
        if (response == null || response.get("data") == null) {
            return "";
        }
        Object data = response.get("data");
        if (!(data instanceof Map)) {
            return String.valueOf(data);
        }
        StringBuilder builder = new StringBuilder();
        for (Object value : ((Map) data).values()) {
            if (value == null || String.valueOf(value).trim().length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
