/*
 * Shows one type of publicity material as a paged, pull-to-refresh list and lets the user preview,
 * copy and share items. The first time the fragment becomes visible, it binds views, attaches a
 * PublicityMaterPresenter, configures the RecyclerView and requests page 1. The presenter answers
 * through getData, share and onToast. The page field decides whether results replace or extend the
 * list. Share taps open a popup for images or start a video download. Search text arriving on
 * LiveDataBus reloads from page 1 when the fragment was created with isget.
 */
package com.eldabex.xiangcheng.grass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.WXUtil;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.dialogframent.ShareVideoDialogFrament;
import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.grass.report.PubMatreialBen;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PullChildeFragment extends BaseLazyLoadFragment implements PublicityMaterView {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.view)
    View view;
    private Unbinder bind;
    /**
     * Material category passed to every presenter request, read from the "type" argument with 1 as
     * the default.
     */
    private int type = 1;
    /**
     * One-based page of the last request: 1 means getData replaces the list, anything higher means
     * it appends, and onToast steps it back after a failure.
     */
    private int page = 1;
    /**
     * Search filter sent with each request; it stays empty until a LiveDataBus message arrives
     * while isget is true.
     */
    private String serachString = "";
    private PullChildeApapter pullChildeApapter;
    private PublicityMaterPresenter publicityMaterPresenter;
    private CompositeDisposable compositeDisposable;
    private CustomPopupWindow popupWindow;
    private AppCompatTextView vx_frinde;
    private AppCompatTextView circle_friends;
    private AppCompatTextView album;
    private AppCompatTextView cancel;
    private ConstraintLayout constraintlayout;
    /**
     * Built once on the first comment copy and reused; its buttons dismiss it through this field.
     */
    private AlertDialog alert;
    /**
     * Read from the "isget" argument; only when it is true does the fragment react to search
     * messages.
     */
    private boolean isget;
    /**
     * Set only after the observer is registered, so a message delivered before the initial load
     * just updates serachString, which that load then uses, instead of triggering a second
     * request.
     */
    private boolean isFirst;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pullchilde;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();

    }

    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        try {
            // Binding happens here rather than in initView, so every view field is null until the
            // fragment is first shown.
            bind = ButterKnife.bind(this, rootView);
            publicityMaterPresenter = new PublicityMaterPresenter();
            publicityMaterPresenter.onAttach(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerview.addItemDecoration(new MyDividerItemDecoration(getContext(), 1));
            ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            type = getArguments().getInt("type", 1);
            isget = getArguments().getBoolean("isget", false);
            pullChildeApapter = new PullChildeApapter(R.layout.adapte_pullchilde_item, (position, imgposition, imgUrl, pics, clickedView) -> {
                // For image materials (img_type 1), the pager opens on all pictures at the tapped
                // index. Any other material is treated as a video and shown as a single entry at
                // position 0.
                if (pullChildeApapter.getItem(position).getImg_type() == 1) {
                    List<MediaBean> list = new ArrayList<>();
                    if (compositeDisposable == null) {
                        compositeDisposable = new CompositeDisposable();
                    }
                    // Only String elements are kept and each is wrapped in a MediaBean. With no
                    // scheduler involved, the subscription fills list synchronously before the
                    // config below is built.
                    Disposable disposable = Observable.fromIterable(pics).filter(s -> s instanceof String).map(MediaBean::new).subscribe(list::add);
                    compositeDisposable.add(disposable);
                    PictureConfig config = new PictureConfig.Builder().setListData(list).setPosition(imgposition).build();
                    ImagePagerActivity.startActivity(getContext(), config, 1);
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                } else {
                    List<MediaBean> list = new ArrayList<>();
                    list.add(new MediaBean(pullChildeApapter.getItem(position).getVideo().toString()));
                    PictureConfig config = new PictureConfig.Builder().setListData(list).setPosition(0).build();
                    ImagePagerActivity.startActivity(getContext(), config, 1);
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                }
            });
            recyclerview.setAdapter(pullChildeApapter);
            // Glide loads are paused while the list is dragged or settling and resumed when it
            // goes idle, but resume is called only if a pause happened earlier.
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // set once scrolling has paused Glide requests
                boolean slsScrolling;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Glide.with rejects a destroyed activity, so the listener returns
                            // early instead of touching Glide.
                            if (getActivity() != null && getActivity().isDestroyed()) return;
                            if (slsScrolling)
                                Glide.with(getActivity()).resumeRequests();
                            break;

                        case RecyclerView.SCROLL_STATE_DRAGGING:   //拖动
                        case RecyclerView.SCROLL_STATE_SETTLING:   //惯性滚动
                            if (getActivity() != null && getActivity().isDestroyed()) return;
                            slsScrolling = true;
                            Glide.with(getActivity()).pauseRequests();
                            break;
                    }
                }
            });
            refresh_layout.setOnRefreshListener(refreshlayout -> {
                // A refresh restarts at page 1, so the presenter's answer replaces the whole list
                // in getData.
                page = 1;
                publicityMaterPresenter.getData(type, page, serachString, false);
            });
            refresh_layout.setOnLoadMoreListener(refreshLayout -> {
                // The page is advanced before the request; if the request fails, onToast rolls it
                // back so the same page is requested again.
                page += 1;
                publicityMaterPresenter.getData(type, page, serachString, false);
            });
            pullChildeApapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.share:
                        // Every share tap first calls getShare with the item id and its position;
                        // share(position, count) below takes a position and a count. Then an image
                        // item with exactly one picture opens the popup in single mode (isfrinde
                        // true), more pictures open it in batch mode, and a video item goes to the
                        // download flow.
                        PubMatreialBen.ListBean listBean = pullChildeApapter.getItem(position);
                        publicityMaterPresenter.getShare(String.valueOf(listBean.getId()), position);
                        if (listBean.getImg_type() == 1) {
                            if (listBean.getImagelist().size() == 1) {
                                show(true, true, listBean, position);
                            } else {
                                show(true, false, listBean, position);
                            }
                        } else {
                            showDwoloadVideo(listBean);
                        }
                        break;
                    case R.id.comment_copy:
                        // Copies the item's comment to the clipboard, then offers to paste it in
                        // WeChat through Utils.syartWixi or to do nothing.
                        Utils.copyToClipboard(XiangChengApplication.getInstance(), pullChildeApapter.getItem(position).getComment());
                        if (alert == null) {
                            alert = new AlertDialog.Builder(getActivity())
                                    .setMessage("评论复制成功")
                                    .setNegativeButton("暂不粘贴", (dialog, which) -> alert.dismiss())
                                    .setPositiveButton("去微信粘贴", (dialog, which) -> {
                                        alert.dismiss();
                                        Utils.syartWixi();
                                    })
                                    .create();
                        }
                        alert.show();
                        break;
                }
            });
            /** 建立监听 */
            LiveDataBus.get().with("PublicityMaterialActivity", String.class).observe(this, message -> {
                // Once setup is done, a new search clears the adapter, notifies it, resets the
                // page to 1 and reloads with the new filter.
                if (isget) {
                    serachString = message;
                    if (isFirst) {
                        pullChildeApapter.getData().clear();
                        pullChildeApapter.notifyDataSetChanged();
                        page = 1;
                        publicityMaterPresenter.getData(type, page, serachString, true);
                    }
                }
            });
            isFirst = true;
            // The initial request for page 1, using whatever serachString holds at this point.
            publicityMaterPresenter.getData(type, page, serachString, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null checks matter because bind, the disposables and the presenter exist only if
     * onFragmentFirst ran, and a fragment that was never shown skips it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bind != null) {
                bind.unbind();
            }
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            if (publicityMaterPresenter != null) {
                publicityMaterPresenter.onDetach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载视频分享
     */
    private void showDwoloadVideo(PubMatreialBen.ListBean video) {
        // Shows the loading dialog and copies the title before downloadMp4 starts. Its callback
        // then hides the dialog and either opens ShareVideoDialogFrament or shows a failure toast,
        // on the main thread, and only while an activity is attached.
        onShowLoadingDialog("");
        Utils.copyToClipboard(XiangChengApplication.getInstance(), video.getTitle());
        ToastUtils.showToast(getContext(), "文案已复制到剪切板！");
        publicityMaterPresenter.downMp4(video.getVideo().toString(), new MonitoringProgress() {
            @Override
            public void Success() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    onHideLoadingDialog();
                    ShareVideoDialogFrament shareVideoDialogFrament = new ShareVideoDialogFrament();
                    shareVideoDialogFrament.show(getFragmentManager(), "shareVideoDialogFrament");
                });
            }

            @Override
            public void onErry() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    onHideLoadingDialog();
                    ToastUtils.showToast(getContext(), "视频保存失败！");
                });
            }
        });
    }

    /**
     * 选择分享方式
     */
    private void show(boolean isShare, boolean isfrinde, PubMatreialBen.ListBean pics, int positon) {
        // The popup and its five views are built and looked up only on the first call. Later calls
        // reuse them and change only the album label and the listeners.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder()
                    .setContext(getContext())
                    //设置弹出框的布局
                    .setContentView(R.layout.layout_pull_share)
                    .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFouse(true)
                    .setOutSideCancel(true)
                    .setAnimationStyle(R.style.pop_one_step_share_anim)
                    //设置背景色的透明度
                    .setBackGroudAlpha(getActivity(), 0.7f)
                    .builder();
            cancel = (AppCompatTextView) popupWindow.getItemView(R.id.cancel);
            vx_frinde = (AppCompatTextView) popupWindow.getItemView(R.id.vx_frinde);
            circle_friends = (AppCompatTextView) popupWindow.getItemView(R.id.circle_friends);
            album = (AppCompatTextView) popupWindow.getItemView(R.id.album);
            constraintlayout = (ConstraintLayout) popupWindow.getItemView(R.id.constraintlayout);
        }
        if (album != null) {
            if (isfrinde) {
                album.setText("保存图片");
            } else {
                album.setText("批量保存");
            }
        }
        // Listeners are set again on every call so they capture this call's pics, isShare and
        // isfrinde instead of those of the first item shared.
        constraintlayout.setOnClickListener(v -> popupWindow.dismiss());
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        vx_frinde.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (isShare) {
                // In single mode the first picture is shared directly to a WeChat chat. Batch mode
                // saves all pictures through saveShareImg with a WeChatImageCallback that shares
                // the same list, using the flag false, while the circle and album paths pass true.
                if (isfrinde) {
                    Utils.copyToClipboard(XiangChengApplication.getInstance(), pics.getTitle());
                    ToastUtils.showToast(getContext(), "文案已复制到剪切板！");
                    shareImage(pics.getImagelist().get(0), SendMessageToWX.Req.WXSceneSession);
                } else {
                    onShowLoadingDialog("");
                    Utils.copyToClipboard(XiangChengApplication.getInstance(), pics.getTitle());
                    ToastUtils.showToast(getContext(), "文案已复制到剪切板！");
                    ArrayList<String> list = new ArrayList<>();
                    publicityMaterPresenter.saveShareImg(pics.getImagelist(), getContext(), list, new WeChatImageCallback(this, list), false);
                }
            }
        });
        circle_friends.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (isShare) {
                // Same split as the friend option, but a single picture goes to the Timeline
                // scene, and the batch case uses FriendImageCallback.
                if (isfrinde) {
                    Utils.copyToClipboard(XiangChengApplication.getInstance(), pics.getTitle());
                    ToastUtils.showToast(getContext(), "文案已复制到剪切板！");
                    shareImage(pics.getImagelist().get(0), SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    onShowLoadingDialog("");
                    Utils.copyToClipboard(XiangChengApplication.getInstance(), pics.getTitle());
                    ArrayList<String> list = new ArrayList<>();
                    publicityMaterPresenter.saveShareImg(pics.getImagelist(), getContext(), list, new FriendImageCallback(this), true);
                }
            }
        });
        // The album option ignores isShare and always saves through saveShareImg with
        // AlbumImageCallback.
        album.setOnClickListener(v -> {
            popupWindow.dismiss();
            onShowLoadingDialog("");
            Utils.copyToClipboard(XiangChengApplication.getInstance(), pics.getTitle());
            ArrayList<String> list = new ArrayList<>();
            publicityMaterPresenter.saveShareImg(pics.getImagelist(), getContext(), list, new AlbumImageCallback(this), true);
        });
        popupWindow.showAsLaction(view, Gravity.BOTTOM, 0, 0);
        // After the popup is anchored to the bottom of the bound view, the activity window alpha
        // is lowered to 0.7.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void getData(List<PubMatreialBen.ListBean> list) {
        // Page 1 replaces the data: a null or empty list shows the img placeholder, and a
        // non-empty one hides it. A null list leaves the old adapter data in place.
        if (page == 1) {
            if (refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
            if (list != null) {
                if (list.size() == 0) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                pullChildeApapter.setNewData(list);
            } else {
                img.setVisibility(View.VISIBLE);
            }
        } else {
            if (refresh_layout != null) {
                refresh_layout.finishLoadMore();
            }
            // The new rows are inserted after the existing ones. For example, with 20 rows and 10
            // new items, positionStart is 20, count is 30, and 10 rows are inserted starting at
            // 20.
            int positionStart = pullChildeApapter.getData().size();
            pullChildeApapter.getData().addAll(list);
            int count = pullChildeApapter.getData().size();
            pullChildeApapter.notifyItemRangeInserted(positionStart, count - positionStart);
        }
    }

    /**
     * Stores the count the presenter returned on that row's item and redraws only that row.
     */
    @Override
    public void share(int position, int shareCount) {
        pullChildeApapter.getItem(position).setShare(shareCount);
        pullChildeApapter.refreshNotifyItemChanged(position);
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    /**
     * Both the refresh and load-more indicators are finished because this callback does not say
     * which request failed.
     */
    @Override
    public void onToast(String msg, int id) {
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
        // Only a failed list load reaches here; a failed further page is asked for again next time.
        if (page > 1) {
            page -= 1;
        }
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * 分享图片
     *
     * @param picUrl 图片地址
     * @param way    分享方式朋友圈还是好友
     */
    private void shareImage(String picUrl, int way) {
        // The bitmap is loaded through the application context, so the load follows the
        // application's lifecycle rather than this fragment's. The message carries the full bitmap
        // plus a 200x200 thumbnail as bytes, and way picks the WeChat scene, either a chat or the
        // Timeline.
        Glide.with(XiangChengApplication.getInstance())
                .asBitmap()
                .load(picUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        //设置缩略图
                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                        msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = WXUtil.buildTransaction("img");
                        req.message = msg;
                        req.scene = way;
                        XiangChengApplication.getInstance().iwxapi.sendReq(req);
                        // The thumbnail is recycled only after its bytes have been copied into
                        // msg.thumbData.
                        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                            thumbBitmap.recycle();
                        }
                    }
                });
    }
}
