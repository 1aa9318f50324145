/*
 * Shows one post and its comments in a paged list and carries out the actions that the list rows
 * raise. The list base class drives paging through getData, and the presenter answers through the
 * OrangeDetailView callbacks. A refresh rebuilds the single header entry and its media list, while
 * each later page only appends comments. Adapter click callbacks open dialogs, web pages, share
 * flows and other screens, or send presenter requests. Fields such as detailBean,
 * changeCommentIndex, type and currentCheckStatus carry state from a click to the matching result
 * callback. Downloads save the poster and media to storage under one shared loading dialog, then
 * offer to open an external app.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.eldabex.xiangcheng.before.core.custom.IntentMaker;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.grass.orangecommunity.ApplyBean;
import com.eldabex.xiangcheng.grass.orangecommunity.CenterPosterActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.DownloadBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.GrassCommentBean;
import com.eldabex.xiangcheng.grass.orangecommunity.MoreBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * mPresenter and mAdapter are created in initOthers. getData, clearData and setAdapter dereference
 * them, so the base class must call initOthers before any of those three.
 */
public class OrangeDetailFragment extends BaseEmptyListFragment implements OrangeDetailView {
    /**
     * Post id read from the "id" argument that newInstance stores. It is sent with every detail
     * page request.
     */
    private String id;
    private OrangeDetailPresenter mPresenter;
    private OrangeDetailAdapter mAdapter;
    /**
     * Holds at most one entry: it is cleared before the single add on each refresh, and the whole
     * list is then handed to the adapter.
     */
    private ArrayList<OrangeDetailBean> detailBeanList = new ArrayList<>();
    /**
     * Reused across refreshes and rebuilt each time. The same instance is attached to the
     * response's info bean, so the adapter and the download callback see these objects.
     */
    private ArrayList<MediaBean> mediaBeanList = new ArrayList<>();
    /**
     * Latest successful response, and null until the first one arrives. The comment, More-menu and
     * collect handlers dereference it without a check.
     */
    private OrangeDetailBean detailBean;
    /**
     * Poster and goods URLs are only overwritten by non-empty values, so an empty field in a later
     * response keeps the earlier URL.
     */
    private String posterImgUrl;
    private String shareGoodUrl;
    /**
     * Status passed with the last More click. Both share items in every More menu proceed only
     * when it equals 2; any other value shows a toast instead.
     */
    private int currentCheckStatus;
    private static final int REQUEST_MORE_COMMENT = 201;
    /**
     * Adapter position of the comment last clicked. Both the reply insertion in onAddCommentSucc
     * and onOrangeDetailDeleteCommentSucc read it, so a second comment click before a result
     * arrives retargets that result.
     */
    private int changeCommentIndex;
    private AppCompatDialog mDialog;
    /**
     * Set to 1 by onAddCommentForOrangeItem and to 2 when a reply is chosen in the comment dialog.
     * onAddCommentSucc reads it to decide how to parse the result. It is never reset, so it keeps
     * the last value.
     */
    private int type;

    /**
     * The id travels in the arguments Bundle, so it is restored along with the fragment when the
     * system recreates it.
     */
    public static OrangeDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        OrangeDetailFragment fragment = new OrangeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Page size passed on every request. The base class's own paging decides which page numbers
     * arrive here.
     */
    private static final int PAGE_SIZE = 10;
    @Override
    protected void getData(int mPage) {
        // The fixed "0" is passed through to the presenter unchanged. getRequestTag supplies the
        // tag string for this list request.
        mPresenter.onRequestOrangeDetailData(getActivity(), (String) getRequestTag(), id, "0", mPage, PAGE_SIZE);
    }

    @Override
    protected Object getRequestTag() {
        return "getOrangeDetail";
    }

