/*
 * Shows an optional-update dialog whose title and body come from the fragment's arguments. Its two
 * buttons either record the offered version and close, or open the store page and close.
 * onCreateView builds the view and wires both buttons. openStore chooses between a store-app
 * intent and a web page using isQQDownloaderInstalled, which scans the list of installed packages.
 */
package com.eldabex.xiangcheng.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.util.List;

/**
 * 可选更新弹窗：显示新版本号 ("newVersion") 和更新内容 ("content")。"立即更新"与 ForceUpdateAty
 * 一样打开应用宝（未安装时打开应用宝网页），"以后再说"记下这个版本（首页不再为它弹窗）并关闭弹窗。
 */
public class UpdateDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded instead of shown as a dialog, so the
        // window styling is skipped then. The transparent background lets the layout's own shape
        // show without the default frame.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        Bundle arguments = getArguments();
        // Without arguments both strings fall back to empty. A Bundle that lacks the key returns
        // null, and %s prints that as the text null in the title.
        String newVersion = arguments != null ? arguments.getString("newVersion") : "";
        String content = arguments != null ? arguments.getString("content") : "";
        ((TextView) view.findViewById(R.id.update_title_tv)).setText(String.format("发现新版本%s", newVersion));
        ((TextView) view.findViewById(R.id.update_content_tv)).setText(content);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            // Only the decline path stores the version; tapping update stores nothing.
            SPUtil.setnewVersion(newVersion);
            dismiss();
        });
        view.findViewById(R.id.now_update_tv).setOnClickListener(v -> {
            // dismiss() runs after openStore whether or not an activity was started, because
            // openStore catches its own failures.
            openStore();
            dismiss();
        });
        return view;
    }

    private void openStore() {
        try {
            if (isQQDownloaderInstalled()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
                intent.setPackage("com.tencent.android.qqdownloader");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng")));
            }
        } catch (Exception e) {
            // Any failure to start either intent, such as no app to handle it, is only printed
            // here.
            e.printStackTrace();
        }
    }

    private boolean isQQDownloaderInstalled() {
        // Flag 0 asks for no extra package details. On newer Android versions package visibility
        // rules may hide the store app, and then this returns false and the web page is used.
        List<PackageInfo> appLists = requireContext().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : appLists) {
            if (info.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }
        return false;
    }
}
