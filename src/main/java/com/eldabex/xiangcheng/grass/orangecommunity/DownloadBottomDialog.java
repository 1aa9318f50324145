/*
 * Bottom sheet offering an open-WeChat action, plus a poster row that appears only when a poster
 * image URL is passed in. newInstance stores the URL in the fragment arguments, and onCreateView
 * reads it back to decide the poster row's visibility. Clicks on the open-WeChat row go to a
 * listener set by the caller through setOnOpenWechatClickListener. The dialog itself is a
 * CusMenuDialog built with the fragment's theme.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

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

public class DownloadBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private OnOpenWechatClickListener onOpenWechatClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CusMenuDialog(getActivity(), getTheme());
    }

    /**
     * Putting the URL in the arguments bundle lets it survive when the framework recreates the
     * fragment, which a constructor field would not.
     */
    public static DownloadBottomDialog newInstance(String posterImgUrl) {
        Bundle args = new Bundle();
        args.putString("posterImgUrl", posterImgUrl);

        DownloadBottomDialog f = new DownloadBottomDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_bottom_download, container, false);

        TextView posterTv = (TextView) inflate.findViewById(R.id.goods_poster_tv);

        // Both null and "" hide the poster row. Only its visibility is set here; it gets no click
        // listener.
        if (!TextUtils.isEmpty(getArguments().getString("posterImgUrl"))) {
            posterTv.setVisibility(View.VISIBLE);
        } else {
            posterTv.setVisibility(View.GONE);
        }

        TextView openWechaTv = (TextView) inflate.findViewById(R.id.open_wechat_tv);
        openWechaTv.setOnClickListener(this);

        return inflate;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored.
        if (onOpenWechatClickListener == null) {
            return;
        }

        int id = view.getId();

        // Only the open-WeChat row is wired to this handler.
        if (id == R.id.open_wechat_tv) {
            onOpenWechatClickListener.onOpenWechatClick();

        }

    }

    public interface OnOpenWechatClickListener {
        void onOpenWechatClick();
    }

    public void setOnOpenWechatClickListener(OnOpenWechatClickListener onOpenWechatClickListener) {
        this.onOpenWechatClickListener = onOpenWechatClickListener;
    }
}
