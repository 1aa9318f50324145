/*
 * Shows a paged list of community posts tied to one goods id, fetched through GoodsSharePresenter
 * ten at a time, and reacts to the row actions the adapter reports. A row tap first records shared
 * state: the row index in changeItemIndex, the kind of follow-up in requestOrangeItemDetailTag,
 * and the text and media for a download. It then calls the presenter, whose callbacks on this view
 * read that state back to update the row or pick what to show. Detail replies are wrapped in
 * Messages and passed through the weakly held WHandler, which opens the poster screen, the member
 * tip, the download flow or the more-actions sheet. onDestroy detaches the presenter and empties
 * the handler, so late replies are dropped.
 */
package com.eldabex.xiangcheng.goods.share;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.CenterPosterActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.DownloadBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;
import com.eldabex.xiangcheng.grass.orangecommunity.MoreBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.NewIncOrangeListAdapter;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the view for GoodsSharePresenter and fills in the list hooks of BaseEmptyListFragment;
 * the page counter it compares against is the inherited index field.
 */
public class GoodsShareFragment extends BaseEmptyListFragment implements GoodsShareView {
    /**
     * Rows requested per page; sent with every list request in getData.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The goods id is stored under "goods_id", the key initOthers reads back; a fragment built
     * without this bundle has null arguments and initOthers would throw.
     */
    public static GoodsShareFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        GoodsShareFragment fragment = new GoodsShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private GoodsSharePresenter mPresenter;
    private NewIncOrangeListAdapter mAdapter;
    /**
     * Adapter position of the row last liked, followed or opened through "more". The like, follow
     * and delete success callbacks apply their change at this index, so a second tap before the
     * reply arrives moves the change to the newer row.
     */
    private int changeItemIndex;
    private String goodsId;
    /**
     * Found by R.id.fn_recycler and used only to attach the scroll listener that fades the shai_iv
     * button in and out.
     */
    private RecyclerView publishTv;
    /**
     * Created lazily by the first multi-image preview and disposed at the end of each preview.
     */
    private CompositeDisposable compositeDisposable;

    //下载贴子中的图片reqCodes
    private static final int PERMISSION_CODE = 303;
    /**
     * Both storage permissions must be held before a post's media is downloaded; they are
     * requested with PERMISSION_CODE when missing.
     */
    private static final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set in initOthers and nulled in onDestroy; onGetShareMoreDataSucc posts to it only while it
     * is non-null.
     */
    private WHandler mHandler;
    /**
     * Chooses what a detail reply leads to: 0 opens the poster or member tip, 1 starts the
     * download, 2 opens the more sheet. It is copied into Message.what, so the value read is
     * whichever tap set it last.
     */
    private int requestOrangeItemDetailTag;
    /**
     * Media URLs of the post being downloaded, kept from the click until the detail reply triggers
     * onDownloadWithPosterImgUrl.
     */
    private List<String> itemMediaBeanList;
    /**
     * Post text copied to the clipboard when the download starts.
     */
    private String itemBodyContent;
    /**
     * Built once by showProgressDialog and reused for every later loading state.
     */
    private AppCompatDialog mDialog;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getData(int page) {
        // Needs mPresenter, which only initOthers creates, so initOthers must already have run;
        // results come back through the onGetGoodsShareList callbacks below.
        mPresenter.onRequestGoodsShareData(getActivity(), (String) getRequestTag(), page, PAGE_SIZE, goodsId, "0");
    }

    @Override
    protected void clearData() {
        // Empties the adapter's rows through its own method, again relying on initOthers having
        // created mAdapter.
        mAdapter.onClearOrangeListData();
    }

