/*
 * A dialog with two buttons: cancel only closes it, confirm routes the hosting activity to a fixed
 * in-app address and then closes. Outside touches do not close it.
 */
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
import com.eldabex.xiangcheng.common.route.Router;

/**
 * Introduces the user's exclusive customer service after the mine-page guide. "去添加" opens the
 * same service page as the mine grid entry (app://myservice).
 */
public class ExclusiveCustomerServiceDialogFrament extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If setup throws, this null view is returned and the dialog shows empty.
        View inflate = null;
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_exclusivecustomerservicedialog, null);

            inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            inflate.findViewById(R.id.button_ok).setOnClickListener(v -> {
                // Routing needs an activity; when getActivity is null the dialog still dismisses,
                // without routing.
                if (getActivity() != null) {
                    Router.route(getActivity(), "app://myservice");
                }
                dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
