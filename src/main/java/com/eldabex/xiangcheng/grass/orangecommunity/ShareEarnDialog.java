/*
 * Bottom sheet offering three share targets. onCreateDialog supplies a CusMenuDialog in place of
 * the default sheet dialog. onCreateView inflates the layout and registers the fragment itself as
 * the click handler for the three rows. onClick maps the tapped row to an integer share type and
 * forwards it to the listener set through the setter. Clicks are ignored until a listener is set.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.CusMenuDialog;

@Deprecated
public class ShareEarnDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Held only in memory and set through the setter, so a fragment that the framework re-creates
     * has no listener until it is set again.
     */
    private OnOrangeItemShareClickListener onOrangeItemShareClickListener;


    public interface OnOrangeItemShareClickListener {
        void onOrangeShareClick(int shareType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is passed so the custom dialog uses this fragment's theme.
        return new CusMenuDialog(getActivity(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_earn_share, container, false);
        RelativeLayout friendLayout = (RelativeLayout) view.findViewById(R.id.friend_layout);
        RelativeLayout urlLayout = (RelativeLayout) view.findViewById(R.id.url_layout);
        RelativeLayout albumLayout = (RelativeLayout) view.findViewById(R.id.album_layout);
        friendLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (onOrangeItemShareClickListener == null) {
            return;
        }
        // Rows map to fixed share types: friend_layout is 0, url_layout is 1, album_layout is 2.
        // The listener must use the same numbers.
        switch (v.getId()) {
            case R.id.friend_layout:
                onOrangeItemShareClickListener.onOrangeShareClick(0);
                break;
            case R.id.url_layout:
                onOrangeItemShareClickListener.onOrangeShareClick(1);
                break;
            case R.id.album_layout:
                onOrangeItemShareClickListener.onOrangeShareClick(2);
                break;
            default:
                break;
        }
    }


    public void setOnOrangeItemShareClickListener(OnOrangeItemShareClickListener onOrangeItemShareClickListener) {
        this.onOrangeItemShareClickListener = onOrangeItemShareClickListener;
    }
}
