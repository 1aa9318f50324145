/*
 * Shows a forced-update screen with the new version and change notes passed as intent extras, plus
 * a single update button. When a specific app-store package is installed, the button opens this
 * app's store page through it. Otherwise it opens a web download page in whatever app handles the
 * link.
 */
package com.eldabex.xiangcheng.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

import java.util.List;

public class ForceUpdateAty extends BaseActivity {

    /**
     * Only the update button is wired to this listener, so the switch handles just that id.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View source) {
            switch (source.getId()) {
                case R.id.now_update_tv:
                    if (isMobile_spExist()) {
                        // The market URI is built from the running app's own package name.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Launching is wrapped because the intent may find no matching activity. A
                        // failure is printed and the screen stays open.
                        try {
                            intent.setPackage("com.tencent.android.qqdownloader");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without the store app, the page is opened by any app that accepts
                        // ACTION_VIEW for the link.
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_force);
        String newVersion = getIntent().getStringExtra("newVersion");
        String updateContent = getIntent().getStringExtra("updateContent");
        TextView updateTitleTv = (TextView) findViewById(R.id.update_title_tv);
        EditText updateContentTv = (EditText) findViewById(R.id.update_content_tv);
        TextView nowUpdateTv = (TextView) findViewById(R.id.now_update_tv);
        // The version extra is inserted into a fixed title template.
        updateTitleTv.setText(String.format("发现新版本%s", newVersion));
        updateContentTv.setText(updateContent);
        nowUpdateTv.setOnClickListener(clickListener);
    }

    /**
     * Checks the installed packages for the app-store package name, ignoring case. The click
     * handler uses the result to choose between the store intent and the web page.
     */
    public boolean isMobile_spExist() {
        List<PackageInfo> appLists = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < appLists.size(); i++) {
            if (appLists.get(i).packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")  ) {
                return true;
            }
        }
        return false;
    }
}
