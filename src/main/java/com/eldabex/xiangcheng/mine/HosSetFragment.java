/*
 * Edits a vx value, an optional slogan and a code image, and publishes them to another screen over
 * a LiveData bus. initView binds the views and subscribes to two bus keys. One key delivers a
 * HotlinDataBean that prefills the form. The other delivers a File that is uploaded in two steps:
 * first an image signature is fetched, then getImgUrl posts the file with that signature. fileurl
 * and isall are the shared state that decide whether send_img is enabled, and the text watcher,
 * the prefill and the upload each recompute it. Clicking send_img validates the form and posts an
 * ArrayMap under the "NewHotlineSettingActivity" key.
 */
package com.eldabex.xiangcheng.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.bean.ImageSignBen;
import com.eldabex.xiangcheng.before.bean.SignBen;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.grass.publish.GlideLoader;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.mine.settings.HotlinDataBean;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.io.File;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

/**
 * 微信设置
 */
public class HosSetFragment extends BaseLazyLoadFragment {
    @BindView(R.id.vx)
    AppCompatEditText vx;//微信号
    @BindView(R.id.slogan)
    AppCompatEditText slogan;//广告语(手填)
    @BindView(R.id.vx_code_img)
    ImageView vx_code_img;//二维码
    @BindView(R.id.send_img)
    ImageView send_img;//提交
    /**
     * Holds the Unbinder from initView; onDestroy releases it.
     */
    private Unbinder bind;
    /**
     * Server URL of the code image, set by a prefill or by a finished upload. The submit click
     * refuses to go on while it is null.
     */
    private String fileurl;//图片地址
    /**
     * Holds the last File received from the bus, so getImgUrl can post it once the signature
     * arrives.
     */
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hostset;
    }

    @Override
    public void initView(View view) {
        bind = ButterKnife.bind(this, view);

        LiveDataBusX.get().with("NewHotlineSettingActivity_HosSetFragment", HotlinDataBean.class)
                .observe(this, new Observer<HotlinDataBean>() {
                    @Override
                    public void onChanged(HotlinDataBean mBean) {
                        if (mBean != null) {
                            // A null name or slogan clears the field to an empty string rather
                            // than keeping the old text.
                            vx.setText(mBean.getW_name() != null ? mBean.getW_name().toString() : "");
                            slogan.setText(mBean.getW_content() != null ? mBean.getW_content().toString() : "");
                            // A null or empty code leaves fileurl and the image as they were, so
                            // an earlier upload survives a later prefill.
                            if (mBean.getW_code() != null && !TextUtils.isEmpty(mBean.getW_code().toString())) {
                                fileurl = mBean.getW_code().toString();
                                IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(),
                                        mBean.getW_code().toString(), vx_code_img);
                            }
                            // vx.setText above has already run the text watcher, so isall is
                            // current here. Saving is enabled only when vx has text and a code URL
                            // exists. For example, a bean with a name but no code leaves send_img
                            // disabled with the preservation background.
                            if ((!TextUtils.isEmpty(vx.getText().toString())) && (fileurl != null) && (!TextUtils.isEmpty(fileurl))) {
                                send_img.setBackgroundResource(R.mipmap.preservation2);
                                send_img.setEnabled(true);
                            } else {
                                send_img.setBackgroundResource(R.mipmap.preservation);
                                send_img.setEnabled(false);
                            }
                        }
                    }
                });
        // Each non-null File starts an upload. The file is kept in the field, then a signature is
        // requested, and its fields are passed to getImgUrl.
        LiveDataBus.get().with("NewHotlineSettingActivity_HosSetFragment_File", File.class).observe(this, new Observer<File>() {
            @Override
            public void onChanged(File mBean) {
                if (mBean != null) {
                    file = mBean;
                    DataRequest<ImageSignBen> imageSignBenDataRequest = new DataRequest<>();
                    // The signature request, tagged "getSgin", takes no parameters. The sign,
                    // nonce and timestamp it returns are passed unchanged to getImgUrl.
                    imageSignBenDataRequest.noParamsRequest(getActivity(), "getSgin", "https://m.shop.example/mobile/grass_community/getImageSign",
                            ImageSignBen.class, new RequestCallback<ImageSignBen>() {
                                @Override
                                public void onDone(ImageSignBen mBean) {
                                    if (mBean != null && mBean.getData() != null) {
                                        SignBen data = mBean.getData();
                                        if (data.getSign() != null) {
                                            SignBen.SignMold sign = data.getSign();
                                            // A response without data or sign stops here without
                                            // any message. Errors from this request show a toast.
                                            getImgUrl(sign.getSign(), sign.getNocestr(), sign.getTimestamp());
                                        }
                                    }
                                }

                                @Override
                                public void onErr(ImageSignBen mBean) {
                                    // The toast uses the application context rather than
                                    // getActivity().
                                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),
                                            "图片上传失败！");
                                }
                            });
                }
            }
        });

        // Keeps isall in step with whether vx has text, and toggles send_img. Only
        // afterTextChanged does any work.
        vx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text present, the button is enabled only if fileurl is non-null.
                if (s.length() > 0) {
                    if (fileurl != null) {
                        send_img.setBackgroundResource(R.mipmap.preservation2);
                        send_img.setEnabled(true);
                    } else {
                        send_img.setBackgroundResource(R.mipmap.preservation);
                        send_img.setEnabled(false);
                    }
                    // isall records that vx has text, so the upload callback can set the button
                    // state without reading vx.
                    isall = true;
                } else {
                    // Clearing the field disables send_img whatever fileurl holds.
                    isall = false;
                    send_img.setEnabled(false);
                    send_img.setBackgroundResource(R.mipmap.preservation);
                }
            }
        });
    }

    /**
     * True when vx held text at the last text change. The upload callback reads it.
     */
    private boolean isall;

    @OnClick({R.id.vx_code_img, R.id.send_img})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.vx_code_img:
                // Opens a picker limited to one photo and no video, with a 10 MB image limit and
                // 8000-pixel bounds.
                SmartMediaPicker.builder(getActivity())
                        //option：Picker type and quantity
                        .withMaxImageSelectable(1)
                        .withMaxVideoSelectable(0)
                        .withCountable(true)
                        .withMaxVideoLength(16000)// ms
                        .withMaxVideoSize(50)// MB
                        .withMaxHeight(8000)
                        .withMaxWidth(8000)
                        .withMaxImageSize(10)// MB
                        .withImageEngine(new GlideLoader())
                        .withIsMirror(false)
                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                        .build()
                        .show();
                break;
            case R.id.send_img:
                // Checks run in order: an empty vx shows the first toast, then a null fileurl
                // shows the second. The slogan is optional.
                if (TextUtils.isEmpty(vx.getText().toString())) {
                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),
                            "请输入微信号！");
                    return;
                }

                if (fileurl == null) {
                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),
                            "请上传微信二维码！");
                    return;
                }

                //向NewHotlineSettingActivity传递修改的数据
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("w_name", vx.getText().toString());
                if (!TextUtils.isEmpty(slogan.getText().toString())) {
                    arrayMap.put("w_content", slogan.getText().toString());
                }
                arrayMap.put("w_code", fileurl);
                LiveDataBus.get().with("NewHotlineSettingActivity", ArrayMap.class).setValue(arrayMap);
                break;
        }
    }

    //获取图片地址
    final void getImgUrl(String sign, String nocestr, long time) {
        DataRequest<CommonBean> commonBeanDataRequest = new DataRequest<>();
        commonBeanDataRequest.requestPostFile(XiangChengApplication.getInstance().getApplicationContext()
                , "img_send", "https://img.shop.example/index.php/index/index/upload_avatar",
                file, sign, nocestr, time, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean mBean) {
                fileurl = mBean.getUrl();
                // With text and a URL, the button is enabled. With a URL but no text, it is
                // disabled; for example, isall false with a returned URL gives the preservation
                // background. A null or empty URL leaves the button state unchanged.
                if ((isall) && (fileurl != null) && (!TextUtils.isEmpty(fileurl))) {
                    send_img.setEnabled(true);
                    send_img.setBackgroundResource(R.mipmap.preservation2);
                } else if ((!isall) && (fileurl != null) && (!TextUtils.isEmpty(fileurl))) {
                    send_img.setEnabled(false);
                    send_img.setBackgroundResource(R.mipmap.preservation);
                }

                // The image view is refreshed from the server URL, not from the local file.
                IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(),
                        fileurl, vx_code_img);
            }

            @Override
            public void onErr(CommonBean mBean) {
                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),
                        "图片上传失败！");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is null if initView never ran, and then unbinding is skipped.
        if (bind != null)
            bind.unbind();
    }
}
