/*
 * Shows one list of income records, paged at 20 rows per request, with pull-to-refresh and
 * load-more. The refresh listener resets the page counter to 1, and load-more advances it; both
 * call getData. The callback finishes whichever gesture matched the requested page, then replaces
 * the list, appends to it, or shows the empty placeholder. The page field is shared between the
 * listeners and the callbacks, so a failed load-more steps it back.
 */
package com.eldabex.xiangcheng.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

public class IncomeRecordFrament extends Fragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.img)
    ImageView img;
    private Unbinder unbinder;
    private IncomeRecordAdapter incomeRecordAdapter;
    /**
     * Next page to request, starting at 1. Only the refresh listener, the load-more listener and
     * the failure paths change it.
     */
    private  int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against a
        // container.
        View view = inflater.inflate(R.layout.framentr_record, null);
        unbinder = ButterKnife.bind(this, view);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(new MyDividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));

        incomeRecordAdapter = new IncomeRecordAdapter(R.layout.incomerecord_item);
        recycle.setAdapter(incomeRecordAdapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(page);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request returns and is lowered again on error, so the
                // next load-more asks for the same page.
                page=page+1;
                getData(page);
            }
        });


        // autoRefresh fires the refresh listener, so the first page loads as soon as the view is
        // created.
        refresh_layout.autoRefresh();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreateView never ran, for example when the fragment was never
        // displayed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The parameter page shadows the field. Inside the callbacks, page is the page this request
     * asked for, and IncomeRecordFrament.this.page is the current counter.
     */
    private void getData(int page) {

        ArrayMap arrayMap = new ArrayMap<String, String>();
        arrayMap.put("page", String.valueOf(page));
        arrayMap.put("limit", "20");

        DataRequest dataRequest = new DataRequest();
        // The result is parsed into IncomeRecordData and delivered to onDone when a response
        // arrives, or to onErr when the request fails.
        dataRequest.request(getContext(), "getData", RequestConfig.host + "user/income/balance", arrayMap, IncomeRecordData.class, new RequestCallback<IncomeRecordData>() {
            @Override
            public void onDone(IncomeRecordData incomeRecordData) {
                // The refresh or load-more animation ends before the data is checked, so it stops
                // even when the data turns out empty or rejected. Views are null-checked because
                // unbinding may already have cleared them.
                if (page <= 1) {
                    if (refresh_layout != null) {
                        refresh_layout.finishRefresh();
                    }
                } else {
                    if (refresh_layout != null) {
                        refresh_layout.finishLoadMore();
                    }
                }

                // A code of 1 marks success; any other code is handled as a failed load.
                if (incomeRecordData.getCode() == 1) {
                    if (incomeRecordData.getData() != null) {
                        if (incomeRecordData.getData().getList() != null) {
                            if (incomeRecordData.getData().getList().size() > 0) {
                                // The first page replaces the whole list and hides the
                                // placeholder. Later pages append to the adapter's existing list
                                // and redraw it.
                                if (page <= 1) {
                                    if (img!=null){
                                    img.setVisibility(View.GONE);}
                                    incomeRecordAdapter.setNewData(incomeRecordData.getData().getList());
                                } else {
                                    incomeRecordAdapter.getData().addAll(incomeRecordData.getData().getList());
                                    incomeRecordAdapter.notifyDataSetChanged();
                                }

                            }else {
                                // An empty result on the first page shows the placeholder. On
                                // later pages it leaves the list as it is, so reaching the end
                                // shows no change.
                                if (page<=1){
                                    if (img!=null){
                                    img.setVisibility(View.VISIBLE);}
                                }

                            }

                        }else {
                            if (page<=1){
                                if (img!=null){
                                img.setVisibility(View.VISIBLE);}
                            }

                        }
                    }else {
                        if (page<=1){
                            if (img!=null){
                            img.setVisibility(View.VISIBLE);}
                        }

                    }
                } else {
                    if (page<=1){
                        if (img!=null){
                        img.setVisibility(View.VISIBLE);}
                    }

                    // The counter is stepped back only if it still equals the failed page. If a
                    // refresh has already reset it to 1 meanwhile, it stays at 1 instead of
                    // dropping to the old page minus one.
                    if (page > 1 && IncomeRecordFrament.this.page == page) {
                        IncomeRecordFrament.this.page = page - 1;
                    }
                    ToastUtils.showToast(getActivity(), "数据加载失败！");
                }
            }

            @Override
            public void onErr(IncomeRecordData incomeRecordData) {
                // On error the first page shows the placeholder and ends the refresh, while later
                // pages end load-more and step the page back. Both paths toast.
                if (page <= 1) {
                    if (img!=null){
                    img.setVisibility(View.VISIBLE);}

                    if (refresh_layout != null) {
                        refresh_layout.finishRefresh();
                    }
                } else {
                    if (refresh_layout != null) {
                        refresh_layout.finishLoadMore();
                    }
                    // The same guard applies here: a failure for page 3 sets the counter to 2 only
                    // if it is still 3.
                    if (IncomeRecordFrament.this.page == page) {
                        IncomeRecordFrament.this.page = page - 1;
                    }
                }
                ToastUtils.showToast(getActivity(), "数据加载失败！");
            }
        });


    }
}
