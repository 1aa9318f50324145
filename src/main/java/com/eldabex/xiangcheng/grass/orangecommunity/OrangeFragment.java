/*
 * Shows a paged feed of posts for the logged-in user. Pages of five are requested through
 * OrangePresenter, and results come back through the OrangeView callbacks below. Row actions from
 * NewIncOrangeListAdapter either open another screen or start a presenter request. Before such a
 * request they store changeItemIndex or changeFocusUserId so the success callback knows which rows
 * to update. Share, download and the "more" menu all use one detail request, so
 * requestOrangeItemDetailTag records which action asked for it, and WHandler routes the packed
 * result to the matching method.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
import com.eldabex.xiangcheng.before.core.base.UserInfoHolder;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils.ZPWebPageInfo;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class OrangeFragment extends BaseEmptyListFragment implements OrangeView {
    /**
     * Number of posts requested per page; pages after the first are appended to the rows already
     * shown.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Request code handed to EasyPermissions when the storage permissions in perms are missing.
     */
    private static final int PERMISSION_CODE = 0x00000067;
    /**
     * Both storage permissions must be granted before onOrangeItemDownloadClick starts a download.
     */
    private static final String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    // result from item request
    private static final int REQUEST_ITEM_REFRESH = 301;

    /**
     * Created in initOthers. Several callbacks mutate its data list in place, so its rows are the
     * only copy of per-post state such as follow and like.
     */
    private NewIncOrangeListAdapter mAdapter;

    /**
     * Created lazily by the first showProgressDialog and reused for every later action.
     */
    private AppCompatDialog mDialog;
    /**
     * Author id of the last follow toggle; onChangeOrangeFocusSucc flips the follow flag on every
     * row whose user_id equals it.
     */
    private int changeFocusUserId;

    /**
     * Receives the current user's avatar URL each time a list page loads.
     */
    public interface OnGetOwnHeadImgUrlCallback {
        void onHeadImgUrlCallback(String headImg);
    }

    /**
     * Null-checked in onGetOrangeListSucc, which skips the avatar callback when it is unset.
     */
    private OnGetOwnHeadImgUrlCallback mCallback;

    /**
     * Adapter position of the last row acted on; onChangeZanStateSucc and onDeleteOrangeItemSucc
     * update or remove the row at this position.
     */
    private int changeItemIndex;
    /**
     * Created in initOthers; holds the fragment weakly and runs the detail-data results posted by
     * onGetShareMoreDataSucc.
     */
    private static WHandler mHandler;

    /**
     * Floating publish button, hidden while the list is dragged and shown again once scrolling
     * stops.
     */
    private TextView publishTv;
    /**
     * Delete confirmation; kept in a field because its own button lambdas dismiss it.
     */
    private AlertDialog alert;

    /**
     * Created lazily on the first image tap and collects the subscription that builds the image
     * list.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected Object getRequestTag() {
        // Tag string passed with every list request so that request can be told apart from the
        // others.
        return "getOrangeList";
    }

    /**
     * Created and attached in initOthers and detached in onDestroy, so it is unusable before
     * initOthers has run.
     */
    private OrangePresenter mPresenter;

    /**
     * Current user id, refreshed from every list response and forwarded to the adapter,
     * UserInfoHolder and the publish screen.
     */
    private int userId;

    @Override
    protected void getData(int index) {
        // A logged-out user is sent to the login screen instead; onLoginMessage reloads page 1
        // after login is reported.
        if (!Auth.isLogined(getActivity())) {
            startActivity(new Intent(getActivity(), PassportActivity.class));
        } else {
            // index is the page number; onGetOrangeListSucc compares the inherited index with 1 to
            // decide between replacing and appending rows.
            mPresenter.onRequestOrangeList(getActivity(), (String) getRequestTag(), index, PAGE_SIZE);
        }
    }

    @Override
    protected void clearData() {
        // Empties the adapter's rows through its own method so it can refresh itself.
        mAdapter.onClearOrangeListData();
    }

    @Override
    protected void setAdapter(RecyclerView recycler) {
        recycler.setAdapter(mAdapter);
        // A change duration of 0 makes changed rows redraw without a cross-fade, for example after
        // a like toggle.
        if (recycler.getItemAnimator() != null) {
            recycler.getItemAnimator().setChangeDuration(0);
        }
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.layout_fragment_orange;
    }

    @Override
    protected void initOthers(View view) {
        // Paired with the unregister in onDestroy; the subscriber method onLoginMessage receives
        // LoginMessage events on the main thread.
        EventBus.getDefault().register(this);

        RecyclerView recycler = view.findViewById(R.id.fn_recycler);
        if (recycler.getItemAnimator() != null) {
            recycler.getItemAnimator().setChangeDuration(0);
        }
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Dragging hides the publish button and the idle state shows it. Any other state, such as
        // settling, leaves it unchanged.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This runs on every idle state, even when the button is already visible, so
                    // the appear animation plays again each time.
                    publishTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flow_appear));
                    publishTv.setVisibility(View.VISIBLE);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The visibility check stops a second drag from replaying the disappear
                    // animation on a button that is already hidden.
                    if (publishTv.getVisibility() == View.VISIBLE) {
                        publishTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flow_disappear));
                        publishTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Assigned after the scroll listener is added. The listener reads the field only when a
        // scroll happens, by which time it is set.
        publishTv = view.findViewById(R.id.jump_publish_tv);
        publishTv.setOnClickListener(clickListener);

        // Must exist before any detail request can finish, because onGetShareMoreDataSucc posts
        // straight to it.
        mHandler = new WHandler(this);
        mPresenter = new OrangePresenter();
        mPresenter.onAttach(this);

        // The lambda handles taps on a row's media: mediaList holds the row's URLs and position is
        // the index of the tapped one.
        mAdapter = new NewIncOrangeListAdapter(R.layout.new_item_list_orange,
                (viewType, position, content, mediaList, imgV) -> {
                    final List<MediaBean> imgIncList = new ArrayList<>();

                    // Only the first URL decides the kind. If it ends in ".mp4", just that URL is
                    // shown as a video at position 0. Otherwise every URL is shown as an image,
                    // starting at the tapped position.
                    String imgUrl = mediaList.get(0);
                    if (imgUrl.endsWith(".mp4")) {
                        // video
                        imgIncList.add(new MediaBean(mediaList.get(0)));

                        final PictureConfig pictureConfig = new PictureConfig.Builder()
                                .setListData(imgIncList)
                                .setPosition(0)
                                .build();

                        ImagePagerActivity.startActivity(getContext(), pictureConfig, 1);
                        if (compositeDisposable != null) {
                            compositeDisposable.dispose();
                        }
                    } else {
                        if (compositeDisposable == null) {
                            compositeDisposable = new CompositeDisposable();
                        }

                        // img
                        Disposable imgDisposable = Observable.fromIterable(mediaList)
                                .filter(element -> {
                                    // filter unexpected elements
                                    return element instanceof String;
                                })
                                .map(element -> new MediaBean(element))
                                .subscribe(imgIncList::add);

                        compositeDisposable.add(imgDisposable);

                        final PictureConfig pictureConfig = new PictureConfig.Builder()
                                .setListData(imgIncList)
                                .setPosition(position)
                                .build();

                        ImagePagerActivity.startActivity(getContext(),
                                pictureConfig, 1);
                        if (compositeDisposable != null) {
                            compositeDisposable.dispose();
                        }
                    }
                });

        // Stable ids let RecyclerView keep row identity across notify calls; this needs the
        // adapter to return a distinct getItemId for each post.
        mAdapter.setHasStableIds(true);

        mAdapter.setOnOrangeRelativeItemBuyClickListener(new NewIncOrangeListAdapter.OnOrangeRelativeItemBuyClickListener() {
            @Override
            public void onOrangeItemClick(int position, int id) {
                // Stores the tapped row, then opens the detail screen for a result with
                // REQUEST_ITEM_REFRESH. An id of 0 or less only shows a toast, and the dialog is
                // hidden in both branches.
                showProgressDialog();
                changeItemIndex = position;
                if (id > 0) {
                    String stringId = String.valueOf(id);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", stringId);
                    startActivityForResult(intent, REQUEST_ITEM_REFRESH);
                    hideProgressDialog();
                } else {
                    onToast("文章ID无效", 0);
                    hideProgressDialog();
                }
            }

            @Override
            public void onOrangeItemMsgClick(int id) {
                showProgressDialog();
                if (id > 0) {
                    String stringId = String.valueOf(id);
                    Intent intent = new Intent(getActivity(), OrangeDetailActivity.class);
                    intent.putExtra("id", stringId);
                    startActivity(intent);
                    hideProgressDialog();
                } else {
                    onToast("文章ID无效", 0);
                    hideProgressDialog();
                }
            }

            @Override
            public void onOrangeItemFocusClick(int userId, int position) {
                showProgressDialog();

                changeItemIndex = position;
                changeFocusUserId = userId;

                mPresenter.onChangeOrangeItemFocus(getActivity(), "changeOrangeFocus", changeFocusUserId);
            }

            @Override
            public void onOrangeRelativeGoodsLayoutClick(int version, String goodsId) {
                showProgressDialog();
                // Version 1 goes to the web shop detail page and any other version to the in-app
                // goods route. The substring keeps the first 20 characters, which drops the
                // trailing slash, so the appended path joins with exactly one slash.
                if (version == 1) {
                    String url = "https://shop.example/".substring(0, 20) + "/dist/index.html#/detail?id=" + goodsId;
                    Router.route(getActivity(), url);
                    hideProgressDialog();
                } else {
                    String goodsRoute = "app://goods?id=" + goodsId;
                    Router.route(getActivity(), goodsRoute);
                    hideProgressDialog();
                }
            }

            @Override
            public void onOrangeRelativeItemNowBuyClick(int version, String goodsId) {
                // Routes exactly as onOrangeRelativeGoodsLayoutClick does: the web page for
                // version 1, the app goods route otherwise.
                showProgressDialog();
                if (version == 1) {
                    String url = "https://shop.example/".substring(0, 20) + "/dist/index.html#/detail?id=" + goodsId;
                    Router.route(getActivity(), url);
                    hideProgressDialog();
                } else {
                    String goodsRoute = "app://goods?id=" + goodsId;
                    Router.route(getActivity(), goodsRoute);
                    hideProgressDialog();
                }
            }

            @Override
            public void onOrangeRelativeItemShareGetClick(int id) {
                // Tag 0 makes WHandler choose between the share poster and the membership box once
                // the detail data arrives.
                showProgressDialog();
                // tag
                requestOrangeItemDetailTag = 0;
                mPresenter.onRequestOrangeItemDetailData(getActivity(), "shareMoreDetail",
                        String.valueOf(id), "1");
            }

            @Override
            public void onOrangeRelativeItemOwnBuyClick(int version, String goodsId) {
                // Version 1 opens the web view directly rather than through Router. SDK levels
                // above P pick WebviewActivity28. Any other version opens GoodsActivity.
                showProgressDialog();
                if (version == 1) {
                    String url = "https://shop.example/dist/index.html#/detail?id=" + goodsId;
                    Intent intent;
                    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    }else {
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("title", "橙选");
                    startActivity(intent);
                } else {
                    GoodsActivity.start(getContext(), goodsId);
                }
                hideProgressDialog();
            }

            @Override
            public void onOrangeItemLikeClick(int id, int index) {
                // The index is stored so onChangeZanStateSucc can apply the returned state to this
                // row.
                showProgressDialog();
                changeItemIndex = index;

                mPresenter.onChangeDianZanState(getActivity(), "changeZanState", String.valueOf(id));
            }

            @Override
            public void onOrangeItemDownloadClick(int id, String bodyContent, List<String> imgList) {
                // Without both storage permissions, the dialog is hidden and the permissions are
                // requested, and no detail request is made.
                showProgressDialog();
                // request
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    // Tag 1 routes the result to onDownloadWithPosterImgUrl. The text and media
                    // URLs are saved here because the handler message carries only the poster URL.
                    requestOrangeItemDetailTag = 1;

                    itemBodyContent = bodyContent;
                    if (itemMediaBeanList != null && itemMediaBeanList.size() > 0) {
                        itemMediaBeanList.clear();
                    }
                    itemMediaBeanList = imgList;

                    mPresenter.onRequestOrangeItemDetailData(getActivity(), "downloadRequest", String.valueOf(id), String.valueOf(1));
                } else {
                    hideProgressDialog();
                    EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
                }
            }

            @Override
            public void onOrangeItemMoreClick(int id, int collected, int index) {
                // Tag 2 routes the result to the more menu. The stored index is the row that
                // onDeleteOrangeItemSucc removes if the post is deleted from that menu.
                showProgressDialog();
                // tag
                requestOrangeItemDetailTag = 2;
                // index
                changeItemIndex = index;

                mPresenter.onRequestOrangeItemDetailData(getActivity(), "moreClick", String.valueOf(id), String.valueOf(1));
            }

            @Override
            public void onOrangeItemAvatarClick(int userId) {
                // Opens the author's personal page, keyed by the author's user id.
                showProgressDialog();
                Intent intent = new Intent(getActivity(), PersonCenterActivity.class);
                intent.putExtra("to_user_id", userId);
                startActivity(intent);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration and attachment made in initOthers.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message) {
        // Page 1 replaces the whole list, because onGetOrangeListSucc resets the data when the
        // index is 1 or less.
        getData(1);
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            final int id = v.getId();
            if (id == R.id.jump_publish_tv) {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                intent.putExtra("to_user_id", userId);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onGetOrangeListSucc(OrangeBean.DataBean bean) {
        // The id is refreshed from every page, not only the first.
        userId = bean.getUser_id();
        mAdapter.setMyUserId(userId);

        // This first sets the raw value as text, which is "null" when the field is absent. A
        // non-null value is then set again. Otherwise the locally stored value replaces it only
        // when it reads "0" or "0.0": a stored "0" gives the adapter "0", while a stored "1"
        // leaves "null".
        mAdapter.setXcMember(bean.getXc_member() + "");
        if (bean.getXc_member() != null) {
            String xcMember = String.valueOf(bean.getXc_member());
            mAdapter.setXcMember(xcMember);
        } else {
            if (Auth.xcMember(getContext()).equals("0") || Auth.xcMember(getContext()).equals("0.0")) {
                mAdapter.setXcMember(Auth.xcMember(getContext()));
            }
        }

        // Shares the id with other screens through the UserInfoHolder singleton.
        UserInfoHolder.getInstance().setMyUserId(userId);
        if (mCallback != null) {
            mCallback.onHeadImgUrlCallback(bean.getMy_headimgurl());
        }

        // A page index of 1 or less means a refresh, so the rows are replaced. Later pages are
        // appended.
        if (index <= 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            // getData returns the adapter's own list, so addAll changes the rows in place. Only
            // the new range is then notified: with 5 rows and a page of 5, the call is
            // notifyItemRangeInserted(5, 5).
            List<IncListBean> lists = mAdapter.getData();

            int previousSize = lists.size();
            lists.addAll(bean.getList());
            int currentSize = lists.size();
            // 刷新部分数据即可
            mAdapter.notifyItemRangeInserted(previousSize, currentSize - previousSize);
        }

        // Tells the base fragment that the request has finished, after the rows have been updated.
        onRequestListDone();
    }

    @Override
    public void onGetOrangeListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetOrangeListFail(String message) {
        onRequestListErr(message);
    }

    @Override
    public void onChangeOrangeFocusSucc(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // update
        for (IncListBean bean : mAdapter.getData()) {
            if (bean.getUser_id() == changeFocusUserId) {
                bean.setFollow(bean.getFollow() ^ 1);
            }
        }

        // The flags are changed in place first, and the adapter then redraws the affected rows.
        mAdapter.onChangeMoreItemsFoucsState();

        hideProgressDialog();
    }

    @Override
    public void onChangeOrangeFocusFail(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        hideProgressDialog();
    }

    // msgWhat
    private int requestOrangeItemDetailTag;

    @Override
    public void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean bean) {
        // Copies the tag into Message.what and packs the payload under the key that WHandler reads
        // for that tag.
        hideProgressDialog();

        Message msg = Message.obtain();

        msg.what = requestOrangeItemDetailTag;

        Bundle data = new Bundle();
        if (msg.what == 0) {
            data.putSerializable("detailDataBean", bean);
        } else if (msg.what == 1) {
            // download
            if (!TextUtils.isEmpty(bean.getInfo().getImgurl())) {
                data.putString("posterImgUrl", bean.getInfo().getImgurl());
            } else {
                data.putString("posterImgUrl", "");
            }
        } else if (msg.what == 2) {
            data.putSerializable("detailBean", bean);
        }

        msg.setData(data);
        // WHandler was built with the looper of the thread that ran initOthers, so the routed work
        // runs later on that thread.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onGetShareMoreDataEmpty() {
        hideProgressDialog();
    }

    @Override
    public void onGetShareMoreDataFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
        hideProgressDialog();
    }

    @Override
    public void onChangeZanStateSucc(String message, int currentState) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }

        // Applies the server's new state to the row stored by onOrangeItemLikeClick.
        mAdapter.onChangeZanState(changeItemIndex, currentState);
        hideProgressDialog();
    }

    @Override
    public void onChangeZanStateFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
        hideProgressDialog();
    }

    @Override
    public void onDeleteOrangeItemSucc(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
        // Removes the row stored by onOrangeItemMoreClick, since delete is reached only from the
        // more menu.
        mAdapter.onDeleteOrangeItem(changeItemIndex);
    }

    @Override
    public void onDeleteOrangeItemFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
    }

    @Override
    public void onChangeCollectStateSucc(String message) {
        // Collect and report results only show the message and leave the rows unchanged.
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
    }

    @Override
    public void onChangeCollectStateFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
    }

    @Override
    public void onReportOrangeItemSucc(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
    }

    @Override
    public void onReportOrangeItemFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, 0);
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String message) {
        // The message is ignored; the same loading dialog is always shown.
        showProgressDialog();
    }

    public void showProgressDialog() {
        // Built once. setCancelable(false) runs on every show, so Back cannot close it and only
        // hideProgressDialog hides it.
        if (mDialog == null) {
            //loading_dialog
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden, so callbacks may call
        // it whether or not it is showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onToast(String message, int duration) {
        // duration is ignored and every toast is short; empty or null messages are dropped.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown from the share path when the post's goods come from a non-zero source and the user's
     * xc_member is 0.
     */
    private void showXcBigGifBox() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.new_vip_tips, null);
        builder.setView(view);
        builder.create();
        android.app.AlertDialog dialog = builder.show();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        view.findViewById(R.id.imageview).startAnimation(animation);
        // Tapping the animated image opens the shop's new-index page in the web view picked by SDK
        // level and closes the box.
        view.findViewById(R.id.imageview).setOnClickListener(v -> {
            Intent intent;
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                intent = new Intent(getContext(), WebviewActivity28.class);
            }else {
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            intent.putExtra("title", "橙选");
            intent.putExtra("url", "https://shop.example/dist/index.html#/newIndex");
            startActivity(intent);
            dialog.dismiss();
        });

        // Tapping anywhere else on the layout just closes the box.
        view.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 分发详情数据请求的结果
     */
    static class WHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the fragment. If the fragment is
         * gone, the message is dropped.
         */
        WeakReference<OrangeFragment> reference;

        WHandler(OrangeFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() != null) {
                OrangeFragment fragment = reference.get();

                Bundle data = msg.getData();

                // For tag 0, goods_from 0 always shows the poster. Otherwise a zero xc_member
                // shows the membership box, and any other value shows the poster.
                if (msg.what == 0) {
                    OrangeDetailBean.DetailDataBean bean = (OrangeDetailBean.DetailDataBean) data.getSerializable("detailDataBean");

                    if (bean.getInfo().getGoods_from() == 0) {
                        fragment.onShowCenterPosterIv(bean);
                    } else {
                        if (bean.getXc_member() == 0) {
                            fragment.showXcBigGifBox();
                        } else {
                            fragment.onShowCenterPosterIv(bean);
                        }
                    }
                } else if (msg.what == 1) {
                    // For tag 1, only the poster URL travels in the message; the text and media
                    // list come from the fields set by the download click.
                    String posterImgUrl = data.getString("posterImgUrl");
                    fragment.onDownloadWithPosterImgUrl(posterImgUrl);
                } else if (msg.what == 2) {
                    OrangeDetailBean.DetailDataBean tempBean = (OrangeDetailBean.DetailDataBean) data.getSerializable("detailBean");
                    fragment.onShowMoreBottomDialog(tempBean);
                }
            }
        }
    }

    /**
     * When the detail has no info block, nothing opens.
     */
    private void onShowCenterPosterIv(OrangeDetailBean.DetailDataBean dataBean) {
        if (dataBean.getInfo() != null) {
            OrangeDetailBean.DetailDataBean.InfoBean infoBean = dataBean.getInfo();
            Intent intent = new Intent(getActivity(), CenterPosterActivity.class);
            intent.putExtra("posterUrl", infoBean.getImgurl());
            intent.putExtra("goodsUrl", infoBean.getShare_good_url());
            startActivity(intent);
        }
    }

    private void onShowMoreBottomDialog(OrangeDetailBean.DetailDataBean bean) {
        // The post is the user's own when the response's user_id equals the author id in info;
        // only then is delete offered. Positions: 0 and 1 share, 2 deletes (own post) or collects,
        // 3 reports (a no-op for your own post), and 4 closes.
        if (bean.getUser_id() == bean.getInfo().getUser_id()) {
            final MoreBottomDialog moreBottomDialog = MoreBottomDialog.newInstance("删除", null, false);

            moreBottomDialog.setOnMoreBottomDialogItemClickListener(position -> {
                switch (position) {
                    case 0:
                        String wechatShareTitle0 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                        String title0 = bean.getInfo().getTitle();
                        String wechatUrl0 = bean.getInfo().getShare_article_url();
                        // The first image is used as the share thumbnail, so this needs a
                        // non-empty images list.
                        String defaultRandomThumbImgUrl0 = bean.getInfo().getImagesArr().get(0);
                        ZPWebPageInfo webPageInfo0 = new ZPWebPageInfo(wechatShareTitle0, title0, wechatUrl0,
                                defaultRandomThumbImgUrl0);
                        ZPWXShareUtils wxShareUtils0 = new ZPWXShareUtils(getActivity());
                        // Cases 0 and 1 build the same page info and differ only in the second
                        // argument passed to shareZpWebpage.
                        wxShareUtils0.shareZpWebpage(webPageInfo0, 1);
                        moreBottomDialog.dismiss();
                        break;
                    case 1:
                        String wechatShareTitle1 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                        String title1 = bean.getInfo().getTitle();
                        String wechatUrl1 = bean.getInfo().getShare_article_url();
                        String defaultRandomThumbImgUrl1 = bean.getInfo().getImagesArr().get(0);
                        ZPWebPageInfo webPageInfo1 = new ZPWebPageInfo(wechatShareTitle1, title1, wechatUrl1,
                                defaultRandomThumbImgUrl1);
                        ZPWXShareUtils wxShareUtils1 = new ZPWXShareUtils(getActivity());
                        wxShareUtils1.shareZpWebpage(webPageInfo1, 0);
                        moreBottomDialog.dismiss();
                        break;
                    case 2:
                        // Deleting asks for confirmation first; the row is removed only in
                        // onDeleteOrangeItemSucc.
                        showDeleteAlertDialog(bean.getInfo().getId());
                        moreBottomDialog.dismiss();
                        break;
                    case 3:
                        break;
                    case 4:
                        moreBottomDialog.dismiss();
                        break;
                }
            });
            moreBottomDialog.show(getFragmentManager(), "more");
        } else {
            // Both collect variants call the same presenter method at position 2. Only the label,
            // the third newInstance argument and the fragment tag differ.
            if (bean.getInfo().getCollection() == 1) {
                final MoreBottomDialog moreBottomDialog = MoreBottomDialog.newInstance("取消收藏", "举报", true);

                moreBottomDialog.setOnMoreBottomDialogItemClickListener(position -> {
                    switch (position) {
                        case 0:
                            String wechatShareTitle0 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String title0 = bean.getInfo().getTitle();
                            String wechatUrl0 = bean.getInfo().getShare_article_url();
                            String defaultRandomThumbImgUrl0 = bean.getInfo().getImagesArr().get(0);
                            ZPWebPageInfo webPageInfo0 = new ZPWebPageInfo(wechatShareTitle0, title0, wechatUrl0,
                                    defaultRandomThumbImgUrl0);
                            ZPWXShareUtils wxShareUtils0 = new ZPWXShareUtils(getActivity());
                            wxShareUtils0.shareZpWebpage(webPageInfo0, 1);
                            moreBottomDialog.dismiss();
                            break;
                        case 1:
                            String wechatShareTitle1 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String title1 = bean.getInfo().getTitle();
                            String wechatUrl1 = bean.getInfo().getShare_article_url();
                            String defaultRandomThumbImgUrl1 = bean.getInfo().getImagesArr().get(0);
                            ZPWebPageInfo webPageInfo1 = new ZPWebPageInfo(wechatShareTitle1, title1, wechatUrl1,
                                    defaultRandomThumbImgUrl1);
                            ZPWXShareUtils wxShareUtils1 = new ZPWXShareUtils(getActivity());
                            wxShareUtils1.shareZpWebpage(webPageInfo1, 0);
                            moreBottomDialog.dismiss();
                            break;
                        case 2:
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect",
                                    bean.getInfo().getId());
                            moreBottomDialog.dismiss();
                            break;
                        case 3:
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            // The report screen receives the post id together with type 1.
                            int type = 1;
                            intent.putExtra("id", bean.getInfo().getId());
                            intent.putExtra("type", type);
                            startActivity(intent);
                            moreBottomDialog.dismiss();
                            break;
                        case 4:
                            moreBottomDialog.dismiss();
                            break;
                    }
                });
                moreBottomDialog.show(getFragmentManager(), "collected");
            } else {
                final MoreBottomDialog moreBottomDialog = MoreBottomDialog.newInstance("收藏", "举报", false);

                moreBottomDialog.setOnMoreBottomDialogItemClickListener(position -> {
                    switch (position) {
                        case 0:
                            String wechatShareTitle0 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String title0 = bean.getInfo().getTitle();
                            String wechatUrl0 = bean.getInfo().getShare_article_url();
                            String defaultRandomThumbImgUrl0 = bean.getInfo().getImagesArr().get(0);
                            ZPWebPageInfo webPageInfo0 = new ZPWebPageInfo(wechatShareTitle0, title0, wechatUrl0,
                                    defaultRandomThumbImgUrl0);
                            ZPWXShareUtils wxShareUtils0 = new ZPWXShareUtils(getActivity());
                            wxShareUtils0.shareZpWebpage(webPageInfo0, 1);
                            moreBottomDialog.dismiss();
                            break;
                        case 1:
                            String wechatShareTitle1 = String.format("快来看看%s在享橙分享的心得动态", bean.getInfo().getUser_nickname());
                            String title1 = bean.getInfo().getTitle();
                            String wechatUrl1 = bean.getInfo().getShare_article_url();
                            String defaultRandomThumbImgUrl1 = bean.getInfo().getImagesArr().get(0);
                            ZPWebPageInfo webPageInfo1 = new ZPWebPageInfo(wechatShareTitle1, title1, wechatUrl1,
                                    defaultRandomThumbImgUrl1);
                            ZPWXShareUtils wxShareUtils1 = new ZPWXShareUtils(getActivity());
                            wxShareUtils1.shareZpWebpage(webPageInfo1, 0);
                            moreBottomDialog.dismiss();
                            break;
                        case 2:
                            mPresenter.onChangeCollectStateForOrangeItem(getActivity(), "changeCollect",
                                    bean.getInfo().getId());
                            moreBottomDialog.dismiss();
                            break;
                        case 3:
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            int type = 1;
                            intent.putExtra("id", bean.getInfo().getId());
                            intent.putExtra("type", type);
                            startActivity(intent);
                            moreBottomDialog.dismiss();
                            break;
                        case 4:
                            moreBottomDialog.dismiss();
                            break;
                    }
                });
                moreBottomDialog.show(getFragmentManager(), "unCollected");
            }
        }
    }

    private void showDeleteAlertDialog(int id) {
        String msg = "确定要删除吗?";
        // The alert field must be assigned before either button can run, since both lambdas
        // dismiss through it.
        alert = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", (dialogInterface, i) -> alert.dismiss())
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    alert.dismiss();
                    // The id is the post's id from the detail info, captured when the menu was
                    // built.
                    mPresenter.onDeleteOwnOrangeItem(getActivity(), "deleteItem", id);
                }).create();
        alert.show();
    }

    // videoBeans
    private List<String> itemMediaBeanList;
    // copy to clipboard
    private String itemBodyContent;

    /**
     * Copies the post text to the clipboard, then branches on the media. Image posts download
     * every URL. Any other post downloads the optional poster and treats the first URL as a video.
     */
    private void onDownloadWithPosterImgUrl(String posterImgUrl) {
        showProgressDialog();

        Utils.copyToClipboard(getActivity(), itemBodyContent);

        // Only the first URL's ending is checked, in four case spellings. Any other ending, for
        // example ".jpeg", takes the video branch.
        if (itemMediaBeanList.size() > 0 &&
                (itemMediaBeanList.get(0).endsWith(".jpg") ||
                        itemMediaBeanList.get(0).endsWith(".png") ||
                        itemMediaBeanList.get(0).endsWith(".PNG") ||
                        itemMediaBeanList.get(0).endsWith(".JPG"))) {
            // download imgs

            for (int i = 0; i < itemMediaBeanList.size(); i++) {
                // download imgs
                String requestPicUrl = itemMediaBeanList.get(i);
                String picFileName;
                // The extension is chosen by whether the URL contains "jpg". Everything else is
                // saved as ".png". The file is named by the current time in milliseconds and the index.
                if (requestPicUrl.contains("jpg")) {
                    picFileName = System.currentTimeMillis() + "_" + i + ".jpg";
                } else {
                    picFileName = System.currentTimeMillis() + "_" + i + ".png";
                }

                // 是否下载完毕
                boolean allDownloadComplete = false;
                // The completion dialog is tied to the download with the last index, not to
                // whichever download finishes last.
                if (i == (itemMediaBeanList.size() - 1)) {
                    allDownloadComplete = true;
                }
                // Copied into a final local so the anonymous listener can capture it.
                final boolean finalAllDownloadComplete = allDownloadComplete;
                // Every image gets its own FileRequest under the same tag, so the downloads may
                // run at the same time.
                new FileRequest().requestDownload(getDownPicRequestTag(), picFileName, requestPicUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onDone(File file) {
                        // The first finished download hides the loading dialog, even while others
                        // are still running.
                        hideProgressDialog();

                        // The downloaded file is read into bytes, saved under the chosen name, and
                        // its path is passed to the media scanner.
                        byte[] data = ZPConverUtils.File2Bytes(file);

                        try {
                            ZPSaveUtils.saveFileToSD(getContext(), picFileName, data);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });

                            if (finalAllDownloadComplete) {
                                showAllDownloadCompleteDialog(posterImgUrl);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A save failure shows a toast for that image only; the other
                            // downloads carry on.
                            onToast("操作失败", 0);
                        }
                    }


                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // download poster img
            if (!TextUtils.isEmpty(posterImgUrl)) {
                String posterFileName;
                if (posterImgUrl.contains("jpg")) {
                    posterFileName = System.currentTimeMillis() + ".jpg";
                } else {
                    posterFileName = System.currentTimeMillis() + ".png";
                }


                new FileRequest().requestDownload("downloadPoster", posterFileName, posterImgUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onDone(File file) {
                        hideProgressDialog();

                        byte[] data = ZPConverUtils.File2Bytes(file);

                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), posterFileName, data);
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // download video
            String videoFileName = System.currentTimeMillis() + ".mp4";

            new FileRequest().requestDownload("downloadVideo", videoFileName, itemMediaBeanList.get(0), new FileRequest.FileDownLoadListener() {
                @Override
                public void onProgress(Progress progress) {

                }

                @Override
                public void onDone(File file) {
                    hideProgressDialog();

                    byte[] data = ZPConverUtils.File2Bytes(file);

                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), videoFileName, data);
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {
                        });

                        // The completion dialog follows the video download alone, whether or not
                        // the poster download has finished.
                        showAllDownloadCompleteDialog(posterImgUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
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

    private void showAllDownloadCompleteDialog(String posterImgUrl) {
        // Hides any loading dialog before showing the bottom sheet that offers to open WeChat.
        hideProgressDialog();

        final DownloadBottomDialog bottomDialog = DownloadBottomDialog.newInstance(posterImgUrl);
        bottomDialog.setOnOpenWechatClickListener(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // WeChat is started through its launcher activity, named by package and class. If
                // it is not installed, ActivityNotFoundException triggers the toast below.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK starts WeChat in its own task rather than on top of this
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);

                startActivity(intent);
                bottomDialog.dismiss();
            } catch (ActivityNotFoundException ex) {
                onToast("检查到您手机没有安装微信，请安装后使用该功能", 0);
                bottomDialog.dismiss();
            }
        });

        // Attached through the child fragment manager, unlike the more menus, which use
        // getFragmentManager.
        bottomDialog.show(getChildFragmentManager(), "openWechat");
    }

    /**
     * Shared tag for every image download started by onDownloadWithPosterImgUrl.
     */
    private Object getDownPicRequestTag() {
        return "downPicsTag";
    }
}
