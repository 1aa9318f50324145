/*
 * Bottom-sheet menu for a comment or item. newInstance stores a nickname and comment text in the
 * fragment arguments, and onCreateView reads them back to pick one of two row layouts. Each row
 * click is reported to the registered listener as a number from 0 to 3. When both strings are set,
 * the menu shows the quoted comment, reply, report and cancel. When both are empty, it shows only
 * delete and cancel.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.CusMenuDialog;

public class ApplyBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set only through the setter; while it is null, clicks are ignored.
     */
    private OnApplyBottomDialogClickListener onApplyBottomDialogClickListener;
    /**
     * Values go into the arguments Bundle rather than into fields, so they survive the fragment
     * being recreated by the framework.
     */
    public static ApplyBottomDialog newInstance(String nickName, String commentContent) {
        Bundle args = new Bundle();
        args.putString("nickName", nickName);
        args.putString("commentContent", commentContent);
        ApplyBottomDialog frag = new ApplyBottomDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default bottom-sheet dialog with a CusMenuDialog as the window that holds
        // this view.
        return new CusMenuDialog(getActivity(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_apply, container, false);
        TextView firstTv = (TextView) view.findViewById(R.id.first_tv);
        View firstLine = view.findViewById(R.id.first_line);
        TextView secondTv = (TextView) view.findViewById(R.id.second_tv);
        View secondLine = view.findViewById(R.id.second_line);
        TextView thirdTv = (TextView) view.findViewById(R.id.third_tv);
        TextView forthTv = (TextView) view.findViewById(R.id.forth_tv);
        firstTv.setOnClickListener(this);
        secondTv.setOnClickListener(this);
        thirdTv.setOnClickListener(this);
        forthTv.setOnClickListener(this);
        String nickName = getArguments().getString("nickName");
        String commentContent = getArguments().getString("commentContent");
        // Only the two all-or-nothing cases change the rows; if exactly one string is empty, the
        // texts and visibility stay as inflated from the layout. Example: nickName "Amy" and
        // commentContent "Nice" give a first row of "Amy:Nice".
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(commentContent)) {
            firstTv.setText(String.format("%s:%s", nickName, commentContent));
            secondTv.setText("回复");
            thirdTv.setText("举报");
            forthTv.setText("取消");
        } else if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(commentContent))  {
            // Hiding the first two rows and their dividers leaves a two-row delete/cancel menu.
            firstTv.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
            secondTv.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            thirdTv.setText("删除");
            forthTv.setText("取消");
        }
        return view;
    }

    public interface OnApplyBottomDialogClickListener{
        void onApplyBottomClick(int type);
    }

    @Override
    public void onClick(View v) {
        if(onApplyBottomDialogClickListener == null) return;
        // Codes follow the row position, not its label, so code 2 means report in the comment
        // layout and delete in the empty layout.
        switch (v.getId()) {
            case R.id.first_tv:
                onApplyBottomDialogClickListener.onApplyBottomClick(0);
                break;
            case R.id.second_tv: //回复
                onApplyBottomDialogClickListener.onApplyBottomClick(1);
                break;
            case R.id.third_tv: // 删除 /举报
                onApplyBottomDialogClickListener.onApplyBottomClick(2);
                break;
            case R.id.forth_tv: //取消
                onApplyBottomDialogClickListener.onApplyBottomClick(3);
                break;
        }
    }

    public void setOnApplyBottomDialogClickListener(OnApplyBottomDialogClickListener onApplyBottomDialogClickListener) {
        this.onApplyBottomDialogClickListener = onApplyBottomDialogClickListener;
    }
}
