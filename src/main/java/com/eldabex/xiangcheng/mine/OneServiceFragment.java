/*
 * Displays a tutor's name and image pushed over a LiveDataBusX channel, and copies that name to
 * the clipboard when a button is tapped. initView binds the views with ButterKnife and then
 * observes the channel keyed "NewHotlineSettingActivity_OneServiceFragment". Each non-null
 * TutorBean refills vx_number and icon_hh. Both click targets read vx_number's current text, so
 * they copy whatever the latest bean set, and onDestroy releases the binding.
 */
package com.eldabex.xiangcheng.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.mine.settings.HotlinDataBean;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.ToastUtils;

public class OneServiceFragment extends BaseLazyLoadFragment {
    private Unbinder bind;
    @BindView(R.id.vx_number)
    AppCompatTextView vx_number;
    @BindView(R.id.icon_hh)
    ImageView  icon_hh;
    @Override
    public void initView(View view) {
        // Binding has to happen before the observer is registered, because the observer and the
        // click handlers write to or read vx_number and icon_hh.
        bind = ButterKnife.bind(this, view);
        LiveDataBusX.get().with("NewHotlineSettingActivity_OneServiceFragment", HotlinDataBean.TutorBean.class).observe(this, tutorBean -> {
            if (null!=tutorBean){
                // A null or empty name falls back to "", which later makes the plain copy button
                // do nothing.
                vx_number.setText(tutorBean.getW_name()!=null&&!TextUtils.isEmpty(tutorBean.getW_name())? tutorBean.getW_name():"");
                // A null image URL is passed on as "" rather than null.
                IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), tutorBean.getImg()!=null?tutorBean.getImg():"", icon_hh);
            }
        });
    }
    @OnClick({R.id.copy,R.id.copy_vx_start})
    public void OnClick(View view){
        switch (view.getId()){
            // This branch copies and shows the toast even when vx_number is still empty, then
            // calls Utils.syartWixi.
            case R.id.copy_vx_start:
                Utils.copyToClipboard(XiangChengApplication.getInstance(), vx_number.getText().toString());
                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "微信号已复制到剪贴板");
                Utils.syartWixi();
                break;
            case R.id.copy:
                // Skips both the copy and the toast until a bean with a name has arrived.
                if (!TextUtils.isEmpty(vx_number.getText().toString())){
                Utils.copyToClipboard(XiangChengApplication.getInstance(), vx_number.getText().toString());
                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "微信号已复制到剪贴板");
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is still null if initView never ran.
        if (bind!=null){
            bind.unbind();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oneservice;
    }
}
