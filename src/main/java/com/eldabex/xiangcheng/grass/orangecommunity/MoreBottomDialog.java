/*
 * Bottom sheet with two share rows, one or two text action rows and a cancel row. Each tap is
 * reported to a listener as an int code. newInstance packs two labels and a collect flag into the
 * fragment arguments. onCreateView reads them back to set the labels and which rows are visible,
 * and onClick maps the tapped view's id to a code from 0 to 4. If no listener has been set, taps
 * do nothing.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.CusMenuDialog;

public class MoreBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private OnMoreBottomDialogItemClickListener onMoreBottomDialogItemClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CusMenuDialog(getActivity(), getTheme());
    }

    /**
     * s1 labels the first text row and s2 the second. An empty s2 hides the second row, and
     * isCollect is read only when s2 is non-empty.
     */
    public static MoreBottomDialog newInstance(String s1, String s2, boolean isCollect) {
        Bundle args = new Bundle();

        args.putString("s1", s1);
        args.putString("s2", s2);
        args.putBoolean("isCollect", isCollect);
        MoreBottomDialog f = new MoreBottomDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.dialog_bottom_more, container, false);


        String s1 = getArguments().getString("s1");
        String s2 = getArguments().getString("s2");
        boolean isCollect = getArguments().getBoolean("isCollect");

        RelativeLayout rl_share1 = (RelativeLayout) inflate.findViewById(R.id.share_circle_layout);
        RelativeLayout rl_share2 = (RelativeLayout) inflate.findViewById(R.id.share_friend_layout);

        rl_share1.setOnClickListener(this);
        rl_share2.setOnClickListener(this);


        TextView tv2 = (TextView) inflate.findViewById(R.id.first_tv);
        TextView tv3 = (TextView) inflate.findViewById(R.id.second_tv);
        View v2 = inflate.findViewById(R.id.second_line_view);

        TextView tv = (TextView) inflate.findViewById(R.id.more_cancel_tv);
        tv.setOnClickListener(this);

        // This label is kept only when s2 is empty; otherwise the branch below replaces it with a
        // collect or un-collect label.
        tv2.setText(s1);
        tv2.setOnClickListener(this);

        // For example, with s1 "A" and an empty s2, the first row shows "A" and the second row and
        // its divider are hidden. With s2 "B" and isCollect true, the first row shows 取消收藏 and the
        // second shows "B".
        if (TextUtils.isEmpty(s2)) {
            tv3.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            tv3.setText(s2);
            // The second row gets a click listener only when it is shown.
            tv3.setOnClickListener(this);

            if (isCollect) {
                tv2.setText("取消收藏");
            } else {
                tv2.setText("收藏");
            }
        }

        return inflate;
    }

    @Override
    public void onClick(View view) {
        if (onMoreBottomDialogItemClickListener == null) {
            return;
        }

        // Codes: 0 for share_circle_layout, 1 for share_friend_layout, 2 for first_tv, 3 for
        // second_tv, 4 for more_cancel_tv. The sheet never dismisses itself here, not even on
        // cancel; that is left to the listener.
        int i = view.getId();
        if (i == R.id.share_circle_layout) {
            onMoreBottomDialogItemClickListener.onMoreItemClick(0);
        } else if (i == R.id.share_friend_layout) {
            onMoreBottomDialogItemClickListener.onMoreItemClick(1);
        } else if (i == R.id.first_tv) {
            onMoreBottomDialogItemClickListener.onMoreItemClick(2);
        } else if (i == R.id.second_tv) {
            onMoreBottomDialogItemClickListener.onMoreItemClick(3);
        } else if (i == R.id.more_cancel_tv) {
            onMoreBottomDialogItemClickListener.onMoreItemClick(4);


        }


    }

    public interface OnMoreBottomDialogItemClickListener {
        void onMoreItemClick(int type);
    }

    public void setOnMoreBottomDialogItemClickListener(OnMoreBottomDialogItemClickListener onMoreBottomDialogItemClickListener) {
        this.onMoreBottomDialogItemClickListener = onMoreBottomDialogItemClickListener;
    }
}
