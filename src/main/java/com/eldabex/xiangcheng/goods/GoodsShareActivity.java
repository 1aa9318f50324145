/*
 * Shows the share screen for one goods item and turns the user's choice into a share action. The
 * launch intent picks the data source. Without the "cx" extra the screen reads "good/share_app";
 * with it, it posts to "chengxuan/goods/share_goods". The returned "data" map is kept in
 * responseData and shareInfo and drawn by bindData. Four radio rows set currentShareType, which
 * decides both what is shown and what clickShare shares after it copies the share text. Grid taps
 * collect positions in selectedArticleImages, and a banner refresh starts a countdown whose
 * remaining seconds in flag keep the refresh icon disabled.
 */
package com.eldabex.xiangcheng.goods;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.ShareView;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LinkFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsShareActivity extends BaseActivity {

    /**
     * Data source chosen at launch; TYPE_CX also hides the IM row, and the DIY and refresh
     * controls never appear for it.
     */
    public static final int TYPE_XIANGCHENG = 0;
    public static final int TYPE_CX = 1;

    /**
     * Four distinct tags for the share modes, compared only with each other in setCurrentShareType
     * and clickShare.
     */
    private static final int SHARE_TYPE_ARTICLE = 574;
    private static final int SHARE_TYPE_BANNER = 988;
    private static final int SHARE_TYPE_HREF = 236;
    private static final int SHARE_TYPE_IM = 805;

    //权限
    private final static int REQUEST_CODE_WRITE_STORAGE = 807;
    /**
     * Both storage permissions are requested together whenever the write permission is missing.
     */
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    int shareType = TYPE_XIANGCHENG;
    /**
     * Article mode is the starting value, but setCurrentShareType runs only from the row
     * listeners, so the views keep their layout visibility until a row is tapped.
     */
    int currentShareType = SHARE_TYPE_ARTICLE;
    String goodsId;
    /**
     * Raw "data" map of the last load; it stays null until a response arrives, which makes
     * onResume try again, and link sharing reads its title and url from it.
     */
    Map responseData;
    RecyclerView recyclerView;
    ImageView bannerImageview;
    ImageView shareIconViewArticle, shareIconViewBanner, shareIconViewHref, shareIconViewIm;
    /**
     * Set only in bindData, where the copy and share buttons also get their listeners, so those
     * handlers always see a map; the DIY button is wired earlier and checks for null itself.
     */
    Map shareInfo;

    public static void start(Context context, String goodsId) {
        context.startActivity(new Intent(context, GoodsShareActivity.class).putExtra("goods_id", goodsId));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; only the
     * presence of "cx" is checked, never its value.
     */
    public static void startWithCX(Context context, String goodsId) {
        context.startActivity(new Intent(context, GoodsShareActivity.class).putExtra("goods_id", goodsId).putExtra("cx", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Adapter positions of the ticked grid images, in the order they were ticked; clickShare maps
     * them back to urls.
     */
    List<Integer> selectedArticleImages = new ArrayList<>();
    LinearLayout ll_DIY;
    @BindView(R.id.iv_goodsShare_refresh)
    ImageView ivGoodsShareRefresh;
    @BindView(R.id.tv_goods_share_time)
    TextView tvGoodsShareTime;
    /**
     * Banner refresh countdown, cancelled in onDestroy so its ticks stop touching views after the
     * screen is gone.
     */
    CountDownTimer cutdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // A failure anywhere in setup is only printed, and the screen stays open with whatever
            // was wired before the failing step.
            try {
                setContentView(R.layout.activity_goods_share);
                // Must follow setContentView so the generated binding finds the refresh icon and
                // time label in the inflated layout.
                ButterKnife.bind(this);
                HeaderView headerView = findViewById(R.id.header_view);
                headerView.titleTextView.setText("分享");
                goodsId = getIntent().getStringExtra("goods_id");
                if (getIntent().hasExtra("cx")) shareType = TYPE_CX;
                //DIYADV生成广告
                ll_DIY = findViewById(R.id.ll_generateDIY);
                // Loads the banner image as a Bitmap and hands it to ShareBitmapTarget; a tap
                // before data has loaded does nothing.
                ll_DIY.setOnClickListener(v -> {
                    if (shareInfo != null) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(shareInfo.get("image") != null ? shareInfo.get("image") : "")
                                .into(new ShareBitmapTarget(GoodsShareActivity.this));
                    }
                });
                shareIconViewArticle = findViewById(R.id.share_article_icon);
                shareIconViewBanner = findViewById(R.id.share_banner_icon);
                shareIconViewHref = findViewById(R.id.share_href_icon);
                shareIconViewIm = findViewById(R.id.share_im_icon);
                bannerImageview = findViewById(R.id.share_banner_imageview);
                recyclerView = findViewById(R.id.recyler_view);
                findViewById(R.id.share_article_title).setOnClickListener(v -> setCurrentShareType(SHARE_TYPE_ARTICLE));
                findViewById(R.id.share_banner).setOnClickListener(v -> setCurrentShareType(SHARE_TYPE_BANNER));
                findViewById(R.id.share_href).setOnClickListener(v -> setCurrentShareType(SHARE_TYPE_HREF));
                findViewById(R.id.share_im).setOnClickListener(v -> setCurrentShareType(SHARE_TYPE_IM));
                // The permission request is not awaited, so setup continues whatever the user
                // answers.
                checkPermmisons();
                // Needed for onEventMessage to receive login events; it pairs with the unregister
                // in onDestroy.
                EventBus.getDefault().register(this);
                if (shareType == TYPE_XIANGCHENG) {
                    findViewById(R.id.share_im).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.share_im).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cutdown != null) cutdown.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {
        Log.i("WREvent", "" + eventMessage.eventID);
        // A cancelled login or a logout closes the share screen; every other event id is ignored.
        switch (eventMessage.eventID) {
            case R.string.event_message_login_cancel:
            case R.string.event_message_logout:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while no response has been stored, so coming back from another app does not
        // reload, while an empty or failed load is tried again on the next resume.
        if (responseData == null) refresh();
    }

    void refresh() {
        if (shareType == TYPE_XIANGCHENG) loadXiangChengShare();
        else loadCXShare();
    }

    private void loadCXShare() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", goodsId);
        // Both loaders send the goods id as "id", but the CX source uses POST and the other uses
        // GET; each stores the "data" map and binds it.
        post("chengxuan/goods/share_goods", arrayMap, (call, response) -> {
            responseData = (Map) response.get("data");
            bindData((Map) response.get("data"));
        });
    }

    private void loadXiangChengShare() {

        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", goodsId);
        get("good/share_app", arrayMap, (call, response) -> {
            responseData = (Map) response.get("data");
            bindData((Map) response.get("data"));
        });
    }

    /**
     * All four icons are switched off and both grid and banner hidden first, then the chosen
     * mode's icon and view are turned on, so exactly one mode shows; an unknown value leaves
     * everything off.
     */
    public void setCurrentShareType(int currentShareType) {
        this.currentShareType = currentShareType;
        shareIconViewArticle.setImageResource(R.drawable.radio_off);
        shareIconViewBanner.setImageResource(R.drawable.radio_off);
        shareIconViewHref.setImageResource(R.drawable.radio_off);
        shareIconViewIm.setImageResource(R.drawable.radio_off);
        recyclerView.setVisibility(View.GONE);
        bannerImageview.setVisibility(View.GONE);
        switch (currentShareType) {
            case SHARE_TYPE_ARTICLE:
                shareIconViewArticle.setImageResource(R.drawable.radio_on);
                recyclerView.setVisibility(View.VISIBLE);
                //更换分享内容时隐藏shareDIYADV活动
                ll_DIY.setVisibility(View.GONE);
                ivGoodsShareRefresh.setVisibility(View.GONE);
                tvGoodsShareTime.setVisibility(View.GONE);
                break;
            case SHARE_TYPE_BANNER:
                shareIconViewBanner.setImageResource(R.drawable.radio_on);
                bannerImageview.setVisibility(View.VISIBLE);
                // The DIY and refresh controls exist only for the XIANGCHENG source.
                if (shareType == TYPE_XIANGCHENG) {
                    ll_DIY.setVisibility(View.VISIBLE);
                    ivGoodsShareRefresh.setVisibility(View.VISIBLE);
                }
                // flag is non-zero while the refresh countdown runs, for example 42 with 42
                // seconds left, so returning to the banner shows the remaining-time label again.
                if (flag != 0) {
                    tvGoodsShareTime.setVisibility(View.VISIBLE);
                }
                break;
            case SHARE_TYPE_HREF:
                shareIconViewHref.setImageResource(R.drawable.radio_on);
                ll_DIY.setVisibility(View.GONE);
                ivGoodsShareRefresh.setVisibility(View.GONE);
                tvGoodsShareTime.setVisibility(View.GONE);
                break;
            case SHARE_TYPE_IM:
                shareIconViewIm.setImageResource(R.drawable.radio_on);
                ll_DIY.setVisibility(View.GONE);
                ivGoodsShareRefresh.setVisibility(View.GONE);
                tvGoodsShareTime.setVisibility(View.GONE);
                break;
        }
    }

    private void bindData(Map shareInfo) {
        this.shareInfo = shareInfo;
        // Users above level 1 see the commission row; tapping it opens an explanation dialog whose
        // only button just closes it.
        if (Auth.getUser_level(this) > 1) {
            View view = findViewById(R.id.rule_wrapper);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                new AlertDialog.Builder(this)
                        .setTitle("奖励佣金预估")
                        .setMessage("此处显示的佣金为预估佣金，最终以实际成交价格计算结果为准")
                        .setNegativeButton("知道了", (dialog, which) -> {
                        })
                        .create()
                        .show();
            });
            view.setVisibility(View.VISIBLE);
            TextView commissionTextView = findViewById(R.id.commission_textview);
            // A commission of 12.5, for example, shows as "¥12.5"; a missing value prints as
            // "¥null".
            commissionTextView.setText(String.format("¥%s", shareInfo.get("commission")));
        }
        ((TextView) findViewById(R.id.share_title_textview)).setText(String.valueOf(shareInfo.get("share_title")));
        ((TextView) findViewById(R.id.content_label)).setText(String.valueOf(shareInfo.get("share_content")));
        findViewById(R.id.copy_btn).setOnClickListener(v -> copyTitle());

        recyclerView = findViewById(R.id.recyler_view);
        List articleImages = new ArrayList<>();
        // XIANGCHENG images arrive as maps with a "url" key and empty ones are skipped; CX images
        // are a plain list of url strings taken as they are. Grid positions therefore index this
        // filtered list.
        if (shareType == TYPE_XIANGCHENG) {
            List<Map> xList = (List) shareInfo.get("image_list");
            for (Map item : xList) {
                String url = String.valueOf(item.get("url"));
                if (!TextUtils.isEmpty(url)) articleImages.add(url);
            }
        } else {
            articleImages.addAll((List) shareInfo.get("images"));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid in which each cell shows one image plus a tick indicator when its
        // position is in selectedArticleImages.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(GoodsShareActivity.this).inflate(R.layout.cell_share_article, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView imageView = holder.itemView.findViewById(R.id.share_item_imageview);
                imageView.setClickable(true);
                // A tap toggles this cell's position in the selection, and notifyDataSetChanged
                // rebinds every cell so each indicator matches the list; for example, taps on 2,
                // then 0, then 2 leave [0].
                imageView.setOnClickListener(v -> {
                    if (!selectedArticleImages.contains(position)) {
                        selectedArticleImages.add(position);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // A position is added only when absent, so at most one entry matches and
                        // gets removed; the Integer is unboxed for the comparison.
                        for (int i = 0; i < selectedArticleImages.size(); i++) {
                            if (selectedArticleImages.get(i) == position) selectedArticleImages.remove(i);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

                Glide.with(GoodsShareActivity.this)
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_logo))
                        .load((String) articleImages.get(position))
                        .into(imageView);
                holder.itemView.findViewById(R.id.indicator_imageview).setVisibility(selectedArticleImages.contains(position) ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getItemCount() {
                return articleImages.size();
            }
        });

        bannerImageview = findViewById(R.id.share_banner_imageview);
        // The response can arrive after the screen has closed, and in that case the banner load is
        // skipped.
        if (!isDestroyed()) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_logo))
                    .load("" + shareInfo.get("image"))
                    .into(bannerImageview);
        }
        findViewById(R.id.share_btn).setOnClickListener(v -> clickShare());
    }

    /**
     * For XIANGCHENG, the copy text comes from the server and is copied after LinkFormatUtil
     * formats it, once the response arrives. For CX, the title and content are joined by a newline
     * and copied at once. Either way, a toast confirms the copy.
     */
    private void copyTitle() {
        if (shareType == TYPE_XIANGCHENG) {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("id", shareInfo.get("id"));
            post("good/copy_title", arrayMap, (call, response) -> {
                Utils.copyToClipboard(mContext, LinkFormatUtil.getFormtLink(response));
                showPastSuccessToast();
            });
        } else {
            Utils.copyToClipboard(mContext, "" + shareInfo.get("share_title") + "\n" + shareInfo.get("share_content"));
            showPastSuccessToast();
        }
    }

    //分享
    void clickShare() {
        // The share text is copied first in every mode so it is ready to paste; IM mode has no
        // case below, so this copy and the statistics call are all it does.
        copyTitle();
        switch (currentShareType) {
            case SHARE_TYPE_BANNER:
                ShareView.shareImage(this, "" + shareInfo.get("image"));
                break;
            case SHARE_TYPE_ARTICLE:
                // Article mode needs at least one ticked image; otherwise only a toast is shown.
                if (selectedArticleImages.size() <= 0) {
                    Toast.makeText(this, "您没有选择图片", Toast.LENGTH_LONG).show();
                } else {
                    List<String> selectedImages = new ArrayList<>();
                    if (shareType == TYPE_XIANGCHENG) {
                        List<Map> xList = (List) shareInfo.get("image_list");
                        // The stored positions index the grid's list, which leaves out items with
                        // an empty url, so the same filtered list is rebuilt here.
                        List<String> xUrls = new ArrayList<>();
                        for (Map item : xList) {
                            String url = String.valueOf(item.get("url"));
                            if (!TextUtils.isEmpty(url)) xUrls.add(url);
                        }
                        // Ticks at positions 2 and then 0 give [xUrls[2], xUrls[0]], keeping tick
                        // order.
                        for (int i = 0; i < selectedArticleImages.size(); i++) selectedImages.add(xUrls.get(selectedArticleImages.get(i)));
                    } else {
                        List<String> cxList = (List) shareInfo.get("images");
                        for (int i = 0; i < selectedArticleImages.size(); i++) selectedImages.add(cxList.get(selectedArticleImages.get(i)));
                    }
                    ShareView.shareImageList(this, selectedImages);
                }
                break;
            case SHARE_TYPE_HREF:
                // Link sharing happens only when Utils.isWXInstalled reports true; otherwise the
                // copied text is the only effect.
                if (Utils.isWXInstalled(this)) {
                    String tag = shareType == TYPE_XIANGCHENG ? "京东商城，正品保证" : "橙选商城，诚挚甄选";
                    String url;
                    String title;
                    if (shareType == TYPE_XIANGCHENG) {
                        title = responseData.get("sku_name") + "";
                        url = responseData.get("share_url") + "";
                        // A non-empty coupon_link replaces share_url as the shared link.
                        if (responseData.get("coupon_link") != null && !responseData.get("coupon_link").equals("")) {
                            url = responseData.get("coupon_link") + "";
                        }
                    } else {
                        url = responseData.get("url") + "";
                        title = responseData.get("goods_name") + "";
                    }
                    // The first image becomes the thumbnail: the first entry's url for XIANGCHENG,
                    // before any filtering, or the first string for CX.
                    String thumb = shareType == TYPE_XIANGCHENG ? "" + ((Map) ((List) shareInfo.get("image_list")).get(0)).get("url") : ((List<String>) shareInfo.get("images")).get(0);
                    ShareView.shareWebPage(this, new ShareView.WebpageInfo(title, tag, url, thumb));
                }
                break;

        }
        // Recorded after every share tap, whatever the mode, with the whole share map.
        DimensionStatisticsUtil.statistics(this, "goods_share_action", shareInfo);
    }


    void checkPermmisons() {
        // Runtime permission requests exist only from Android M; older versions grant at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_CAMERA_AND_STORAGE, REQUEST_CODE_WRITE_STORAGE);
            }
        }

    }

    //重新获取倒计时剩余秒数，头部有倒数时间直到重新可点击
    int flag = 0;

    /**
     * Asks the server for a new banner for this goods id; the reply carries a wait time in seconds
     * and possibly a new image url.
     */
    @OnClick(R.id.iv_goodsShare_refresh)
    public void onViewClicked() {
        Api.beforeSub(GoodsShareActivity.this, Api.service2().postResetBanner(goodsId))
                .subscribe(new MObserverResponse<ResponseBody<ResetBannerEntity>>(GoodsShareActivity.this, true) {
                    @Override
                    protected void onData(ResponseBody<ResetBannerEntity> body) {
                        //倒计时
                        cutdown = new CountDownTimer(body.getData().getTime() * 1000, 1000L) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                flag = (int) (millisUntilFinished / 1000);
                                tvGoodsShareTime.setText(millisUntilFinished / 1000 + "秒后可以重新获取");
                            }

                            @Override
                            public void onFinish() {
                                flag = 0;
                                ivGoodsShareRefresh.setEnabled(true);
                                tvGoodsShareTime.setVisibility(View.GONE);
                            }
                        };
                        cutdown.start();

                        // The banner is replaced only when an image url came back and the screen
                        // is still alive.
                        if (!TextUtils.isEmpty(body.getData().getImage()) && !isDestroyed()) {
                            Glide.with(mContext)
                                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_logo))
                                    .load(body.getData().getImage())
                                    .into(bannerImageview);
                        }

                        tvGoodsShareTime.setVisibility(View.VISIBLE);
                        // The icon stays disabled until onFinish, so no second request or timer
                        // can start while one is running.
                        ivGoodsShareRefresh.setEnabled(false);
                    }
                });
    }
}
