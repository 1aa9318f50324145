/*
 * Shows one business-school article chosen by the id passed to start. onCreate adds an
 * ArticleFragment to the placeholder and calls loadData, which fetches the article detail and
 * passes it to refreshData to set the header title and fill the fragment. Both the
 * head_right_msg_iv icon and the right_share_orange view open the same bottom dialog. Its choices
 * share the page through WXshareUtils in one of two modes, copy the share link, open it in a
 * browser, or reload. isRefresh tells the fragment whether the data it gets is the first load or a
 * reload.
 */
package com.eldabex.xiangcheng.commcollege;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.xiangcheng.Entity.WebpageInfo;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ArticleBottomDialog;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.commcollege.entity.ArticleDetailBean;
import com.eldabex.xiangcheng.commcollege.fragment.ArticleFragment;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.utils.WXshareUtils;

public class ArticleDetailActivity extends BaseActivity {
    /**
     * Read from the "id" extra in onCreate and sent unchanged with every detail request.
     */
    String id;
    /**
     * Stays null until the first response arrives. Until then every dialog choice except reload is
     * ignored.
     */
    private ArticleDetailBean detailBean;
    private ImageView shareIv;
    /**
     * False for the first load in onCreate and set true only by the reload choice. Once true it
     * stays true and is forwarded to the fragment with each later load.
     */
    private boolean isRefresh;
    private ArticleFragment articleFragment;
    private ClipboardManager cm;
    private WebpageInfo pageInfo;

    @BindView(R.id.header_view)
    HeaderView headerView;
    @OnClick(R.id.right_share_orange)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.right_share_orange:
                showBottomDialog();
                break;
        }
    }

    private void showBottomDialog() {
        ArticleBottomDialog dialog = ArticleBottomDialog.newInstance(1+"");
        dialog.setmClickListener(which -> {
            // Choice 4 (reload) works before any data exists. The other choices read detailBean
            // fields, so they return early while it is null.
            if (detailBean == null && which != 4) {
                return;
            }
            switch (which){
                case  0:
                    // Cases 0 and 1 build the same WebpageInfo from title, description, share URL
                    // and image. They differ only in the second argument to shareWebpage (1 here,
                    // 0 below). pageInfo is overwritten on every share.
                    pageInfo = new WebpageInfo(detailBean.getTitle(),detailBean.getDescription(),detailBean.getShare_url(),detailBean.getImage());
                    WXshareUtils wxshareUtils = new WXshareUtils(mContext);
                    wxshareUtils.shareWebpage(pageInfo,1);
                    break;
                case  1:
                    pageInfo = new WebpageInfo(detailBean.getTitle(),detailBean.getDescription(),detailBean.getShare_url(),detailBean.getImage());
                    WXshareUtils wxshareUtils1 = new WXshareUtils(mContext);
                    wxshareUtils1.shareWebpage(pageInfo,0);
                    break;
                case  2:
                    //复制链接
                    ClipData myClip;
                    String text = detailBean.getShare_url();
                    myClip = ClipData.newPlainText("label", text);
                    // The clipboard service is looked up once and cached in cm. The success toast
                    // still shows even if the lookup returned null.
                    if (cm == null) {
                        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    if (null != cm) {
                        cm.setPrimaryClip(myClip);
                    }
                    Toast.makeText(mContext, "已经成功复制网页链接", Toast.LENGTH_SHORT).show();
                    break;
                case  3:
                    //在浏览器打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens the share URL with ACTION_VIEW. startActivity throws
                    // ActivityNotFoundException if no installed app handles that URI.
                    Uri url = Uri.parse(detailBean.getShare_url());
                    intent.setData(url);
                    startActivity(intent);
                    break;
                case  4:
                    //刷新
                    isRefresh=true;
                    loadData();
                    break;
            }
        });
        dialog.show(getSupportFragmentManager(),"avatar");
    }

    /**
     * Handles taps on the header's right icon by opening the same dialog as right_share_orange.
     */
    private OnceClickListener onceClickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.head_right_msg_iv:
                    showBottomDialog();
                    break;
            }
        }
    };

    /**
     * Puts the article id under "id", the only extra onCreate reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setForeground(false);
        setIsshow(true);
        // The header icon is found with findViewById and wired before ButterKnife.bind. headerView
        // is only usable after bind.
        shareIv = (ImageView)findViewById(R.id.head_right_msg_iv);
        shareIv.setVisibility(View.VISIBLE);
        shareIv.setOnClickListener(onceClickListener);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        // The fragment is created and added before loadData, so articleFragment is non-null when
        // refreshData calls onAddData.
        articleFragment = new ArticleFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.placeholder, articleFragment).commit();
        isRefresh = false;
        loadData();
    }

    private void loadData() {
        // The progress dialog opens on every load and is hidden in onData once a response arrives.
        showProgressDialog();
        Api.beforeSub(this, Api.service().getCollegeArticleDetail(id)).subscribe(new MObserverResponse<ResponseBody<ArticleDetailBean>>() {
            @Override
            protected void onData(ResponseBody<ArticleDetailBean> data) {
                hideProgressDialog();
                refreshData(data.getData());
            }
        });
    }

    /**
     * Stores the bean first, because the dialog choices read detailBean later, then updates the
     * title and passes the data to the fragment with the current isRefresh.
     */
    private void refreshData(ArticleDetailBean data) {
        this.detailBean = data;
        headerView.titleTextView.setText(detailBean.getTitle());
        articleFragment.onAddData(detailBean,isRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes false to the "isAdded" preference each time this screen is destroyed.
        SPUtils.setSP(mContext, "isAdded", false);
    }
}
