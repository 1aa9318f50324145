/*
 * Shows the study home page: a picture banner, a grid of category icons, announcements, and a list
 * of posts for each category, switched by tabs. The first showing, pull-to-refresh, a return from
 * the teachers screen, a repeat tap on the bottom tab and a login event each ask CollegePresenter
 * for the same page data. Only the login event skips the login check. The presenter answers
 * through the CollegeView callbacks, and onGetCollegeDataSucc fills every section and rebuilds the
 * tabs. cate_id, the first three PostsBean objects and their page indexes together drive tab
 * switching and load-more.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.rv.SpacesItemDecoration;
import com.eldabex.xiangcheng.commcollege.ArticleDetailActivity;
import com.eldabex.xiangcheng.commcollege.ArticleListActivity;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersActivity;
import com.eldabex.xiangcheng.common.loader.GlideImageLoader;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.AlwaysMarqueeTextView;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @ClassName: CollegeFragment<br>
 * @description: 学习
 */
public class CollegeFragment extends BaseLazyLoadFragment implements CollegeView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code for the teachers screen. Any result for it reloads the page, whatever the
     * result code.
     */
    private static final int REQUEST_CODE = 100;
    private RecyclerView studyRv;
    private Banner imgBanner;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView iconRecycler;
    private TextBannerView adTextView;
    private TextView moreTv;
    private AlwaysMarqueeTextView marqueTv;
    private TabLayout tabLayout;
    private IconAdapter iconAdapter;
    private CollegePresenter mPresenter;
    private CollegeBean.ColDataBean.TeachersBean teachersBean;
    private GrowListAdapter gListAdapter;
    /**
     * The category that load-more is paging. It is set in onLoadMore and read in the grow-list
     * callbacks, so it must be set before a grow-list response arrives.
     */
    private CollegeBean.ColDataBean.PostsBean postBean;

    /**
     * Only the more_tv view is handled. It opens the teachers screen for a result, so that
     * onActivityResult can reload the page.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.more_tv) {
                Intent intent = new Intent(getActivity(), MoreTeachersActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }

        }
    };

    private ArrayList<String> announceList = new ArrayList<>();
    private ArrayList<String> tabTitleList = new ArrayList<>();
    /**
     * Replaced by the posts list of each response. Tab titles are matched to its entries by index.
     */
    private ArrayList<CollegeBean.ColDataBean.PostsBean> postsBeanList = new ArrayList<>();
    /**
     * The first three categories of the latest response that had at least three. They stay null
     * until then, and firstPostBean == null is used as the check for that.
     */
    private CollegeBean.ColDataBean.PostsBean firstPostBean;
    private CollegeBean.ColDataBean.PostsBean secondPostBean;
    private CollegeBean.ColDataBean.PostsBean thirdPostBean;
    /**
     * isRefresh tells the page-data callbacks to close the refresh spinner. isLoadMore does the
     * same for the grow-list callbacks and is cleared in each of them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private ArrayList<String> imgPathList = new ArrayList<>();
    /**
     * Category id of the list in view. 0 means none has been chosen yet, so the next response
     * picks its first category. Reset to 0 in onDestroyView.
     */
    private int cate_id;
    private int changedMentorIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_college;
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();

        // Runs on every showing. It posts false on the onFragmentVisble LiveData channel and sets
        // a white status bar.
        LiveDataBus.get().with("onFragmentVisble", Boolean.class).setValue(false);
        StatusBarUtils.setColor(getActivity(), getResources().getColor(R.color.white), 0);
        StatusBarUtil.StatusBarLightMode(getActivity());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Set even when logged out. It only makes the next page-data callback call
            // finishRefresh.
            isRefresh = true;
            if(Auth.isLogined(getActivity())){
                mPresenter.onRequestCollegeData(getActivity(), "collegeHomePage");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(View view) {
        // All view setup shares one try block, so a missing view stops the rest of the setup and
        // is only printed.
        try{
            // Paired with the unregister in onDestroyView, so login events reach the fragment only
            // while its view exists.
            EventBus.getDefault().register(this);
            marqueTv = view.findViewById(R.id.announce_marque_tv);

            ImageButton backBtn = view.findViewById(R.id.back_btn);
            backBtn.setVisibility(View.GONE);
            TextView title = view.findViewById(R.id.title_textview);
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.college_study);
            ImageView rightIv = view.findViewById(R.id.bar_right_iv);
            rightIv.setVisibility(View.GONE);

            refreshLayout = view.findViewById(R.id.fn_refresh_layout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);

            studyRv = view.findViewById(R.id.study_rv);
            LinearLayoutManager study_ll_manager = new LinearLayoutManager(getActivity());
            studyRv.setLayoutManager(study_ll_manager);

            gListAdapter = new GrowListAdapter(getContext());

            gListAdapter.setOnGrowCoverIvClickListener(growId -> {
                // A tap on a cover opens that article by its id.
                ArticleDetailActivity.start((Context) getActivity(), String.valueOf(growId));
            });
            studyRv.setAdapter(gListAdapter);

            imgBanner = view.findViewById(R.id.image_branner);
            iconRecycler = view.findViewById(R.id.icon_recycler);
            iconAdapter = new IconAdapter(getContext());

            // A tap on an icon opens the article list for that category and passes its posts
            // along.
            iconAdapter.setOnIconItemClickListener((category_id, posts) -> ArticleListActivity.start((Context) getActivity(), String.valueOf(category_id), posts));

            iconRecycler.setAdapter(iconAdapter);
            // Three icons per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            iconRecycler.setLayoutManager(gridLayoutManager);
            iconRecycler.addItemDecoration(new SpacesItemDecoration(11, 10));
            adTextView = view.findViewById(R.id.ad_text_view);
            moreTv = view.findViewById(R.id.more_tv);
            moreTv.setOnClickListener(clickListener);
            tabLayout = view.findViewById(R.id.tab_layout);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab text is matched against the cate_name of the first three categories to
                    // choose the list. A tab after the third matches none and changes nothing. The
                    // handler also runs during addTab with selection in onGetCollegeDataSucc,
                    // where it sets cate_id to the value it already holds.
                    if (firstPostBean == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(tab.getText()) && (tab.getText().toString().equals(firstPostBean.getCate_name()))) {
                        cate_id = firstPostBean.getCate_id();
                        gListAdapter.onAddOneCateData(firstPostBean.getList());
                    } else if (!TextUtils.isEmpty(tab.getText()) && (tab.getText().toString().equals(secondPostBean.getCate_name()))) {
                        cate_id = secondPostBean.getCate_id();
                        gListAdapter.onAddOneCateData(secondPostBean.getList());
                    } else if (!TextUtils.isEmpty(tab.getText()) && (tab.getText().toString().equals(thirdPostBean.getCate_name()))) {
                        cate_id = thirdPostBean.getCate_id();
                        gListAdapter.onAddOneCateData(thirdPostBean.getList());
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            // The presenter is created on the first showing, not in initView. Only onLoginMessage
            // and onDestroy check it for null.
            mPresenter = new CollegePresenter();
            mPresenter.onAttach(this);
            isRefresh = false;

            // 是否登录， 登录以后再走数据
            if(Auth.isLogined(getActivity())){
                mPresenter.onRequestCollegeData(getActivity(), "collegeHomePage");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHideLoadingDialog() {

    }
    @Override
    public void onGetCollegeDataSucc(CollegeBean.ColDataBean colDataBean) {
        // isRefresh is true after a pull-to-refresh or a return from the teachers screen. The
        // first load and bottom-tab reloads clear it.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }

        addDataToImgBanner(colDataBean.getSlide());

        ArrayList<CollegeBean.ColDataBean.CategoryBean> iconList = colDataBean.getCategory();
        iconAdapter.onAddCategoryData(iconList);

        ArrayList<CollegeBean.ColDataBean.AnnouncementBean> announceBeanList  =
                colDataBean.getAnnouncement();
        // Announcements are rebuilt from scratch. A response with none leaves the list empty, and
        // addDataToAdTextView then returns without touching the previous text.
        if (announceList.size() > 0) {
            announceList.clear();
        }
        for (CollegeBean.ColDataBean.AnnouncementBean announceBean: announceBeanList) {
            announceList.add(announceBean.getContent());
        }
        addDataToAdTextView(announceList);

        colDataBean.getTeachers();

        if (tabTitleList.size() > 0) {
            tabTitleList.clear();
        }

        if (postsBeanList.size() > 0) {
            postsBeanList.clear();
        }

        postsBeanList = colDataBean.getPosts();
        // With fewer than three categories, the three PostsBean fields keep the previous objects
        // and the post list is not redrawn. The tabs are still rebuilt from this response.
        if (postsBeanList.size() >= 3) {
            firstPostBean = postsBeanList.get(0);
            // Page indexes go back to 1 for all three categories on every response, so the next
            // load-more asks for page 2.
            firstPostBean.setPageIndex(1);
            secondPostBean = postsBeanList.get(1);
            secondPostBean.setPageIndex(1);
            thirdPostBean = postsBeanList.get(2);
            thirdPostBean.setPageIndex(1);

            //刷新之后不能重置成初始页
            if (cate_id != 0){
                // Keeps the category in view across reloads. For example, with cate_id 7 and the
                // second category's id 7, the second list is drawn again. If no category matches,
                // the list is left as it was.
                if (cate_id == firstPostBean.getCate_id()){
                    gListAdapter.onAddOneCateData(firstPostBean.getList());
                }
                if (cate_id == secondPostBean.getCate_id()){
                  gListAdapter.onAddOneCateData(secondPostBean.getList());
                }
                if (cate_id == thirdPostBean.getCate_id()){
                   gListAdapter.onAddOneCateData(thirdPostBean.getList());
                }

            }else {
                // Used on the first load, or after the view was rebuilt: the first category
                // becomes current.
                cate_id = firstPostBean.getCate_id();
                gListAdapter.onAddOneCateData(firstPostBean.getList());
            }
        }

        for (CollegeBean.ColDataBean.PostsBean post: postsBeanList) {
            tabTitleList.add(post.getCate_name());
        }


        // Tabs are rebuilt on every response. Only the tab of the shown category is selected,
        // which runs onTabSelected for that title.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }

        for (int i = 0; i < tabTitleList.size(); i++) {
            // Tab i belongs to postsBeanList entry i, and it is selected when that entry's cate_id
            // equals the current one.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitleList.get(i)),
                    postsBeanList.get(i).getCate_id() == cate_id);
        }
    }

    private void addDataToAdTextView(ArrayList<String> announceList) {
        // Two or more announcements go to the TextBannerView and hide the marquee. Exactly one
        // goes to the marquee and hides the banner. An empty list changes nothing.
        if (announceList.size() == 0) {
            return;
        }

        if (announceList.size() >= 2) {
            adTextView.setVisibility(View.VISIBLE);
            try {
                // direction, inAnimResId and outAnimResId are private fields of TextBannerView, so
                // they are set by reflection before setDatas. If a field is missing, the exception
                // is printed and the banner keeps whatever was not yet set.
                Field directionField = TextBannerView.class.getDeclaredField("direction");
                directionField.setAccessible(true);
                Field inAnimResIdField = TextBannerView.class.getDeclaredField("inAnimResId");
                Field outAnimResIdField = TextBannerView.class.getDeclaredField("outAnimResId");
                inAnimResIdField.setAccessible(true);
                outAnimResIdField.setAccessible(true);

                if (announceList.size() >= 2) {
                    directionField.setInt(adTextView, 0);
                    inAnimResIdField.setInt(adTextView, R.anim.anim_bottom_in);
                    outAnimResIdField.setInt(adTextView, R.anim.anim_top_out);
                } else {
                    directionField.setInt(adTextView, 2);
                    inAnimResIdField.setInt(adTextView, R.anim.anim_right_in);
                    outAnimResIdField.setInt(adTextView, R.anim.anim_left_out);
                }



            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            adTextView.setDatas(announceList);


            marqueTv.setVisibility(View.GONE);
        } else {
            marqueTv.setVisibility(View.VISIBLE);
            marqueTv.setText(announceList.get(0));
            adTextView.setVisibility(View.GONE);
        }

    }

    private void addDataToImgBanner(CollegeBean.ColDataBean.SlideBean slideBean) {

        // Clears the previous paths so that the banner shows only this response's slides.
        if (imgPathList.size() > 0) {
            imgPathList.clear();
        }

        for (CollegeBean.ColDataBean.SlideBean.ListBean listBean: slideBean.getList()) {
            imgPathList.add(listBean.getImage());
        }

        // A tap routes to the URL of the slide at that position, read from the slideBean this
        // listener captured.
        imgBanner.setImageLoader(new GlideImageLoader())
                .setImages(imgPathList)
                .setOnBannerListener(position -> {
                    Router.route(getActivity(),
                            slideBean.getList().get(position).getUrl());
                })
                .start();
    }

    @Override
    public void onGetCollegeDataEmpty() {
        // An empty or failed page load only closes the spinner and shows a toast. The sections on
        // screen keep their previous data.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        onToast("暂无数据", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetCollegeDataFail(String message) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            onToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFocusMentorSucc(int focusStatus) {
        teachersBean.setIs_follow(focusStatus);
    }

    @Override
    public void onFocusMentorFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            onToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetGrowListDataSucc(ArrayList<ListBean> growList) {
        // Adds the new page to the list that postBean.getList() returns and hands that list to the
        // adapter. For example, 10 items held plus 10 new shows 20.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            isLoadMore = false;

        }
        ArrayList<ListBean> growListBeans = postBean.getList();

        growListBeans.addAll(growList);
        gListAdapter.onAddOneCateData(growListBeans);
    }

    @Override
    public void onGetGrowListDataEmpty() {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            isLoadMore = false;
        }
        onToast("暂无数据", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetGrowListDataFail(String message) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            isLoadMore = false;
            // The failed page is asked for again by the next load-more.
            postBean.setPageIndex(postBean.getPageIndex() - 1);
        }
        if (!TextUtils.isEmpty(message)) {
            onToast(message, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onShowLoadingDialog(String message) {

    }

    @Override
    public void onToast(String message, int duration) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter only if the first showing created it.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        if(Auth.isLogined(getActivity())){
            mPresenter.onRequestCollegeData(getActivity(), "collegeHomePage");
        } else {
            // When logged out, no request is sent and no callback would close the spinner, so it
            // is closed here.
            refreshLayout.finishRefresh();
        }
    }

    public void bottomTabItemClickNotifyAddData() {
        
        // Cleared because this reload runs without a refresh spinner. getActivity() is checked
        // since the fragment may not be attached.
        isRefresh = false;
        if(getActivity() != null && Auth.isLogined(getActivity())){
            mPresenter.onRequestCollegeData(getActivity(), "collegeHomePage");
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No response with three categories has been handled yet, so the spinner is closed and
        // nothing is paged.
        if (firstPostBean == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        isLoadMore = true;

        // The page index is raised before the request and is not lowered on an empty result, so
        // the next load-more asks for the page after that; a failed request lowers it again.
        if (firstPostBean.getCate_id() == cate_id){
            // Only the PostsBean whose cate_id matches moves on. For example, with the second
            // category at page 1, its index becomes 2, postBean points to it, and page 2 is
            // requested below.
            int pageIndex = firstPostBean.getPageIndex() + 1;
            firstPostBean.setPageIndex(pageIndex);
            postBean = firstPostBean;
        }

        if (secondPostBean.getCate_id() == cate_id){
            int pageIndex = secondPostBean.getPageIndex() + 1;
            secondPostBean.setPageIndex(pageIndex);
            postBean = secondPostBean;
        }

        if (thirdPostBean.getCate_id() == cate_id){
            int pageIndex = thirdPostBean.getPageIndex() + 1;
            thirdPostBean.setPageIndex(pageIndex);
            postBean = thirdPostBean;
        }

        if(Auth.isLogined(getActivity())){
            int subtype = 1;
            // postBean must point to the current category here, which holds only when cate_id
            // matches one of the first three categories.
            mPresenter.onRequestGrowList(getActivity(), "getMentorStudy",
                    subtype, cate_id, postBean.getPageIndex(), 10);
        } else {
            // Logged out: no request is sent, so the spinner and flag are reset here.
            refreshLayout.finishLoadMore();
            isLoadMore = false;
        }

    }

    // 登录消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message){
        // Reloads on login without the login check or any change to isRefresh. Before the first
        // showing there is no presenter yet, and that showing loads the data itself.
        if (mPresenter != null) {
            mPresenter.onRequestCollegeData(getActivity(), "collegeHomePage");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in initView, which runs again for the next view.
        EventBus.getDefault().unregister(this);
        // Cleared so that the next view starts again from the first category of the next response.
        cate_id = 0;
    }
}
