/*
 * A notice after images are saved: it shows how many, can offer a guide link, and its main button
 * calls Utils.syartWixi after closing. Its values come from the arguments "counts" and
 * "go_to_url".
 */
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

/**
 * After a goods share to Moments: "counts" images were saved to the album and the text copied.
 * "打开微信" opens WeChat to post them; a non-empty "go_to_url" adds a link to the share guide.
 */
public class NewShareCircleFriendsDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_newsharecirclefriendsdialog, null);

            // No arguments act like an empty bundle: counts 0 and no guide link.
            Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
            // Feeds the title, e.g. counts 3 gives "已保存3张图片到相册".
            int counts = arguments.getInt("counts", 0);
            String goToUrl = arguments.getString("go_to_url");

            ((TextView) inflate.findViewById(R.id.title)).setText(String.format("已保存%s张图片到相册", counts));
            TextView guide = inflate.findViewById(R.id.tv_read);
            // The guide view is only made visible and clickable when a link exists; otherwise it
            // keeps whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(goToUrl)) {
                guide.setVisibility(View.VISIBLE);
                guide.setOnClickListener(v -> {
                    // Dismiss comes first, then routing, which is skipped when getActivity is
                    // null.
                    dismiss();
                    if (getActivity() != null) {
                        Router.route(getActivity(), goToUrl);
                    }
                });
            }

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
