/*
 * Receives callbacks from the push SDK. It stores the client id, parses each transmitted payload
 * as JSON into a PushMessageBean, and then either opens an alert dialog activity (when pushtype is
 * non-empty) or posts a local notification. The last parsed message is kept in a field. The
 * notification-click callback reuses that message, records a click statistic for logged-in users,
 * and repeats the same alert-or-notify choice. Notification ids come from an incrementing counter
 * that also serves as each PendingIntent request code. Exceptions while parsing or building are
 * printed and swallowed.
 */
package com.eldabex.xiangcheng.common.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.blankj.ALog;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.push.PushMessageBean;
import com.eldabex.xiangcheng.common.push.receiver.NotificationClickReceiver;
import com.eldabex.xiangcheng.common.push.receiver.NotificationClickReceiver2;
import com.eldabex.xiangcheng.common.view.actdialog.UpgradeDialogActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.SPUtil;

public class XCPushIntentService extends GTIntentService {
    /**
     * Counter for this service instance, starting at 1. It is used as the notification id, the
     * "id" extra and the PendingIntent request code, and it advances only after a notification has
     * been posted.
     */
    int id = 1;
    /**
     * Fetched lazily on the first notify call and reused after that.
     */
    NotificationManager manager = null;
    /**
     * Last payload parsed by onReceiveMessageData, overwritten by each new message. A click is
     * handled with this message, not with the content of the notification that was tapped.
     */
    private PushMessageBean message;

    /**
     * 获得个推clientId信息
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("cid", clientid);
        ALog.e("cid" + clientid);
        // The saved client id is later sent as the Api-Device-Id header by
        // Request.getRequestBuilder.
        SPUtil.saveCID(clientid);
        Log.d("1234567890", "推送里了onReceiveClientId");
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }


    /**
     * 获取个推Message
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        try {
            Log.d("1234567890", "推送里了onReceiveMessageData");
            // The String is built from the bytes with the platform default charset.
            byte[] payload = gtTransmitMessage.getPayload();
            String res = new String(payload);

            ALog.e(res);
            // The field is assigned before branching. Malformed JSON throws here, and a null
            // result throws on the next line; both cases are swallowed by the catch below.
            message = new Gson().fromJson(res, PushMessageBean.class);
            // For example, a pushtype of "1" shows the alert, while a null or "" pushtype posts a
            // notification.
            if (!TextUtils.isEmpty(message.getPushtype())) {
                //弹窗提示
                showAlert(message);
            } else {
                //推送消息
                notify(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlert(PushMessageBean messageBean) {
        // Passes the message's pushtype, pushTitle and pushContent to the dialog activity.
        UpgradeDialogActivity.start(this, messageBean.getPushtype(), messageBean.getPushTitle(), messageBean.getPushContent());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.d("1234567890", "推送里了onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("1234567890", "推送里了onReceiveCommandResult");
    }

    /**
     * 通知到达的回调方法
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d("1234567890", "推送里了onNotificationMessageArrived");
    }

    /**
     * 通知被点击的回调方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d("1234567890", "推送里了onNotificationMessageClicked");
        // A click that arrives before any transmit message has been parsed does nothing.
        if (message == null) {
            return;
        }
        // Statistic parameters come from the stored message's urls and title.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("urls", message.getUrls());
        param.put("title", message.getTitle());

        // Clicks are counted only for logged-in users.
        if (Auth.isLogined(this)) {
            DimensionStatisticsUtil.statistics(this, "push_click", param);
        }
        ALog.e(message.getPushtype());
        // This is the same branch as on arrival, so a click on a normal message posts a fresh
        // notification under the next id.
        if (!TextUtils.isEmpty(message.getPushtype())) {
            //弹窗提示
            showAlert(message);
        } else {
            //普通推送
            notify(message);
        }
    }

    /**
     * Builds a notification for the message with click and dismiss broadcasts and posts it under
     * the current id. The code picks one of three builders depending on the API level.
     */
    private void notify(PushMessageBean message) {
        try {
            if (manager == null) {
                manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // The click broadcast goes to NotificationClickReceiver with type 999. A null title or
            // url is replaced by "" so the receiver always gets strings.
            Intent intent = new Intent(this, NotificationClickReceiver.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 999);
            intent.putExtra("title", message.getTitle() != null ? message.getTitle() : "");
            intent.putExtra("url", message.getUrls() != null ? message.getUrls() : "");

            // Intents that differ only in extras resolve to the same PendingIntent, so each
            // notification's id is its request code.
            PendingIntent contentIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The dismiss broadcast goes to a different receiver, so it stays a separate
            // PendingIntent even though it shares the request code. FLAG_ONE_SHOT lets it be sent
            // only once.
            Intent intent2 = new Intent(this, NotificationClickReceiver2.class);
            intent2.setPackage(getPackageName());
            intent2.setAction("notification_cancelled");
            intent2.putExtra("id", id);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(this, id, intent2, PendingIntent.FLAG_ONE_SHOT);

            Notification notify;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This local id shadows the counter field only inside this block. Creating a
                // channel that already exists with this id does not add a duplicate.
                String id = "com.eldabex.xiangcheng";
                String name = "xiangcheng";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                manager.createNotificationChannel(mChannel);

                // The big-text style lets the full body show when the notification is expanded,
                // with an empty summary line.
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.setBigContentTitle(message.getTitle())
                        .setSummaryText("")
                        .bigText(message.getBody());

                notify = new Notification
                        .Builder(this, "com.eldabex.xiangcheng")
                        .setStyle(bigTextStyle)
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(deleteIntent)
                        .setSmallIcon(R.mipmap.ic_launcher_new)
                        .setWhen(System.currentTimeMillis())
                        .build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 through 25 the compat builder gives the same big-text layout, and the
                // channel id passed to it is ignored below API 26.
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(message.getTitle())
                        .setSummaryText("")
                        .bigText(message.getBody());

                notify = new NotificationCompat
                        .Builder(this, "com.eldabex.xiangcheng")
                        .setStyle(bigTextStyle)
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(deleteIntent)
                        .setSmallIcon(R.mipmap.ic_launcher_new)
                        .setWhen(System.currentTimeMillis())
                        .build();
            } else {
                // Below API 16 no style is set, so the body shows only as the single content line.
                notify = new NotificationCompat
                        .Builder(this, "com.eldabex.xiangcheng")
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(deleteIntent)
                        .setSmallIcon(R.mipmap.ic_launcher_new)
                        .setWhen(System.currentTimeMillis())
                        .build();
            }

            //显示通知
            manager.notify(id, notify);
            // Advancing the counter after posting keeps the next notification from replacing this
            // one. If an exception occurs earlier, the id is reused.
            id++;
        } catch (Exception e) {
            // Failures here are only printed, so a message that throws produces no notification.
            e.printStackTrace();
        }
    }
}
