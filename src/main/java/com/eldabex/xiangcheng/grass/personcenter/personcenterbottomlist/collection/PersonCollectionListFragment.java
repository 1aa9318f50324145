/*
 * Shows a paged list of the user's collected posts and handles every action a row offers. Paging
 * runs through the BaseEmptyListFragment hooks: getData asks PersonCollectionPresenter for a page,
 * and the presenter answers through the PersonCollectionView callbacks. Share, download and "more"
 * clicks all request the same post detail. First they record which action asked in
 * requestOrangeItemDetailTag, then onGetShareMoreDataSucc sends that tag as a Message to WHandler,
 * which calls the matching method. Follow, like and delete results update the row stored in
 * changeFocusOrLikeOrMoreItemIndex, so each result applies to whichever row was clicked last.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.collection;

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
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonBean;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.passport.Auth;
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
 * Acts as the presenter's view: each PersonCollectionView callback below is called by
 * PersonCollectionPresenter after a request that this fragment started.
 */
public class PersonCollectionListFragment extends BaseEmptyListFragment implements PersonCollectionView{
    /**
     * Page size sent with every list request, along with the page index that the base class passes
     * to getData.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * The base class supplies the page index. The request tag comes from getRequestTag and is cast
     * to String, so getRequestTag must keep returning a String.
     */
    @Override
    protected void getData(int index) {
        mPresenter.onRequestPersonCollection(getActivity(), (String) getRequestTag(), index, PAGE_SIZE);
    }

    @Override
    protected Object getRequestTag() {
        return "getCollection";
    }

    /**
     * Empties the list through the adapter's own method instead of replacing its data list.
     */
    @Override
    protected void clearData() {
        mAdapter.onClearOrangeListData();
    }

    @Override
    protected void setAdapter(RecyclerView rv) {
        rv.setAdapter(mAdapter);
    }

    /**
     * Created in initOthers. getData, clearData and setAdapter all dereference it, so they must
     * not run before initOthers.
     */
    private NewIncOrangeListAdapter mAdapter;
    private PersonCollectionPresenter mPresenter;
    /**
     * A static field that each initOthers call replaces. onGetShareMoreDataSucc posts to whichever
     * instance was set last.
     */
    private static WHandler mHandler;
    /**
     * Records which action requested the post detail: 0 for share poster, 1 for download, 2 for
     * the more menu. onGetShareMoreDataSucc reads it when the detail arrives, so a second click
     * before that reply overwrites the first.
     */
    private int requestOrangeItemDetailTag;
    /**
     * Post text that onDownloadWithPosterImgUrl copies to the clipboard before downloading.
     */
    private String itemBodyContent;
    /**
     * Media URLs of the post being downloaded, stored by reference rather than copied. Its first
     * entry decides whether the download saves a set of images or a poster plus a video.
     */
    private List<String> itemMediaBeanList;
    /**
     * Created lazily on the first multi-image click and disposed right after each image viewer is
     * launched.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Review status of the post whose more menu is open. The share options go ahead only when it
     * equals 2.
     */
    private int currentCheckStatus;

