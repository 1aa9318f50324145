/*
 * Bottom sheet offering one or two text options plus a cancel button, reporting the chosen option
 * as 0 or 1. newInstance stores both labels in the arguments, and onCreateView reads them back.
 * When the second label is empty, onCreateView hides the second option and its divider. onClick
 * maps the tapped id to a position for the listener set through setOnItemClickListener, then
 * dismisses the sheet.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;

/**
 * ================================================================
 * Description: 底部菜单dialog
 * ================================================================
 */
public class CusBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private onDialogItemClickListener mClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CusMenuDialog dialog = new CusMenuDialog(getActivity(), getTheme());
        return dialog;
    }

    public static CusBottomDialog newInstance(String s1, String s2) {
        CusBottomDialog bm = new CusBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("s1", s1);
        bundle.putString("s2", s2);
        bm.setArguments(bundle);
        return bm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_bottom_dialog, container, false);
        // Requires the arguments written by newInstance; the two labels are read back under the
        // same keys.
        String s1 = getArguments().getString("s1");
        String s2 = getArguments().getString("s2");

        TextView tv1 = (TextView) view.findViewById(R.id.dialog_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.dialog_tv2);

        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);

        tv1.setText(s1);
        tv1.setOnClickListener(this);

        // TextUtils.isEmpty treats both null and "" as empty, so newInstance(label, null) leaves a
        // single option. The hidden view gets no click listener.
        if (TextUtils.isEmpty(s2)) {
            tv2.setVisibility(View.GONE);
            view.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        } else {
            tv2.setText(s2);
            tv2.setOnClickListener(this);
        }

        return view;
    }

    public interface onDialogItemClickListener {
        void onDialogItemClick(int position);
    }

    public void setOnItemClickListener(onDialogItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            // The cancel view has no case here, so tapping it only dismisses. Tapping an option
            // reports its position first and then dismisses.
            switch (v.getId()) {
                case R.id.dialog_tv1:
                    mClickListener.onDialogItemClick(0);
                    break;
                case R.id.dialog_tv2:
                    mClickListener.onDialogItemClick(1);
                    break;
            }
        }
        dismiss();
    }
}
