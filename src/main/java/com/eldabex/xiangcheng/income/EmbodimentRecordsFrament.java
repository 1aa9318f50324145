/*
 * Shows the withdrawal record list with pull-to-refresh and load-more paging. Refresh resets the
 * page counter to 1 and load-more increments it; either way getData asks the server for that page
 * of 20 records. The callback replaces the list for page 1 and appends to it for later pages. A
 * failed later page rolls the counter back so the next load-more retries it, and an empty or
 * failed first page shows the img placeholder. View fields can be null after unbinding, so the
 * callbacks check them before use.
 */
package com.eldabex.xiangcheng.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class EmbodimentRecordsFrament extends Fragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    private EmbodimentRecordAdapter incomeRecordAdapter;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Page number of the last request started. It is 1-based and changed only by the two listeners
     * and the failure rollbacks.
     */
    private int page=1;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.framentr_record, null);
        unbinder = ButterKnife.bind(this, inflate);//注解绑定

        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        incomeRecordAdapter = new EmbodimentRecordAdapter(R.layout.incomerecord_item);
        recycle.setAdapter(incomeRecordAdapter);



        // 刷新控件添加刷新监听器
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                getData(page);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });

        // Triggers the refresh listener, so the first page loads as soon as the view is created.
        refresh_layout.autoRefresh();


        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields, which is why the request callbacks check
        // refresh_layout and img for null.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    // 请求数据
    private void getData(int page) {
        // The parameter page shadows the field. The callbacks below see the page this request was
        // for, even if refresh or load-more has moved the field since.
        ArrayMap<String,String>  params=new ArrayMap<>();
        params.put("page",String.valueOf(page));
        params.put("limit",String.valueOf(20));

        new DataRequest<EmbodimentRecordData>().request(getContext(), "getData", RequestConfig.host + "user/income/withdraw_money_list_wechat", params,EmbodimentRecordData.class, new RequestCallback<EmbodimentRecordData>() {
            @Override
            public void onDone(EmbodimentRecordData data) {
                // Ends whichever spinner started this request. If the layout is gone, the callback
                // returns here and skips the list update, rollback and toast.
                if (page<=1){
                    if (refresh_layout==null)return;
                    refresh_layout.finishRefresh();
                }else {
                    if (refresh_layout==null)return;
                    refresh_layout.finishLoadMore();
                }

                // Code 1 counts as success. An empty or missing list on page 1 shows the
                // placeholder; on a later page the list stays as it was and the counter stays
                // advanced.
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        if (data.getData().getList() != null){
                            if (data.getData().getList().size() > 0) {
                                if (page <= 1) {
                                    if (img != null)
                                        img.setVisibility(View.GONE);
                                    incomeRecordAdapter.setNewData(data.getData().getList());
                                } else {
                                    // Appends to the adapter's own list and then redraws it, so
                                    // rows already shown stay in place.
                                    incomeRecordAdapter.getData().addAll(data.getData().getList());
                                    incomeRecordAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (page <= 1) {
                                    if (img != null)
                                        img.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            if (page<=1){
                                if (img!=null)
                                    img.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if (page<=1){
                            if (img!=null)
                                img.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (page<=1){
                        if (img!=null)
                            img.setVisibility(View.VISIBLE);
                    } else if (EmbodimentRecordsFrament.this.page==page){
                        EmbodimentRecordsFrament.this.page--;
                    }
                    ToastUtils.showToast(getActivity(),"数据加载失败！");
                }
            }

            @Override
            public void onErr(EmbodimentRecordData data) {
                // Network or parse failures are handled like a non-1 code, except that the
                // placeholder is shown before the refresh_layout check.
                if (page<=1){
                    if (img!=null)
                        img.setVisibility(View.VISIBLE);
                    if (refresh_layout==null)return;
                    refresh_layout.finishRefresh();
                }else {
                    if (refresh_layout==null)return;
                    refresh_layout.finishLoadMore();
                }
                if (page>1&&EmbodimentRecordsFrament.this.page==page){
                    EmbodimentRecordsFrament.this.page--;
                }
                ToastUtils.showToast(getActivity(),"数据加载失败！");
            }
        });
    }
}
