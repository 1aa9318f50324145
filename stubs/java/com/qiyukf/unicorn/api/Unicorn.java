// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which Maven Central does not
// serve: the service is available, and its screen is a plain dialog (not a chat) that shows the
// shop it is titled with, where the consultation comes from and the goods card it was handed.
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

public class Unicorn {
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean isServiceAvailable() {
        return true;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        StringBuilder text = new StringBuilder("咨询来源：").append(source.title);
        ProductDetail card = source.productDetail;
        if (card != null && card.show == 1) {
            for (String line : new String[]{card.title, card.desc, card.url, card.note}) {
                if (line != null) text.append('\n').append(line);
            }
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton("关闭", null).show();
    }
}
