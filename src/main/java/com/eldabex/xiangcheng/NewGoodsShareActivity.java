/*
 * Shows a goods item's share text and a horizontal strip of its images, lets the user pick images,
 * then shares them through the WX open SDK or saves them to the gallery. The first onResume calls
 * getDta, which loads one of three share payloads chosen by the typri extra. It fills
 * mediaBeanList, counts and the share text, and for types 1 and 2 fills a poster layout from a
 * ViewStub in setImgview. The poster is drawn to a file only on first use, and its path is kept in
 * posterImagePath. Multi-image sharing runs saveGallery on a pool thread, then goWx or
 * goCriceFrinde wait on saveLatch before opening a share dialog on the main thread.
 */
package com.eldabex.xiangcheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.dialogframent.shopgoodsdialogframent.NewShareCircleFriendsDialogFrament;
import com.eldabex.xiangcheng.dialogframent.shopgoodsdialogframent.NewShareGoodsDialogFrament;
import com.eldabex.xiangcheng.goods.share.NewPddBean;
import com.eldabex.xiangcheng.goods.share.NewShareData;
import com.eldabex.xiangcheng.goods.share.NewShareGoodBean;
import com.eldabex.xiangcheng.goods.share.NewSharePddBean;
import com.eldabex.xiangcheng.goods.share.NewShareTbkBean;
import com.eldabex.xiangcheng.goods.share.NewTbkBean;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.DisplayUtils;
import com.eldabex.xiangcheng.utils.QRCodeUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.xchelper.adapter.NewGoodsShareAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

/**
 * View and field updates run on the main thread, apart from the saveGallery task. That task reads
 * mediaBeanList, typri and posterImagePath from a pool thread and writes stringList under that
 * list's own lock.
 */
