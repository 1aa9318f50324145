/*
 * A dialog-styled screen that shows a pushed title and message with two choices: one only closes
 * it, the other tries to open this app's store listing and then closes it.
 */
package com.eldabex.xiangcheng.common.view.actdialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldabex.xiangcheng.R;

/**
 * 推送弹窗（对话框样式的 Activity）：推送带 pushtype 时由推送服务直接弹出，
 * 显示推送的标题和内容，“立即更新”打开应用市场，“以后再说”关闭。
 */
public class UpgradeDialogActivity extends AppCompatActivity {

    /**
     * 从推送服务启动，需要 NEW_TASK
     *
     * @param pushType 推送类型（非空才会弹窗）
     */
    public static void start(Context context, String pushType, String title, String content) {
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        intent.putExtra("pushType", pushType);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Starting an Activity from a context that is not an Activity, such as a service, throws
        // without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_dialog);
        // Touches outside the window do not close it, so only the two buttons end it.
        setFinishOnTouchOutside(false);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.update_title_tv)).setText(title == null ? "" : title);
        ((TextView) findViewById(R.id.update_content_tv)).setText(content == null ? "" : content);
        findViewById(R.id.upgrade_cancel_tv).setOnClickListener(v -> finish());
        findViewById(R.id.now_update_tv).setOnClickListener(v -> {
            openMarket();
            // finish runs whether or not a store page could be opened.
            finish();
        });
    }

    /**
     * 优先用应用宝打开应用详情，没有安装时打开应用宝网页
     */
    private void openMarket() {
        try {
            // setPackage limits the view intent to one installed app; if it is absent,
            // startActivity throws and the catch opens the web page in any browser instead, and a
            // failure there too is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.setPackage("com.tencent.android.qqdownloader");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
