package com.eldabex.xiangcheng.dialogframent.shopgoodsdialogframent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.utils.ShareFileUtils;

import java.util.ArrayList;

/**
 * After a goods share to a WeChat chat (or a save to the album): "counts" images were saved, their
 * paths are in "mediaBeanList", and the text is on the clipboard. The button sends the saved files
 * to WeChat; without files it only opens WeChat. A non-empty "go_to_url" adds a link to the share
 * guide.
 */
public class NewShareGoodsDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_newsharegoodsdialog, null);

            Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
            int counts = arguments.getInt("counts", 0);
            ArrayList<String> paths = arguments.getStringArrayList("mediaBeanList");
            String goToUrl = arguments.getString("go_to_url");

            ((TextView) inflate.findViewById(R.id.title)).setText(String.format("已保存%s张图片到相册", counts));
            TextView guide = inflate.findViewById(R.id.tv_read);
            if (!TextUtils.isEmpty(goToUrl)) {
                guide.setVisibility(View.VISIBLE);
                guide.setOnClickListener(v -> {
                    dismiss();
                    if (getActivity() != null) {
                        Router.route(getActivity(), goToUrl);
                    }
                });
            }

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                if (paths != null && !paths.isEmpty() && getActivity() != null) {
                    ShareFileUtils.shareImageToWeChat(getActivity(), paths);
                } else {
                    Utils.syartWixi();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
