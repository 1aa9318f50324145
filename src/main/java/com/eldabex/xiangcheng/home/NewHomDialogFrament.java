/*
 * Dialog fragment whose view is built in onCreateView from arguments the caller sets before
 * showing it. The window has no title bar and a transparent background, so only the inflated
 * layout's own background shows.
 */
package com.eldabex.xiangcheng.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 收益说明弹窗：标题取参数 "titles"，说明文字取 "count"，一个"我知道了"按钮关闭。
 */
public class NewHomDialogFrament extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is added as a plain view rather than shown as a
        // dialog, and the window setup is then skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_new_hom, container, false);
        Bundle arguments = getArguments();
        // Without arguments, both texts keep the layout's defaults; a missing key makes getString
        // return null, and TextView shows that as empty text.
        if (arguments != null) {
            ((TextView) view.findViewById(R.id.title)).setText(arguments.getString("titles"));
            ((TextView) view.findViewById(R.id.count)).setText(arguments.getString("count"));
        }
        // The only way out built here is this button, which closes the dialog through dismiss().
        view.findViewById(R.id.button_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
