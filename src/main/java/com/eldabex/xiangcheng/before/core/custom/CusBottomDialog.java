/*
 * Bottom sheet offering one or two text options plus a cancel row; it reports the tapped option to
 * a listener and then closes. newInstance stores the option texts in the arguments, onCreateView
 * reads them back and wires the clickable views, and onClick maps the first option to 0 and the
 * second to 1.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;

public class CusBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    //关闭回调接口
    public interface onDialogItemClickListener {
        void onDialogItemClick(int choice);
    }

    private onDialogItemClickListener mClickListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CusMenuDialog(getActivity(), getTheme());
    }

    //实例化BottomSheetDialogFragment，传入两个选项的文字
    public static CusBottomDialog newInstance(String s1, String s2) {
        CusBottomDialog fragment = new CusBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("s1", s1);
        bundle.putString("s2", s2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lay_bottom_dialog, container, false);
        // getArguments() is null unless arguments were set, as newInstance does, so building the
        // fragment any other way fails here.
        String s1 = getArguments().getString("s1");
        String s2 = getArguments().getString("s2");

        TextView dialogTv1 = v.findViewById(R.id.dialog_tv1);
        TextView dialogTv2 = v.findViewById(R.id.dialog_tv2);

        v.findViewById(R.id.dialog_cancel).setOnClickListener(this);

        dialogTv1.setText(s1);
        dialogTv1.setOnClickListener(this);
        // A null or empty second text gives a one-option sheet: the second row and its divider are
        // hidden and never get a click listener.
        if (TextUtils.isEmpty(s2)) {
            dialogTv2.setVisibility(View.GONE);
            v.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        } else {
            dialogTv2.setText(s2);
            dialogTv2.setOnClickListener(this);
        }

        return v;
    }

    public void setOnItemClickListener(onDialogItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            // The cancel row falls to default, so it reports nothing and only closes the sheet, as
            // does any tap when no listener is set.
            switch (v.getId()) {
                case R.id.dialog_tv1:
                    mClickListener.onDialogItemClick(0);
                    break;
                case R.id.dialog_tv2:
                    mClickListener.onDialogItemClick(1);
                    break;
                default:
                    break;
            }
        }
        dismiss();
    }
}
