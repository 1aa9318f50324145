/*
 * A prompt that shows copied text and, on confirm, opens NewSearchResultActivity with that text as
 * keywords and type 1.
 */
package com.eldabex.xiangcheng.dialogframent.spinchain;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.search.NewSearchResultActivity;

/**
 * Offers to search the copied text (argument "text") as goods keywords. Either button empties the
 * clipboard, so the same text is not offered again on the next resume.
 */
public class SerachGoodsDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_serachgoodsdialog, null);

            // Missing arguments or a missing key give an empty string, so text is never null in
            // the listeners below.
            String text = getArguments() != null ? getArguments().getString("text", "") : "";
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(text);

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
                // The clipboard is cleared before closing, on either button.
                Utils.copyToClipboard(getContext(), "");
                dismiss();
            });
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                Utils.copyToClipboard(getContext(), "");
                // The search opens only while the fragment has an activity; the clipboard is
                // cleared and the dialog closes either way.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), NewSearchResultActivity.class);
                    // Surrounding whitespace is dropped, so "  dress \n" is searched as "dress".
                    intent.putExtra("keywords", text.trim());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