    @Override
    protected void setAdapter(RecyclerView list) {
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        // Reads the id stored by newInstance; getData and the relative-goods request both use it.
        goodsId = getArguments().getString("goods_id");

        publishTv = view.findViewById(R.id.fn_recycler);
        // The same view is fetched again as a TextView further down to receive the click listener.
        View shaiBtn = view.findViewById(R.id.shai_iv);

        publishTv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the button fades back in; it fades out only when a drag
                // begins while it is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    shaiBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flow_appear));
                    shaiBtn.setVisibility(View.VISIBLE);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (shaiBtn.getVisibility() == View.VISIBLE) {
                        shaiBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flow_disappear));
                        // INVISIBLE rather than GONE keeps the button's layout space, so nothing
                        // shifts while it is hidden.
                        shaiBtn.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        // Each fragment has its own handler, created here.
        mHandler = new WHandler(this);
        // The presenter is attached here, before any list request can reach getData.
        mPresenter = new GoodsSharePresenter();
        mPresenter.onAttach(this);
        // Preview callback: strings holds the post's media URLs and position the tapped index; a
        // video is previewed alone, images all together starting at the tapped one.
        mAdapter = new NewIncOrangeListAdapter(R.layout.new_item_list_orange, (itemId, position, content, strings, imageView) -> {
            //点击每个Item中的图片预览图片
            List<MediaBean> mediaBeanList = new ArrayList<>();
            // Expects at least one URL, since get(0) throws on an empty list; when the first entry
            // ends with .mp4 only that entry is shown, at position 0.
            if (strings.get(0).endsWith(".mp4")) {
                mediaBeanList.add(new MediaBean(strings.get(0)));
                PictureConfig config = new PictureConfig.Builder().setListData(mediaBeanList).setPosition(0).build();
                ImagePagerActivity.startActivity(getContext(), config, 1);
                if (compositeDisposable != null) compositeDisposable.dispose();
                return;
            }
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            // fromIterable with no scheduler emits synchronously, so mediaBeanList is fully filled
            // by the time the config is built on the next statement.
            Disposable disposable = Observable.fromIterable(strings)
                    .filter(o -> o instanceof String)
                    .map(MediaBean::new)
                    .subscribe(mediaBeanList::add);
            compositeDisposable.add(disposable);
            // Example: three images with position 2 open the pager on the third image.
            PictureConfig config = new PictureConfig.Builder()
                    .setListData(mediaBeanList)
                    .setPosition(position)
                    .build();
            ImagePagerActivity.startActivity(getContext(), config, 1);
            // The list was already copied into the config, so disposing right after starting the
            // pager does not affect what it shows.
            if (compositeDisposable != null) compositeDisposable.dispose();
        });
        mAdapter.setAppearDownloadCount(true);
        mAdapter.setOnOrangeRelativeItemBuyClickListener(new NewIncOrangeListAdapter.OnOrangeRelativeItemBuyClickListener() {
            @Override
            public void onOrangeItemLikeClick(int name, int position) {
                // Remember the row so onChangeZanStateSucc can update its like count; the int
                // passed as name is the post id, sent as a string.
                changeItemIndex = position;
                mPresenter.onChangeDianZanState(getActivity(), "changeZanState", String.valueOf(name));
            }

            @Override
            public void onOrangeItemDownloadClick(int id, String mainContent, List<String> mediaBeanList) {
                // With both permissions held, the post text and media are stored and a detail
                // request with tag 1 is sent; the handler then calls onDownloadWithPosterImgUrl.
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    requestOrangeItemDetailTag = 1;
                    itemBodyContent = mainContent;
                    // The list previously stored is emptied before the field switches to the new
                    // one.
                    if (itemMediaBeanList != null && itemMediaBeanList.size() > 0) {
                        itemMediaBeanList.clear();
                    }
                    itemMediaBeanList = mediaBeanList;
                    mPresenter.onRequestOrangeItemDetailData(getActivity(), "downloadRequest", String.valueOf(id), String.valueOf(1));
                } else {
                    // No request is sent on this path, so no download happens from this tap.
                    EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
                }
            }

            @Override
            public void onOrangeItemAvatarClick(int userId) {
                Intent p_intent = new Intent(getActivity(), PersonCenterActivity.class);
                p_intent.putExtra("to_user_id", userId);
                startActivity(p_intent);
            }

            @Override
            public void onOrangeItemClick(int name, int position) {
            }

            @Override
            public void onOrangeItemMoreClick(int activity, int id, int position) {
                // Tag 2 sends the detail reply to onShowMoreBottomDialog; the row index is kept
                // for a possible delete.
                requestOrangeItemDetailTag = 2;
                changeItemIndex = position;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "moreClick", String.valueOf(activity), String.valueOf(1));
            }

