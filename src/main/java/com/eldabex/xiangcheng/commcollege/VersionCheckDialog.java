/*
 * Shows an update prompt as a dialog fragment whose text, buttons and up to four customer service
 * contacts come from a parcelable passed in arguments under "version_check". onCreateView
 * configures the dialog window, inflates and binds the layout, and fills the views from that
 * object, hiding buttons with empty labels and contact rows with no entry. Clicks are routed in
 * one handler: the two buttons call a listener set by the caller, the contact rows copy a WeChat
 * ID to the clipboard, and a close image dismisses the dialog.
 */
package com.eldabex.xiangcheng.commcollege;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.bean.VersionCheckBean;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;

public class VersionCheckDialog extends DialogFragment {


    /**
     * Callbacks for the two buttons; the dialog does not dismiss itself when either is tapped, so
     * the implementer decides what follows.
     */
    public interface VersionCheckOnClickListener {

        void updateNowOnClick();

        void dismissOnClick();
    }

    /**
     * Stays null until setVersionCheckOnClickListener is called, in which case the button taps do
     * nothing.
     */
    public VersionCheckOnClickListener versionCheckOnClickListener;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_kf1)
    TextView kf1;
    @BindView(R.id.tv_kf2)
    TextView kf2;

    @BindView(R.id.tv_kf3)
    TextView kf3;
    @BindView(R.id.tv_kf4)
    TextView kf4;



    private Unbinder bind;
    /**
     * Kept after onCreateView because copyPhone reads the contact list from it later.
     */
    private LauchuBen bean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            // No title bar, no dismissal by tapping outside, and a transparent window background
            // so only the inflated layout's own shape is visible.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view = inflater.inflate(R.layout.dialog_version_check, null);
            bind = ButterKnife.bind(this, view);

            // Any exception during setup, including missing arguments, is printed and swallowed;
            // the view is returned as far as it was built, or null if inflation itself failed.
            if (getArguments().getParcelable("version_check") != null) {
                //根据bean显示相对应的内容与按钮
                bean = (LauchuBen) getArguments().getParcelable("version_check");

                // The label is set before the check, so a null or empty label leaves the button
                // hidden rather than blank.
                btn1.setText(bean.getBtn().getContinues());
                if (bean.getBtn().getContinues() == null || bean.getBtn().getContinues().equals("")) {
                    btn1.setVisibility(View.GONE);
                }

                btn2.setText(bean.getBtn().getUpdate());
                if (bean.getBtn().getUpdate() == null || bean.getBtn().getUpdate().equals("")) {
                    btn2.setVisibility(View.GONE);
                }

                // The content is server HTML, rendered as styled text.
                tvContent.setText(Html.fromHtml(bean.getContent()));

                // Contact rows are filled from the first four entries, and extra entries are
                // ignored. For example, a list of two fills kf1 and kf2 and hides kf3 and kf4;
                // each row reads name, a space, the WeChat ID and a copy marker.
                if (bean.getCustomer_service() != null && !bean.getCustomer_service().isEmpty()) {
                    List<VersionCheckBean> bean1 = bean.getCustomer_service();

                   if(bean.getCustomer_service().size()>=4){

                       kf1.setText(bean1.get(0).getName() + " " + bean1.get(0).getWechat_no()+" (复制)");
                       kf2.setText(bean1.get(1).getName() + " " + bean1.get(1).getWechat_no()+" (复制)");
                       kf3.setText(bean1.get(2).getName() + " " + bean1.get(2).getWechat_no()+" (复制)");
                       kf4.setText(bean1.get(3).getName() + " " + bean1.get(3).getWechat_no()+" (复制)");

                   }else if(bean.getCustomer_service().size()>=3){
                       kf1.setText(bean1.get(0).getName() + " " + bean1.get(0).getWechat_no()+" (复制)");
                       kf2.setText(bean1.get(1).getName() + " " + bean1.get(1).getWechat_no()+" (复制)");
                       kf3.setText(bean1.get(2).getName() + " " + bean1.get(2).getWechat_no()+" (复制)");
                       kf4.setVisibility(View.GONE);
                   }else if(bean.getCustomer_service().size()>=2){
                       kf1.setText(bean1.get(0).getName() + " " + bean1.get(0).getWechat_no()+" (复制)");
                       kf2.setText(bean1.get(1).getName() + " " + bean1.get(1).getWechat_no()+" (复制)");
                       kf3.setVisibility(View.GONE);
                       kf4.setVisibility(View.GONE);
                   }else if(bean.getCustomer_service().size()>=1){
                       kf1.setText(bean1.get(0).getName() + " " + bean1.get(0).getWechat_no()+" (复制)");
                       kf2.setVisibility(View.GONE);
                       kf3.setVisibility(View.GONE);
                       kf4.setVisibility(View.GONE);
                   }else {
                       kf1.setVisibility(View.GONE);
                       kf2.setVisibility(View.GONE);
                       kf3.setVisibility(View.GONE);
                       kf4.setVisibility(View.GONE);
                   }
                }else {
                    kf1.setVisibility(View.GONE);
                    kf2.setVisibility(View.GONE);
                    kf3.setVisibility(View.GONE);
                    kf4.setVisibility(View.GONE);
                }

            }




        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Only the first listener is kept; later calls are ignored while one is set.
     */
    public void setVersionCheckOnClickListener(VersionCheckOnClickListener versionCheckOnClickListener) {
        if (this.versionCheckOnClickListener == null) {
            this.versionCheckOnClickListener = versionCheckOnClickListener;
        }
    }

    /**
     * Hidden contact rows are GONE and receive no clicks, so each row index passed to copyPhone
     * points to an existing entry.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.tv_kf1, R.id.tv_kf2, R.id.tv_kf3, R.id.tv_kf4,R.id.img_dismiss})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1://以后再说
                if (versionCheckOnClickListener != null) versionCheckOnClickListener.dismissOnClick();

                break;
            case R.id.btn2://立即更新
                if (versionCheckOnClickListener != null) versionCheckOnClickListener.updateNowOnClick();
                break;

            case R.id.tv_kf1://复制客服微信号

                copyPhone(0);
                break;
            case R.id.tv_kf2://复制客服微信号

                copyPhone(1);

                break;

            case R.id.tv_kf3://复制客服微信号

                copyPhone(2);
                break;

            case R.id.tv_kf4://复制客服微信号

                copyPhone(3);
                break;
            case R.id.img_dismiss:
                dismiss();
                break;
        }
    }

    /**
     * Copies the WeChat ID of contact j, the same index as the row that was tapped, to the system
     * clipboard as plain text, then shows a toast naming that contact.
     */
    private void copyPhone(int j){

        List<VersionCheckBean> bean1 = bean.getCustomer_service();

//获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", bean1.get(j).getWechat_no());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        ToastUtils.showToast(getContext(), "您已成功复制客服 " + bean1.get(j).getName() + " 的微信!");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind stays null if setup failed before binding, so it is checked before unbinding.
        if (bind != null) bind.unbind();
    }
}
