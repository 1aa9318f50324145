/*
 * Shows a partner's WeChat contact card: name, slogan and a QR code image, all read-only. initView
 * binds views with ButterKnife and observes the "NewHotlineActivity_VipHosSetFragment" channel of
 * LiveDataBusX. Each HotlinDataBean posted there fills the views from its partner part and keeps
 * the image URL in fileUrl. A long press on the image asks for confirmation, then downloads
 * fileUrl and saves it to storage. The send button copies the WeChat id to the clipboard and calls
 * Utils.syartWixi, and onDestroy releases the ButterKnife binding.
 */
package com.eldabex.xiangcheng.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.mine.settings.HotlinDataBean;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import java.io.File;

public class VipHosSetFragment extends BaseLazyLoadFragment {

    private Unbinder bind;

    @BindView(R.id.slogan)
    AppCompatEditText slogan;
    @BindView(R.id.vx)
    AppCompatEditText vx;
    @BindView(R.id.vx_code_img)
    ImageView vx_code_img;
    @BindView(R.id.shangji)
    AppCompatTextView shangji;

    /**
     * URL of the QR code image, set only when the posted data has a non-empty code; the save
     * dialog downloads from it.
     */
    private String fileUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viphostset;
    }

    @Override
    public void initView(View view) {
        bind = ButterKnife.bind(this, view);
        // With the fragment as lifecycle owner, data is delivered only while it is active and the
        // observer is dropped when it is destroyed.
        LiveDataBusX.get().with("NewHotlineActivity_VipHosSetFragment", HotlinDataBean.class).observe(this, new Observer<HotlinDataBean>() {
            @Override
            public void onChanged(HotlinDataBean data) {
                if (data != null) {
                    // Without a partner part nothing is shown and the views keep their previous
                    // state.
                    if (data.getPartner() == null) {
                        return;
                    }
                    // A missing or empty slogan hides both the slogan field and the shangji view.
                    if (data.getPartner().getW_content() == null || TextUtils.isEmpty(data.getPartner().getW_content().toString())) {
                        slogan.setVisibility(View.GONE);
                        shangji.setVisibility(View.GONE);
                    }
                    // The fields are disabled so the values can be read but not edited.
                    vx.setEnabled(false);
                    vx.setText(data.getPartner().getW_name() != null ? data.getPartner().getW_name().toString() : "");
                    slogan.setEnabled(false);
                    slogan.setText(data.getPartner().getW_content() != null ? data.getPartner().getW_content().toString() : "");

                    // With no code URL the method stops here, leaving fileUrl and the image as
                    // they were.
                    if (data.getPartner().getW_code() == null || TextUtils.isEmpty(data.getPartner().getW_code().toString())) {
                        return;
                    } else {
                        fileUrl = data.getPartner().getW_code().toString();
                    }
                    IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), fileUrl, vx_code_img);
                }
            }
        });

        vx_code_img.setOnLongClickListener(view1 -> {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("保存图片")
                    .setMessage("您确定要保存图片吗？")
                    .setCancelable(true) //点击弹窗外可关闭弹窗
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (fileUrl == null && TextUtils.isEmpty(fileUrl)) {
                            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "图片下载地址不能为空！");
                            return;
                        }
                        // The progress dialog shown here is hidden on each outcome: after saving,
                        // after an exception while saving and on a download error.
                        showProgressDialog();
                        String fileName;
                        // The extension comes from a plain substring test on the whole URL: a URL
                        // holding "png" anywhere gives a name like 1234567890123.png, any other
                        // gives 1234567890123.jpg, the number being the current time in
                        // milliseconds.
                        if (fileUrl.contains("png")) {
                            fileName = System.currentTimeMillis() + ".png";
                        } else {
                            fileName = System.currentTimeMillis() + ".jpg";
                        }
                        // The download is asynchronous; the confirmation dialog is dismissed right
                        // after it starts, not when it ends.
                        new FileRequest().requestDownload("downloadPic", fileName, fileUrl, new FileRequest.FileDownLoadListener() {
                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onDone(File file) {
                                // The downloaded file is read into bytes and written again under
                                // fileName through ZPSaveUtils.
                                byte[] f2b = ZPConverUtils.File2Bytes(file);
                                try {
                                    ZPSaveUtils.saveFileToSD(XiangChengApplication.getInstance().getApplicationContext(), fileName, f2b);
                                    // 解决下载图片无法刷新（ 相册中没有）的问题
                                    SingleMediaScanner singleMediaScanner = new SingleMediaScanner(XiangChengApplication.getInstance().getApplicationContext(), file.getAbsolutePath(), () -> {
                                    });
                                    // Reached only when saving threw nothing; the scanner's
                                    // completion callback does nothing.
                                    hideProgressDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideProgressDialog();
                                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "下载图片失败");
                                }
                            }

                            @Override
                            public void onErr() {
                                hideProgressDialog();
                                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "下载图片失败");
                            }
                        });
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();
            alertDialog.show();
            // Returning false leaves the long press not marked as handled.
            return false;
        });
    }

    @OnClick({R.id.send_img})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.send_img:
                // An empty WeChat id does nothing: no copy, no toast and no call to syartWixi.
                if (TextUtils.isEmpty(vx.getText().toString())) {
                    return;
                }
                Utils.copyToClipboard(XiangChengApplication.getInstance(), vx.getText().toString());
                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "微信号已复制到剪贴板");
                Utils.syartWixi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is null if initView never ran, so the check skips unbinding in that case.
        if (bind != null) {
            bind.unbind();
        }
    }
}