public class NewGoodsShareActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTextview;
    /**
     * The editable share text. Every share button and copt_txt copy its current content, so edits
     * the user makes here are what gets copied.
     */
    @BindView(R.id.count)
    AppCompatEditText count;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.vx_frinde)
    AppCompatTextView vx_frinde;
    @BindView(R.id.circle_friends)
    AppCompatTextView circle_friends;
    @BindView(R.id.album)
    AppCompatTextView album;
    /**
     * Shows counts, the number of selected images. It is written after each load and after each
     * indicator toggle.
     */
    @BindView(R.id.share_img_number)
    AppCompatTextView share_img_number;
    /**
     * Written only when the loaded payload has a non-null commission, so it otherwise keeps its
     * layout text.
     */
    @BindView(R.id.commission_textview)
    AppCompatTextView commission_textview;
    /**
     * Made visible only for type 3 in onCreate. A tap copies tbk_pwd when it is non-empty.
     */
    @BindView(R.id.tbk_img)
    ImageView tbk_img;
    /**
     * Only the type 1 load sets its visibility, from show_robot, so types 2 and 3 keep the
     * layout's default visibility.
     */
    @BindView(R.id.assistant)
    AppCompatTextView assistant;

    /**
     * This stub and the next two hold alternative poster layouts. setImgview inflates at most one
     * of them, chosen by the payload, and stores the result in posterView.
     */
    @BindView(R.id.view_stub)
    ViewStub view_stub;

    @BindView(R.id.rushtobuy)
    ViewStub rushtobuy;

    @BindView(R.id.spell_purchase)
    ViewStub spell_purchase;


    /**
     * The inflated poster layout. It stays null until setImgview runs, and for type 3 it stays
     * null for good. The poster tap in onCreate checks it before rendering.
     */
    private View posterView;

    /**
     * Number of entries in mediaBeanList whose select flag is set. The load adds 1 for the
     * preselected first entry, and each indicator toggle recounts the whole list. Every share
     * button refuses to act when it is 0.
     */
    private int counts = 0;

    private Unbinder bind;

    private NewGoodsShareAdapter newGoodsShareAdapter;

    /* 商品id */
    private String goodsid;
    /* 图片列表 */
    private ArrayList<MediaBean> mediaBeanList;

    /**
     * Passed to both share dialogs. It is set only by the type 1 load, so types 2 and 3 pass the
     * empty string.
     */
    private String go_to_url = "";

    /**
     * The type 1 payload. setImgview reads it whenever ISJD_PDD is true.
     */
    private NewShareGoodBean data;

    /**
     * Set by the type 3 load and copied by the tbk_img button. It can be null if the payload omits
     * it, which the button checks.
     */
    private String tbk_pwd = "";

    /**
     * Holds the latest wait subscription from goWx or goCriceFrinde.
     */
    private Disposable mdDisposable;

    /**
     * Empty until the poster is first drawn to a file. Every poster path checks TextUtils.isEmpty
     * on it to decide whether to render or reuse the cached file.
     */
    private String posterImagePath = "";

    /**
     * True after a type 1 load and false after a type 2 load. setImgview uses it to pick data or
     * newPddBean. Type 3 never sets it.
     */
    private boolean ISJD_PDD;

    /*判断拼多多或是京东*/
    int typri = 1;

    /* 判断拼多多对象 */
    private NewPddBean newPddBean;

    /**
     * Mirrors the select flag of entry 0 for types 1 and 2, where entry 0 stands for the poster.
     * It starts true because the load preselects entry 0. A single-image share uses it to decide
     * between sending the poster and sending a plain image.
     */
    private boolean isposterselcet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods_share);
        setIsshow(true);
        mediaBeanList = new ArrayList<>();
        bind = ButterKnife.bind(this);
        titleTextview.setVisibility(View.VISIBLE);
        titleTextview.setText("商品分享");
        goodsid = getIntent().getStringExtra("goods_id");
        // ScrollingMovementMethod lets the long share text scroll inside the box. The touch
        // listener stops the parent from taking over that scroll gesture.
        count.setMovementMethod(ScrollingMovementMethod.getInstance());
        count.setOnTouchListener(onTouchListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // Defaults to 1 when the extra is absent. Every later branch compares against 1, 2 and 3,
        // so it has to be read before the adapter is built and before onResume loads data.
        typri = getIntent().getIntExtra("typri", 1);
        if (typri == 3) {
            tbk_img.setVisibility(View.VISIBLE);
        }
        // The adapter gets typri as well, so its rows can render differently per type.
        newGoodsShareAdapter = new NewGoodsShareAdapter(R.layout.item_share_goods, typri);
        recycle.setAdapter(newGoodsShareAdapter);
        newGoodsShareAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // For typri 1 and 2, position 0 is the poster slot and opens Poster1Activity with
                // the rendered file. For typri 3, and for every other position, the tap opens the
                // full-screen pager at that index. A poster tap while posterView is still null does
                // nothing.
                if (0 == position) {
                    if (typri == 1 || typri == 2) {
                        if (posterView != null) {
                            if (TextUtils.isEmpty(posterImagePath)) {
                                showProgressDialog();
                                // Drawing a view must happen on the main thread. Going through the
                                // pool posts the render as a later main-thread message, so this
                                // click handler returns and the progress dialog is shown before
                                // the render. The result is cached in posterImagePath, so later clicks
                                // reuse the file.
                                XiangChengApplication.getInstance().cachedThreadPool.execute(() -> runOnUiThread(() -> {
                                    DisplayUtils.layoutView(posterView, DisplayUtils.getScreenWidth(), -1);
                                    posterImagePath = DisplayUtils.viewSaveToImage(posterView, "", NewGoodsShareActivity.this);
                                    hideProgressDialog();
                                    Intent intent = new Intent(mContext, Poster1Activity.class);
                                    intent.putExtra("img", posterImagePath);
                                    startActivity(intent);
                                }));
                            } else {
                                Intent intent = new Intent(mContext, Poster1Activity.class);
                                intent.putExtra("img", posterImagePath);
                                startActivity(intent);
                            }
                        }
                    } else {
                        //放大图片
                        PictureConfig config = new PictureConfig.Builder()
                                .setListData(mediaBeanList)
                                .setPosition(position)
                                .build();
                        ImagePagerActivity.startActivity(mContext, config, position);
                    }
                } else {
                    //放大图片
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(mediaBeanList)
                            .setPosition(position)
                            .build();
                    ImagePagerActivity.startActivity(mContext, config, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Only taps on the selection indicator inside a row are handled. Taps on other child views
        // fall through the switch.
        newGoodsShareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                switch (view.getId()) {
                    case R.id.indicator_imageview:
                        // Flips the tapped entry's select flag. For types 1 and 2, a flip at
                        // position 0 is copied into isposterselcet, so the poster and the flag
                        // stay in step.
                        if (mediaBeanList.get(position).isSelect()) {
                            mediaBeanList.get(position).setSelect(false);
                            if (0 == position) {
                                if (typri != 3) {
                                    isposterselcet = false;
                                }
                            }
                        } else {
                            mediaBeanList.get(position).setSelect(true);
                            if (0 == position) {
                                if (typri != 3) {
                                    isposterselcet = true;
                                }
                            }
                        }
                        // The count is rebuilt by scanning the whole list rather than adding or
                        // subtracting 1, so it cannot drift from the flags. Example: four entries
                        // with 0 and 2 selected give counts = 2.
                        newGoodsShareAdapter.notifyDataSetChanged();
                        counts = 0;
                        for (int s = 0; s < mediaBeanList.size(); s++) {
                            if (mediaBeanList.get(s).isSelect()) {
                                counts++;
                            }
                        }
                        share_img_number.setText(String.format("(已选择%s张图片)", counts));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Set after the first fetch so that resuming from Poster1Activity, the image pager or a share
     * dialog does not fetch again. A second fetch would append to mediaBeanList and add to counts
     * a second time.
     */
    private boolean isdata;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isdata) {
            getDta();
            isdata = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // Cancels by the same "share" string that each DataRequest call in getDta passes.
        OkGo.getInstance().cancelTag("share");
        // Disposing here keeps a wait that is still pending from showing a dialog on a destroyed
        // activity.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * The try only covers starting a request. onDone and onErr run later as callbacks, outside
     * this catch.
     */
    private void getDta() {
        try {
            // Each branch's onDone and onErr hides this dialog. For a typri other than 1, 2 or 3,
            // no request is made.
            showProgressDialog();
            if (typri == 1) {
                // Set before the request so that setImgview, called from onDone, reads the type 1
                // bean.
                ISJD_PDD = true;
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", goodsid);
                new DataRequest<NewShareData>().request(NewGoodsShareActivity.this, "share", "https://m.goodsapp.example/mobile/good/share_app", map, NewShareData.class, new RequestCallback<NewShareData>() {
                    @Override
                    public void onDone(NewShareData data) {
                        hideProgressDialog();
                        // A response with null data is ignored apart from hiding the dialog. The
                        // list, the text and the poster then stay empty, and posterView stays
                        // null.
                        if (data.getData() != null) {
                            NewGoodsShareActivity.this.data = data.getData();
                            if (NewGoodsShareActivity.this.data.getGo_to_url() != null) {
                                go_to_url = NewGoodsShareActivity.this.data.getGo_to_url();
                            }
                            // sukname is only filled here, so setMaiDian sends an empty sku_name
                            // for types 2 and 3.
                            sukname = data.getData().getSku_name();
                            if (NewGoodsShareActivity.this.data.getCommission() != null) {
                                commission_textview.setText(String.format("您的预估佣金为¥%s", NewGoodsShareActivity.this.data.getCommission()));
                            }
                            if (NewGoodsShareActivity.this.data.getShare_title() != null) {
                                // The share text is the title with the content appended directly,
                                // with no separator between them.
                                count.setText(String.format("%s%s", NewGoodsShareActivity.this.data.getShare_title(), NewGoodsShareActivity.this.data.getShare_content()));
                            }
                            if (NewGoodsShareActivity.this.data.getImage_list() != null) {
                                // The loop length comes from image_list, but index 0 takes the
                                // main image instead of image_list.get(0). That entry is
                                // preselected and later stands for the poster. Example: four
                                // listed images and a main image give four entries, with counts =
                                // 1. If the main image is null, nothing is added for index 0, so
                                // the list holds one entry fewer and no entry starts selected.
                                for (int s = 0; s < NewGoodsShareActivity.this.data.getImage_list().size(); s++) {
                                    if (s == 0) {
                                        if (NewGoodsShareActivity.this.data.getImage() != null) {
                                            MediaBean mediaBean = new MediaBean(NewGoodsShareActivity.this.data.getImage());
                                            mediaBean.setSelect(true);
                                            counts += 1;
                                            mediaBeanList.add(mediaBean);
                                        }
                                    } else {
                                        MediaBean mediaBean = new MediaBean(NewGoodsShareActivity.this.data.getImage_list().get(s).getUrl());
                                        mediaBeanList.add(mediaBean);
                                    }
                                }
                                share_img_number.setText(String.format("(已选择%s张图片)", counts));
                                if (mediaBeanList != null) {
                                    // setNewData receives mediaBeanList itself, so the adapter and
                                    // this activity share the same MediaBean objects, and
                                    // selection flags set in the child click listener are seen by
                                    // both.
                                    newGoodsShareAdapter.setNewData(mediaBeanList);
                                }
                                if (data.getData().getShow_robot() == 0) {
                                    assistant.setVisibility(View.GONE);
                                } else {
                                    assistant.setVisibility(View.VISIBLE);
                                }
                            }

                            // Runs even when image_list is null, because the poster only needs the
                            // payload fields.
                            setImgview();
                        }
                    }

                    @Override
                    public void onErr(NewShareData data) {
                        // Only the type 1 error path shows the server message. Types 2 and 3 just
                        // hide the dialog.
                        ToastUtils.showToast(NewGoodsShareActivity.this, data.getMsg());
                        hideProgressDialog();
                    }
                });
            } else if (typri == 2) {
                // Makes setImgview read newPddBean, which onDone assigns before calling it.
                ISJD_PDD = false;
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", goodsid);
                new DataRequest<NewSharePddBean>().request(NewGoodsShareActivity.this, "share", "https://m.goodsapp.example/mobile/new_goods/share_app_pdd", map, NewSharePddBean.class, new RequestCallback<NewSharePddBean>() {
                    @Override
                    public void onDone(NewSharePddBean data) {
                        hideProgressDialog();
                        if (data.getData() != null) {
                            newPddBean = data.getData();
                            if (newPddBean.getCommission() != null) {
                                commission_textview.setText(String.format("您的预估佣金为¥%s", newPddBean.getCommission()));
                            }
                            // The text is built only when getName is non-null, but it uses
                            // getSku_name. It has four lines: name, price, after-coupon price and
                            // order link.
                            if (newPddBean.getName() != null) {
                                String sku_name = newPddBean.getSku_name();
                                String price = String.format("【在售价】%s元", newPddBean.getPrice());
                                String after_coupon_price = String.format("【券后价】%s元", newPddBean.getAfter_coupon_price());
                                String url = String.format("【下单链接】%s", newPddBean.getUrl());
                                String content = sku_name + "\n" + price + "\n" + after_coupon_price + "\n" + url;
                                count.setText(content);
                            }
                            if (newPddBean.getImage_list() != null) {
                                // Same layout as type 1: index 0 holds getImg, preselected, and
                                // later indexes hold the plain URL strings from image_list.
                                for (int s = 0; s < newPddBean.getImage_list().size(); s++) {
                                    if (s == 0) {
                                        if (newPddBean.getImg() != null) {
                                            MediaBean mediaBean = new MediaBean(newPddBean.getImg());
                                            mediaBean.setSelect(true);
                                            counts += 1;
                                            mediaBeanList.add(mediaBean);
                                        }
                                    } else {
                                        MediaBean mediaBean = new MediaBean(newPddBean.getImage_list().get(s));
                                        mediaBeanList.add(mediaBean);
                                    }
                                }
                                share_img_number.setText(String.format("(已选择%s张图片)", counts));
                                if (mediaBeanList != null) {
                                    newGoodsShareAdapter.setNewData(mediaBeanList);
                                }
                            }
                            // Called for every non-null payload, so newPddBean is set at this
                            // point. getCoupon_discount must parse as a number here.
                            setImgview();
                        }
                    }

                    @Override
                    public void onErr(NewSharePddBean data) {
                        hideProgressDialog();
                    }
                });
            } else if (typri == 3) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", goodsid);
                new DataRequest<NewShareTbkBean>().request(NewGoodsShareActivity.this, "share", "https://m.goodsapp.example/mobile/new_goods/share_app_tbk", map, NewShareTbkBean.class, new RequestCallback<NewShareTbkBean>() {
                    @Override
                    public void onDone(NewShareTbkBean data) {
                        hideProgressDialog();
                        // No setImgview call follows for type 3, so posterView stays null and
                        // position 0 is a plain image for the click and share paths.
                        if (data.getData() != null) {
                            NewTbkBean newTbkBean = data.getData();
                            if (newTbkBean.getCommission() != null) {
                                commission_textview.setText(String.format("您的预估佣金为¥%s", newTbkBean.getCommission()));
                            }
                            // Stored even when null. The tbk_img button checks for both null and
                            // empty before copying.
                            tbk_pwd = newTbkBean.getTbk_pwd();
                            if (newTbkBean.getName() != null) {
                                String name = newTbkBean.getSku_name();
                                String price = String.format("【在售价】%s元", newTbkBean.getPrice());
                                String after_coupon_price = String.format("【券后价】%s元", newTbkBean.getAfter_coupon_price());
                                String url = String.format("【下单链接】%s", newTbkBean.getUrl());
                                String loser = String.format("复制这条信息，%s，到【手机淘宝】即可查看", newTbkBean.getTbk_pwd());
                                // Type 3 text adds a dashed separator line and a line that embeds
                                // tbk_pwd after the four lines used by type 2.
                                String content = name + "\n" + price + "\n" + after_coupon_price + "\n" + url + "\n" + "-----------------" + "\n" + loser;
                                count.setText(content);
                            }
                            if (newTbkBean.getImage_list() != null) {
                                // Same index-0 substitution as the other types, with getImg
                                // preselected. Nothing marks this entry as a poster, because typri
                                // 3 is excluded from every poster branch.
                                for (int s = 0; s < newTbkBean.getImage_list().size(); s++) {
                                    if (s == 0) {
                                        if (newTbkBean.getImg() != null) {
                                            MediaBean mediaBean = new MediaBean(newTbkBean.getImg());
                                            mediaBean.setSelect(true);
                                            counts += 1;
                                            mediaBeanList.add(mediaBean);
                                        }
                                    } else {
                                        MediaBean mediaBean = new MediaBean(newTbkBean.getImage_list().get(s));
                                        mediaBeanList.add(mediaBean);
                                    }
                                }
                                share_img_number.setText(String.format("(已选择%s张图片)", counts));
                                if (mediaBeanList != null) {
                                    newGoodsShareAdapter.setNewData(mediaBeanList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErr(NewShareTbkBean data) {
                        hideProgressDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asking the parent not to intercept lets the scrolling text box keep vertical drags.
     * Returning false leaves the event for the EditText's own handling, so focus and cursor
     * placement still work.
     */
    View.OnTouchListener onTouchListener = (view, event) -> {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    };

    /**
     * imgur is either a remote URL or a local file path. The callers pass posterImagePath or a
     * MediaBean's getFilePath. Glide loads it asynchronously, so the share request is sent later
     * from onResourceReady, not before this method returns.
     */
    void shareImage(String imgur, int scene) {
        Glide.with(this).asBitmap().load(imgur).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The full-size bitmap goes into the message as the image. Only the scaled
                // thumbnail is recycled below.
                WXImageObject imageObject = new WXImageObject(resource);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                //设置缩略图
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 200, 200, true);
                msg.thumbData = WXUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WXUtil.buildTransaction("img");
                req.message = msg;
                // scene is WXSceneSession for the chat buttons and WXSceneTimeline for the
                // timeline button.
                req.scene = scene;
                // The cast requires the application object to be an XiangChengApplication, which
                // holds the iwxapi instance that sends the request.
                XiangChengApplication application = (XiangChengApplication) NewGoodsShareActivity.this.getApplicationContext();
                application.iwxapi.sendReq(req);
                // thumbData is already a byte array at this point, so recycling the thumbnail
                // after sendReq does not change what was sent.
                if (thumb != null && !thumb.isRecycled()) {
                    thumb.recycle();
                }
            }
        });

    }

    private String sukname = "";

    /**
     * One handler for all seven buttons. The switch dispatches on the view id, and the surrounding
     * try logs any exception instead of letting it escape the click.
     */
    @OnClick({R.id.vx_frinde, R.id.circle_friends, R.id.album, R.id.back_btn, R.id.assistant,R.id.tbk_img,R.id.copt_txt})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.copt_txt:
                    // Copies whatever the box currently holds, including the user's edits.
                    Utils.copyToClipboard(this, count.getText().toString());
                    ToastUtils.showToast(this, "复制文本成功！");
                    break;
                case R.id.tbk_img:
                    if (tbk_pwd != null && !TextUtils.isEmpty(tbk_pwd)) {
                        Utils.copyToClipboard(this, tbk_pwd);
                        ToastUtils.showToast(this, "复制淘口令成功！");
                    }
                    break;
                case R.id.assistant:
                    if (goodsid != null) {
                         // Posts the goods id through Api.service2 and shows the response data's
                         // toString as a toast. MObserverResponse is given this activity and true.
                         Api.beforeSub(this, Api.service2().postHelperAddGroupPush(goodsid))
                                .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                                    @Override
                                    protected void onData(ResponseBody data) {
                                        ToastUtils.showToast(NewGoodsShareActivity.this, data.getData().toString());
                                    }
                                });
                        // The statistics event is recorded when the request is started, without
                        // waiting for its result.
                        setMaiDian(String.valueOf(typri), "goods_detail_add_assistant");
                    }
                    break;
                case R.id.vx_frinde:
                    // Clears the paths of any earlier share before this one starts. The lock
                    // matches the one the saveGallery task uses.
                    synchronized (stringList) {
                        stringList.clear();
                    }
                    // With nothing selected, the user only gets a toast. Otherwise the text goes
                    // to the clipboard first, so it can be pasted alongside the images.
                    if (counts > 0) {
                        Utils.copyToClipboard(this, count.getText().toString());
                        // A single selection is sent straight to the chat scene through
                        // shareImage. Two or more go through the gallery and the share dialog.
                        if (counts == 1) {
                            if (typri == 1 || typri == 2) {
                                // For types 1 and 2, a selected entry 0 means the poster file is
                                // sent instead of entry 0's image URL.
                                if (isposterselcet) {
                                    if (TextUtils.isEmpty(posterImagePath)) {
                                        showProgressDialog();
                                        // Poster not rendered yet: draw it once, cache the path in
                                        // posterImagePath, then share it to the chat scene.
                                        XiangChengApplication.getInstance().cachedThreadPool.execute(() -> runOnUiThread(() -> {
                                            DisplayUtils.layoutView(posterView, DisplayUtils.getScreenWidth(), -1);
                                            posterImagePath = DisplayUtils.viewSaveToImage(posterView, "", NewGoodsShareActivity.this);
                                            hideProgressDialog();
                                            shareImage(posterImagePath, SendMessageToWX.Req.WXSceneSession);
                                        }));
                                    } else {
                                        shareImage(posterImagePath, SendMessageToWX.Req.WXSceneSession);
                                    }
                                } else {
                                    // Entry 0 is unselected here, so this sends the one selected
                                    // plain image. The break stops after the first match.
                                    for (int s = 0; s < mediaBeanList.size(); s++) {
                                        if (mediaBeanList.get(s).isSelect()) {
                                            shareImage(mediaBeanList.get(s).getFilePath(), SendMessageToWX.Req.WXSceneSession);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Type 3 has no poster, so the first selected entry, whichever
                                // index it has, is sent.
                                for (int s = 0; s < mediaBeanList.size(); s++) {
                                    if (mediaBeanList.get(s).isSelect()) {
                                        shareImage(mediaBeanList.get(s).getFilePath(), SendMessageToWX.Req.WXSceneSession);
                                        break;
                                    }
                                }
                            }
                        } else if (counts > 1) {
                            // The dialog is shown here and hidden in goWx's completion. When the
                            // list is empty, saveGallery is skipped and goWx waits on the previous
                            // latch.
                            if (mediaBeanList != null && mediaBeanList.size() > 0) {
                                showProgressDialog();
                                saveGallery(mediaBeanList);
                            }
                            // Must come after saveGallery. goWx reads saveLatch when it
                            // subscribes, so calling it first would wait on a stale latch.
                            goWx();
                            // Only multi-image shares record this event. The single-image paths
                            // above do not call setMaiDian.
                            setMaiDian(String.valueOf(typri), "goods_share_action");
                        }
                    } else {
                        ToastUtils.showToast(this, "请选择图片！");
                    }
                    break;
                case R.id.circle_friends:
                    // Same flow as the chat button, except that single images go to the timeline
                    // scene and multi-image shares end in goCriceFrinde.
                    synchronized (stringList) {
                        stringList.clear();
                    }
                    if (counts > 0) {
                        Utils.copyToClipboard(this, count.getText().toString());
                        if (counts == 1) {
                            if (typri == 1 || typri == 2) {
                                if (isposterselcet) {
                                    if (TextUtils.isEmpty(posterImagePath)) {
                                        showProgressDialog();
                                        XiangChengApplication.getInstance().cachedThreadPool.execute(() -> runOnUiThread(() -> {
                                            DisplayUtils.layoutView(posterView, DisplayUtils.getScreenWidth(), -1);
                                            posterImagePath = DisplayUtils.viewSaveToImage(posterView, "", NewGoodsShareActivity.this);
                                            hideProgressDialog();
                                            shareImage(posterImagePath, SendMessageToWX.Req.WXSceneTimeline);
                                        }));
                                    } else {
                                        shareImage(posterImagePath, SendMessageToWX.Req.WXSceneTimeline);
                                    }
                                } else {
                                    for (int s = 0; s < mediaBeanList.size(); s++) {
                                        if (mediaBeanList.get(s).isSelect()) {
                                            shareImage(mediaBeanList.get(s).getFilePath(), SendMessageToWX.Req.WXSceneTimeline);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                for (int s = 0; s < mediaBeanList.size(); s++) {
                                    if (mediaBeanList.get(s).isSelect()) {
                                        shareImage(mediaBeanList.get(s).getFilePath(), SendMessageToWX.Req.WXSceneTimeline);
                                        break;
                                    }
                                }
                            }
                        } else if (counts > 1) {
                            // goCriceFrinde runs after saveGallery for the same latch-ordering
                            // reason as goWx. The progress dialog it hides is shown first.
                            if (mediaBeanList != null) {
                                showProgressDialog();
                                if (mediaBeanList.size() > 0) {
                                    saveGallery(mediaBeanList);
                                }
                                goCriceFrinde();
                            }
                            setMaiDian(String.valueOf(typri), "goods_share_action");
                        }
                    } else {
                        ToastUtils.showToast(this, "请选择图片！");
                    }
                    break;
                case R.id.album:
                    // Saves every selected image and then opens the chat share dialog with their
                    // paths. Unlike the two share buttons, it does not clear stringList here; the
                    // saveGallery task clears it itself.
                    if (counts > 0) {
                        Utils.copyToClipboard(this, count.getText().toString());
                        if (counts > 0) {
                            showProgressDialog();
                            saveGallery(mediaBeanList);
                            goWx();
                        }
                        setMaiDian(String.valueOf(typri), "goods_share_action");
                    } else {
                        ToastUtils.showToast(this, "请选择图片！");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*保存图片到手机*/
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        if (bmp == null) {
            // A null bitmap adds no path, so the dialog's path list can be shorter than counts.
            return;
        }
        // Built from external storage plus DCIM and a Camera folder. mkdir creates only this last
        // folder, so DCIM must already exist.
        String storePath = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File dealFilePath = new File(storePath);
        if (!dealFilePath.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dealFilePath.mkdir();
        }
        // Named from the current time in milliseconds with a .jpg suffix. Example: a save at 1000
        // ms gives 1000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(dealFilePath, fileName);
        try {
            // JPEG at quality 100. try-with-resources closes the stream even when compress or
            // flush throws.
            try (FileOutputStream fos = new FileOutputStream(appDir)) {
                //通过io流的方式来压缩保存图片
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                //刷新并关闭输出流
                fos.flush();
            }
            //通知媒体库扫描新文件
            Uri uri = Uri.fromFile(appDir);
            // The media scanner broadcast lets gallery apps list the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The path is added only after the write succeeds. An IOException skips this line.
            synchronized (stringList) {
                stringList.add(appDir.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled here in every case, so the caller must not use it after this
            // call.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Paths of the images saved for sharing. saveImageToGallery and the poster branch of
     * saveGallery fill it, and goWx hands a copy of it to the share dialog.
     */
    ArrayList<String> stringList = new ArrayList<>();

    /**
     * Released on the main thread once the latest saveGallery run has finished.
     */
    private volatile CountDownLatch saveLatch = new CountDownLatch(0);

    /**
     * Reads saveLatch once, when this method is called. A saveGallery that starts later does not
     * affect this wait.
     */
    private Flowable<Long> waitForSaves() {
        CountDownLatch latch = saveLatch;
        return Flowable.fromCallable(() -> {
            try {
                // Blocks an io scheduler thread, never the main thread. A latch created with count
                // 0 returns at once, so with no save started the dialog opens without delay.
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still emits 0L, so the dialog opens even if the
                // wait is cut short.
                Thread.currentThread().interrupt();
            }
            // The emitted value is not used. Only completion matters to goWx and goCriceFrinde.
            return 0L;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the list's select flags on the pool thread and saves each selected entry. Non-poster
     * entries are downloaded and written to the gallery, and their paths are gathered in
     * stringList.
     */
    private void saveGallery(List<MediaBean> list) {
        CountDownLatch latch = new CountDownLatch(1);
        saveLatch = latch;
        XiangChengApplication.getInstance().cachedThreadPool.execute(() -> {
            // Clearing inside the task, under the lock, means the paths of one run are not mixed
            // with those of an earlier run.
            synchronized (stringList) {
                stringList.clear();
            }
            for (int s = 0; s < list.size(); s++) {
                // Each entry has its own try, so one failed download or save skips only that image
                // and the loop goes on.
                try {
                    if (list.get(s).isSelect()) {
                        if (0 == s) {
                            if (typri == 1 || typri == 2) {
                                // Drawing a view needs the main thread, so the unrendered poster
                                // is posted there. The latch release is posted later at the end of
                                // this task to the same main thread, and main-thread messages run
                                // in post order, so the poster path is in stringList before
                                // waiters are released.
                                if (TextUtils.isEmpty(posterImagePath)) {
                                    runOnUiThread(() -> {
                                        DisplayUtils.layoutView(posterView, DisplayUtils.getScreenWidth(), -1);
                                        posterImagePath = DisplayUtils.viewSaveToImage(posterView, "", NewGoodsShareActivity.this);
                                        synchronized (stringList) {
                                            stringList.add(posterImagePath);
                                        }
                                        Uri uri = Uri.fromFile(new File(posterImagePath));
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                    });
                                } else {
                                    synchronized (stringList) {
                                        stringList.add(posterImagePath);
                                    }
                                    Uri uri = Uri.fromFile(new File(posterImagePath));
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                }
                            } else {
                                // Picasso's get() loads synchronously, which is why this runs on
                                // the pool thread. For type 3, index 0 is an ordinary image and is
                                // downloaded here.
                                Bitmap bitmao = Picasso.with(NewGoodsShareActivity.this).load(list.get(s).getFilePath()).get();
                                saveImageToGallery(NewGoodsShareActivity.this, bitmao);
                            }
                        } else {
                            // Example: selecting entries 0 and 2 for type 1 adds the poster path
                            // from the main thread and entry 2's path from this thread. The two
                            // may land in either order.
                            Bitmap bitmao = Picasso.with(NewGoodsShareActivity.this).load(list.get(s).getFilePath()).get();
                            saveImageToGallery(NewGoodsShareActivity.this, bitmao);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after every entry, including failed ones, so a waiter always finishes even when
            // nothing was saved.
            runOnUiThread(latch::countDown);
        });
    }

    /*等待图片保存后弹出朋友圈分享弹窗*/
    public void goCriceFrinde() {
        // Waits until the background saves started by saveGallery have finished, then opens the
        // dialog on the main thread.
        mdDisposable = waitForSaves().observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {

        }).doOnComplete(() -> {
            // counts and go_to_url are the only arguments. This dialog gets no paths from
            // stringList.
            hideProgressDialog();
            NewShareCircleFriendsDialogFrament newShareGoodsDialogFrament = new NewShareCircleFriendsDialogFrament();
            Bundle bundle = new Bundle();
            // counts is the number selected when the dialog opens, not how many saves succeeded.
            bundle.putInt("counts", counts);
            bundle.putString("go_to_url", go_to_url);
            newShareGoodsDialogFrament.setArguments(bundle);
            newShareGoodsDialogFrament.setCancelable(false);
            newShareGoodsDialogFrament.show(getSupportFragmentManager(), "NewShareGoodsDialogFrament");
        }).subscribe();
    }

    public void goWx() {
        // Same wait for the background saves as goCriceFrinde. The dialog gets a copy of the
        // paths the saves have added.
        // The new Disposable replaces mdDisposable, which onDestroy disposes.
        mdDisposable = waitForSaves().observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {

        }).doOnComplete(() -> {
            // Runs on the main thread after the latch opens. Hiding here closes the dialog shown
            // by the button that started the save.
            hideProgressDialog();
            NewShareGoodsDialogFrament newShareGoodsDialogFrament = new NewShareGoodsDialogFrament();
            Bundle bundle = new Bundle();
            // As in goCriceFrinde, counts is the selection size and can exceed the number of paths
            // that follow.
            bundle.putInt("counts", counts);
            synchronized (stringList) {
                // The copy is taken under the lock, so a later clear by the next share tap or
                // saveGallery run cannot change the list this dialog received.
                bundle.putStringArrayList("mediaBeanList", new ArrayList<>(stringList));
            }
            bundle.putString("go_to_url", go_to_url);
            newShareGoodsDialogFrament.setArguments(bundle);
            newShareGoodsDialogFrament.setCancelable(false);
            newShareGoodsDialogFrament.show(getSupportFragmentManager(), "NewShareGoodsDialogFrament");
        }).subscribe();
    }

    /**
     * ViewStub.inflate may be called only once per stub, so this must run at most once per
     * activity. The isdata guard in onResume keeps it that way. It reads data when ISJD_PDD is
     * true and newPddBean otherwise, so the matching bean must already be set. typri 3 never calls
     * it, so posterView stays null for that type.
     */
    private void setImgview() {
        // The stub is chosen in this order: a pingou payload first, then a positive coupon
        // discount, then the rushtobuy layout.
        if (ISJD_PDD) {
            // is_pingou equal to 1 selects the spell_purchase layout, whatever the coupon value.
            if (data.getIs_pingou() == 1) {
                posterView = spell_purchase.inflate();
                ImageView shop_img = (ImageView) posterView.findViewById(R.id.shop_img);
                AppCompatTextView spell_purchase_price = (AppCompatTextView) posterView.findViewById(R.id.spell_purchase_price);
                AppCompatTextView original_price = (AppCompatTextView) posterView.findViewById(R.id.original_price);
                AppCompatTextView shop_name = (AppCompatTextView) posterView.findViewById(R.id.shop_name);
                AppCompatTextView sku_name = (AppCompatTextView) posterView.findViewById(R.id.sku_name);
                AppCompatTextView brief_introduction = (AppCompatTextView) posterView.findViewById(R.id.brief_introduction);
                AppCompatTextView bootom_price = (AppCompatTextView) posterView.findViewById(R.id.bootom_price);
                ImageView poster_img = (ImageView) posterView.findViewById(R.id.poster_img);
                CircleImageView avatar = (CircleImageView) posterView.findViewById(R.id.avatar);
                AppCompatTextView nickname = (AppCompatTextView) posterView.findViewById(R.id.nickname);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getImg(), shop_img);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getHeadimgurl(), avatar);
                spell_purchase_price.setText(data.getAfter_coupon_price());
                nickname.setText(data.getNickname());
                original_price.setText(data.getPrice());
                // ORs the strike-through bit onto the existing paint flags, so flags already set
                // such as antialiasing are kept.
                original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                sku_name.setText(data.getSku_name());
                shop_name.setText(data.getShop_name());
                brief_introduction.setText(String.format("京东价：%s 商品价格以实际价格为准", data.getPrice()));
                bootom_price.setText(String.format("拼购价%s", data.getAfter_coupon_price()));
                // QRCodeUtil is given the goods url, 100 and a bitmap decoded from the min_logo_jd
                // drawable. The bitmap it returns fills poster_img.
                poster_img.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(data.getUrl(), 100, BitmapFactory.decodeResource(getResources(), R.drawable.min_logo_jd)));
            } else {
                // The discount must be a numeric string. Example: "5" selects view_stub with a
                // struck-through price, while "0" or "0.00" falls to rushtobuy.
                if (Double.parseDouble(data.getCoupon_discount()) > (0)) {
                    posterView = view_stub.inflate();
                    ImageView shop_img = (ImageView) posterView.findViewById(R.id.shop_img);
                    AppCompatTextView price = (AppCompatTextView) posterView.findViewById(R.id.price);
                    AppCompatTextView jd_price = (AppCompatTextView) posterView.findViewById(R.id.jd_price);
                    AppCompatTextView yh_price = (AppCompatTextView) posterView.findViewById(R.id.yh_price);
                    AppCompatTextView shop_name = (AppCompatTextView) posterView.findViewById(R.id.shop_name);
                    AppCompatTextView sku_name = (AppCompatTextView) posterView.findViewById(R.id.sku_name);
                    AppCompatTextView brief_introduction = (AppCompatTextView) posterView.findViewById(R.id.brief_introduction);
                    AppCompatTextView bootom_price = (AppCompatTextView) posterView.findViewById(R.id.bootom_price);
                    ImageView poster_img = (ImageView) posterView.findViewById(R.id.poster_img);
                    CircleImageView avatar = (CircleImageView) posterView.findViewById(R.id.avatar);
                    AppCompatTextView nickname = (AppCompatTextView) posterView.findViewById(R.id.nickname);
                    IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getImg(), shop_img);
                    IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getHeadimgurl(), avatar);
                    nickname.setText(data.getNickname());
                    price.setText(String.format("¥%s", data.getAfter_coupon_price()));
                    jd_price.setText(String.format("¥%s", data.getPrice()));
                    jd_price.getPaint().setFlags(jd_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    yh_price.setText(data.getCoupon_discount());
                    sku_name.setText(data.getSku_name());
                    shop_name.setText(data.getShop_name());
                    brief_introduction.setText(String.format("京东价：%s 商品价格以实际价格为准", data.getPrice()));
                    bootom_price.setText(String.format("券后价¥%s", data.getAfter_coupon_price()));
                    poster_img.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(data.getUrl(), 100, BitmapFactory.decodeResource(getResources(), R.drawable.min_logo_jd)));
                } else {
                    // The rushtobuy layout has no struck-through price field, so only the
                    // after-coupon price and the discount text are filled.
                    posterView = rushtobuy.inflate();
                    ImageView shop_img = (ImageView) posterView.findViewById(R.id.shop_img);
                    AppCompatTextView price = (AppCompatTextView) posterView.findViewById(R.id.price);
                    AppCompatTextView yh_price = (AppCompatTextView) posterView.findViewById(R.id.yh_price);
                    AppCompatTextView shop_name = (AppCompatTextView) posterView.findViewById(R.id.shop_name);
                    AppCompatTextView sku_name = (AppCompatTextView) posterView.findViewById(R.id.sku_name);
                    AppCompatTextView brief_introduction = (AppCompatTextView) posterView.findViewById(R.id.brief_introduction);
                    AppCompatTextView bootom_price = (AppCompatTextView) posterView.findViewById(R.id.bootom_price);
                    ImageView poster_img = (ImageView) posterView.findViewById(R.id.poster_img);
                    CircleImageView avatar = (CircleImageView) posterView.findViewById(R.id.avatar);
                    AppCompatTextView nickname = (AppCompatTextView) posterView.findViewById(R.id.nickname);
                    IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getImg(), shop_img);
                    IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getHeadimgurl(), avatar);
                    nickname.setText(data.getNickname());
                    price.setText(String.format("¥%s", data.getAfter_coupon_price()));
                    yh_price.setText(data.getCoupon_discount());
                    sku_name.setText(data.getSku_name());
                    shop_name.setText(data.getShop_name());
                    brief_introduction.setText(String.format("京东价：%s 商品价格以实际价格为准", data.getPrice()));
                    bootom_price.setText(String.format("¥%s", data.getAfter_coupon_price()));
                    poster_img.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(data.getUrl(), 100, BitmapFactory.decodeResource(getResources(), R.drawable.min_logo_jd)));
                }
            }
        } else {
            // Same discount test on newPddBean. No pingou check exists for this type, so only
            // view_stub or rushtobuy can be inflated here.
            if (Double.parseDouble(newPddBean.getCoupon_discount()) > (0)) {
                posterView = view_stub.inflate();
                ImageView shop_img = (ImageView) posterView.findViewById(R.id.shop_img);
                AppCompatTextView price = (AppCompatTextView) posterView.findViewById(R.id.price);
                AppCompatTextView jd_price = (AppCompatTextView) posterView.findViewById(R.id.jd_price);
                AppCompatTextView yh_price = (AppCompatTextView) posterView.findViewById(R.id.yh_price);
                AppCompatTextView shop_name = (AppCompatTextView) posterView.findViewById(R.id.shop_name);
                AppCompatTextView sku_name = (AppCompatTextView) posterView.findViewById(R.id.sku_name);
                AppCompatTextView brief_introduction = (AppCompatTextView) posterView.findViewById(R.id.brief_introduction);
                AppCompatTextView bootom_price = (AppCompatTextView) posterView.findViewById(R.id.bootom_price);
                ImageView poster_img = (ImageView) posterView.findViewById(R.id.poster_img);
                CircleImageView avatar = (CircleImageView) posterView.findViewById(R.id.avatar);
                AppCompatTextView nickname = (AppCompatTextView) posterView.findViewById(R.id.nickname);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, newPddBean.getImg(), shop_img);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, newPddBean.getHeadimgurl(), avatar);
                nickname.setText(newPddBean.getNickname());
                price.setText(String.format("¥%s", newPddBean.getAfter_coupon_price()));
                jd_price.setText(String.format("¥%s", newPddBean.getPrice()));
                jd_price.getPaint().setFlags(jd_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                yh_price.setText(newPddBean.getCoupon_discount());
                sku_name.setText(newPddBean.getSku_name());
                shop_name.setText(newPddBean.getShop_name());
                // The text prefix differs from the type 1 poster's brief line.
                brief_introduction.setText(String.format("市场价：%s 商品价格以实际价格为准", newPddBean.getPrice()));
                bootom_price.setText(String.format("券后价¥%s", newPddBean.getAfter_coupon_price()));
                // The QR code for this type uses the pingduoduo_icom drawable as its logo bitmap.
                poster_img.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(newPddBean.getUrl(), 100, BitmapFactory.decodeResource(getResources(), R.drawable.pingduoduo_icom)));
            } else {
                posterView = rushtobuy.inflate();
                ImageView shop_img = (ImageView) posterView.findViewById(R.id.shop_img);
                AppCompatTextView price = (AppCompatTextView) posterView.findViewById(R.id.price);
                AppCompatTextView yh_price = (AppCompatTextView) posterView.findViewById(R.id.yh_price);
                AppCompatTextView shop_name = (AppCompatTextView) posterView.findViewById(R.id.shop_name);
                AppCompatTextView sku_name = (AppCompatTextView) posterView.findViewById(R.id.sku_name);
                AppCompatTextView brief_introduction = (AppCompatTextView) posterView.findViewById(R.id.brief_introduction);
                AppCompatTextView bootom_price = (AppCompatTextView) posterView.findViewById(R.id.bootom_price);
                ImageView poster_img = (ImageView) posterView.findViewById(R.id.poster_img);
                CircleImageView avatar = (CircleImageView) posterView.findViewById(R.id.avatar);
                AppCompatTextView nickname = (AppCompatTextView) posterView.findViewById(R.id.nickname);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, newPddBean.getImg(), shop_img);
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, newPddBean.getHeadimgurl(), avatar);
                nickname.setText(newPddBean.getNickname());
                price.setText(String.format("¥%s", newPddBean.getAfter_coupon_price()));
                yh_price.setText(newPddBean.getCoupon_discount());
                sku_name.setText(newPddBean.getSku_name());
                shop_name.setText(newPddBean.getShop_name());
                brief_introduction.setText(String.format("市场价：%s 商品价格以实际价格为准", newPddBean.getPrice()));
                bootom_price.setText(String.format("¥%s", newPddBean.getAfter_coupon_price()));
                poster_img.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(newPddBean.getUrl(), 100, BitmapFactory.decodeResource(getResources(), R.drawable.pingduoduo_icom)));
            }
        }
    }

    /**
     * Records action with the goods id, sukname and type, where type is typri as a string.
     * Example: type 2 sends "2" and an empty sku_name.
     */
    private void setMaiDian(String type, String action) {
        HashMap<String, String> records = new HashMap<>();
        records.put("sku_id", goodsid);
        // sukname is set only by the type 1 load, so other types send the empty string.
        records.put("sku_name", sukname);
        records.put("type", type);
        // The map is passed with this activity as context to DimensionStatisticsUtil.
        DimensionStatisticsUtil.statistics(this, action, records);
    }

}
