/*
 * Handles broadcasts sent when a notification action is tapped, dispatching on an integer "type"
 * extra with a "value" extra as payload: copying text, opening a share screen, saving a downloaded
 * image to the gallery, launching another app with a decoded link, or routing to a URL and
 * recording a click statistic. Broadcasts without a "type" extra are ignored, as are types other
 * than 1, 2, 3, 4 and 999.
 */
package com.eldabex.xiangcheng.common.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.collection.ArrayMap;

import com.blankj.ALog;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.onestepshare.OneStepShareActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NotificationClickReceiver extends BroadcastReceiver {
    private int id = 0;
    private String url;
    private String title;
    /**
     * Keeps its previous content, an empty string on a new instance, when a broadcast carries no
     * "value" extra.
     */
    private String value = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("type")) {
            // hasExtra was checked above, so the default 1 only applies if the extra is not an
            // int.
            int type = intent.getIntExtra("type", 1);
            if (intent.getStringExtra("value") != null) {
                value = intent.getStringExtra("value");
            }
            switch (type) {
                case 1:
                    Utils.copyToClipboard(context, value);
                    ToastUtils.showToast(context, "文字已经复制到剪贴板了");
                    break;
                case 2:
                    OneStepShareActivity.start(context, value);
                    break;
                case 3:
                    // Picasso's get() downloads synchronously, so the fetch runs on the io
                    // scheduler while the save and toasts run on the main thread; a download error
                    // reaches the error callback and shows the failure toast.
                    Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
                        Bitmap photo = Picasso.with(context).load(value).get();
                        e.onNext(photo);
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                        if (bitmap != null) {
                            if (Utils.saveImageToGallery(context, bitmap)) {
                                ToastUtils.showToast(context, "图片已存储到相册");
                            } else {
                                ToastUtils.showToast(context, "图片存储失败");
                            }
                        } else {
                            ToastUtils.showToast(context, "图片存储失败");
                        }
                    }, throwable -> ToastUtils.showToast(context, "图片存储失败"));
                    break;
                case 4:
                    try {
                        // The value arrives URL-encoded, e.g. "a%3Db" decodes to "a=b", before it
                        // is handed to launchJdApp; when isJdReady is false only a toast appears.
                        String value1 = URLDecoder.decode(value, "utf-8");
                        XiangChengApplication app = XiangChengApplication.instance;
                        ALog.e("isJdReady:" + app.isJdReady());
                        if (app.isJdReady()) {
                            app.launchJdApp(value1);

                        } else {
                            ToastUtils.showToast(app, "京东APP 未安装");
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 999:
                    try {
                        // The id extra has to match the ID the notification was posted with; the
                        // default 0 cancels only a notification posted with ID 0.
                        id = intent.getIntExtra("id", 0);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(id);
                        url = intent.getStringExtra("url");
                        title = intent.getStringExtra("title");
                        // Routing runs before the statistics call, so an exception from
                        // Router.route skips the click statistic, and the catch keeps it from
                        // escaping onReceive.
                        Router.route(context, url);
                        // The push_click statistic carrying the URL and title is recorded only for
                        // logged-in users.
                        if (Auth.isLogined(context)) {
                            ArrayMap map = new ArrayMap<>();
                            map.put("urls", url);
                            map.put("title", title);
                            DimensionStatisticsUtil.statistics(context, "push_click", map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }


}
