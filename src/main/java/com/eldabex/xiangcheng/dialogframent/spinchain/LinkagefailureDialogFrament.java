/*
 * A one-button notice that only dismisses itself; outside touches are ignored, while the back key
 * still closes it because cancelable is left at its default.
 */
package com.eldabex.xiangcheng.dialogframent.spinchain;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;

/**
 * Link conversion failed (no data, an error answer or no connection).
 */
public class LinkagefailureDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned as null when setup throws, which leaves an empty dialog.
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_linkagefailuredialog, null);
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