            @Override
            public void onOrangeItemMsgClick(int activity) {
                // Ids of zero or below never open the detail screen; a toast is shown instead.
                if (activity > 0) {
                    String detailId = String.valueOf(activity);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", detailId);
                    startActivity(intent);
                } else {
                    onToast("文章ID无效", 0);
                }
            }

            @Override
            public void onOrangeRelativeItemShareGetClick(int a) {
                // Tag 0 makes the handler show the poster screen or the member tip, depending on
                // the reply.
                requestOrangeItemDetailTag = 0;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "shareMoreDetail", String.valueOf(a), String.valueOf(1));
            }

            @Override
            public void onOrangeRelativeItemNowBuyClick(int type, String id) {
                // Type 1 goes to a web page built from the base URL; any other type goes to the
                // in-app goods route with the same id.
                if (type == 1) {
                    // substring(0, 20) keeps the base up to but not including its trailing slash,
                    // so the appended path starts with exactly one slash.
                    String external_link =  "https://m.sp.example/".substring(0, 20) + "/dist/index.html#/detail?id=" + id;
                    Router.route(getActivity(), external_link);
                } else {
                    String goodsIntent = "app://goods?id=" + id;
                    Router.route(getActivity(), goodsIntent);
                }
            }

            @Override
            public void onOrangeRelativeItemOwnBuyClick(int type, String ownId) {
                if (type == 1) {
                    //外链
                    String url = "https://m.sp.example/dist/index.html#/detail?id=" + ownId;
                    Intent intent_web;
                    // Devices above API 28 (P) get WebviewActivity28, older ones WebviewActivity;
                    // both receive the same url and title extras.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        intent_web = new Intent(getContext(), WebviewActivity28.class);
                    } else {
                        intent_web = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent_web.putExtra("url", url);
                    intent_web.putExtra("title", "橙选");
                    startActivity(intent_web);

                } else {
                    // Non-link goods open GoodsActivity directly instead of going through Router
                    // as the other buy handlers do.
                    GoodsActivity.start(getContext(), ownId);
                }
            }

            @Override
            public void onOrangeRelativeGoodsLayoutClick(int type, String goodsId) {
                // Builds the same links as onOrangeRelativeItemNowBuyClick, from the goodsId
                // parameter, which shadows the fragment's field.
                if (type == 1) {
                    String external_link =  "https://m.sp.example/".substring(0, 20) + "/dist/index.html#/detail?id=" + goodsId;
                    Router.route(getActivity(), external_link);
                } else {
                    String goodsIntent = "app://goods?id=" + goodsId;
                    Router.route(getActivity(), goodsIntent);
                }

            }

            @Override
            public void onOrangeItemFocusClick(int userId, int itemIndex) {
                // Remember the row so onChangePersonCenterFocusStateSucc flips the follow state on
                // the right item.
                changeItemIndex = itemIndex;
                mPresenter.onChangeOrangeItemFocus(getActivity(), "changeOrangeFocus", userId);
            }
        });
        // Same view as shaiBtn above, cast to TextView for the click listener.
        TextView shaiIv = view.findViewById(R.id.shai_iv);
        shaiIv.setOnClickListener(clickListener);
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // shai_iv is the only id handled; any other view falls through to default and does
            // nothing.
            switch (v.getId()) {
                case R.id.shai_iv:
                    // Logged-in users fetch the goods' relative data, which opens PublishActivity
                    // on success; others are sent to PassportActivity.
                    if (Auth.isLogined(getContext())) {
                        mPresenter.onRequestRelativeGoods(getActivity(), "getRelative", goodsId);
                    } else {
                        Intent intent = new Intent(getContext(), PassportActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Teardown runs after the base's onDestroy and nulls each field so later callbacks find
        // nothing to act on.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter = null;
        }

        if (mAdapter != null) {
            // Empties the adapter's own data list before the reference is dropped.
            mAdapter.getData().clear();
            mAdapter = null;
        }

        if (mHandler != null) {
            // A null token removes every pending message, so a queued detail reply is never
            // handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Builds the dialog on first use and re-shows the same instance later.
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }

        // Back presses cannot close it; only hideProgressDialog does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String s) {
        // The message text is not used; the dialog layout is fixed.
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int code) {
        // The code argument is ignored, and a null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetGoodsShareListSucc(GoodsShareBean.GoodsShareDataBean result) {
        // The user id and member flag are given to the adapter before the rows, so the new rows
        // bind with them.
        mAdapter.setMyUserId(result.getUser_id());
        mAdapter.setXcMember(String.valueOf(result.getXc_member()));
        // A page index of 1 or less replaces the rows; later pages are appended.
        if (index <= 1) {
            mAdapter.setNewData(result.getList());
        } else {
            List<IncListBean> oldList = mAdapter.getData();
            int oldLen = oldList.size();
            oldList.addAll(result.getList());
            int newLen = oldList.size();
            // Example: 10 rows held, 10 more arrive, so notifyItemRangeInserted(10, 10) animates
            // only the new rows.
            mAdapter.notifyItemRangeInserted(oldLen, newLen - oldLen);
        }
        // Lets the base list finish its loading state after either branch.
        onRequestListDone();
    }

    @Override
    public void onGetGoodsShareListEmpty() {
        // An empty page goes to the base list's empty state.
        onDataEmpty();
    }

    @Override
    public void onGetGoodsShareListFail(String err) {
        onRequestListErr(err);
    }

    @Override
    public void onGetRelativeGoodsSucc(RelativeGoodsBean bean) {
        // The relative goods bean goes to the publish screen as the "relativeGoods" extra.
        Intent intent = new Intent(getActivity(), PublishActivity.class);
        intent.putExtra("relativeGoods", bean);
        startActivity(intent);
    }

    @Override
    public void onGetRelativeGoodsFail(String err) {
        // A failure here runs the base list's error handling as well as showing the message.
        onRequestListErr(err);
        if (!TextUtils.isEmpty(err)) {
            onToast(err, 0);
        }
    }

    @Override
    public void onChangePersonCenterFocusStateSucc(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        // Flips the follow state of the row stored in changeItemIndex by onOrangeItemFocusClick.
        mAdapter.onChangeAItemFocusStatus(changeItemIndex);
    }

    @Override
    public void onChangePersonCenterFocusStateFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the member tip as a dialog with an animated image; tapping the image opens the member
     * page in a web view, and tapping anywhere else in the layout closes it.
     */
    private void showXcBigGifBox() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        ViewGroup dialog_layout = (ViewGroup) View.inflate(getActivity(), R.layout.new_vip_tips, null);
        builder.setView(dialog_layout);
        builder.create();
        // show() returns the dialog actually displayed; both click listeners below close that
        // instance.
        android.app.AlertDialog dialog = builder.show();
        //修改弹窗背景色为透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        dialog_layout.findViewById(R.id.imageview).startAnimation(animation);
        //按钮响应
        dialog_layout.findViewById(R.id.imageview).setOnClickListener(v -> {
            Intent intent;
            // The API 28 check matches the one in onOrangeRelativeItemOwnBuyClick.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent = new Intent(getContext(), WebviewActivity28.class);
            } else {
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            intent.putExtra("title", "橙选");
            intent.putExtra("url", "https://m.sp.example/dist/index.html#/newIndex");
            startActivity(intent);
            dialog.dismiss();
        });
        dialog_layout.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Kept as a field because the button lambdas are built before create() returns and read alert
     * only when clicked, by which time it is assigned.
     */
    private AlertDialog alert;

    private void showDeleteAlertDialog(int deleteItemId) {
        alert = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要删除吗?")
                .setNegativeButton("取消", (dialog, which) -> alert.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    alert.dismiss();
                    // On success onDeleteOrangeItemSucc removes the row at changeItemIndex, set by
                    // the "more" tap that led here.
                    mPresenter.onDeleteOwnOrangeItem(getActivity(), "deleteItem", deleteItemId);
                })
                .create();
        alert.show();
    }

    //点击了"更多"
    void onShowMoreBottomDialog(OrangeDetailBean.DetailDataBean dataBean) {
        // When the viewer's id matches the post author's, the sheet offers delete; otherwise it
        // offers collect or uncollect plus report.
        if (dataBean.getUser_id() == dataBean.getInfo().getUser_id()) {
            //是自己的橙事，显示 删除
            MoreBottomDialog moreBottomDialog = MoreBottomDialog.newInstance("删除", null, false);
            moreBottomDialog.setOnMoreBottomDialogItemClickListener(new MoreBottomDialog.OnMoreBottomDialogItemClickListener() {
                @Override
                public void onMoreItemClick(int index) {

                    // Indices 0 and 1 share the post as a web page and differ only in the last
                    // argument to shareZpWebpage; both read getImagesArr().get(0), so the post
                    // needs at least one image.
                    switch (index) {
                        case 0:
                            String title = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                            String Sv_name = dataBean.getInfo().getTitle();
                            String WEB_URL = dataBean.getInfo().getShare_article_url();
                            String Sv_cover = dataBean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo webPage = new ZPWXShareUtils.ZPWebPageInfo(title, Sv_name, WEB_URL, Sv_cover);
                            //执行分享功能
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(webPage, 1);
                            moreBottomDialog.dismiss();
                            break;
                        case 1:
                            String timelineTitle = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                            String timelineSv_name = dataBean.getInfo().getTitle();
                            String timelineWEB_URL = dataBean.getInfo().getShare_article_url();
                            String timelineSv_cover = dataBean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(timelineTitle, timelineSv_name, timelineWEB_URL, timelineSv_cover);
                            //执行分享功能
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                            moreBottomDialog.dismiss();
                            break;
                        case 2:
                            //删除
                            showDeleteAlertDialog(dataBean.getInfo().getId());
                            moreBottomDialog.dismiss();
                            break;
                        // Index 3 leaves the sheet open without any action.
                        case 3:
                            break;
                        case 4:
                            moreBottomDialog.dismiss();
                            break;
                    }
                }
            });
            moreBottomDialog.show(getChildFragmentManager(), "more");

        } else {
            // A collection value of 1 means already collected; any other value gets the collect
            // option.
            if (dataBean.getInfo().getCollection() == 1) {
                //已经被收藏,显示，分享和取消收藏
                MoreBottomDialog moreBottomDialog = MoreBottomDialog.newInstance("取消收藏", "举报", true);
                moreBottomDialog.setOnMoreBottomDialogItemClickListener(new MoreBottomDialog.OnMoreBottomDialogItemClickListener() {
                    @Override
                    public void onMoreItemClick(int index) {
                        switch (index) {
                            case 0:
                                String title = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                                String Sv_name = dataBean.getInfo().getTitle();
                                String WEB_URL = dataBean.getInfo().getShare_article_url();
                                String Sv_cover = dataBean.getInfo().getImagesArr().get(0);
                                ZPWXShareUtils.ZPWebPageInfo webPage = new ZPWXShareUtils.ZPWebPageInfo(title, Sv_name, WEB_URL, Sv_cover);
                                //执行分享功能
                                new ZPWXShareUtils(getActivity()).shareZpWebpage(webPage, 1);
                                moreBottomDialog.dismiss();
                                break;
                            case 1:
                                String timelineTitle = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                                String timelineSv_name = dataBean.getInfo().getTitle();
                                String timelineWEB_URL = dataBean.getInfo().getShare_article_url();
                                String timelineSv_cover = dataBean.getInfo().getImagesArr().get(0);
                                ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(timelineTitle, timelineSv_name, timelineWEB_URL, timelineSv_cover);
                                //执行分享功能
                                new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                                moreBottomDialog.dismiss();
                                break;
                            case 2:
                                //取消收藏
                                mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", dataBean.getInfo().getId());
                                moreBottomDialog.dismiss();
                                break;
                            case 3:
                                // Opens the report screen for this post id with type 1.
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                intent.putExtra("id", dataBean.getInfo().getId());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                moreBottomDialog.dismiss();
                                break;
                            case 4:
                                moreBottomDialog.dismiss();
                                break;
                        }
                    }
                });
                moreBottomDialog.show(getChildFragmentManager(), "collected");

            } else {
                //未被收藏，显示，分享和收藏
                MoreBottomDialog dialog = MoreBottomDialog.newInstance("收藏", "举报", false);
                dialog.setOnMoreBottomDialogItemClickListener(new MoreBottomDialog.OnMoreBottomDialogItemClickListener() {
                    @Override
                    public void onMoreItemClick(int index) {
                        switch (index) {
                            case 0:
                                String title = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                                String Sv_name = dataBean.getInfo().getTitle();
                                String WEB_URL = dataBean.getInfo().getShare_article_url();
                                String Sv_cover = dataBean.getInfo().getImagesArr().get(0);
                                ZPWXShareUtils.ZPWebPageInfo webPage = new ZPWXShareUtils.ZPWebPageInfo(title, Sv_name, WEB_URL, Sv_cover);
                                //执行分享功能
                                new ZPWXShareUtils(getActivity()).shareZpWebpage(webPage, 1);
                                dialog.dismiss();
                                break;
                            case 1:
                                String timelineTitle = String.format("快来看看%s在享橙分享的心得动态", dataBean.getInfo().getUser_nickname());
                                String timelineSv_name = dataBean.getInfo().getTitle();
                                String timelineWEB_URL = dataBean.getInfo().getShare_article_url();
                                String timelineSv_cover = dataBean.getInfo().getImagesArr().get(0);
                                ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(timelineTitle, timelineSv_name, timelineWEB_URL, timelineSv_cover);
                                //执行分享功能
                                new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                                dialog.dismiss();
                                break;
                            case 2:
                                //收藏
                                mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", dataBean.getInfo().getId());
                                dialog.dismiss();
                                break;
                            case 3:
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                intent.putExtra("id", dataBean.getInfo().getId());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case 4:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "unCollected");
            }
        }
    }

    //根据海报加载从服务端获取的数据——下载图片或者跳转到微信，或者复制内容到剪切板根据不同情况做不同的逻辑处理
    void onDownloadWithPosterImgUrl(final String posterImgUrl) {
        // Called from the handler once the detail reply for a download arrives; it uses
        // itemBodyContent and itemMediaBeanList stored at click time.
        showProgressDialog();
        //转发前复制正文内容到剪切板
        Utils.copyToClipboard(getActivity(), itemBodyContent);
        // The image branch is chosen only when the first URL ends with .jpg, .png, .PNG or .JPG;
        // anything else, such as a .mp4, takes the poster-plus-video branch.
        if (itemMediaBeanList.size() > 0 && (itemMediaBeanList.get(0).endsWith(".jpg")
                || itemMediaBeanList.get(0).endsWith(".png") || itemMediaBeanList.get(0).endsWith(".PNG") || itemMediaBeanList.get(0).endsWith(".JPG"))) {
            boolean allDownloadComplete = false;
            for (int i = 0; i < itemMediaBeanList.size(); i++) {
                String picImgUrl = itemMediaBeanList.get(i);
                String picFileName;//图片名称
                // contains is case-sensitive, so a URL ending in .JPG has no "jpg" and is saved
                // under a .png name.
                if (picImgUrl.contains("jpg")) {
                    picFileName = System.currentTimeMillis() + "_" + i + ".jpg";
                } else {
                    picFileName = System.currentTimeMillis() + "_" + i + ".png";
                }
                // Only the request of the last index gets true, so the completion sheet opens when
                // that request finishes, whatever order the others complete in.
                if (i == itemMediaBeanList.size() - 1) allDownloadComplete = true;
                boolean finalAllDownloadComplete = allDownloadComplete;
                // Every image request shares the "downloadPic" tag.
                new FileRequest().requestDownload(getDownPicRequestTag(), picFileName, picImgUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onDone(File file) {
                        // The loading dialog is hidden by the first request to finish, even while
                        // others are still running.
                        hideProgressDialog();
                        byte[] bytes = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getContext(), picFileName, bytes);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });
                            // Saving and the media scan happen first, and only the last-index
                            // request opens the completion sheet.
                            if (finalAllDownloadComplete) showAllDownloadCompleteDialog(posterImgUrl);
                        } catch (Exception e) {
                            e.printStackTrace();//失败
                            onToast("下载图片失败", 0);
                        }
                    }

                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Non-image posts download the poster and the first media URL as a video, running both
            // requests at once.
            String picFileName;//图片名称
            if (posterImgUrl.contains("jpg")) {
                picFileName = System.currentTimeMillis() + ".jpg";
            } else {
                picFileName = System.currentTimeMillis() + ".png";
            }
            // A poster that fails to save only logs the error; no message is shown.
            new FileRequest().requestDownload("downloadPoster", picFileName, posterImgUrl, new FileRequest.FileDownLoadListener() {
                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onDone(File file) {
                    hideProgressDialog();
                    byte[] bytes = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), picFileName, bytes);
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {

                        });
                    } catch (Exception e) {
                        e.printStackTrace();//失败
                    }
                }

                @Override
                public void onErr() {
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();

                }
            });
            // The first media URL is saved with an .mp4 name whatever its actual type.
            String videoFileName = System.currentTimeMillis() + ".mp4";
            new FileRequest().requestDownload("downloadVideo", videoFileName, itemMediaBeanList.get(0), new FileRequest.FileDownLoadListener() {
                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onDone(File file) {
                    hideProgressDialog();
                    byte[] bytes = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), videoFileName, bytes);
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {

                        });
                        // Only the video download opens the completion sheet; the poster download
                        // never does.
                        showAllDownloadCompleteDialog(posterImgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();//失败
                    }
                }

                @Override
                public void onErr() {
                    hideProgressDialog();
                    onToast("下载视频失败", 0);
                }
            });
        }
    }

    /**
     * The sheet receives the poster URL and offers to open the chat app; the loading dialog is
     * closed first.
     */
    private void showAllDownloadCompleteDialog(String posterImgUrl) {
        hideProgressDialog();
        DownloadBottomDialog downloadBottomDialog = DownloadBottomDialog.newInstance(posterImgUrl);
        downloadBottomDialog.setOnOpenWechatClickListener(new DownloadBottomDialog.OnOpenWechatClickListener() {
            @Override
            public void onOpenWechatClick() {
                try {
                    // Launches the app's main screen by explicit component in a new task; if it is
                    // not installed, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                    downloadBottomDialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    onToast("检查到您手机没有安装微信，请安装后使用该功能", 0);
                    downloadBottomDialog.dismiss();
                }

            }
        });
        downloadBottomDialog.show(getChildFragmentManager(), "openWechat");
    }


    void onShowCenterPosterIv(OrangeDetailBean.DetailDataBean dataBean) {
        // Replies with no info object open nothing.
        if (dataBean.getInfo() != null) {
            OrangeDetailBean.DetailDataBean.InfoBean infoBean = dataBean.getInfo();
            Intent intent = new Intent(getActivity(), CenterPosterActivity.class);
            intent.putExtra("posterUrl", infoBean.getImgurl());
            intent.putExtra("goodsUrl", infoBean.getShare_good_url());
            startActivity(intent);
        }
    }

    @Override
    public void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean bean) {
        // Message.obtain takes a pooled message; what is the tag set by the tap that sent the
        // request.
        Message msg = Message.obtain();
        msg.what = requestOrangeItemDetailTag;
        Bundle bundle = new Bundle();
        // The bundle keys here must match those read in WHandler.handleMessage; tag 1 carries only
        // the poster URL, not the bean.
        if (msg.what == 0) {
            bundle.putSerializable("detailDataBean", bean);
        } else if (msg.what == 1) {
            bundle.putString("posterImgUrl", bean.getInfo().getImgurl());
        } else if (msg.what == 2) {
            bundle.putSerializable("detailBean", bean);
        }
        // Any other tag gets an empty bundle, and the handler ignores it.
        msg.setData(bundle);
        // Delivery goes through this fragment's handler. After onDestroy has set it to null, a
        // late response is dropped.
        if (mHandler != null) mHandler.sendMessage(msg);
    }

    @Override
    public void onGetShareMoreDataEmpty() {
        // An empty detail reply goes to the base list's empty state.
        onDataEmpty();
    }

    @Override
    public void onGetShareMoreDataFail(String err) {
        if (!TextUtils.isEmpty(err)) {
            onToast(err, 0);
        }
    }

    @Override
    public void onChangeZanStateSucc(String msg, int zanCountRes) {
        if (!TextUtils.isEmpty(msg)) {
            onToast(msg, 0);
        }
        // Updates the like count of the row stored by onOrangeItemLikeClick with the count from
        // the server.
        mAdapter.onChangeZanState(changeItemIndex, zanCountRes);
    }

    @Override
    public void onChangeZanStateFail(String err) {
        if (!TextUtils.isEmpty(err)) {
            onToast(err, 0);
        }
    }

    @Override
    public void onDeleteOrangeItemSucc(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            onToast(msg, 0);
        }
        // Removes the row at changeItemIndex, the row whose "more" sheet started the delete.
        mAdapter.onDeleteOrangeItem(changeItemIndex);
    }

    @Override
    public void onDeleteOrangeItemFail(String err) {
        if (!TextUtils.isEmpty(err)) {
            onToast(err, 0);
        }
    }

    @Override
    public void onChangeCollectStateSucc(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            onToast(msg, 0);
        }
    }

    @Override
    public void onChangeCollectStateFail(String err) {
        if (!TextUtils.isEmpty(err)) {
            onToast(err, 0);
        }
    }

    @Override
    protected Object getRequestTag() {
        // Tag that identifies the list requests sent in getData.
        return "getShare";
    }

    public Object getDownPicRequestTag() {
        // One tag shared by every image download in onDownloadWithPosterImgUrl.
        return "downloadPic";
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_grass_goods;
    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment
     * alive; when it has been collected, messages are ignored.
     */
    static class WHandler extends Handler {
        WeakReference<GoodsShareFragment> reference;

        WHandler(GoodsShareFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every branch reads the fragment through reference.get() again after this check.
            if (reference.get() != null) {
                Bundle bundle = msg.getData();
                if (msg.what == 0) {
                    OrangeDetailBean.DetailDataBean dataBean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailDataBean");
                    // A goods_from of 0 always shows the poster; for other sources, viewers whose
                    // xc_member is 0 get the member tip instead.
                    if (dataBean.getInfo().getGoods_from() == 0) {
                        reference.get().onShowCenterPosterIv(dataBean);

                    } else {
                        if (dataBean.getXc_member() == 0) {
                            reference.get().showXcBigGifBox();
                        } else {
                            reference.get().onShowCenterPosterIv(dataBean);
                        }
                    }

                } else if (msg.what == 1) {
                    String posterImgUrl = bundle.getString("posterImgUrl");
                    // Tag 1: start downloading with the poster URL taken from the reply.
                    reference.get().onDownloadWithPosterImgUrl(posterImgUrl);

                } else if (msg.what == 2) {
                    OrangeDetailBean.DetailDataBean dataBean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailBean");
                    // Tag 2: open the more sheet for the full detail bean.
                    reference.get().onShowMoreBottomDialog(dataBean);
                }
            }
        }
    }
}