    @Override
    protected void clearData() {
        mAdapter.onClearDetailBean();
    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initOthers(View view) {
        // getArguments() must be non-null, which holds when the fragment comes from newInstance.
        id = getArguments().getString("id");

        mPresenter = new OrangeDetailPresenter();
        // Paired with onDetach in onDestroy, so presenter callbacks have this view attached for
        // the fragment's whole life.
        mPresenter.onAttach(this);

        mAdapter = new OrangeDetailAdapter(getActivity());
        mAdapter.setOnOrangeDetailItemWidgetClickListener(new OrangeDetailAdapter.OnOrangeDetailItemWidgetClickListener() {
            @Override
            public void onApplyCommentClick(int position,GrassCommentBean bean) {
                changeCommentIndex = position;
                // Compares the top-level data user id with the comment author's id. If they match,
                // the dialog opens without name and title and only offers delete (item 2) and
                // close (item 3); items 0 and 1 do nothing.
                if (detailBean.getData().getUser_id() == bean.getUser_id()) {
                    final ApplyBottomDialog dialog = ApplyBottomDialog.newInstance("", "");
                    dialog.setOnApplyBottomDialogClickListener(where -> {
                        switch (where) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                // The deletion result arrives in onOrangeDetailDeleteCommentSucc,
                                // which removes the row at changeCommentIndex set above.
                                mPresenter.onOrangeCommentDelete(getActivity(), "delComment", bean.getId());
                                dialog.dismiss();
                                break;
                            case 3:
                                dialog.dismiss();
                                break;

                        }
                    });
                    dialog.show(getFragmentManager(), "applyBottomDialog");
                } else {
                    // Otherwise the dialog shows the author's nickname and comment title, and its
                    // items reply (1), report (2) and close (3).
                    final ApplyBottomDialog dialog = ApplyBottomDialog.newInstance(bean.getUser_nickname(), bean.getTitle());
                    dialog.setOnApplyBottomDialogClickListener(where -> {
                        switch (where) {
                            case 0:
                                break;
                            case 1:
                                // type is set before the host activity collects the reply text, so
                                // that onAddCommentSucc later inserts the result as a reply at
                                // changeCommentIndex. The cast requires the host to be
                                // OrangeDetailActivity.
                                type = 2;
                                ((OrangeDetailActivity) getActivity()).onAddApply(bean);

                                dialog.dismiss();
                                break;
                            case 2:
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                intent.putExtra("id", bean.getId());
                                // Report type 2 marks a comment; the More menu sends 1 for the
                                // post itself.
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case 3:
                                dialog.dismiss();
                                break;

                        }
                    });
                    dialog.show(getChildFragmentManager(), "ddd");
                }
            }

            //点击了关注或已关注
            @Override
            public void onDetailFocusClick(int userId) {
                // The result arrives in onChangeOrangeDetailFocusSucc or
                // onChangeOrangeDetailFocusFail; the adapter's button only changes on success.
                mPresenter.onChangeDetailFocus(getActivity(), "detailFocus", userId);
            }

            @Override
            public void onDetailRelativeGoodsLayoutClick(int type, String goodsId) {
                if (type == 1) {
                    String url = "https://m.go.example/dist/index.html#/detail?id=" + goodsId;
                    Intent intent;
                    // SDK_INT greater than P (API 28) means API 29 or newer, and those versions
                    // get WebviewActivity28.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    } else {
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("title", "橙选");
                    startActivity(intent);
                } else {
                    String url = String.format("app://goods?id=%s", goodsId);
                    Router.route(getActivity(), url);
                }
            }


            @Override
            public void onDetailOwnBuyClick(int type, String goodsId) {
                // Behaves the same as the related-goods click: a web page for type 1, a Router
                // link for the rest.
                if (type == 1) {
                    String url = "https://m.go.example/dist/index.html#/detail?id=" + goodsId;
                    Intent intent;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    } else {
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("title", "橙选");
                    startActivity(intent);
                } else {
                    String url = String.format("app://goods?id=%s", goodsId);
                    Router.route(getActivity(), url);
                }
            }


            //点击了推荐商品的分享领取按钮
            @Override
            public void onDetailShareGetClick(int type, int newUserIsShow) {
                // Type 0 always goes straight to the share screen. For other types, newUserIsShow
                // 0 shows the animated dialog instead, and any other value also goes to the share
                // screen.
                if (type == 0) {
                    onShareGetClick();
                } else {
                    if (newUserIsShow == 0) {
                        showXcBigGifBox();
                    } else {
                        onShareGetClick();
                    }

                }
            }


            //立即购买
            @Override
            public void onDetailNowBuyClick(int type, String goodsId) {
                if (type == 1) {
                    String url = "https://m.go.example/";
                    // The base string has 21 characters, so substring(0, 20) drops its trailing
                    // slash and the format's own slash is not doubled. For goods id 7 the result
                    // is the base without its slash, plus "/dist/index.html#/detail?id=7". Unlike
                    // the other goods clicks, this URL goes through Router rather than a web view
                    // intent.
                    url = String.format("%s/dist/index.html#/detail?id=%s", url.substring(0, 20), goodsId);
                    Router.route(getActivity(), url);
                } else {
                    String url = String.format("app://goods?id=%s", goodsId);
                    Router.route(getActivity(), url);
                }
            }


            @Override
            public void onDetailZanClick(int type) {
                // The int is sent as a string. Success reaches onChangeOrangeDetailZanStateSucc
                // with a position for the adapter.
                mPresenter.onDetailZanClick(getActivity(), "detailZan", String.valueOf(type));
            }

            @Override
            public void onDetailDownloadClick(String content, ArrayList<MediaBean> mediaBeanList, String poster) {
                // The adapter supplies its own media list here, which shadows the field of the
                // same name.
                startSavePosterAndPicOrVideo(content, mediaBeanList, poster);
            }

            @Override
            public void onDetailMoreClick(int position, int status) {
                // The status must be stored before the menu opens, because the share items read
                // currentCheckStatus when they are tapped.
                currentCheckStatus = status;
                showMoreBottomDialog(position);
            }


            @Override
            public void onSeeMoreCommentClick(int articleId, int commentNum, int position) {
                Intent intent = new IntentMaker().getIntentForMoreCommentActivity(getActivity(), articleId, position, commentNum);
                // Any return from this request code reloads the list in onActivityResult, whatever
                // the result code.
                startActivityForResult(intent, REQUEST_MORE_COMMENT);
            }

            @Override
            public void onOrangeItemAvatarClick(int userId) {
                Intent intent = new Intent(getActivity(), PersonCenterActivity.class);
                intent.putExtra("to_user_id", userId);
                startActivity(intent);
            }


        });
    }

