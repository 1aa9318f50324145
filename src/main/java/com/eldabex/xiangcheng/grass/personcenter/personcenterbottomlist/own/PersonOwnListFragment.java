/*
 * Shows a paged list of posts fetched through PersonOwnPresenter and drawn by
 * NewIncOrangeListAdapter, and turns row clicks into navigation, media viewing, sharing,
 * collecting, reporting, deleting and downloading. The fragment is the presenter's view: each
 * request carries a string tag, and its result comes back through a matching success, empty or
 * fail callback. Share, download and more-menu clicks all ask for the same item detail. Each click
 * first records which flow it started in requestOrangeItemDetailTag, and the detail callback
 * passes the result through WHandler, which dispatches on that tag. Focus, like, more-menu and
 * delete results are applied to rows by position, through index fields that the click handlers set
 * before each request.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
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
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonBean;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.LiveDataBus;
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
 * Acts as the presenter's view; the overrides below plug the layout, layout manager, request tag,
 * page loading and adapter into BaseEmptyListFragment.
 */
public class PersonOwnListFragment extends BaseEmptyListFragment implements PersonOwnView {

    /**
     * Created and attached in initOthers and detached in onDestroy, so getData and the click
     * handlers depend on initOthers having run first.
     */
    private PersonOwnPresenter mPresenter;
    /**
     * Created in initOthers; clearData, setAdapter and the success callbacks that change rows all
     * use it, so they also depend on initOthers having run.
     */
    private NewIncOrangeListAdapter mAdapter;
    /**
     * Loading dialog built lazily by the first showProgressDialog and reused afterwards; it is
     * shown during downloads and when the presenter calls onShowLoadingDialog.
     */
    private AppCompatDialog mDialog;
    /**
     * Kept as a field so the delete dialog's button listeners, which are built before create()
     * returns, can dismiss that same dialog when clicked.
     */
    private AlertDialog alert;
    /**
     * Created on the first multi-image tap and disposed right after the image viewer is started.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Page size passed with every list request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Carries item-detail results into handleMessage, where the stored tag chooses between the
     * share poster, the download and the more menu.
     */
    private WHandler mHandler;

    /**
     * Post text that is copied to the clipboard when a download starts; the download click sets it
     * before sending the detail request.
     */
    private String itemBodyContent;
    /**
     * Media URLs of the row whose download button was clicked; the first entry decides whether the
     * image download or the video download runs.
     */
    private List<String> itemMediaBeanList;
    /**
     * 0 means share, 1 means download and 2 means more menu. It is set by the click before the
     * detail request and read when the detail arrives, so the most recent of these clicks decides
     * how a response is handled.
     */
    private int requestOrangeItemDetailTag;
    /**
     * One position is shared by focus, like and more. Each success callback applies its
     * change at whatever row was clicked last.
     */
    private int changeFocusOrLikeOrMoreItemIndex;
    /**
     * Row index captured when a delete request is sent.
     */
    private int deleteItemIndex;
    /**
     * Check status of the row whose more menu was opened; sharing from that menu is refused with a
     * toast for any value other than 2.
     */
    private int currentCheckStatus;

    /**
     * Storage permissions that must all be held before a download click sends its detail request.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to EasyPermissions when those permissions are missing.
     */
    final int PERMISSION_CODE = 106;

