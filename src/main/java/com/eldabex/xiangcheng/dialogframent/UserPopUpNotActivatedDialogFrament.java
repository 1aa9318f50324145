/*
 * A dialog that offers to go to the address passed as the "activation_url" argument; cancel only
 * closes it, and outside touches are ignored.
 */
package com.eldabex.xiangcheng.dialogframent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.route.Router;

/**
 * Tells a logged-in user that the account is not activated yet. "去激活" routes to the
 * "activation_url" argument, like the mine page's activation bar.
 */
public class UserPopUpNotActivatedDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_userpopupnotactivateddialog, null);

            // Read once while the view is built; no arguments or no such key leaves it null.
            String activationUrl = getArguments() != null ? getArguments().getString("activation_url") : null;

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                // With no activity or an empty address the button only closes the dialog, so a
                // missing URL never reaches Router.
                if (getActivity() != null && !TextUtils.isEmpty(activationUrl)) {
                    Router.route(getActivity(), activationUrl);
                }
                dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
