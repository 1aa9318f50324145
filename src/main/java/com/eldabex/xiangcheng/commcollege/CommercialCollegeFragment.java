/*
 * Shows a deprecated screen as a three-column grid, backed by a model that holds a banner,
 * category items, teachers, tabs and notices, and an adapter built from the model's data list.
 * onCreateView inflates the layout, binds views with ButterKnife and calls initView, which creates
 * a new model and adapter together and sets the grid's span rules. loadData and onRefresh fetch
 * page data through the service API and pass it to refreshData, which fills the model, rebuilds
 * its list and redraws the adapter. A focus tap on a teacher posts a follow request and updates
 * that teacher's flag and row; a tab tap switches the model's tab and redraws the whole list.
 */
package com.eldabex.xiangcheng.commcollege;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.commcollege.adapter.CollegeAdapter;
import com.eldabex.xiangcheng.commcollege.bean.TeacherFocusBean;
import com.eldabex.xiangcheng.commcollege.entity.CollegeBean;
import com.eldabex.xiangcheng.commcollege.model.CollegeModel;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;

import java.util.List;

/**
 * The fragment is its own pull-to-refresh and load-more listener for the refresh layout.
 */
@Deprecated
public class CommercialCollegeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    View rootView;
    private ImageButton ibBack;

    @BindView(R.id.recyler_view)
    RecyclerView recycler;
    @BindView(R.id.empty_wrapper)
    LinearLayout emptyWrapper;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    HeaderView headerView;

    /**
     * Set in onCreateView and released in onDestroyView; calling unbind twice on the same binding
     * throws.
     */
    Unbinder unbinder;
    /**
     * initView is the only caller of initModel, so the model and the adapter built from it are
     * always recreated as a pair.
     */
    CollegeModel model;
    CollegeAdapter collegeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_commercial_college, container, false);
        // The back button is looked up by hand rather than through a binding, and is hidden on
        // this screen.
        ibBack = rootView.findViewById(R.id.back_btn);
        ibBack.setVisibility(View.GONE);

        // Binding must happen before initView, which reads refreshLayout, headerView and recycler;
        // without it those fields are still null.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The model must exist before the adapter below, which is constructed from
        // model.getDatas().
        initModel();
        headerView.titleTextView.setText("商学院");
        collegeAdapter = new CollegeAdapter(model.getDatas());
        // The adapter passes the teacher list and the tapped index; the follow request is tagged
        // CHANGE_FOCUS and sends the teacher id as the single parameter.
        collegeAdapter.setFocusClickListener(new CollegeAdapter.OnExcellentTeacherFocusClickListener() {
            @Override
            public void onExceTeacherFocusClick(List<CollegeBean.TeachersBean> teacherBeanList,int position) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("id", String.valueOf(teacherBeanList.get(position).getId()));

                new DataRequest<TeacherFocusBean>().request(getActivity(), "CHANGE_FOCUS", "https://m.shop.example/mobile/business_school/follow", params, TeacherFocusBean.class, new RequestCallback<TeacherFocusBean>() {
                    @Override
                    public void onDone(TeacherFocusBean teacherFocusBean) {
                        // Success is judged by a substring of the message, in English or Chinese;
                        // any other message leaves the teacher's flag and row unchanged.
                        if (teacherFocusBean.getMsg().contains("success") || teacherFocusBean.getMsg().contains("成功")) {
                            // The response data becomes the new follow state, and only the
                            // affected teacher row is refreshed, not the whole list.
                            teacherBeanList.get(position).setIs_follow(teacherFocusBean.getData());
                            collegeAdapter.notifyTeacherAdapterRefresh(position);
                        }
                    }

                    @Override
                    public void onErr(TeacherFocusBean teacherFocusBean) {
                        // A failed request is only logged.
                        Log.d("teacherFocusBean", teacherFocusBean.getMsg());
                    }
                });

            }
        });

        // After the model switches tabs the list contents can change size, so the whole adapter is
        // redrawn.
        collegeAdapter.setOnTabChose(position -> {
            model.choseTab(position);

            collegeAdapter.notifyDataSetChanged();
        });

        // The grid has three spans; the lookup below decides how many of them each row uses.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recycler.setLayoutManager(gridLayoutManager);

        recycler.setAdapter(collegeAdapter);

        // View types 1, 3, 4, 5 and 6 fill all three columns, while type 2 and any unlisted type
        // take one. For example, a type-1 view followed by five type-2 views lays out as one full
        // row, a row of three and a row of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (collegeAdapter.getItemViewType(position)) {
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return 3;
                }
                return 1;
            }
        });

    }

    /**
     * Seeds the fresh model with seven identical video entries and then rebuilds its list, the
     * same step refreshData ends with, before the adapter reads it.
     */
    private void initModel() {
        model = new CollegeModel();

        //模拟假数据
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.addVideo(CollegeEntity.Viedo("test", "zYinux", "", "2019-05-20", "300", ""));
        model.refreshNormalData();
    }

    @Override
    protected void loadData() {
        // The current model page and a page size of 10 are sent as strings; on success the
        // response body goes to refreshData.
        Api.beforeSub(this, Api.service().getCollegeData(model.getPage() + "", "10"))
                .subscribe(new MObserverResponse<ResponseBody<CollegeBean>>() {
                    @Override
                    protected void onData(ResponseBody<CollegeBean> response) {
                        refreshData(response.getData());
                    }
                });
    }

    /**
     * The banner is set, replacing any previous one, while categories, teachers, tabs and notices
     * are added to the model; refreshNormalData then rebuilds the flat list the adapter shows.
     */
    private void refreshData(CollegeBean collegeBean) {
        //顶部轮播
        model.setBannerEntity(CollegeEntity.Banner(collegeBean.getSlide().getList()));

        //item
        for (CollegeBean.CategoryBean homeResponse : collegeBean.getCategory()) {
            // Each category in the response becomes one item entity, in server order.
            model.addItemEntity(CollegeEntity.Item(homeResponse));
        }

        //优质导师
        model.addGoodTeacher(collegeBean.getTeachers());
        //TAB
        model.addTab(collegeBean.getPosts());
        //NEWS
        model.addNotice(collegeBean.getAnnouncement());

        //刷新列表
        model.refreshNormalData();
        model.getDatas();
        // A full redraw, since the number and types of rows can change.
        collegeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by the binding, matching the single bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        int page = model.getPage();
        // The next page is the model's current page plus one, e.g. page 1 requests "2".
        final int net = page + 1;

        String s = String.valueOf(net);
        Api.beforeSub(this, Api.service().getCollegeData(s, "10"))
                .subscribe(new MObserverResponse<ResponseBody<CollegeBean>>() {
                    @Override
                    protected void onData(ResponseBody<CollegeBean> response) {
                        // On success this callback only ends the load-more footer; the response
                        // body is not read here.
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always asks for page 1 with page size 10.
        Api.beforeSub(this, Api.service().getCollegeData("1", "10"))
                .subscribe(new MObserverResponse<ResponseBody<CollegeBean>>() {
                    @Override
                    protected void onData(ResponseBody<CollegeBean> response) {
                        // A fresh model and adapter, since the model only appends category items.
                        initView();
                        refreshData(response.getData());
                        // The refresh header is closed only after the new data has been applied.
                        refreshLayout.finishRefresh();
                    }
                });


    }
}
