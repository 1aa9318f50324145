/*
 * Bottom-sheet menu of six actions that reports the tapped one to a listener as a number and then
 * closes. onCreateDialog supplies a CusMenuDialog, onCreateView inflates layout_share_bottom and
 * routes each clickable view to onClick, and onClick turns the view id into a choice. The listener
 * lives only in a field set by setmClickListener, not in the arguments, so a fragment the system
 * rebuilds has none until it is set again.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;

public class ArticleBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    //关闭回调接口
    public interface onDialogItemClickListener {
        void onDialogItemClick(int choice);
    }

    private onDialogItemClickListener mClickListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default bottom-sheet dialog with CusMenuDialog, passing the host activity
        // and this fragment's theme.
        return new CusMenuDialog(getActivity(), getTheme());
    }

    //实例化BottomSheetDialogFragment
    public static ArticleBottomDialog newInstance(String s) {
        ArticleBottomDialog fragment = new ArticleBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("s1", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_share_bottom, container, false);

        RelativeLayout wechatCircle = v.findViewById(R.id.wechat_circle_layout);
        RelativeLayout wechatFriend = v.findViewById(R.id.wechat_friend_layout);
        RelativeLayout copyRl = v.findViewById(R.id.copy_layout);
        RelativeLayout safariRl = v.findViewById(R.id.safari_layout);
        RelativeLayout refreshRl = v.findViewById(R.id.refresh_layout);
        TextView shareCancelTv = v.findViewById(R.id.share_cancel_tv);

        wechatCircle.setOnClickListener(this);
        wechatFriend.setOnClickListener(this);
        copyRl.setOnClickListener(this);
        safariRl.setOnClickListener(this);
        refreshRl.setOnClickListener(this);
        shareCancelTv.setOnClickListener(this);

        return v;
    }

    public void setmClickListener(onDialogItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap reports nothing, but the sheet still closes because dismiss
        // runs after the switch in every case.
        if (mClickListener != null) {
            switch (v.getId()) {
                // Choices follow the order the views are wired in onCreateView: 0 to 4 for the
                // five layouts and 5 for the cancel text; callers branch on these numbers, so
                // renumbering changes their behavior.
                case R.id.wechat_circle_layout:
                    mClickListener.onDialogItemClick(0);
                    break;
                case R.id.wechat_friend_layout:
                    mClickListener.onDialogItemClick(1);
                    break;
                case R.id.copy_layout:
                    mClickListener.onDialogItemClick(2);
                    break;
                case R.id.safari_layout:
                    mClickListener.onDialogItemClick(3);
                    break;
                case R.id.refresh_layout:
                    mClickListener.onDialogItemClick(4);
                    break;
                case R.id.share_cancel_tv:
                    mClickListener.onDialogItemClick(5);
                    break;

                default:
                    break;
            }
        }
        dismiss();
    }
}