    private void showXcBigGifBox() {
        // Builds a transparent-background dialog from new_vip_tips and starts the scale animation
        // on its image.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.new_vip_tips, null);
        builder.setView(view);
        builder.create();
        android.app.AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_anim);
        view.findViewById(R.id.imageview).startAnimation(animation);

        // Tapping the image opens the web view page and closes the dialog. Tapping anywhere else
        // in the layout only closes it.
        view.findViewById(R.id.imageview).setOnClickListener(v -> {
            Intent intent;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent = new Intent(getContext(), WebviewActivity28.class);
            } else {
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            intent.putExtra("title", "橙选");
            intent.putExtra("url", "https://m.go.example/dist/index.html#/newIndex");
            startActivity(intent);
            dialog.dismiss();
        });

        view.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the adapter and marks the next load as a refresh, so onGetOrangeDetailSucc
        // rebuilds the header entry as well as page 1 of comments. Only then is page 1 requested.
        if (requestCode == REQUEST_MORE_COMMENT) {
            clearData();
            setRefresh(true);
            getData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showMoreBottomDialog(int id) {
        // Three menus: the owner variant when the data user id equals the post author's id, a
        // collected variant when collection is 1, and an uncollected variant otherwise. The id
        // parameter is not read.
        if (detailBean.getData().getUser_id() == detailBean.getData().getInfo().getUser_id()) {
            final MoreBottomDialog dialog = MoreBottomDialog.newInstance("删除", null, false);
            dialog.setOnMoreBottomDialogItemClickListener(where -> {
                switch (where) {
                    case 0:
                        //分享
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            // get(0) requires the image array to have at least one entry when
                            // sharing.
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                            dialog.dismiss();
                        }

                        break;
                    case 1:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 1);
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        // For the owner, item 2 asks for confirmation before deleting. Item 3 does
                        // nothing and item 4 closes the menu.
                        showDeleteAlertDialog(detailBean.getData().getInfo().getId());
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

        } else if (detailBean.getData().getInfo().getCollection() == 1) {
            // The collected variant labels item 2 as uncollect, and the uncollected variant labels
            // it as collect. Both send the same toggle request, whose success flips the stored
            // flag.
            final MoreBottomDialog dialog = MoreBottomDialog.newInstance("取消收藏", "举报", true);
            dialog.setOnMoreBottomDialogItemClickListener(where -> {
                switch (where) {
                    case 0:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                            dialog.dismiss();
                        }
                        break;
                    case 1:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 1);
                            dialog.dismiss();
                        }

                        break;
                    case 2:
                        mPresenter.onChangeDetailCollectState(getActivity(), "changeCollect", detailBean.getData().getInfo().getId());
                        dialog.dismiss();
                        break;
                    case 3:
                        // Item 3 reports the post with type 1, and it returns without waiting for
                        // any result.
                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                        intent.putExtra("id", detailBean.getData().getInfo().getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        dialog.dismiss();
                        break;
                    case 4:
                        dialog.dismiss();
                        break;
                }
            });
            dialog.show(getChildFragmentManager(), "collected");
        } else {
            final MoreBottomDialog dialog = MoreBottomDialog.newInstance("收藏", "举报", false);
            dialog.setOnMoreBottomDialogItemClickListener(where -> {
                switch (where) {
                    case 0:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 0);
                            dialog.dismiss();
                        }

                        break;
                    case 1:
                        if (currentCheckStatus != 2) {
                            onToast("该动态正在审核中暂不能分享", 0);
                        } else {
                            final String userName = detailBean.getData().getInfo().getUser_nickname();
                            String description = String.format("快来看看%s在享橙分享的心得动态", userName);
                            final String msgTitle = detailBean.getData().getInfo().getTitle();
                            final String orangeShareUrl = detailBean.getData().getInfo().getShare_article_url();
                            final String coverImgUrl = detailBean.getData().getInfo().getImagesArr().get(0);
                            final ZPWXShareUtils.ZPWebPageInfo pageInfo = new ZPWXShareUtils.ZPWebPageInfo(description, msgTitle, orangeShareUrl, coverImgUrl);
                            new ZPWXShareUtils(getActivity()).shareZpWebpage(pageInfo, 1);
                            dialog.dismiss();
                        }

                        break;
                    case 2:
                        mPresenter.onChangeDetailCollectState(getActivity(), "changeCollect", detailBean.getData().getInfo().getId());
                        dialog.dismiss();
                        break;
                    case 3:
                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                        intent.putExtra("id", detailBean.getData().getInfo().getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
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

    private AlertDialog alert;

    private void showDeleteAlertDialog(int id) {
        // The button lambdas read the alert field only when clicked, which is after create() has
        // assigned it. A newer dialog replaces the field.
        alert = new AlertDialog
                .Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要删除吗?")
                .setNegativeButton("取消",
                        (dialogInterface, i) -> alert.dismiss()).setPositiveButton("确定", (dialogInterface, i) -> {
                    alert.dismiss();
                    // On success the host activity finishes; on failure only a toast is shown.
                    mPresenter.onOrangeDetailDelete(getActivity(), "deleteItem", id);
                }).create();
        alert.show();
    }


    /**
     * 下载海报及图片或视频
     */
    private void startSavePosterAndPicOrVideo(String target, final ArrayList<MediaBean> mediaBeanList, String posterImgUrl) {

        // The progress dialog stays up until showAllDownloadCompleteDialog, an error or an empty
        // media list hides it. Non-empty text is copied to the clipboard before any download starts.
        showProgressDialog();
        if (!TextUtils.isEmpty(target)) {
            Utils.copyToClipboard(getActivity(), target);
        }

        // Only the first media item decides the branch. If it is an image, the whole list plus any
        // poster is downloaded as pictures; if it is a video, only that first item and the poster
        // are downloaded. An empty list just hides the dialog.
        if (mediaBeanList.size() > 0 && !mediaBeanList.get(0).isVideoFile()) {
            ArrayList<String> list = new ArrayList<>();
            if (list.size() > 0) {
                list.clear();
            }
            // The poster comes first, so for a poster and three images the list holds four URLs
            // and the completion dialog waits for four saves.
            if (!TextUtils.isEmpty(posterImgUrl)) {
                list.add(posterImgUrl);
            }
            for (MediaBean bean : mediaBeanList) {
                list.add(bean.getFilePath());
            }

            // Callbacks can finish in any order. The shared counter makes only the save that
            // brings the count to list.size() open the completion dialog.
            AtomicInteger doneCount = new AtomicInteger();
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                String fileName;
                // The extension is .jpg if "jpg" appears anywhere in the URL, and .png otherwise.
                // For example, the second URL becomes "<millis>_1.jpg", and the index keeps names
                // in one batch distinct even when the clock value repeats.
                if (url.contains("jpg")) {
                    fileName = System.currentTimeMillis() + "_" + i + ".jpg";
                } else {
                    fileName = System.currentTimeMillis() + "_" + i + ".png";
                }

                new FileRequest().requestDownload(getDownPicRequestTag(), fileName, url, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        // Reads the downloaded file into memory and writes those bytes under
                        // fileName. The media scanner is pointed at the downloaded file's own
                        // path.
                        byte[] fileBuffer = ZPConverUtils.File2Bytes(file);
                        try {

                            ZPSaveUtils.saveFileToSD(getContext(), fileName, fileBuffer);
                            // 插入图库
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {

                            });
                            //是否是最后一张要下载的图片
                            if (doneCount.incrementAndGet() == list.size()) {
                                showAllDownloadCompleteDialog(posterImgUrl);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed save hides the dialog and leaves the counter short, so no
                            // completion dialog follows for this batch.
                            hideProgressDialog();
                            if (getActivity() != null) {
                                onToast("下载图片失败", 0);
                            }
                        }
                    }

                    @Override
                    public void onErr() {
                        // Each failed picture hides the dialog and shows its own toast, while the
                        // other downloads keep running.
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载图片失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }
                });
            }
        } else if (mediaBeanList.size()> 0 && mediaBeanList.get(0).isVideoFile()){
            //先下载海报
            if (!TextUtils.isEmpty(posterImgUrl)) {
                // The poster download is not counted: its save neither opens nor waits for the
                // completion dialog, and a failed save is only logged.
                String fileName;
                if (posterImgUrl.contains("jpg")) {
                    fileName = System.currentTimeMillis() + ".jpg";
                } else {
                    fileName = System.currentTimeMillis() + ".png";
                }
                new FileRequest().requestDownload("downloadPoster", fileName, posterImgUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        byte[] fileBuffer = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(getActivity(), fileName, fileBuffer);
                            // 插入图库
                            new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErr() {
                        hideProgressDialog();
                        Toast.makeText(getActivity(), "下载海报失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }
                });
            }
            // Only the video's save opens the completion dialog, so it can appear before the
            // poster has finished.
            String videoName = System.currentTimeMillis() + ".mp4";
            new FileRequest().requestDownload("downloadVideo", videoName, mediaBeanList.get(0).getFilePath(), new FileRequest.FileDownLoadListener() {
                @Override
                public void onDone(File file) {
                    byte[] fileBuffer = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(getActivity(), videoName, fileBuffer);
                        // 插入图库
                        new SingleMediaScanner(getContext().getApplicationContext(), file.getAbsolutePath(), () -> {

                        });
                        // If saving the video throws, the exception is only logged and the
                        // completion dialog is not shown.
                        showAllDownloadCompleteDialog(posterImgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErr() {
                    hideProgressDialog();
                    onToast("视频下载失败", 0);
                }

                @Override
                public void onProgress(Progress progress) {

                }
            });
        } else {
            // Reached when the media list is empty; nothing is downloaded and the dialog opened at
            // the start is closed.
            hideProgressDialog();
        }
    }

    public Object getDownPicRequestTag() {
        return "downloadPic";
    }

    /**
     * Hides the shared loading dialog first, then shows the bottom dialog with the poster URL. Its
     * button launches an external app by explicit component.
     */
    private void showAllDownloadCompleteDialog(String posterUrl) {  //下载完成提示打开弹窗
        hideProgressDialog();
        final DownloadBottomDialog dialog = DownloadBottomDialog.newInstance(posterUrl);
        dialog.setOnOpenWechatClickListener(() -> {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_MAIN);
                // An explicit launcher intent for that app's entry activity, started in a new
                // task.
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                // startActivity throws ActivityNotFoundException when the component is not
                // installed; that case shows a toast and still closes the dialog.
                onToast("检查到您手机没有安装微信，请安装后使用该功能", 0);
                dialog.dismiss();
            }

        });
        dialog.show(getChildFragmentManager(), "openWechat");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and detaches the view attached in initOthers.
        mPresenter.onDetach();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String content) {
        // The content text is ignored; the same loading dialog is shown every time.
        showProgressDialog();
    }


    public void showProgressDialog() {
        // One AppCompatDialog is created lazily and reused. It is neither created nor shown once
        // the activity is gone or destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mDialog == null) {
                mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
                mDialog.setContentView(R.layout.lay_dialog_loading);
            }
            //点击外部不消失
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Only dismisses when showing, so repeated hide calls from several download callbacks
            // are harmless.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onToast(String msg, int type) {
        // Empty or null messages are dropped. The type argument is not used.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Package-private access for the host activity; it returns null until the first detail
     * response.
     */
    OrangeDetailBean getDetailBean() {
        return detailBean;
    }

    @Override
    public void onGetOrangeDetailSucc(OrangeDetailBean bean) {
        // Tells the list base class the request finished before the data is applied.
        onRequestListDone();
        detailBean = bean;
        if (!TextUtils.isEmpty(bean.getData().getInfo().getImgurl())) {
            posterImgUrl = bean.getData().getInfo().getImgurl();
        }
        if (!TextUtils.isEmpty(bean.getData().getInfo().getShare_good_url())) {
            shareGoodUrl = bean.getData().getInfo().getShare_good_url();
        }


        // A refresh rebuilds the header entry with its media. A later page only appends that
        // page's comments, so the stored detailBean becomes the newest response while the header
        // keeps the refresh's data.
        if (isRefresh()) {
            if (mediaBeanList.size() > 0) {
                mediaBeanList.clear();
            }
            // A first image URL containing "mp4" marks a video post. It yields one MediaBean from
            // getImages() with the width and height parsed as integers; non-numeric strings make
            // Integer.valueOf throw.
            if (bean.getData().getInfo().getImagesArr().size() > 0 && bean.getData().getInfo().getImagesArr().get(0).contains("mp4")) {
                MediaBean mediaBean = new MediaBean(bean.getData().getInfo().getImages(), Integer.valueOf(bean.getData().getInfo().getWidth()), Integer.valueOf(bean.getData().getInfo().getHeight()));
                mediaBeanList.add(mediaBean);
            } else {
                if (bean.getData().getInfo().getImagesArr().size()> 0) {
                    for (String url : bean.getData().getInfo().getImagesArr()) {
                        // Each image becomes its own MediaBean with a fixed 100 by 100 size. An
                        // empty array leaves the media list empty.
                        MediaBean mediaBean = new MediaBean(url, 100, 100);
                        mediaBeanList.add(mediaBean);
                    }
                }
            }

            // Shares the field's list object with the bean, so the next refresh's clear also
            // empties what this bean holds.
            bean.getData().getInfo().setMediaBeanList(mediaBeanList);
            if (detailBeanList.size() > 0) {
                detailBeanList.clear();
            }

            detailBeanList.add(bean);
            mAdapter.onAddDetailBeanList(detailBeanList);
        }else{
            mAdapter.onAddMoreCommentData(bean.getData().getGrassComment());
        }


    }

    void onAddCommentForOrangeItem(String dynamicId, String content) {
        // type 1 makes onAddCommentSucc insert the result as a top-level comment. The two empty
        // strings fill the reply-only parameters.
        type = 1;
        mPresenter.onAddCommentForOrangeDetail(getActivity(), "addComment", dynamicId, content, "", "");
    }


    void onAddApplyForComment(String parentCommentId, String applyId, String userId, String content) {
        // Does not touch type; the reply path sets type to 2 in the comment dialog before the host
        // activity calls this method.
        mPresenter.onAddCommentForOrangeDetail(getActivity(), "addApply", parentCommentId, applyId, userId, content);
    }

    //分享领取按钮
    void onShareGetClick() {
        // Passes the last non-empty poster and goods URLs to the poster screen; either can be null
        // before any response has supplied one.
        final Intent intent = new Intent(getActivity(), CenterPosterActivity.class);
        intent.putExtra("posterUrl", posterImgUrl);
        intent.putExtra("goodsUrl", shareGoodUrl);
        startActivity(intent);
    }

    @Override
    public void onGetOrangeDetailEmpty() {
        // An empty result hands over to the base class's empty state.
        onDataEmpty();
    }

    @Override
    public void onGetOrangeDetailFail(String msg) {
        onRequestListErr(msg);
    }

    @Override
    public void onAddCommentSucc(Object obj) {

        // A String result is a message and is only toasted. A Map is the created record and is
        // turned into a bean for the adapter.
        if (type == 1) {
            if (obj instanceof String) {
                onToast((String) obj, 0);
            } else {
                Map map = (Map) obj;
                GrassCommentBean commentBean = new GrassCommentBean();
                // Each number goes through String.valueOf, parseDouble and an int cast, so map
                // values that print as decimals still work; for example, 12.0 becomes "12.0", then
                // 12.0, then 12. A missing key yields "null" and parseDouble throws.
                commentBean.setId((int) Double.parseDouble(String.valueOf(map.get("id"))));
                commentBean.setArticle_id((int) Double.parseDouble(String.valueOf(map.get("article_id"))));
                commentBean.setUser_id((int) Double.parseDouble(String.valueOf(map.get("user_id"))));
                commentBean.setComment_id((int) Double.parseDouble(String.valueOf(map.get("comment_id"))));
                commentBean.setTo_user_id((int) Double.parseDouble(String.valueOf(map.get("to_user_id"))));
                commentBean.setTitle(String.valueOf(map.get("title")));
                commentBean.setCreateTime(String.valueOf(map.get("createTime")));
                commentBean.setUpdateTime(String.valueOf(map.get("updateTime")));
                commentBean.setStatus((int) Double.parseDouble(String.valueOf(map.get("status"))));
                commentBean.setReport((int) Double.parseDouble(String.valueOf(map.get("report"))));
                commentBean.setTime(String.valueOf(map.get("time")));
                commentBean.setUser_nickname(String.valueOf(map.get("user_nickname")));
                commentBean.setUser_headimgurl(String.valueOf(map.get("user_headimgurl")));
                commentBean.setGrassComment_list_total_num((int) Double.parseDouble(String.valueOf(map.get("GrassComment_list_total_num"))));

                mAdapter.onAddOneCommentData(commentBean);
            }

        } else if (type == 2) {
            if (obj instanceof String) {
                onToast((String) obj, 0);
            } else {
                Map map = (Map) obj;
                ApplyBean applyBean = new ApplyBean(String.valueOf(map.get("title")), String.valueOf(map.get("user_nickname")));
                // Inserts the reply under the comment at changeCommentIndex, using only its title
                // and nickname.
                mAdapter.onAddOneApplyToComment(changeCommentIndex, applyBean);
            }

        }


    }

    @Override
    public void onAddCommentFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            onToast(msg, 0);
        }
    }

