/*
 * Shows a bottom sheet of share actions and reports the tapped one to a listener as an index.
 * onCreateDialog supplies a CusMenuDialog built with the fragment's theme. onCreateView inflates
 * the sheet and routes all six tappable views to this fragment's onClick. onClick turns the view
 * id into a position for the listener set through setmClickListener. Every tap dismisses the
 * sheet, whether or not a listener is set.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;

/**
 * ================================================================
 * Description: 帖子分享
 * ================================================================
 */
public class ArticleBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private onDialogItemClickListener mClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CusMenuDialog dialog = new CusMenuDialog(getActivity(), getTheme());
        return dialog;
    }

    /**
     * Passes the text to the fragment through its argument Bundle under the key "s1".
     */
    public static ArticleBottomDialog newInstance(String s1) {
        ArticleBottomDialog bm = new ArticleBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("s1", s1);
        bm.setArguments(bundle);
        return bm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_share_bottom, container, false);
        RelativeLayout wechat_circle_layout = (RelativeLayout) view.findViewById(R.id.wechat_circle_layout);
        RelativeLayout wechat_friend_layout = (RelativeLayout) view.findViewById(R.id.wechat_friend_layout);
        RelativeLayout copy_layout = (RelativeLayout) view.findViewById(R.id.copy_layout);
        RelativeLayout safari_layout = (RelativeLayout) view.findViewById(R.id.safari_layout);
        RelativeLayout refresh_layout = (RelativeLayout) view.findViewById(R.id.refresh_layout);
        TextView cancel_tv = (TextView) view.findViewById(R.id.share_cancel_tv);

        // All six views share this fragment as their listener, so onClick must tell them apart by
        // id.
        wechat_circle_layout.setOnClickListener(this);
        wechat_friend_layout.setOnClickListener(this);
        copy_layout.setOnClickListener(this);
        safari_layout.setOnClickListener(this);
        refresh_layout.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

        return view;
    }

    /**
     * Receives the index chosen in onClick: 0 to 4 for the five layouts in the order they are
     * wired, 5 for the cancel text.
     */
    public interface onDialogItemClickListener {
        void onDialogItemClick(int position);
    }

    public void setmClickListener(onDialogItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap still reaches dismiss, so the sheet closes without reporting
        // anything.
        if (mClickListener != null) {
            // Example: tapping copy_layout sends 2, and an id not listed here sends nothing.
            // Listeners depend on these numbers, so keep them stable when items are added.
            switch (v.getId()) {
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
            }
        }
        // Runs after the callback returns, so the listener is called while the sheet is still
        // showing.
        this.dismiss();
    }
}
