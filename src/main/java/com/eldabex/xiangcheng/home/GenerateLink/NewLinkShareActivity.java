/*
 * Shows the result of a link conversion and offers ways to share it: the converted text appears in
 * a scrollable view, and an optional list of goods maps appears in a recycler. The two start
 * overloads put everything into intent extras, and onCreate reads them once into content, tbk_pwd,
 * go_to_url and mapList, which every click handler then reads. Saving images runs on a lazily
 * created cached thread pool: Picasso downloads each img URL, the image is written as a JPEG under
 * DCIM/Camera, and its path is recorded in stringList, which every access guards by synchronizing
 * on the list itself. Sharing to a friend clears stringList, starts that save, then goWx opens a
 * dialog with the list after a timer; sharing to the timeline sends a single image through Glide
 * and the WeChat API, or opens a dialog. onDestroy releases the view bindings and the timer.
 */
package com.eldabex.xiangcheng.home.GenerateLink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.WXUtil;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.rv.MaxHeightRecyclerView;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.view.Divider;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.dialogframent.shopgoodsdialogframent.NewShareCircleFriendsDialogFrament;
import com.eldabex.xiangcheng.dialogframent.shopgoodsdialogframent.NewShareGoodsDialogFrament;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

//转链分享
public class NewLinkShareActivity extends BaseActivity {
    /**
     * Subscription to the goWx timer; onDestroy disposes it so the share dialog is not shown once
     * the activity is gone.
     */
    Disposable mdDisposable;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.tbk_img)
    ImageView tbk_img;
    /**
     * Shows the content extra; onCreate makes it scroll inside the page.
     */
    @BindView(R.id.count)
    AppCompatTextView count;

    /**
     * Visibility is decided by the show_robot extra, and the button hides itself after a
     * successful group push.
     */
    @BindView(R.id.assistant)
    AppCompatTextView assistant;

    @BindView(R.id.album)
    AppCompatTextView albuml;

    @BindView(R.id.recycle)
    MaxHeightRecyclerView recycle;

    /**
     * Shown only when more than three goods are listed.
     */
    @BindView(R.id.up_layout)
    LinearLayout up_layout;

    /**
     * Stays empty unless the extra is non-null, so the dialogs never receive null from here.
     */
    private String go_to_url = "";
    /**
     * Overwritten in onCreate by the extra, which can be null; the copy handler checks for null
     * and empty before using it.
     */
    private String tbk_pwd = "";//淘口令

    /**
     * Raw maps read by the keys goods_from, sku_id and img; null when the activity was started
     * through the overload without a list.
     */
    private List<Map> mapList;
    /**
     * Created on first use by saveGallery or shareImage and reused afterwards.
     */
    private ExecutorService cachedThreadPool;
    private String content;
    private Unbinder bind;

    /**
     * Absolute paths of saved images. Pool threads add to it while the UI thread clears it, so
     * every access locks on the list; goWx passes it to the dialog.
     */
    ArrayList<String> stringList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_link_share);
        setForeground(false);
        setIsshow(true);
        // Must follow setContentView so the bound views exist; the Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this);
        content = getIntent().getStringExtra("content");
        count.setText(content);

        // The movement method lets long text scroll; the touch listener stops the parent from
        // taking the drag.
        count.setMovementMethod(ScrollingMovementMethod.getInstance());
        count.setOnTouchListener(onTouchListener);
        titleTextview.setVisibility(View.VISIBLE);
        titleTextview.setText("转链成功");


        recycle.setLayoutManager(new LinearLayoutManager(this));

        // Defaults to 0, which hides the assistant button below.
        int showHelperGroup = getIntent().getIntExtra("show_robot", 0);
        int typename = getIntent().getIntExtra("typename", 0);
        tbk_pwd = this.getIntent().getStringExtra("tbk_pwd");
        // Only typename 3 reveals the token image; other values keep the visibility set by the
        // layout.
        if (typename == 3) {
            tbk_img.setVisibility(View.VISIBLE);
        }
        if (this.getIntent().getStringExtra("go_to_url") != null) {
            go_to_url = this.getIntent().getStringExtra("go_to_url");
        }
        // Present only when the list overload of start was used.
        if (getIntent().getSerializableExtra("listmap") != null) {

            // Unchecked cast; elements stay raw maps, so values are read as Objects and turned
            // into strings with String.valueOf.
            mapList = (List<Map>) getIntent().getSerializableExtra("listmap");
            NewLinkShareApater apater = new NewLinkShareApater(R.layout.adapter_newlinkshare);

            recycle.addItemDecoration(Divider.builder()
                    .color(getResources().getColor(R.color.white))
                    .height(3).build());

            recycle.setAdapter(apater);
            apater.setNewData(mapList);
            // Example: four goods make up_layout visible, while three leave it as the layout sets
            // it.
            if (mapList.size() > 3) {
                up_layout.setVisibility(View.VISIBLE);
            }
            // An empty list hides the recycler just as a missing list does.
            if (!(mapList.size() > 0)) {
                recycle.setVisibility(View.GONE);
            }

            //去详情页
            apater.setOnItemClickListener((adapter, view, position) -> {
                // String.valueOf lets a number or a string stored under goods_from compare the
                // same way; a missing key becomes "null" and matches no branch. Source 0 opens
                // GoodsActivity, 1 does nothing, and 2 and 3 open NewGoodsActivty with goodtype
                // set to the source.
                if (String.valueOf(mapList.get(position).get("goods_from")).equals("0")) {
                    GoodsActivity.start(this, String.valueOf(mapList.get(position).get("sku_id")));
                }
                else if (String.valueOf(mapList.get(position).get("goods_from")).equals("1")) {

                }
                else {
                    if (String.valueOf(mapList.get(position).get("goods_from")).equals("2")) {

                        // A user who is not logged in is sent to the passport screen instead, and
                        // the chosen item is not carried over.
                        if (Auth.isLogined(getApplicationContext()))
                        {
                            Intent intent = new Intent(this, NewGoodsActivty.class);
                            intent.putExtra("goodtype", 2);
                            intent.putExtra("id", String.valueOf(mapList.get(position).get("sku_id")));
                            startActivity(intent);

                        }else{
                            startActivity(new Intent(this, PassportActivity.class));
                        }

                    } else if (String.valueOf(mapList.get(position).get("goods_from")).equals("3")) {

                        if (Auth.isLogined(getApplicationContext()))
                        {
                            Intent intent = new Intent(this, NewGoodsActivty.class);
                            intent.putExtra("goodtype", 3);
                            intent.putExtra("id", String.valueOf(mapList.get(position).get("sku_id")));
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(this, PassportActivity.class));
                        }
                    }
                }
            });
        } else {
            recycle.setVisibility(View.GONE);
        }


        // With 0 the button is hidden. With 1 it is shown whenever a list was passed, even an
        // empty one, and hidden otherwise. Any other value keeps the layout default.
        if (showHelperGroup == 0) {
            assistant.setVisibility(View.GONE);
        } else if (showHelperGroup == 1) {
            if (mapList != null) {
                if (mapList.size() < 0) {
                    assistant.setVisibility(View.GONE);
                } else {
                    assistant.setVisibility(View.VISIBLE);
                }
            } else {
                assistant.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list is cast to Serializable, so it must implement it at runtime or a ClassCastException
     * is thrown here.
     */
    public static void start(Context context
            , String url
            , List<Map> list
            , int showHelperGroup, String go_to_url, int typename, String tbk_pwd) {
        Intent intent = new Intent(context, NewLinkShareActivity.class);
        intent.putExtra("content", url);
        intent.putExtra("show_robot", showHelperGroup);
        intent.putExtra("go_to_url", go_to_url);
        intent.putExtra("typename", typename);
        intent.putExtra("tbk_pwd", tbk_pwd);
        intent.putExtra("listmap", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * Leaves out listmap, so mapList stays null: the recycler and assistant button are hidden, and
     * both share buttons fall back to sharing plain text.
     */
    public static void start(Context context, String url, int showHelperGroup, String go_to_url, int typename, String tbk_pwd) {
        Intent intent = new Intent(context, NewLinkShareActivity.class);
        intent.putExtra("content", url);
        intent.putExtra("show_robot", showHelperGroup);
        intent.putExtra("typename", typename);
        intent.putExtra("tbk_pwd", tbk_pwd);

        intent.putExtra("go_to_url", go_to_url);
        context.startActivity(intent);
    }

    /**
     * One handler for seven views, picked by id; the copy and share actions run only when the
     * callback passed to getGACall is invoked.
     */
    @OnClick({R.id.back_btn, R.id.copt_txt, R.id.assistant, R.id.album, R.id.circle_friends, R.id.vx_frinde, R.id.tbk_img})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.copt_txt://复制文本
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen lauchuBen) {
                        // Nothing is copied or toasted when content is null or empty.
                        if (content != null && !TextUtils.isEmpty(content)) {
                            Utils.copyToClipboard(NewLinkShareActivity.this, content);
                            ToastUtils.showToast(NewLinkShareActivity.this, "复制文本成功！");
                        }
                    }
                });
                break;
            case R.id.tbk_img:
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen lauchuBen) {
                        if (tbk_pwd != null && !TextUtils.isEmpty(tbk_pwd)) {
                            Utils.copyToClipboard(NewLinkShareActivity.this, tbk_pwd);
                            ToastUtils.showToast(NewLinkShareActivity.this, "复制淘口令成功！");
                        }
                    }
                });
                break;
            // Copies the text, then saves every non-null img URL; nothing happens when the list is
            // null or empty.
            case R.id.album://保存相册
                if (mapList != null) {
                    if (mapList.size() > 0) {
                        //如果有文本，先复制到剪贴板
                        if (content != null && !TextUtils.isEmpty(content)) {
                            Utils.copyToClipboard(NewLinkShareActivity.this, content);
                            ToastUtils.showToast(NewLinkShareActivity.this, "复制文本成功！");
                        }
                        //收集图片链接并保存到相册
                        List<String> strings = new ArrayList<>();
                        for (Map map : mapList) {
                            if (map.get("img") != null) {
                                strings.add(String.valueOf(map.get("img")));
                            }
                        }
                        if (strings.size() > 0) {
                            saveGallery(strings);
                        }
                    }
                }
                break;
            case R.id.assistant://添加到社群
                // Joins sku ids with commas. Example: ids 11 and 22 give "11,22,", and the
                // substring below drops the last comma to send "11,22". The length check
                // guarantees at least one id, so the substring is always in range.
                StringBuilder stringBuilder = new StringBuilder();
                if (mapList != null) {
                    if (mapList.size() > 0) {
                        for (Map map : mapList) {
                            if (map.get("sku_id") != null) {
                                stringBuilder.append(map.get("sku_id"));
                                stringBuilder.append(",");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                        Api.beforeSub(this, Api.service2().postHelperAddGroupPush(
                                stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)))
                                .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                                    @Override
                                    protected void onData(ResponseBody responseBody) {
                                        // Shows the server's data as a toast and hides the button
                                        // so the same goods are not pushed again.
                                        ToastUtils.showToast(NewLinkShareActivity.this, responseBody.getData().toString());
                                        assistant.setVisibility(View.GONE);
                                    }
                                });
                        }
                    }
                }
                break;
            case R.id.circle_friends://分享朋友圈
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen lauchuBen) {
                            // Drops paths from earlier saves so only this share's images are
                            // collected.
                            synchronized (stringList) {
                                stringList.clear();
                            }
                            if (mapList != null) {
                                if (mapList.size() > 0) {
                                    //如果有文本，先复制到剪贴板
                                    if (content != null && !TextUtils.isEmpty(content)) {
                                        Utils.copyToClipboard(NewLinkShareActivity.this, content);
                                        ToastUtils.showToast(NewLinkShareActivity.this, "复制文本成功！");
                                    }
                                    // A single good shares its image straight to the timeline
                                    // without saving it. Several goods are saved to the gallery
                                    // and a dialog is opened with counts 1 and go_to_url.
                                    if (mapList.size() == 1) {
                                        shareImage(String.valueOf(mapList.get(0).get("img")), SendMessageToWX.Req.WXSceneTimeline);
                                    } else {
                                        //收集图片链接并保存到相册
                                        List<String> strings = new ArrayList<>();
                                        for (Map map : mapList) {
                                            if (map.get("img") != null) {
                                                strings.add(String.valueOf(map.get("img")));
                                            }
                                        }
                                        if (strings.size() > 0) {
                                            saveGallery(strings);
                                        }
                                        NewShareCircleFriendsDialogFrament dialogFrament = new NewShareCircleFriendsDialogFrament();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("counts", 1);
                                        bundle.putString("go_to_url", go_to_url);
                                        dialogFrament.setArguments(bundle);
                                        dialogFrament.setCancelable(false);
                                        dialogFrament.show(getSupportFragmentManager(), "NewShareGoodsDialogFrament");
                                    }
                                } else {
                                    // An empty list falls back to sharing the text to the
                                    // timeline.
                                    WXUtil.shareText(NewLinkShareActivity.this, content, SendMessageToWX.Req.WXSceneTimeline);
                                }
                            } else {
                                WXUtil.shareText(NewLinkShareActivity.this, content, SendMessageToWX.Req.WXSceneTimeline);
                            }

                    }
                });


                break;
            case R.id.vx_frinde://分享微信朋友
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen lauchuBen) {
                            synchronized (stringList) {
                                stringList.clear();
                            }
                            if (mapList != null) {
                                if (mapList.size() > 0) {
                                    //如果有文本，先复制到剪贴板
                                    if (content != null && !TextUtils.isEmpty(content)) {
                                        Utils.copyToClipboard(NewLinkShareActivity.this, content);
                                        ToastUtils.showToast(NewLinkShareActivity.this, "复制文本成功！");
                                    }
                                    //收集图片链接并保存到相册
                                    List<String> strings = new ArrayList<>();
                                    for (Map map : mapList) {
                                        if (map.get("img") != null) {
                                            strings.add(String.valueOf(map.get("img")));
                                        }
                                    }
                                    if (strings.size() > 0) {
                                        saveGallery(strings);
                                    }
                                    // Runs right after saveGallery queues its task, so the moment
                                    // the dialog opens comes from goWx's timer, not from the saves
                                    // finishing.
                                    goWx();
                                } else {
                                    // With no goods, the text is sent to a chat session instead.
                                    WXUtil.shareText(NewLinkShareActivity.this, content, SendMessageToWX.Req.WXSceneSession);
                                }
                            } else {
                                WXUtil.shareText(NewLinkShareActivity.this, content, SendMessageToWX.Req.WXSceneSession);
                            }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding and disposing after super ensures no bound view or timer callback outlives the
        // activity.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * Picasso's get blocks while downloading, so the loop runs on the pool thread and saves the
     * URLs one at a time. An IOException for one URL is logged and the loop moves on. The toast is
     * posted to the UI thread after the loop, whether or not any image was saved.
     */
    private void saveGallery(List<String> url) {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        cachedThreadPool.execute(() -> {
            for (int i = 0; i < url.size(); i++) {
                try {
                    saveImageToGallery(NewLinkShareActivity.this, Picasso.with(NewLinkShareActivity.this).load(url.get(i)).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(() -> {
                ToastUtils.showToast(NewLinkShareActivity.this, "图片已保存手机相册！");
            });
        });
    }

    /**
     * Writes the bitmap as a JPEG under external storage DCIM/Camera and records its path in
     * stringList. A null bitmap returns before anything is written or recorded.
     */
    public void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String storePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last folder, so it relies on DCIM already existing.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds with .jpg added.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 80 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            //通知系統刷新圖片庫
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast makes the new file appear in the gallery; the path is
            // recorded only after the write succeeds.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            synchronized (stringList) {
                stringList.add(file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled even when writing fails, so callers must not use it
            // afterwards.
            if (bitmap != null && !bitmap.isRecycled()) {
                // 回收
                bitmap.recycle();
            }
        }
    }


    /**
     * While a finger is down or moving on the text, the parent is asked not to intercept, so the
     * text scrolls instead of the page; lifting the finger gives control back. Returning false
     * lets the TextView still handle the event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //如果进入滑动的区域，通知父组件不要拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //如果进入滑动的区域，通知父组件不要拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                //如果离开了滑动的区域，通知父组件要拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };



    //微信好友 非好友圈

    public void goWx() {
        // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 at 0, 1 and 2 seconds and then
        // completes, so the dialog opens about two seconds after the tap. observeOn moves
        // onComplete to the main thread, which showing a fragment requires.
        mdDisposable = Flowable.intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//定时执行线程是子线程 要刷布局更改ui一定要指定主线程
                //每次执行
                .doOnNext(v -> {

                })
                //全部做完接着需要做的
                .doOnComplete(() -> {
                    NewShareGoodsDialogFrament dialogFrament = new NewShareGoodsDialogFrament();
                    Bundle bundle = new Bundle();
                    // The dialog receives counts 2, the saved image paths and go_to_url.
                    bundle.putInt("counts", 2);
                    bundle.putStringArrayList("mediaBeanList", stringList);
                    bundle.putString("go_to_url", go_to_url);
                    dialogFrament.setArguments(bundle);
                    dialogFrament.setCancelable(false);
                    dialogFrament.show(getSupportFragmentManager(), "NewShareGoodsDialogFrament");
                }).subscribe();
    }


    /**
     * Glide's into must be called on the main thread, hence runOnUiThread. Once the bitmap is
     * loaded, the full image becomes the WeChat media object, a scaled copy becomes the thumbnail,
     * and the request goes out through the application's iwxapi to the given scene.
     */
    void shareImage(String url, int scene) {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        runOnUiThread(() -> {

            SimpleTarget<Bitmap> simpleTarget = Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    WXImageObject imageObject = new WXImageObject(resource);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // The thumbnail is always 200 by 200 with filtering, whatever the source
                    // ratio; an 800 by 400 image is stretched to a square.
                    Bitmap bmp = Bitmap.createScaledBitmap(resource, 200, 200, true);
                    msg.thumbData = WXUtil.bmpToByteArray(bmp, true);


                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is built by WXUtil from the "img" prefix.
                    req.transaction = WXUtil.buildTransaction("img");
                    req.message = msg;
                    req.scene = scene;
                    XiangChengApplication.getInstance().iwxapi.sendReq(req);
                    // Only the thumbnail copy is recycled here; the loaded resource is left to
                    // Glide.
                    if (bmp != null && !bmp.isRecycled()) {
                        // 回收
                        bmp.recycle();
                    }
                }
            });

        });
    }

    /**
     * Scans every installed package for an exact name match. Flag 0 asks for basic package info
     * only. A null list or no match returns false.
     */
    public static boolean isWeixinAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
