/*
 * Bottom sheet dialog that makes the Material sheet container transparent when it is created and
 * forces it to the expanded state each time it starts. Both steps look up the container by its
 * Material id and do nothing if it is absent.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部菜单弹框。各 BottomSheetDialogFragment 在 onCreateDialog 里返回它：
 * 底板背景透明（圆角由菜单布局自己画），弹出时整块菜单展开，不停在半高。
 */
public class CusMenuDialog extends BottomSheetDialog {

    public CusMenuDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            // This runs in onStart rather than onCreate, so it applies again every time the dialog
            // is shown.
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
