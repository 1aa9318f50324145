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
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;

/**
 * User agreement and privacy policy, shown once after the first-use guide. It must be answered:
 * agreeing ends the first launch and lets the home page go on ("isFrist"); declining closes the
 * screen, so it is asked again on the next start.
 */
public class PrivacyProtocolDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            setCancelable(false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_privacyprotocoldialog, null);

            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                SPUtil.saveIsFirst(false);
                // NewHomeMainFragment shows the activation prompt it held back on the first launch.
                LiveDataBus.get().with("isFrist", boolean.class).postValue(true);
                dismiss();
            });
            inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
                dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