    public PersonOwnListFragment() {
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_list_own_person;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected Object getRequestTag() {
        return "getOwn";
    }

    @Override
    protected void getData(int page) {
        // The presenter reports back through onGetPersonOwnListSucc, onGetPersonOwnListEmpty or
        // onGetPersonOwnListFail.
        mPresenter.onRequestPersonOwnList(getActivity(), (String) getRequestTag(), page, PAGE_SIZE);
    }

    @Override
    protected void clearData() {
        mAdapter.onClearOrangeListData();
    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View parentView) {
        // mHandler belongs to this instance and is set up with the view, so messages reach
        // this fragment.
        mHandler = new WHandler(this);

        RecyclerView recyclerView = parentView.findViewById(R.id.fn_recycler);
        // Posts true on the LiveDataBus channel keyed by this class name when scrolling stops, and
        // false when the user starts dragging. Settling leaves the last value in place, so the
        // channel reads false from the start of a drag until the list comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LiveDataBus.get().with("PersonOwnListFragment", Boolean.class).setValue(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LiveDataBus.get().with("PersonOwnListFragment", Boolean.class).setValue(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                    default:
                        break;
                }
            }
        });

        mPresenter = new PersonOwnPresenter();
        mPresenter.onAttach(this);

        // The first listener handles media taps. A first URL ending in .mp4 opens the viewer with
        // only that video; otherwise each non-null URL becomes a MediaBean and the viewer opens at
        // the tapped picture.
        mAdapter = new NewIncOrangeListAdapter(R.layout.new_item_list_orange, (itemId, picPosition, bodyContent, mediaList, itemView) -> {
            List<MediaBean> mediaArrayList = new ArrayList<>();
            // Only the first entry is checked. A list whose first URL is a video opens just that
            // video at position 0, whatever picPosition was tapped.
            if (mediaList.get(0).endsWith(".mp4")) {
                mediaArrayList.add(new MediaBean(mediaList.get(0)));
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(mediaArrayList)
                        .setPosition(0)
                        .build();
                ImagePagerActivity.startActivity(getContext(), config, 1);
                if (compositeDisposable != null) {
                    compositeDisposable.dispose();
                }
                return;
            }
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            // fromIterable with no scheduler emits synchronously on subscribe, so mediaArrayList
            // is complete before the config below is built. The instanceof filter drops null
            // entries.
            Disposable disposable = Observable.fromIterable(mediaList)
                    .filter(o -> o instanceof String)
                    .map(MediaBean::new)
                    .subscribe(mediaArrayList::add);
            compositeDisposable.add(disposable);
            PictureConfig config = new PictureConfig.Builder()
                    .setListData(mediaArrayList)
                    .setPosition(picPosition)
                    .build();
            ImagePagerActivity.startActivity(getContext(), config, 1);
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
        });
        // Row listener: each method turns one kind of click into navigation or a presenter
        // request.
        mAdapter.setOnOrangeRelativeItemBuyClickListener(new NewIncOrangeListAdapter.OnOrangeRelativeItemBuyClickListener() {
            @Override
            public void onOrangeItemClick(int position, int itemId) {
                // A non-positive id shows a toast instead of opening the detail screen.
                if (itemId > 0) {
                    String articleId = String.valueOf(itemId);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", articleId);
                    startActivity(intent);
                } else {
                    onToast("文章ID无效", 0);
                }
            }

            @Override
            public void onOrangeItemFocusClick(int focusUserId, int position) {
                //点击关注用户
                changeFocusOrLikeOrMoreItemIndex = position;
                // The result arrives in onChangePersonCenterFocusStateSucc or
                // onChangePersonCenterFocusStateFail.
                mPresenter.onChangeOrangeItemFocus(getActivity(), "changeOrangeFocus", focusUserId);
            }

            @Override
            public void onOrangeRelativeGoodsLayoutClick(int itemFromType, String goods_id) {
                if (itemFromType == 1) {
                    String webViewUrl = String.format("%s/dist/index.html#/detail?id=%s", "https://m.xc.example/".substring(0, 20), goods_id);
                    Router.route(getActivity(), webViewUrl);
                } else {
                    String goodsDetailUrl = String.format("app://goods?id=%s", goods_id);
                    Router.route(getActivity(), goodsDetailUrl);
                }
            }

            @Override
            public void onOrangeRelativeItemNowBuyClick(int itemFromType, String goods_id) {
                // Same routing as the goods-layout click above.
                if (itemFromType == 1) {
                    String webViewUrl = String.format("%s/dist/index.html#/detail?id=%s", "https://m.xc.example/".substring(0, 20), goods_id);
                    Router.route(getActivity(), webViewUrl);
                } else {
                    String goodsDetailUrl = String.format("app://goods?id=%s", goods_id);
                    Router.route(getActivity(), goodsDetailUrl);
                }
            }

            @Override
            public void onOrangeRelativeItemShareGetClick(int itemId) {
                //分享并且赚钱
                requestOrangeItemDetailTag = 0;
                // The detail comes back through onGetShareMoreDataSucc, and tag 0 sends it down
                // the poster or member-guide path in WHandler.
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "shareMoreDetail", String.valueOf(itemId), "1");
            }

            @Override
            public void onOrangeRelativeItemOwnBuyClick(int itemFromType, String goods_id) {
                // Type 1 opens a web page in an activity chosen by SDK level: WebviewActivity28 on
                // versions newer than P, WebviewActivity otherwise. Other types open GoodsActivity
                // directly.
                if (itemFromType == 1) {
                    String webViewUrl = "https://m.xc.example/dist/index.html#/detail?id=" + goods_id;
                    Intent intent;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    } else {
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", webViewUrl);
                    intent.putExtra("title", "橙选");
                    startActivity(intent);
                } else {
                    GoodsActivity.start(getActivity(), goods_id);
                }
            }

            @Override
            public void onOrangeItemMsgClick(int itemId) {
                //进入文章详情页
                if (itemId > 0) {
                    String articleId = String.valueOf(itemId);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", articleId);
                    startActivity(intent);
                } else {
                    onToast("文章ID无效", 0);
                }
            }

            @Override
            public void onOrangeItemLikeClick(int itemId, int position) {
                //点击点赞
                changeFocusOrLikeOrMoreItemIndex = position;
                mPresenter.onChangeDianZanState(getActivity(), "changeZanState", String.valueOf(itemId));
            }

            @Override
            public void onOrangeItemDownloadClick(int itemId, String bodyContent, List<String> mediaList) {
                // Without both storage permissions, the click only asks for them and returns; a
                // later click is needed to start the download.
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    requestOrangeItemDetailTag = 1;
                    itemBodyContent = bodyContent;
                    // Empties the list kept from the previous download click before this click's
                    // list replaces it.
                    if (itemMediaBeanList != null) {
                        if (itemMediaBeanList.size() > 0) {
                            itemMediaBeanList.clear();
                        }
                    }
                    // The adapter's list is stored as given; onDownloadWithPosterImgUrl reads it
                    // after the detail response arrives.
                    itemMediaBeanList = mediaList;
                    mPresenter.onRequestOrangeItemDetailData(getActivity(), "downloadRequest", String.valueOf(itemId), String.valueOf(1));
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
                }
            }

            @Override
            public void onOrangeItemMoreClick(int itemId, int checkStatus, int position) {
                //点击更多
                requestOrangeItemDetailTag = 2;
                // The status and row position are stored before the request, so the more menu and
                // a later delete can use them when the detail arrives.
                currentCheckStatus = checkStatus;
                changeFocusOrLikeOrMoreItemIndex = position;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "moreClick", String.valueOf(itemId), String.valueOf(1));
            }

            @Override
            public void onOrangeItemAvatarClick(int userId) {
                Intent intent = new Intent(getActivity(), PersonCenterActivity.class);
                intent.putExtra("to_user_id", userId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    /**
     * Returns early when the activity is missing or destroyed, since the dialog needs a live
     * window. Otherwise it reuses one non-cancelable dialog, so repeated calls show the same
     * instance.
     */
    public void showProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        // Same activity guard as above; it dismisses only when the dialog exists and is showing,
        // so extra calls do nothing.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        // The message is ignored; only the shared loading dialog is shown.
        showProgressDialog();
    }

    @Override
    public void onToast(String toast, int duration) {
        // Null or empty text shows nothing; the duration argument is ignored, so every toast is
        // short.
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPersonOwnListSucc(PersonBean.PersonDataBean dataBean) {
        mAdapter.setMyUserId(dataBean.getUser_id());
        mAdapter.setXcMember(Auth.xcMember(getContext()));
        // Page 1 or lower replaces all rows; later pages are appended in place to the adapter's
        // own list.
        if (index <= 1) {
            mAdapter.setNewData(dataBean.getList());
        } else {
            List<IncListBean> listData = mAdapter.getData();
            int curSize = listData.size();
            listData.addAll(dataBean.getList());
            int newSize = listData.size();
            mAdapter.notifyItemRangeInserted(curSize, newSize - curSize);
        }
        onRequestListDone();
    }

    @Override
    public void onGetPersonOwnListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetPersonOwnListFail(String errMsg) {
        onRequestListErr(errMsg);
    }

    @Override
    public void onChangePersonCenterFocusStateSucc(String msg) {
        // Toggles focus on the row whose focus button was clicked last; msg is not used.
        mAdapter.onChangeAItemFocusStatus(changeFocusOrLikeOrMoreItemIndex);
    }

    @Override
    public void onChangePersonCenterFocusStateFail(String errMsg) {
        onToast(errMsg, 0);
    }

    //橙选会员引导弹框
    private void showXcBigGifBox() {
        // Shows the membership guide with a transparent window and an animated image. Tapping the
        // image opens the web page and closes the dialog; tapping elsewhere in the layout only
        // closes it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        ViewGroup selectMain = (ViewGroup) View.inflate(getActivity(), R.layout.new_vip_tips, null);
        builder.setView(selectMain);
        // The create() result is unused; show() builds and shows its own dialog, and that dialog's
        // window is then made transparent.
        builder.create();
        android.app.AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        selectMain.findViewById(R.id.imageview).startAnimation(animation);
        selectMain.findViewById(R.id.imageview).setOnClickListener(view -> {
            //版本大于28时使用WebviewActivity28
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent = new Intent(getContext(), WebviewActivity28.class);
            } else {
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            intent.putExtra("title", "橙选");
            intent.putExtra("url", "https://m.xc.example/dist/index.html#/newIndex");
            startActivity(intent);
            dialog.dismiss();
        });
        selectMain.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }


    //显示个人橙子列表 更多
    void onShowMoreBottomDialog(OrangeDetailBean.DetailDataBean bean) {
        // Compares the detail's user_id with the post author's user_id. Equal ids get the menu
        // with delete; other ids get collect and report, labelled by the current collection flag.
        // In all three menus, indexes 0 and 1 share, 2 deletes or toggles collect, 3 reports (no
        // action in the owner menu) and 4 dismisses.
        if (bean.getUser_id() == bean.getInfo().getUser_id()) {
            MoreBottomDialog dialog = MoreBottomDialog.newInstance("删除", null, false);
            dialog.setOnMoreBottomDialogItemClickListener(menuIndex -> {
                switch (menuIndex) {
                    case 0:
                        // A status other than 2 returns early with a toast and leaves the menu
                        // open.
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                            return;
                        }
                        String shareTitle = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                        String shareDescription = bean.getInfo().getTitle();
                        String shareUrl = bean.getInfo().getShare_article_url();
                        // The first image of the post becomes the share thumbnail.
                        String thumbImgUrl = bean.getInfo().getImagesArr().get(0);
                        ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo = new ZPWXShareUtils.ZPWebPageInfo(shareTitle, shareDescription, shareUrl, thumbImgUrl);
                        ZPWXShareUtils shareUtils = new ZPWXShareUtils(getActivity());
                        // The second argument, 0 here and 1 for menu item 1, is the only
                        // difference between the two share items.
                        shareUtils.shareZpWebpage(shareWebPageInfo, 0);
                        dialog.dismiss();
                        break;
                    case 1:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                            return;
                        }
                        String shareTitle2 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                        String shareDescription2 = bean.getInfo().getTitle();
                        String shareUrl2 = bean.getInfo().getShare_article_url();
                        String thumbImgUrl2 = bean.getInfo().getImagesArr().get(0);
                        ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo2 = new ZPWXShareUtils.ZPWebPageInfo(shareTitle2, shareDescription2, shareUrl2, thumbImgUrl2);
                        ZPWXShareUtils shareUtils2 = new ZPWXShareUtils(getActivity());
                        shareUtils2.shareZpWebpage(shareWebPageInfo2, 1);
                        dialog.dismiss();
                        break;
                    case 2:
                        // Opens a confirm dialog; the delete request is sent only after the user
                        // confirms.
                        showDeleteAlertDialog(bean.getInfo().getId());
                        dialog.dismiss();
                        break;
                    case 3:

                        break;
                    case 4:
                        dialog.dismiss();
                        break;
                }
            });
            dialog.show(getChildFragmentManager(), "more");
        } else {
            if (bean.getInfo().getCollection() == 1) {//已经收藏
                MoreBottomDialog dialog = MoreBottomDialog.newInstance("取消收藏", "举报",
                        true);
                dialog.setOnMoreBottomDialogItemClickListener(menuIndex -> {
                    switch (menuIndex) {
                        case 0:
                            if (currentCheckStatus != 2) {
                                onToast("该动态正在审核中暂不能分享", 0);
                                return;
                            }
                            String shareTitle = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String shareDescription = bean.getInfo().getTitle();
                            String shareUrl = bean.getInfo().getShare_article_url();
                            String thumbImgUrl = bean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo = new ZPWXShareUtils.ZPWebPageInfo(shareTitle, shareDescription, shareUrl, thumbImgUrl);
                            ZPWXShareUtils shareUtils = new ZPWXShareUtils(getActivity());
                            shareUtils.shareZpWebpage(shareWebPageInfo, 0);
                            dialog.dismiss();
                            break;
                        case 1:
                            if (currentCheckStatus != 2) {
                                onToast("该动态正在审核中暂不能分享", 0);
                                return;
                            }
                            String shareTitle2 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String shareDescription2 = bean.getInfo().getTitle();
                            String shareUrl2 = bean.getInfo().getShare_article_url();
                            String thumbImgUrl2 = bean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo2 = new ZPWXShareUtils.ZPWebPageInfo(shareTitle2, shareDescription2, shareUrl2, thumbImgUrl2);
                            ZPWXShareUtils shareUtils2 = new ZPWXShareUtils(getActivity());
                            shareUtils2.shareZpWebpage(shareWebPageInfo2, 1);
                            dialog.dismiss();
                            break;
                        case 2:
                            // Sends the same request whether or not the post is already collected;
                            // onChangeCollectStateSucc only shows a toast and changes no row.
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", bean.getInfo().getId());
                            dialog.dismiss();
                            break;
                        case 3:
                            // Passes the post id and type 1 to the report screen.
                            Intent intent2 = new Intent(getActivity(), ReportActivity.class);
                            intent2.putExtra("id", bean.getInfo().getId());
                            intent2.putExtra("type", 1);
                            startActivity(intent2);
                            dialog.dismiss();
                            break;
                        case 4:
                            dialog.dismiss();
                            break;
                    }
                });
                dialog.show(getChildFragmentManager(), "collected");
            } else {//还未收藏
                MoreBottomDialog dialog = MoreBottomDialog.newInstance("收藏", "举报",
                        false);
                dialog.setOnMoreBottomDialogItemClickListener(menuIndex -> {
                    switch (menuIndex) {
                        case 0:
                            if (currentCheckStatus != 2) {
                                onToast("该动态正在审核中暂不能分享", 0);
                                return;
                            }
                            String shareTitle = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String shareDescription = bean.getInfo().getTitle();
                            String shareUrl = bean.getInfo().getShare_article_url();
                            String thumbImgUrl = bean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo = new ZPWXShareUtils.ZPWebPageInfo(shareTitle, shareDescription, shareUrl, thumbImgUrl);
                            ZPWXShareUtils shareUtils = new ZPWXShareUtils(getActivity());
                            shareUtils.shareZpWebpage(shareWebPageInfo, 0);
                            dialog.dismiss();
                            break;
                        case 1:
                            if (currentCheckStatus != 2) {
                                onToast("该动态正在审核中暂不能分享", 0);
                                return;
                            }
                            String shareTitle2 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String shareDescription2 = bean.getInfo().getTitle();
                            String shareUrl2 = bean.getInfo().getShare_article_url();
                            String thumbImgUrl2 = bean.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo shareWebPageInfo2 = new ZPWXShareUtils.ZPWebPageInfo(shareTitle2, shareDescription2, shareUrl2, thumbImgUrl2);
                            ZPWXShareUtils shareUtils2 = new ZPWXShareUtils(getActivity());
                            shareUtils2.shareZpWebpage(shareWebPageInfo2, 1);
                            dialog.dismiss();
                            break;
                        case 2:
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", bean.getInfo().getId());
                            dialog.dismiss();
                            break;
                        case 3:
                            Intent intent3 = new Intent(getActivity(), ReportActivity.class);
                            intent3.putExtra("id", bean.getInfo().getId());
                            intent3.putExtra("type", 1);
                            startActivity(intent3);
                            dialog.dismiss();
                            break;
                        case 4:
                            dialog.dismiss();
                            break;
                    }
                });
                dialog.show(getChildFragmentManager(), "unCollected");
            }
        }

    }

    //删除提示框
    private void showDeleteAlertDialog(int id) {
        // Builds a confirm dialog for the given post id. Confirming dismisses it, copies the
        // shared row index into deleteItemIndex and sends the delete request; cancelling only
        // dismisses.
        alert = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要删除吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        alert.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        alert.dismiss();
                        // Copied at confirm time so that a focus or like click made before the
                        // response cannot change which row onDeleteOrangeItemSucc removes.
                        deleteItemIndex = changeFocusOrLikeOrMoreItemIndex;
                        mPresenter.onDeleteOwnOrangeItem(getActivity(), "deleteItem", id);
                    }
                }).create();
        alert.show();
    }

    //复制正文并下载图片或视频
    void onDownloadWithPosterImgUrl(final String posterImgUrl) {
        // Copies the post text, then saves either each image or the video plus its poster to
        // storage. The completion dialog appears when the image marked last, or the video, has
        // been saved. Depends on itemBodyContent and itemMediaBeanList having been set by the
        // download click.
        showProgressDialog();
        Utils.copyToClipboard(getActivity(), itemBodyContent);
        // Only the first URL's extension (.jpg, .png, .JPG or .PNG) selects the image branch;
        // anything else, including an empty list, takes the video branch.
        if (itemMediaBeanList.size() > 0 && (itemMediaBeanList.get(0).endsWith(".jpg") || itemMediaBeanList.get(0).endsWith(".png") || itemMediaBeanList.get(0).endsWith(".PNG") || itemMediaBeanList.get(0).endsWith(".JPG"))) {//图片下载
            boolean issBoolean = false;
            // Starts one download per URL without waiting for earlier ones to finish.
            for (int i = 0; i < itemMediaBeanList.size(); i++) {
                String picUrl = itemMediaBeanList.get(i);
                final String picFileName;
                // Any URL that does not contain lowercase jpg gets a .png name.
                if (!TextUtils.isEmpty(picUrl) && picUrl.contains("jpg")) {
                    // The file name is the current time in milliseconds plus the index, so each
                    // image in one run has its own name.
                    picFileName = System.currentTimeMillis() + "_" + i + ".jpg";
                } else {
                    picFileName = System.currentTimeMillis() + "_" + i + ".png";
                }
                // Flags only the last index. With 3 URLs, for example, the download for i == 2
                // opens the completion dialog once its own file is saved, whether or not the
                // others have finished.
                if (i == itemMediaBeanList.size() - 1) {
                    issBoolean = true;
                }

                // Effectively-final copy so the anonymous listener can capture the flag.
                boolean finalIssBoolean = issBoolean;
                new FileRequest().requestDownload(getDownPicRequestTag(), picFileName, picUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        // Reads the downloaded file into bytes and writes them under picFileName
                        // through ZPSaveUtils, then runs a media scan on the downloaded file's
                        // path.
                        byte[] bs = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), picFileName, bs);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });
                            if (finalIssBoolean) {
                                showAllDownloadCompleteDialog(posterImgUrl);
                            }
                        } catch (Exception e) {
                            // A save failure hides the loading dialog and shows a toast; other
                            // downloads from the same batch keep running.
                            e.printStackTrace();
                            hideProgressDialog();
                            onToast("下载图片失败", 0);
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onErr() {
                        // A network failure also hides the dialog, even if other images are still
                        // downloading.
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {//视频下载
            // The poster is saved on its own. Its success neither hides the loading dialog nor
            // shows the completion dialog; only its failure hides the loading dialog.
            if (!TextUtils.isEmpty(posterImgUrl)) {
                String posterFileName;
                // Millisecond timestamp name; the same lowercase jpg check picks the extension.
                if (posterImgUrl.contains("jpg")) {
                    posterFileName = System.currentTimeMillis() + ".jpg";
                } else {
                    posterFileName = System.currentTimeMillis() + ".png";
                }
                new FileRequest().requestDownload("downloadPoster", posterFileName, posterImgUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        byte[] bs = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), posterFileName, bs);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载海报图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Runs only when a first media URL exists. Otherwise the loading dialog is hidden,
            // since nothing else reports completion.
            if (itemMediaBeanList.size() > 0 && !TextUtils.isEmpty(itemMediaBeanList.get(0))) {
                String videoFileName = System.currentTimeMillis() + ".mp4";
                // Only the video's save opens the completion dialog, which also hides the loading
                // dialog.
                new FileRequest().requestDownload("downloadVideo", videoFileName, itemMediaBeanList.get(0), new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        byte[] bs = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), videoFileName, bs);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });
                            showAllDownloadCompleteDialog(posterImgUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            onToast("下载视频失败", 0);
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        onToast("下载视频失败", 0);
                    }
                });
            } else {
                hideProgressDialog();
            }
        }
    }

    //显示微信弹框
    private void showAllDownloadCompleteDialog(final String posterImgUrl) {
        hideProgressDialog();
        DownloadBottomDialog dialog = DownloadBottomDialog.newInstance(posterImgUrl);
        dialog.setOnOpenWechatClickListener(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                startActivity(intent);
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                onToast("检查到您手机没有安装微信，请安装后使用该功能", 0);
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "openWechat");
    }

    //显示中心海报
    void onShowCenterPosterIv(OrangeDetailBean.DetailDataBean bean) {
        // Opens CenterPosterActivity with the poster image URL and the share goods URL; does
        // nothing when the detail has no info.
        if (bean.getInfo() != null) {
            OrangeDetailBean.DetailDataBean.InfoBean infoBean = bean.getInfo();
            Intent intent = new Intent(getActivity(), CenterPosterActivity.class);
            intent.putExtra("posterUrl", infoBean.getImgurl());
            intent.putExtra("goodsUrl", infoBean.getShare_good_url());
            startActivity(intent);
        }
    }


    @Override
    public void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean dataBean) {
        // Called for every detail request. Packs the bean (tags 0 and 2) or just the poster URL
        // (tag 1) into a Message and posts it to mHandler. Handling therefore happens on a later
        // pass of the handler's looper, not inside the presenter callback.
        Message msg = Message.obtain();
        msg.what = requestOrangeItemDetailTag;
        Bundle bundle = new Bundle();
        if (msg.what == 0) {
            bundle.putSerializable("detailDataBean", dataBean);
        } else if (msg.what == 1) {
            // Only the image URL is needed here; the media list and text were stored earlier by
            // the click.
            bundle.putString("posterImgUrl", dataBean.getInfo().getImgurl());
        } else if (msg.what == 2) {
            bundle.putSerializable("detailBean", dataBean);
        }
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * An empty detail leaves the flow started by the click without a result.
     */
    @Override
    public void onGetShareMoreDataEmpty() {

    }

    @Override
    public void onGetShareMoreDataFail(String errMsg) {
        onToast(errMsg, 0);
    }

    @Override
    public void onChangeZanStateSucc(String msg, int isLike) {
        onToast(msg, 0);
        // isLike from the response sets the like state on the row clicked last.
        mAdapter.onChangeZanState(changeFocusOrLikeOrMoreItemIndex, isLike);
    }

    @Override
    public void onChangeZanStateFail(String errMsg) {
        onToast(errMsg, 0);
    }

    @Override
    public void onChangeCollectStateSucc(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onChangeCollectStateFail(String errMsg) {
        onToast(errMsg, 0);
    }

    @Override
    public void onDeleteOrangeItemSucc(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        // The row index was captured from the last more-menu click when the delete request was
        // sent, because delete is only reachable from that menu.
        mAdapter.onDeleteOrangeItem(deleteItemIndex);
    }

    @Override
    public void onDeleteOrangeItemFail(String errMsg) {
        onToast(errMsg, 0);
    }


    /**
     * Request tag shared by all image downloads in onDownloadWithPosterImgUrl.
     */
    public Object getDownPicRequestTag() {
        return "downloadPic";
    }

    /**
     * Static, and it holds the fragment only through a WeakReference, so a queued message does not
     * keep a destroyed fragment alive. The no-argument Handler constructor binds it to the Looper
     * of the thread that creates it.
     */
    static class WHandler extends Handler {

        WeakReference<PersonOwnListFragment> reference;

        WHandler(PersonOwnListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment has been collected are dropped.
            if (reference.get() != null) {
                Bundle bundle = msg.getData();
                if (msg.what == 0) {
                    OrangeDetailBean.DetailDataBean bean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailDataBean");
                    // A goods_from of 0 opens the poster directly. Otherwise an xc_member of 0
                    // shows the guide dialog, and any other value opens the poster.
                    if (bean.getInfo().getGoods_from() == 0) {
                        reference.get().onShowCenterPosterIv(bean);
                    } else {
                        if (bean.getXc_member() == 0) {
                            reference.get().showXcBigGifBox();
                        } else {
                            reference.get().onShowCenterPosterIv(bean);
                        }
                    }
                } else if (msg.what == 1) {
                    // Tag 1 starts the download with the poster URL.
                    String posterImgUrl = bundle.getString("posterImgUrl");
                    reference.get().onDownloadWithPosterImgUrl(posterImgUrl);
                } else if (msg.what == 2) {
                    // Tag 2 opens the more menu for the detail.
                    OrangeDetailBean.DetailDataBean detailBean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailBean");
                    reference.get().onShowMoreBottomDialog(detailBean);
                }
            }
        }
    }

}
