/*
 * Shows the user's followed goods in a pull-to-refresh list and lets them open, unfollow, or
 * toggle a group push for each item. The RefreshWidget protocol fetches the list: endRefresh
 * replaces the rows and sets the adapter's showRobot flag, endLoadMore appends rows, and the empty
 * callback clears them. The list datas is shared by the adapter and these callbacks, so each
 * change to it is followed by notifyDataSetChanged. Every successful server change calls loadData,
 * which re-adds the type parameter and triggers a fresh refresh.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.common.view.RefreshWidget;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowGoodsFragment extends BaseFragment {

    @BindView(R.id.refresh_widget)
    RefreshWidget refreshWidget;

    private FollowGoodsAdapter adapter;
    /**
     * This list instance is handed to the adapter in initView, and the adapter reads it directly
     * rather than keeping a copy, so it must only be mutated in place.
     */
    private List<Map> datas = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recycler_refresh, container, false);
        // Binding must come before initView, because initView calls methods on refreshWidget.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new FollowGoodsAdapter(R.layout.item_follow_goods,datas);
        // Child clicks are told apart by view id. The delete/add push button and the follow button
        // each act on the row at the clicked position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.del_group_push_tv:
                    handleGroupPushTvClick(datas.get(position));
                    break;
                case R.id.follow_tv:
                    changeFollow(position);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Concatenating with an empty string turns any sku_id value into text; a null value
            // becomes "null".
            String skuId = "" + datas.get(position).get("sku_id");
            // A productType of 1 opens a web page, and any other value opens the native goods
            // screen. The cast assumes the parsed value is an Integer.
            if ((Integer)datas.get(position).get("productType") == 1){
                String url = "https://m.shop.example/dist/index.html#/detail?id=" + skuId;
                Intent autoIntent ;
                // The activity is picked by API level. On SDK 29 it is WebviewActivity28, and on
                // SDK 28 (P) or below it is WebviewActivity.
                if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                    autoIntent = new Intent (getContext(),WebviewActivity28.class);
                }else {
                    autoIntent = new Intent (getContext(),WebviewActivity.class);
                }
                autoIntent.putExtra("url",url);
                autoIntent.putExtra("title","橙选");
                startActivity(autoIntent);

            } else {
                Intent intent = new Intent(getContext(), GoodsActivity.class);
                intent.putExtra("goods_id", skuId);
                getContext().startActivity(intent);
            }
        });
        refreshWidget.setProtocol(new RefreshWidget.Protocol(getActivity()) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return adapter;
            }

            @Override
            public void endRefresh(Map map) {
                // The response must hold data.show_robot as a number, because casting to int
                // unboxes it. It is applied before the rows are replaced, so the redraw below sees
                // it.
                int showRobot = (int)((Map)map.get("data")).get("show_robot");
                adapter.showRobot = showRobot;
                // On refresh the list is cleared first, so old pages do not stay in front of the
                // new first page.
                datas.clear();
                datas.addAll((List<Map>)((Map)map.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void endLoadMore(Map map) {
                // Load-more only appends to the rows already shown.
                datas.addAll((List<Map>)((Map)map.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                return "commission/followlist";
            }

            @Override
            public void onErry() {
                
            }
        
            
        }.setEmptyData(()->{

            // Clears rows when the server returns nothing, so unfollowed items do not remain on
            // screen.
            datas.clear();
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * The position is read when a button is pressed, after the dialog, so it uses whatever row
     * sits at that index then.
     */
    private void changeFollow(int position){
        new AlertDialog.Builder(getContext()).setTitle("取消关注").setMessage("")
                .setNegativeButton("确定",(DialogInterface dialog,int which)-> {
                    dialog.dismiss();
                    Api.beforeSub(this,Api.service().changeFollow("" + datas.get(position).get("sku_id"), "2", ""+datas.get(position).get("productType")))
                            .subscribe(new MObserverResponse<ResponseBody>(getActivity(),true) {
                                @Override
                                protected void onData(ResponseBody data) {
                                    ToastUtils.showToast(FollowGoodsFragment.this.getContext(),"取消关注成功");
                                    // A reload after success drops the unfollowed item from the
                                    // list.
                                    loadData();
                                }
                            });
                }
                ).setNeutralButton("返回",(DialogInterface dialog,int which)-> {
            dialog.dismiss();
        }
        ).create().show();
    }

    private void handleGroupPushTvClick(Map map) {
        // The compare is on text, so a plan_status of Integer 0 or "0" takes the add path. A value
        // such as 1, or null (which becomes "null"), takes the delete path.
        if ("0".equals("" + map.get("plan_status"))) {
            //只有添加时，才触发这个统计事件
            if (map.containsKey("sku_id")
                    && map.get("sku_id") != null
                    && map.containsKey("sku_name")
                    && map.get("sku_name") != null) {
                String skuId = String.valueOf(map.get("sku_id"));
                String skuName = String.valueOf(map.get("sku_name"));
                ArrayMap params = new ArrayMap();
                params.put("sku_id", skuId);
                params.put("sku_name", skuName);
                // The statistic is sent only for logged-in users, but the add request below runs
                // either way.
                if (Auth.isLogined(getContext())) {
                    DimensionStatisticsUtil.statistics(getContext(),
                            "assistant_add_click", params);
                }
            }

            // The add request uses service2, while delete uses service. Both reload the list on
            // success.
            Api.beforeSub(this, Api.service2().postHelperAddGroupPush("" + map.get("sku_id")))
                    .subscribe(new MObserverResponse<ResponseBody>(getActivity()) {
                        @Override
                        protected void onData(ResponseBody data) {
                            loadData();
                        }
                    });

        } else {
            Api.beforeSub(this,Api.service().delGroupPush("" + map.get("sku_id")))
                    .subscribe(new MObserverResponse<ResponseBody>(getActivity()) {
                        @Override
                        protected void onData(ResponseBody data) {
                            loadData();
                        }
                    });
        }
    }


    @Override
    protected void loadData() {
        Map<String,Object> params = new HashMap<>();
        params.put("type","2");
        // The parameter is added before autoRefresh so that the refresh request carries type=2.
        refreshWidget.addParams(params);
        refreshWidget.autoRefresh();
    }

}