    /**
     * Wires the presenter, the handler and the adapter with its listeners. The adapter is handed
     * out through setAdapter, and the handler receives detail results.
     */
    @Override
    protected void initOthers(View view) {
        mHandler = new WHandler(this);
        mPresenter = new PersonCollectionPresenter();
        mPresenter.onAttach(this);
        // The image-click callback builds a MediaBean list from the row's media URLs and opens
        // ImagePagerActivity. It reads images.get(0) first, so it expects a non-empty list.
        mAdapter = new NewIncOrangeListAdapter(R.layout.new_item_list_orange, (type, position, content, images, lineDrawableContainer) -> {
            List<MediaBean> beans = new ArrayList<>();
            String url = images.get(0);
            // A first URL ending in ".mp4" means the row is a video. Only that URL is shown, at
            // position 0, whatever was clicked. For example, ["v.mp4", "p.jpg"] clicked at
            // position 1 still opens v.mp4 alone.
            if(url.endsWith(".mp4")){
                MediaBean bean = new MediaBean(images.get(0));
                beans.add(bean);
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(beans)
                        .setPosition(0)
                        .build();
                ImagePagerActivity.startActivity(getContext(), config, 1);
                if (compositeDisposable != null) {
                    compositeDisposable.dispose();
                }
                return;
            }
            if(compositeDisposable == null){
                compositeDisposable = new CompositeDisposable();
            }
            // Observable.fromIterable with no scheduler emits on the calling thread, so beans is
            // fully filled before the config below is built.
            Disposable disposable = Observable.fromIterable(images).filter(o -> o instanceof String).map(o -> new MediaBean(o)).subscribe(beans::add);
            compositeDisposable.add(disposable);
            // Here the clicked position selects the starting page among all the row's images.
            PictureConfig config = new PictureConfig.Builder()
                    .setListData(beans)
                    .setPosition(position)
                    .build();
            ImagePagerActivity.startActivity(getContext(), config, 1);
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
        });
        // Row actions: open detail, follow, like, goods links, share, download and the more menu.
        mAdapter.setOnOrangeRelativeItemBuyClickListener(new NewIncOrangeListAdapter.OnOrangeRelativeItemBuyClickListener() {
            @Override
            public void onOrangeItemClick(int position, int itemId) {
                // Only a positive post id opens the detail page. Otherwise a short "article ID
                // invalid" toast is shown. The id is passed as a String extra named "id".
                if(itemId > 0){
                    String strItemId = String.valueOf(itemId);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", strItemId);
                    startActivity(intent);
                } else {
                    onToast("文章ID无效", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onOrangeItemAvatarClick(int userId) {
            }

            @Override
            public void onOrangeItemFocusClick(int userId, int position) {
                // The row position must be stored before the request, because
                // onChangePersonCenterFocusStateSucc uses it to toggle that row.
                changeFocusOrLikeOrMoreItemIndex = position;
                mPresenter.onChangeOrangeItemFocus(getActivity(), "changeOrangeFocus", userId);
            }

            @Override
            public void onOrangeRelativeGoodsLayoutClick(int w, String itemId) {
                if(w == 1){
                    String encongUrl = "https://shop.example/";
                    String substring = encongUrl.substring(0, 20);
                    String formatUrl = String.format("%s/dist/index.html#/detail?id=%s", substring, itemId);
                    Router.route(getActivity(), formatUrl);
                } else {
                    String testGoodsUrl = "app://goods?id=%s";
                    String format = String.format(testGoodsUrl, itemId);
                    Router.route(getActivity(), format);
                }
            }

            @Override
            public void onOrangeRelativeItemOwnBuyClick(int w, String itemId) {
                // When w is 1, the web detail page opens directly: the id is appended to the fixed
                // prefix, giving "...#/detail?id=42" for "42". Any other value opens the native
                // GoodsActivity.
                if(w == 1){
                    String encongGoodsUrl = "https://shop.example/dist/index.html#/detail?id=";
                    String realEncongUrl = encongGoodsUrl + itemId;
                    Intent intent;
                    // Above API level 28 (Build.VERSION_CODES.P), WebviewActivity28 hosts the
                    // page; otherwise WebviewActivity does. Both get the same "url" and "title"
                    // extras.
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    }else{
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", realEncongUrl);
                    intent.putExtra("title", "橙选");
                    startActivity(intent);
                } else {
                    GoodsActivity.start(getActivity(), itemId);
                }
            }

            @Override
            public void onOrangeItemMsgClick(int msgId) {
                if(msgId > 0){
                    String strItemId = String.valueOf(msgId);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", strItemId);
                    startActivity(intent);
                } else {
                    onToast("文章ID无效", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onOrangeItemLikeClick(int msgId, int position) {
                // The stored position tells onChangeZanStateSucc which row's like state to change.
                changeFocusOrLikeOrMoreItemIndex = position;
                mPresenter.onChangeDianZanState(getActivity(), "changeZanState", String.valueOf(msgId));
            }


            // Builds and routes the same two URL forms as onOrangeRelativeGoodsLayoutClick, chosen
            // by w in the same way.
            @Override
            public void onOrangeRelativeItemNowBuyClick(int w, String itemId) {
                if(w == 1){
                    String encongUrl = "https://shop.example/";
                    String substring = encongUrl.substring(0, 20);
                    String formatUrl = String.format("%s/dist/index.html#/detail?id=%s", substring, itemId);
                    Router.route(getActivity(), formatUrl);
                } else {
                    String testGoodsUrl = "app://goods?id=%s";
                    String format = String.format(testGoodsUrl, itemId);
                    Router.route(getActivity(), format);
                }
            }

            @Override
            public void onOrangeRelativeItemShareGetClick(int itemId) {
                // The tag is set before the request, since the success callback only reads this
                // field and not the request tag string.
                requestOrangeItemDetailTag = 0;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "shareMoreDetail", String.valueOf(itemId), "1");
            }

            @Override
            public void onOrangeItemDownloadClick(int itemId, String bodyContent, List<String> images) {
                // Without storage permission, only the permission request runs. No tag is set and
                // no detail is requested, so nothing downloads from this click.
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    requestOrangeItemDetailTag = 1;
                    itemBodyContent = bodyContent;
                    // The old list is emptied before the field is pointed at the new images list.
                    // The new list is kept by reference, not copied.
                    if(itemMediaBeanList != null && itemMediaBeanList.size() > 0){
                        itemMediaBeanList.clear();
                    }
                    itemMediaBeanList = images;
                    mPresenter.onRequestOrangeItemDetailData(getActivity(), "downloadRequest", String.valueOf(itemId), String.valueOf(1));
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
                }
            }

            @Override
            public void onOrangeItemMoreClick(int itemId, int checkStatus, int position) {
                // Stores the tag, the review status and the row position. The more menu and the
                // delete result read all three later.
                requestOrangeItemDetailTag = 2;
                currentCheckStatus = checkStatus;
                changeFocusOrLikeOrMoreItemIndex = position;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "moreClick", String.valueOf(itemId), String.valueOf(1));
            }
        });

    }

    /**
     * Storage read and write permissions, checked before any download. PERMISSION_CODE identifies
     * the request made with them.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSION_CODE = 107;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter once the base teardown has run.
        mPresenter.onDetach();
    }

    /**
     * Created on first use and reused for every later show.
     */
    private AppCompatDialog mDialog;
    /**
     * Does nothing when the activity is gone or destroyed. The dialog is made non-cancelable so
     * the user cannot dismiss it while downloads run.
     */
    public void showProgressDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mDialog == null) {
                mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
                mDialog.setContentView(R.layout.lay_dialog_loading);
            }
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, and only while the activity is alive.
     */
    public void hideProgressDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    /**
     * The message text is ignored; the same loading layout is always shown.
     */
    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    /**
     * The type argument is ignored and the toast is always short. Null or empty messages show
     * nothing.
     */
    @Override
    public void onToast(String msg, int type) {
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The base-class index picks replace or append. An index of 1 or less replaces the data. A
     * later page appends and notifies only the new range; for example, 10 existing plus 10 new
     * rows gives notifyItemRangeInserted(10, 10).
     */
    @Override
    public void onGetPersonCollectionListSucc(PersonBean.PersonDataBean list) {
        // The user id from the response lets the adapter tell the viewer's own posts apart. The
        // membership flag comes from Auth.
        mAdapter.setMyUserId(list.getUser_id());
        mAdapter.setXcMember(Auth.xcMember(getContext()));

        if (index <= 1) {
            mAdapter.setNewData(list.getList());
        } else {
            List<IncListBean> mData = mAdapter.getData();
            int size = mData.size();
            mData.addAll(list.getList());
            int size2 = mData.size();
            mAdapter.notifyItemRangeInserted(size, size2 - size);
        }
        // Tells the base class that the page finished loading.
        onRequestListDone();
    }

    @Override
    public void onGetPersonCollectionListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetPersonCollectionListFail(String msg) {
        onRequestListErr(msg);
    }

    /**
     * Packs the detail into a Bundle keyed by the current tag and posts it to WHandler. Tag 0
     * sends the whole detail, tag 1 only the poster image URL, and tag 2 the whole detail under a
     * different key. Any other tag sends an empty bundle, which the handler ignores.
     */
    @Override
    public void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean detail) {
        Message msg = Message.obtain();
        msg.what = requestOrangeItemDetailTag;
        Bundle bundle= new Bundle();
        if(msg.what == 0){
            bundle.putSerializable("detailDataBean", detail);
        } else if(msg.what == 1){
            bundle.putString("posterImgUrl", detail.getInfo().getImgurl());
        } else if(msg.what == 2){
            bundle.putSerializable("detailBean", detail);
        }
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * An empty reply is ignored, so any loading dialog the presenter showed is not hidden here.
     */
    @Override
    public void onGetShareMoreDataEmpty() {

    }

    /**
     * A failed detail reply is ignored as well: no toast and no state change.
     */
    @Override
    public void onGetShareMoreDataFail(String msg) {

    }

    /**
     * Holds the fragment weakly, so a queued message does not keep it alive. A message arriving
     * after the fragment is collected is dropped. The no-argument Handler constructor binds to the
     * looper of the thread that created it in initOthers.
     */
    static class WHandler extends Handler {
        WeakReference<PersonCollectionListFragment> reference;

        WHandler(PersonCollectionListFragment frag) {
            reference = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            // Tag 0: a goods_from of 0 opens the poster directly. Otherwise a non-member
            // (xc_member 0) sees the membership prompt instead, and a member sees the poster.
            if(msg.what == 0){
                OrangeDetailBean.DetailDataBean data = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailDataBean");
                int goodsFrom = data.getInfo().getGoods_from();
                if(goodsFrom == 0){
                    reference.get().onShowCenterPosterIv(data);
                    return;
                }else {
                    int xcMember = data.getXc_member();
                    if(xcMember == 0){//非会员时显示会员提示弹窗
                        reference.get().showXcBigGifBox();
                    } else {
                        reference.get().onShowCenterPosterIv(data);
                    }
                }
            } else if(msg.what == 1){
                // Tag 1: starts the download, using the poster URL as the fallback image and the
                // completion dialog's argument.
                String posterImgUrl = bundle.getString("posterImgUrl");
                reference.get().onDownloadWithPosterImgUrl(posterImgUrl);
            } else if(msg.what == 2){
                // Tag 2: opens the more menu for the post.
                OrangeDetailBean.DetailDataBean data = (OrangeDetailBean.DetailDataBean)bundle.getSerializable("detailBean");
                reference.get().onShowMoreBottomDialog(data);
            }
        }
    }

    @Override
    public void onChangePersonCenterFocusStateSucc(String succMsg) {
        // Toggles the follow state of the row stored by the follow click.
        mAdapter.onChangeAItemFocusStatus(changeFocusOrLikeOrMoreItemIndex);
    }

    @Override
    public void onChangePersonCenterFocusStateFail(String failMsg) {
        // Shows the failure text only when it is non-empty; the row is left unchanged.
        if(!TextUtils.isEmpty(failMsg)){
            onToast(failMsg, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Shows the membership prompt: a custom layout on a transparent window, with a scaling
     * animation on its image.
     */
    private void showXcBigGifBox() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        ViewGroup inflate = (ViewGroup) View.inflate(getActivity(), R.layout.new_vip_tips,null);
        builder.setView(inflate);
        builder.create();

        android.app.AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // A fully transparent ARGB color, so only the inflated layout is visible and not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        inflate.findViewById(R.id.imageview).startAnimation(scaleAnimation);
        // Tapping the image opens the shop page in the API-level-appropriate web view, then
        // dismisses the prompt. Tapping anywhere else on the layout root only dismisses it.
        inflate.findViewById(R.id.imageview).setOnClickListener(v->{
            Intent intent;
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                intent = new Intent(getContext(), WebviewActivity28.class);
            }else{
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            intent.putExtra("title", "橙选");
            intent.putExtra("url", "https://shop.example/dist/index.html#/newIndex");
            startActivity(intent);
            dialog.dismiss();
        });

        inflate.setOnClickListener(v->{
            dialog.dismiss();
        });
    }


    /**
     * Kept as a field so the button lambdas can dismiss the dialog that is still being built.
     */
    private AlertDialog alert;

    /**
     * Asks for confirmation before deleting. On success, onDeleteOrangeItemSucc removes the row
     * stored by the more click, not one derived from itemId.
     */
    private void showDeleteAlertDialog(int itemId) {
        alert = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要删除吗?")
                .setNegativeButton("取消", (dialog, which) -> {
                    alert.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    alert.dismiss();
                    mPresenter.onDeleteOwnOrangeItem(getActivity(), "deleteItem", itemId);
                }).create();
        alert.show();
    }

    /**
     * The viewer's user_id is compared with the author's. The viewer's own post gets a menu whose
     * third action is delete. Another user's post gets collect or uncollect, chosen by its
     * collection flag, plus report. In all three menus, items 0 and 1 share, 2 is the third
     * action, 3 is report or nothing, and 4 closes the menu.
     */
    void onShowMoreBottomDialog(OrangeDetailBean.DetailDataBean detail) {
        int userId = detail.getUser_id();
        int authorId = detail.getInfo().getUser_id();
        if (userId == authorId) {//显示删除
            MoreBottomDialog deleteDialog = MoreBottomDialog.newInstance("删除", null, false);
            deleteDialog.setOnMoreBottomDialogItemClickListener(w -> {
                switch (w) {
                    case 0:// 微信分享
                        // Sharing needs review status 2. Otherwise a toast explains the post is
                        // under review, and the return leaves the menu open.
                        if(currentCheckStatus != 2){
                            onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                            return;
                        }
                        // The share text includes the author's nickname. The first image of the
                        // post serves as the thumbnail, so getImagesArr must not be empty.
                        String content = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                        String title = detail.getInfo().getTitle();
                        String share_article_url = detail.getInfo().getShare_article_url();
                        String thumbUrl = detail.getInfo().getImagesArr().get(0);
                        ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(content, title, share_article_url, thumbUrl);
                        ZPWXShareUtils wxShareUtils = new ZPWXShareUtils(getActivity());
                        // Items 0 and 1 build the same share content. They differ only in the
                        // second argument passed to shareZpWebpage: 0 here and 1 below.
                        wxShareUtils.shareZpWebpage(info, 0);
                        deleteDialog.dismiss();
                        break;
                    case 1:// 微信分享
                        if(currentCheckStatus != 2){
                            onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                            return;
                        }
                        String content2 = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                        String title2 = detail.getInfo().getTitle();
                        String share_article_url2 = detail.getInfo().getShare_article_url();
                        String thumbUrl2 = detail.getInfo().getImagesArr().get(0);
                        ZPWXShareUtils.ZPWebPageInfo info2 = new ZPWXShareUtils.ZPWebPageInfo(content2, title2, share_article_url2, thumbUrl2);
                        ZPWXShareUtils wxShareUtils2 = new ZPWXShareUtils(getActivity());
                        wxShareUtils2.shareZpWebpage(info2, 1);
                        deleteDialog.dismiss();
                        break;
                    case 2:// 删除
                        // Closes the menu and opens a confirmation dialog; the delete request is
                        // sent only after the user confirms.
                        showDeleteAlertDialog(detail.getInfo().getId());
                        deleteDialog.dismiss();
                        break;
                    // Item 3 has no action for the viewer's own post, and the menu stays open.
                    case 3:
                        break;
                    case 4:// 取消
                        deleteDialog.dismiss();
                        break;
                }
            });
            deleteDialog.show(getChildFragmentManager(), "more");
        } else {
            // A collection value of 1 means the viewer has already collected the post. Any other
            // value is treated as not collected.
            int myCollection = detail.getInfo().getCollection();
            if (myCollection == 1) {//显示已收藏
                MoreBottomDialog collectedDialog = MoreBottomDialog.newInstance("取消收藏", "举报", true);
                collectedDialog.setOnMoreBottomDialogItemClickListener(w -> {
                    switch (w) {
                        case 0:// 微信分享
                            if(currentCheckStatus != 2){
                                onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                                return;
                            }
                            String content = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                            String title = detail.getInfo().getTitle();
                            String share_article_url = detail.getInfo().getShare_article_url();
                            String thumbUrl = detail.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(content, title, share_article_url, thumbUrl);
                            ZPWXShareUtils wxShareUtils = new ZPWXShareUtils(getActivity());
                            wxShareUtils.shareZpWebpage(info, 0);
                            collectedDialog.dismiss();
                            break;
                        case 1:// 微信分享
                            if(currentCheckStatus != 2){
                                onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                                return;
                            }
                            String content2 = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                            String title2 = detail.getInfo().getTitle();
                            String share_article_url2 = detail.getInfo().getShare_article_url();
                            String thumbUrl2 = detail.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo info2 = new ZPWXShareUtils.ZPWebPageInfo(content2, title2, share_article_url2, thumbUrl2);
                            ZPWXShareUtils wxShareUtils2 = new ZPWXShareUtils(getActivity());
                            wxShareUtils2.shareZpWebpage(info2, 1);
                            collectedDialog.dismiss();
                            break;
                        case 2:// 取消收藏
                            // Sends only the post id, never the desired state. Success just shows
                            // a toast; the row in this list is not removed or updated.
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", detail.getInfo().getId());
                            collectedDialog.dismiss();
                            break;
                        case 3:// 举报
                            // Opens the report screen with the post id as an int extra and a type
                            // of 1.
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            intent.putExtra("id", detail.getInfo().getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            collectedDialog.dismiss();
                            break;
                        case 4:// 取消
                            collectedDialog.dismiss();
                            break;
                    }
                });
                collectedDialog.show(getChildFragmentManager(), "collected");
            } else {// 显示未收藏
                MoreBottomDialog unCollectedDialog = MoreBottomDialog.newInstance("收藏", "举报", false);
                unCollectedDialog.setOnMoreBottomDialogItemClickListener(w -> {
                    switch (w) {
                        case 0:// 微信分享
                            if(currentCheckStatus != 2){
                                onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                                return;
                            }
                            String content = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                            String title = detail.getInfo().getTitle();
                            String share_article_url = detail.getInfo().getShare_article_url();
                            String thumbUrl = detail.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(content, title, share_article_url, thumbUrl);
                            ZPWXShareUtils wxShareUtils = new ZPWXShareUtils(getActivity());
                            wxShareUtils.shareZpWebpage(info, 0);
                            unCollectedDialog.dismiss();
                            break;
                        case 1:// 微信分享
                            if(currentCheckStatus != 2){
                                onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
                                return;
                            }
                            String content2 = String.format("快来看看%s在享橙分享的心得动态", detail.getInfo().getUser_nickname());
                            String title2 = detail.getInfo().getTitle();
                            String share_article_url2 = detail.getInfo().getShare_article_url();
                            String thumbUrl2 = detail.getInfo().getImagesArr().get(0);
                            ZPWXShareUtils.ZPWebPageInfo info2 = new ZPWXShareUtils.ZPWebPageInfo(content2, title2, share_article_url2, thumbUrl2);
                            ZPWXShareUtils wxShareUtils2 = new ZPWXShareUtils(getActivity());
                            wxShareUtils2.shareZpWebpage(info2, 1);
                            unCollectedDialog.dismiss();
                            break;
                        case 2:// 收藏
                            // The same presenter call and id as the uncollect branch. Only the
                            // menu label differs.
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect", detail.getInfo().getId());
                            unCollectedDialog.dismiss();
                            break;
                        case 3:// 举报
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            intent.putExtra("id", detail.getInfo().getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            unCollectedDialog.dismiss();
                            break;
                        case 4:// 取消
                            unCollectedDialog.dismiss();
                            break;
                    }
                });
                unCollectedDialog.show(getChildFragmentManager(), "unCollected");
            }
        }
    }

    /**
     * Shows the loading dialog and copies the post text to the clipboard, then starts downloads
     * that run in parallel. If the first media URL ends in .jpg, .png, .JPG or .PNG, each image
     * downloads; any other case, such as "a.Jpg" or a video, downloads the poster and the first
     * media URL as a video. Each listener shows a toast and hides the dialog when a download
     * fails.
     */
    void onDownloadWithPosterImgUrl(String url) {
        showProgressDialog();
        Utils.copyToClipboard(getActivity(), itemBodyContent);
        String suffixPicName = "";
        boolean flag = false;
        if (itemMediaBeanList.size() > 0 && (itemMediaBeanList.get(0).endsWith(".jpg") || itemMediaBeanList.get(0).endsWith(".png")
                || itemMediaBeanList.get(0).endsWith(".PNG") || itemMediaBeanList.get(0).endsWith(".JPG")
        )) {//带图片
            for (int i = 0; i < itemMediaBeanList.size(); i++) {
                String imgUrl = itemMediaBeanList.get(i);
                // Names come from the current time in milliseconds and the index. The type is ".jpg" if "jpg"
                // appears anywhere in the URL, else ".png"; for example "x.jpg?w=1" gives ".jpg"
                // and "x.JPG" gives ".png".
                String prefixName = System.currentTimeMillis() + "_" + i + ".png";
                if (imgUrl.contains("jpg")) {
                    prefixName = System.currentTimeMillis() + "_" + i + ".jpg";
                }
                // Only the request for the last index gets the flag. The completion dialog
                // therefore follows that request's onDone, whatever state the earlier images are
                // in.
                if (i == itemMediaBeanList.size() - 1) {
                    flag = true;
                }

                // Effectively final copies, so the anonymous listener can capture the
                // per-iteration name and flag.
                String finalSuffixPicName = prefixName;
                boolean finalFlag = flag;
                // Every image request shares the tag from getDownPicRequestTag.
                new FileRequest().requestDownload(getDownPicRequestTag(), prefixName, imgUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        // The downloaded file is read into bytes and saved to storage under the
                        // generated name. The media scanner is then run on the downloaded file's
                        // path.
                        byte[] bytes = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), finalSuffixPicName, bytes);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });
                            if (finalFlag) {
                                showAllDownloadCompleteDialog(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(Progress progress) {
                    }
                });
            }
        } else {//下载海报和视频
            // The poster name follows the same rule as the image names, minus the index: ".jpg" if
            // the URL contains "jpg" anywhere, else ".png".
            suffixPicName = System.currentTimeMillis() + ".png";
            if (url.contains("jpg")) {
                suffixPicName = System.currentTimeMillis() + ".jpg";
            }
            String finalSuffixPicName1 = suffixPicName;
            // The poster's onDone never shows the completion dialog; only the video's does. A
            // poster save failure is only printed.
            new FileRequest().requestDownload("downloadPoster", suffixPicName, url, new FileRequest.FileDownLoadListener() {
                @Override
                public void onDone(File file) {
                    byte[] bytes = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), finalSuffixPicName1, bytes);
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErr() {
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(Progress progress) {
                }
            });
            // The video is saved with an ".mp4" name taken from the current time, from the first
            // media URL. Its save failure is only printed, which leaves the loading dialog
            // showing.
            String videoName = System.currentTimeMillis() + ".mp4";
            new FileRequest().requestDownload("downloadVideo", videoName, itemMediaBeanList.get(0), new FileRequest.FileDownLoadListener() {
                @Override
                public void onDone(File file) {
                    byte[] bytes = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), videoName, bytes);
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                        });
                        showAllDownloadCompleteDialog(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErr() {
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(Progress progress) {

                }
            });
        }
    }

    /**
     * Request tag shared by every image download in a batch.
     */
    Object getDownPicRequestTag() {
        return "downloadPic";
    }


    /**
     * Hides the loading dialog and shows a bottom sheet built from the poster URL. Its open button
     * launches the external app whose launcher component the intent names, in a new task. An
     * ActivityNotFoundException shows a "not installed" toast instead; the sheet is dismissed
     * either way.
     */
    private void showAllDownloadCompleteDialog(String url) {
        hideProgressDialog();
        DownloadBottomDialog mFragment = DownloadBottomDialog.newInstance(url);
        mFragment.setOnOpenWechatClickListener(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
                mFragment.dismiss();
            } catch (ActivityNotFoundException e) {
                onToast("检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT);
                mFragment.dismiss();
            }
        });
        mFragment.show(getChildFragmentManager(), "openWechat");
    }

    /**
     * A post with no info opens nothing. Otherwise the poster image and the share goods URL go to
     * CenterPosterActivity.
     */
    void onShowCenterPosterIv(OrangeDetailBean.DetailDataBean data) {
        if(data.getInfo() != null){
            OrangeDetailBean.DetailDataBean.InfoBean info = data.getInfo();
            Intent intent = new Intent(getActivity(), CenterPosterActivity.class);
            intent.putExtra("posterUrl", info.getImgurl());
            intent.putExtra("goodsUrl", info.getShare_good_url());
            startActivity(intent);
        }
    }

    /**
     * The type from the result tells the adapter which like state to apply to the stored row.
     * Non-empty messages are shown first.
     */
    @Override
    public void onChangeZanStateSucc(String msg, int type) {
        if(!TextUtils.isEmpty(msg)){
            onToast(msg, Toast.LENGTH_SHORT);
        }
        mAdapter.onChangeZanState(changeFocusOrLikeOrMoreItemIndex, type);
    }

    @Override
    public void onChangeZanStateFail(String msg) {
        onToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Removes the row stored by the last more-menu click, which is the post the delete dialog was
     * opened from.
     */
    @Override
    public void onDeleteOrangeItemSucc(String msg) {
        onToast(msg, Toast.LENGTH_SHORT);
        mAdapter.onDeleteOrangeItem(changeFocusOrLikeOrMoreItemIndex);
    }

    @Override
    public void onDeleteOrangeItemFail(String failMsg) {
        onToast(failMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Only shows the message; the list keeps the row even after an uncollect.
     */
    @Override
    public void onChangeCollectStateSucc(String succMsg) {
        onToast(succMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onChangeCollectStateFail(String failMsg) {
        onToast(failMsg, Toast.LENGTH_SHORT);
    }

    /**
     * The row position recorded by the most recent follow, like or more click. Follow, like and
     * delete results all read it, so whichever click came last decides which row changes.
     */
    private int changeFocusOrLikeOrMoreItemIndex;
}
