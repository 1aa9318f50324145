/*
 * Hosts the publishing screen. It places a PublishFragment and forwards picked media,
 * related-goods broadcasts and goods lookups to it, and it owns the title-bar buttons. Media
 * coming back from SmartMediaPicker goes through onActivityResult. A video is compressed by the
 * Phoenix processor and pictures by Luban, both on the IO thread, and the results return on the
 * main thread into mediaBeanList, which is handed to the fragment. A local broadcast receiver
 * registered in onCreate and removed in onDestroy delivers goods chosen elsewhere. An
 * H5PublishPresenter fetches goods by SKU id when the launching intent asks for it.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.Processor;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.util.ReflectUtils;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.goods.share.RelativeGoodsBean;
import com.eldabex.xiangcheng.grass.addrelativegoods.ChengXuanGoodsBean;
import com.eldabex.xiangcheng.grass.addrelativegoods.JDGoodsBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;

import top.zibin.luban.Luban;

public class PublishActivity extends BaseActivity implements H5PublishView {

    /**
     * Kept in a field so the cancel button's lambda can dismiss the same dialog it belongs to.
     */
    private AlertDialog alert;
    private TextView rightTitle;
    private PublishFragment fragment;
    private BroadcastReceiver mReceiver;
    /**
     * Last values delivered by the broadcast receiver. They stay null until a broadcast arrives
     * and are read back through the getters below.
     */
    private String goods_from;
    private ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean cxListBean;
    private JDGoodsBean.JDDataBean.JDListBean jdListBean;
    /**
     * OnceClickListener filters repeated taps. Both title buttons share this one instance and are
     * told apart by view id.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.left_title:
                    // Leaving asks first. Confirming clears the fragment's collected publish data
                    // and then finishes; cancelling only closes the dialog.
                    alert = new AlertDialog.Builder(PublishActivity.this)
                            .setTitle("确定要退出编辑吗?")
                            .setMessage("退出内容将无法保存")
                            .setNegativeButton("取消", (dialog, which) -> {
                                alert.dismiss();
                            })
                            .setPositiveButton("确定", (dialog, which) -> {
                                fragment.onClealAllPublishData();
                                finish();
                            })
                            .create();
                    alert.show();
                    break;
                case R.id.right_title_iv:
                    // Publishing itself is done by the fragment; the activity only forwards the
                    // tap.
                    fragment.onZpPublishMedia();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Scratch list for one picker result: onActivityResult empties it, and the compression
     * callbacks fill it and pass it to the fragment. onDestroy sets it to null, and every
     * asynchronous callback checks for that before using it.
     */
    private ArrayList<MediaBean> mediaBeanList = new ArrayList<>();

    /**
     * Exposes the publish button so code outside this class can change its state; onCreate leaves
     * it unclickable and dimmed.
     */
    public TextView getRightTitle() {
        return rightTitle;
    }

    public String getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(String goods_from) {
        this.goods_from = goods_from;
    }

    public ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean getCxListBean() {
        return cxListBean;
    }

    public JDGoodsBean.JDDataBean.JDListBean getJdListBean() {
        return jdListBean;
    }

    private void initReceiver() {
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter("com.eldabex.xiangcheng.grass.publish");
        // The three fields are overwritten on every broadcast, with null for any missing extra.
        // Only a non-empty goods_from makes the receiver forward them to the fragment.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                goods_from = intent.getStringExtra("goods_from");
                cxListBean = (ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean) intent.getSerializableExtra("ChengXuanListBean");
                jdListBean = (JDGoodsBean.JDDataBean.JDListBean) intent.getSerializableExtra("JingDongListBean");
                if (!TextUtils.isEmpty(goods_from)) {
                    fragment.onAddRelativeGoods(goods_from, cxListBean, jdListBean);
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app reach the receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        setIsshow(true);
        // to_user_id falls back to 0 when absent and goes, together with the serialized
        // relativeGoods extra, into the fragment's factory.
        int to_user_id = getIntent().getIntExtra("to_user_id", 0);
        String h5SkuId = getIntent().getStringExtra("h5SkuIdStr");
        String h5Type = getIntent().getStringExtra("h5TypeStr");
        TextView viewTitle1 = findViewById(R.id.left_title);
        viewTitle1.setVisibility(View.VISIBLE);
        viewTitle1.setText("取消");
        viewTitle1.setOnClickListener(clickListener);
        ImageButton viewTitle = findViewById(R.id.back_btn);
        viewTitle.setVisibility(View.GONE);
        rightTitle = findViewById(R.id.right_title_iv);
        rightTitle.setText("发布");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(clickListener);
        // The publish button starts unclickable with a pale text colour. Its text and listener are
        // already set, but taps do nothing until something makes it clickable again.
        rightTitle.setClickable(false);
        rightTitle.setTextColor(0xFFFFD1BD);
        // H5通过skuId获取成选或者京东商品的信息
        H5PublishPresenter mH5Presenter = new H5PublishPresenter();
        mH5Presenter.onAttach(this);
        // h5TypeStr picks the source: "0" requests a JD goods detail and "1" a ChengXuan one. Any
        // other value, or an empty SKU id, sends no request. Results arrive through the
        // H5PublishView callbacks further down.
        if (!TextUtils.isEmpty(h5Type) && h5Type.equals("0")) {
            // 京东
            if (!TextUtils.isEmpty(h5SkuId)) {
                mH5Presenter.onRequestJingDongGoodsDetailFromH5GoodsId(this, requestJdTag(), h5SkuId);
            }
        } else if (!TextUtils.isEmpty(h5Type) && h5Type.equals("1")) {
            // 成选
            if (!TextUtils.isEmpty(h5SkuId)) {
                mH5Presenter.onRequestChengXuanGoodsDetailFromH5GoodsId(this, requestCxTag(), h5SkuId);
            }
        }
        initReceiver();
        fragment = PublishFragment.newInstance((RelativeGoodsBean) getIntent().getSerializableExtra("relativeGoods"), to_user_id);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.publish_frame, fragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result starts from an empty list, so the list passed to the fragment holds
        // only this round's media.
        if (mediaBeanList.size() > 0) {
            mediaBeanList.clear();
        }
        // SmartMediaPicker works out from requestCode and resultCode whether this result is its
        // own; a null or empty list means there is nothing to handle.
        List<String> result = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
        if (result != null && result.size() > 0 && result.size() > 0) {
            // Only the first path is checked. An .mp4 there is treated as a single video that
            // replaces the media the fragment already holds; otherwise every path is compressed as
            // a picture and appended.
            if (result.get(0).endsWith(".mp4")) {
                fragment.onClearPublishMediaData();
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.setLocalPath(result.get(0));
                mediaEntity.setFileType(2);
                mediaEntity.setMimeType("video/mp4");
                getVideos(mediaEntity);
            } else {
                //图片压缩
                getLuBanPhoto(result);
            }
        }
    }

    private void getVideos(final MediaEntity media) {
        // The video compressor is loaded by class name through ReflectUtils. syncProcess runs
        // inside Observable.create on the IO thread, and the stream emits the same MediaEntity
        // once and then completes.
        final Processor videoProcessor = ReflectUtils.loadProcessor("com.guoxiaoxing.phoenix.compress.video.VideoCompressProcessor");
        Observable.create((ObservableOnSubscribe<MediaEntity>) e -> {
                    videoProcessor.syncProcess(mContext, media, new PhoenixOption());
                    e.onNext(media);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens on subscription and is closed by onComplete or
                        // onError, whichever ends the stream.
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(MediaEntity mediaEntity) {
                        if (mediaBeanList == null) {
                            return;
                        }
                        // Uses the compressed file when the processor set a compress path,
                        // otherwise the original local path. Thumbnail and size come from the
                        // source entity.
                        MediaBean mediaBean = new MediaBean(mediaEntity.getCompressPath() == null ? media.getLocalPath() : mediaEntity.getCompressPath(), media.getLocalThumbnailPath(), media.getWidth(), media.getHeight());
                        mediaBeanList.add(mediaBean);
                        fragment.onAddPublishData(mediaBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the uncompressed video is still added, so the clip the user
                        // picked stays in the list.
                        hideProgressDialog();
                        if (mediaBeanList == null) {
                            return;
                        }
                        MediaBean mediaBean = new MediaBean(media.getLocalPath(), media.getLocalThumbnailPath(), media.getWidth(), media.getHeight());
                        mediaBeanList.add(mediaBean);
                        fragment.onAddPublishData(mediaBeanList);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View view, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lands outside it. Example:
        // an EditText at window position (0, 200) sized 1080×100 spans y 200 to 300, so a touch at
        // y 350 gives true and one at y 250 gives false. The comparisons are strict, so a touch
        // exactly on an edge counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};//获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initReceiver. Nulling mediaBeanList makes pending
        // compression callbacks return early instead of reaching the fragment.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mediaBeanList != null) {
            mediaBeanList.clear();
            mediaBeanList = null;
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int flag) {
        // Null or empty messages are dropped, so a failure callback without text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(PublishActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetRelativeGoodsSucc(RelativeGoodsBean bean) {
        // The JD lookup started in onCreate reports here, and the fragment fills itself in from
        // the returned bean.
        fragment.setUpJingDongGoodsFromH5GoodsId(bean);
    }

    @Override
    public void onGetRelativeGoodsFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onGetChengXuanFromH5GoodsIdSucc(H5ChengXuanBean.H5ChengXuanDataBean.GoodsInfo bean) {
        fragment.setUpChengXuanGoodsFromH5GoodsId(bean);
    }

    @Override
    public void onGetChengXuanFromH5GoodsIdFail(String msg) {
        onToast(msg, 0);
    }

    /**
     * Luban compresses the whole path list in one synchronous get() call on the IO thread. The
     * resulting files are appended to mediaBeanList on the main thread, and the list is then
     * passed to the fragment. The error consumer is empty, so a failed compression adds nothing
     * and shows no message.
     */
    public void getLuBanPhoto(List<String> path) {
        Flowable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> list) throws Exception {
                        return Luban.with(XiangChengApplication.getInstance()).load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    if (mediaBeanList == null) {
                        return;
                    }
                    for (File file : files) {
                        MediaBean mediaBean = new MediaBean(file.getAbsolutePath());
                        mediaBeanList.add(mediaBean);
                    }
                    fragment.onAddPublishData(mediaBeanList);
                }, throwable -> {
                });
    }

    /**
     * Request tags sent with the presenter lookups, one per goods source.
     */
    private String requestCxTag() {
        return "h5XcGoods";
    }

    private String requestJdTag() {
        return "h5JdGoods";
    }
}
