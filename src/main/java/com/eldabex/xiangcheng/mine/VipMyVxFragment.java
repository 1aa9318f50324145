/*
 * Edits a record made of the vx text, an optional slogan and an uploaded picture, then saves it to
 * the server. Existing values arrive on a LiveDataBusX channel and prefill the form. A picked
 * image arrives as a path list on the "img_list" LiveDataBus channel, is compressed with Luban,
 * and is uploaded after a signature request, and the returned URL is kept in fileurl. send_img is
 * enabled only while vx has text and fileurl is non-empty. onDestroy unbinds the views and cancels
 * pending requests by tag.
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

import com.lzy.okgo.OkGo;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

import top.zibin.luban.Luban;

public class VipMyVxFragment extends BaseLazyLoadFragment {
    @BindView(R.id.vx)
    AppCompatEditText vx;
    @BindView(R.id.my_vx_code_img)
    ImageView my_vx_code_img;
    @BindView(R.id.myslogan)
    AppCompatEditText myslogan;
    @BindView(R.id.send_img)
    ImageView send_img;
    /**
     * Server URL of the uploaded picture. It starts empty, so the save check fails until an upload
     * succeeds or the prefill supplies a URL.
     */
    private String fileurl = "";
    private Unbinder bind;
    /**
     * True while vx holds at least one character. Only the text watcher sets it, and the upload
     * callback reads it to decide the button state.
     */
    private boolean isall;

    @Override
    public void initView(View rootView) {
        bind = ButterKnife.bind(this, rootView);
        // The fragment is the lifecycle owner, so these callbacks stop once it is destroyed. A
        // null or empty incoming field leaves the current form value unchanged.
        LiveDataBusX.get().with("NewHotlineActivity_VipMyVxFragment", HotlinDataBean.class).observe(this, new Observer<HotlinDataBean>() {
            @Override
            public void onChanged(HotlinDataBean hotlinDataBean) {
                if (hotlinDataBean != null) {
                    if (hotlinDataBean.getW_name() != null && !TextUtils.isEmpty(hotlinDataBean.getW_name().toString())) {
                        // setText also fires the vx TextWatcher below, so the prefill updates
                        // isall as well.
                        vx.setText(hotlinDataBean.getW_name().toString());
                    }
                    if (hotlinDataBean.getW_content() != null && !TextUtils.isEmpty(hotlinDataBean.getW_content().toString())) {
                        myslogan.setText(hotlinDataBean.getW_content().toString());
                    }
                    if (hotlinDataBean.getW_code() != null && !TextUtils.isEmpty(hotlinDataBean.getW_code().toString())) {
                        fileurl = hotlinDataBean.getW_code().toString();
                        IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), hotlinDataBean.getW_code().toString(), my_vx_code_img);
                    }
                    // The button state is recomputed after all three fields are applied. For
                    // example, a record with a name but no picture leaves send_img disabled.
                    if (!TextUtils.isEmpty(vx.getText().toString()) && fileurl != null && !TextUtils.isEmpty(fileurl)) {
                        send_img.setBackgroundResource(R.mipmap.preservation2);
                        send_img.setEnabled(true);
                    } else {
                        send_img.setBackgroundResource(R.mipmap.preservation);
                        send_img.setEnabled(false);
                    }

                }
            }
        });

        // The raw List is handed to getLuBanPhoto, which treats it as a List<String> of paths to
        // compress.
        LiveDataBus.get().with("img_list", List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(List list) {
                getLuBanPhoto(list);
            }
        });

        vx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts. A name with an empty fileurl still keeps the button
                // disabled, but isall is set to true either way, so a later upload can enable
                // saving.
                if (s.length() > 0) {
                    if (fileurl!=null && !TextUtils.isEmpty(fileurl)) {
                        send_img.setBackgroundResource(R.mipmap.preservation2);
                        send_img.setEnabled(true);
                    } else {
                        send_img.setBackgroundResource(R.mipmap.preservation);
                        send_img.setEnabled(false);
                    }
                    isall = true;
                } else {
                    // Clearing the text always disables saving, whatever the value of fileurl.
                    isall = false;
                    send_img.setEnabled(isall);
                    send_img.setBackgroundResource(R.mipmap.preservation);
                }
            }
        });
    }

    /**
     * Compression runs on the io scheduler, and the result is handled on the main thread because
     * the callbacks touch views. Only the first compressed file is sent on, after a signature
     * whose sign, nocestr and timestamp go along with the upload.
     */
    public void getLuBanPhoto(List<String> images) {
        Flowable.just(images)
                .subscribeOn(Schedulers.io())
                .map(list -> Luban.with(XiangChengApplication.getInstance())
                        .load(list)
                        .get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // A null or empty compressed list stops here without a network call.
                    if (files != null && files.size() > 0) {
                        new DataRequest<ImageSignBen>()
                                .noParamsRequest(getActivity(), "getSgin",
                                        "https://m.shop.example/mobile/grass_community/getImageSign", ImageSignBen.class,
                                        new RequestCallback<ImageSignBen>() {
                                            @Override
                                            public void onDone(ImageSignBen obj) {
                                                // The upload starts only when the response carries
                                                // data with a non-null sign block. Otherwise nothing
                                                // further happens.
                                                if (obj != null && obj.getData() != null) {
                                                    com.eldabex.xiangcheng.before.bean.SignBen signBen = obj.getData();
                                                    if (signBen.getSign() != null) {
                                                        SignBen.SignMold sign = signBen.getSign();
                                                        getImgUrl(sign.getSign(), sign.getNocestr(), sign.getTimestamp(), files.get(0));
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onErr(ImageSignBen code) {

                                            }
                                        });
                    }
                }, throwable -> {
                });
    }

    /**
     * Uploads one file with the signature values. On success it stores the returned URL in fileurl
     * and shows the image in my_vx_code_img.
     */
    final void getImgUrl(String sign, String nocestr, long timestamp, File file1) {
        new DataRequest<CommonBean>().requestPostFile(XiangChengApplication.getInstance().getApplicationContext(), "img_send", "https://img.shop.example/index.php/index/index/upload_avatar",
                file1, sign, nocestr, timestamp, CommonBean.class, new RequestCallback<CommonBean>() {
                    @Override
                    public void onDone(CommonBean commonBean) {
                        fileurl = commonBean.getUrl();
                        // Only a non-empty URL changes the button: it is enabled when vx is filled
                        // and stays disabled when vx is empty. An empty URL leaves the button as
                        // it was.
                        if (isall && fileurl != null && !TextUtils.isEmpty(fileurl)) {
                            send_img.setEnabled(true);
                            send_img.setBackgroundResource(R.mipmap.preservation2);
                        } else if (!isall && fileurl != null && !TextUtils.isEmpty(fileurl)){
                            send_img.setEnabled(false);
                            send_img.setBackgroundResource(R.mipmap.preservation);
                        }

                        IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), fileurl, my_vx_code_img);
                    }

                    @Override
                    public void onErr(CommonBean commonBean) {
                        // A failed upload leaves fileurl at its previous value.
                        ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "图片上传失败！");
                    }
                });
    }

    /**
     * Both ids route here: my_vx_code_img opens a photo picker, and send_img validates the form
     * and saves it.
     */
    @OnClick({R.id.my_vx_code_img, R.id.send_img})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.my_vx_code_img:
                // The picker allows one photo and no video. This method does not receive the
                // result; the form changes only when a list arrives on the "img_list" channel
                // observed in initView.
                SmartMediaPicker.builder(getActivity())
                        .withMaxImageSelectable(1)
                        .withMaxVideoSelectable(0)
                        .withCountable(true)
                        .withMaxVideoLength(16000)
                        .withMaxVideoSize(50)
                        .withMaxHeight(8000)
                        .withMaxWidth(8000)
                        .withMaxImageSize(10)
                        .withImageEngine(new GlideLoader())
                        .withIsMirror(false)
                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                        .build()
                        .show();
                break;
            case R.id.send_img:
                // The checks run in order, and each returns early with a toast. The vx text is
                // checked first and fileurl second, so a missing picture is reported only once the
                // name is filled.
                if (TextUtils.isEmpty(vx.getText().toString())) {
                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "请输入您的微信号！");
                    return;
                }
                if (fileurl == null || TextUtils.isEmpty(fileurl)) {
                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "请上传您的微信二维码！");
                    return;
                }
                showProgressDialog();
                // The request body holds the vx text under m_name, the slogan under w_content only
                // when it is non-empty, and the uploaded URL under w_code.
                ArrayMap<String, String> map = new ArrayMap<String, String>();
                map.put("m_name",vx.getText().toString());
                if (!TextUtils.isEmpty(myslogan.getText().toString())) {
                    map.put("w_content", myslogan.getText().toString());
                }
                map.put("w_code", fileurl);

                new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", "https://m.shop.example/mobile/user/index/activation_user_info_edit", map, CommonBean.class, new RequestCallback<CommonBean>() {
                    @Override
                    public void onDone(CommonBean commonBean) {
                        hideProgressDialog();
                        // A code of 1 counts as success. Any other code, or an error callback,
                        // shows the same failure toast, and both paths close the progress dialog
                        // opened above.
                        if (commonBean.getCode() == 1) {
                            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "微信号设置成功！");
                        } else {
                            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "接口请求异常！");
                        }
                    }

                    @Override
                    public void onErr(CommonBean commonBean) {
                        hideProgressDialog();
                        ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "接口请求异常！");
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is assigned only in initView, so the guard covers the case where initView never
        // ran. Unbinding nulls the bound view fields.
        if (bind != null) {
            bind.unbind();
        }
        // The save, signature and upload requests are cancelled here by their tags.
        OkGo.getInstance().cancelTag("setActivation_user_info_edit");
        OkGo.getInstance().cancelTag("getSgin");
        OkGo.getInstance().cancelTag("img_send");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_myvx;
    }
}