    @Override
    public void onChangeOrangeDetailFocusSucc(String msg) {
        onToast(msg, 0);
        // The adapter flips its follow state only after the server confirms.
        mAdapter.onChangeFocus();
    }


    @Override
    public void onChangeOrangeDetailFocusFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onChangeOrangeDetailZanStateSucc(String msg, int position) {
        onToast(msg, 0);
        // The position supplied by the presenter selects which item's state the adapter changes.
        mAdapter.onChangeZan(position);
    }

    @Override
    public void onChangeOrangeDetailZanStateFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onChangeOrangeDetailCollectStateSucc(String msg) {
        onToast(msg, 0);
        // The request toggles the collection, so the stored flag follows for the next menu.
        OrangeDetailBean.DetailDataBean.InfoBean info = detailBean.getData().getInfo();
        info.setCollection(info.getCollection() == 1 ? 0 : 1);
    }

    @Override
    public void onChangeOrangeDetailCollectStateFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onOrangeDetailReportSucc(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onOrangeDetailReportFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onOrangeDetailDeleteSucc(String msg) {
        onToast(msg, 0);
        // Deleting the post closes the host activity, since nothing is left to show.
        getActivity().finish();
    }

    @Override
    public void onOrangeDetailDeleteFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onOrangeDetailDeleteCommentSucc(String msg) {
        // Removes the row recorded when the comment was clicked; a failure shows nothing.
        mAdapter.onDeleteOwnComment(changeCommentIndex);
    }

    @Override
    public void onOrangeDetailDeleteCommentFail(String msg) {

    }
}
