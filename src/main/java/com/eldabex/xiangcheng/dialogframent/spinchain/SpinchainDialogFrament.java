/*
 * Confirm hands the copied text to a static conversion that runs on the hosting BaseActivity, with
 * a progress dialog shown until one of three callbacks (success, error answer, failure) hides it.
 * Every path of that request ends in either NewLinkShareActivity or the failure dialog.
 */
package com.eldabex.xiangcheng.dialogframent.spinchain;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.home.GenerateLink.NewLinkShareActivity;

import java.util.List;
import java.util.Map;

/**
 * Offers to convert a copied link or code (argument "text") in one step. The conversion is the
 * one the convert-link screen makes with its main button (good/return_url, type 1): the result
 * opens NewLinkShareActivity, any failure LinkagefailureDialogFrament. Either button empties the
 * clipboard, so the same text is not offered again on the next resume.
 */
public class SpinchainDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_spinchaindialog, null);

            // Missing arguments give "", so convert never receives null.
            String text = getArguments() != null ? getArguments().getString("text", "") : "";
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(text);

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
                Utils.copyToClipboard(getContext(), "");
                dismiss();
            });
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                Utils.copyToClipboard(getContext(), "");
                // Only a BaseActivity host can run the request; any other host gets the clipboard
                // cleared and the dialog closed, nothing more.
                if (getActivity() instanceof BaseActivity) {
                    convert((BaseActivity) getActivity(), text);
                }
                dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    /**
     * Static and bound only to the activity, because the dialog is dismissed right after this call
     * and the callbacks arrive later.
     */
    private static void convert(BaseActivity activity, String text) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("content", text);
        map.put("type", 1);
        activity.showProgressDialog();
        activity.request("good/return_url", map, 941, (call, response) -> {
            activity.hideProgressDialog();
            try {
                // Data is used only when isHttpSuccess accepts the answer; null data or any value
                // that is not a Map counts as failure.
                Object data = activity.isHttpSuccess(response) ? response.get("data") : null;
                if (!(data instanceof Map)) {
                    showFailure(activity);
                    return;
                }
                Map dataMap = (Map) data;
                String content = String.valueOf(dataMap.get("content"));
                // Missing optional fields default to "" or 0 before they are passed on.
                String tbkPwd = dataMap.get("tbk_pwd") != null ? String.valueOf(dataMap.get("tbk_pwd")) : "";
                // show_robot is read through its text form: a value that prints as "1" gives 1,
                // while text that is not an int throws and the catch below shows the failure
                // dialog.
                int showRobot = dataMap.get("show_robot") != null ? Integer.parseInt(String.valueOf(dataMap.get("show_robot"))) : 0;
                String goToUrl = dataMap.get("go_to_url") != null ? String.valueOf(dataMap.get("go_to_url")) : "";
                // With a goods_arr list the start overload that takes goods is used; otherwise the
                // one without it.
                if (dataMap.get("goods_arr") != null) {
                    NewLinkShareActivity.start(activity, content, (List<Map>) dataMap.get("goods_arr"), showRobot, goToUrl, 1, tbkPwd);
                } else {
                    NewLinkShareActivity.start(activity, content, showRobot, goToUrl, 1, tbkPwd);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showFailure(activity);
            }
        }, (call, response) -> {
            activity.hideProgressDialog();
            showFailure(activity);
        }, (call, e) -> {
            activity.hideProgressDialog();
            showFailure(activity);
        });
    }

    private static void showFailure(BaseActivity activity) {
        // Skips showing the fragment when the activity is already finishing.
        if (!activity.isFinishing()) {
            new LinkagefailureDialogFrament().show(activity.getSupportFragmentManager(), "LinkagefailureDialogFrament");
        }
    }
}
