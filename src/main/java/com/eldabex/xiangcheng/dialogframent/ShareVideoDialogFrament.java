package com.eldabex.xiangcheng.dialogframent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;

/**
 * Shown after a material video was downloaded to the album (the text is already on the
 * clipboard). "打开微信" opens WeChat so the user can pick the video.
 */
public class ShareVideoDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_sharevideodialog, null);

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                Utils.syartWixi();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
