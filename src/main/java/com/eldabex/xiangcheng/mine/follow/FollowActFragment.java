/*
 * Shows the followed activities in a RefreshWidget that requests "commission/followlist" with type
 * "1" and feeds the same datas list the adapter renders. Refresh replaces datas and load-more
 * appends to it, each followed by notifyDataSetChanged. Row taps route on the item's type to a
 * native task page or a WebView detail page. follow_tv taps act on the xc_follow_type value the
 * adapter stored in the row's Map. The fragment registers with EventBus in onCreate, unregisters
 * in onDestroy, and reloads whenever a TimerEndMessage arrives.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.ALog;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.common.view.RefreshWidget;
import com.eldabex.xiangcheng.pushtask.PushTaskDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActFragment extends BaseFragment {

    @BindView(R.id.refresh_widget)
    RefreshWidget refreshWidget;
    private FollowActAdapter adapter;

    /**
     * This list is handed to the adapter and mutated in place by the refresh callbacks and the
     * unfollow flow, each followed by notifyDataSetChanged.
     */
    private List<Map> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onTimerEndMessage can receive events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_recycler_refresh, container, false);
        // Binding must come before initView, which uses refreshWidget.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        adapter = new FollowActAdapter(R.layout.item_follow_act, datas);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // type, and for type 4 and above also status, must be stored as Integers. Type 4 and
            // above opens PushTaskDetailActivity instead of a web page.
            int type = (int) datas.get(position).get("type");
            if (type >= 4) {
                int status = (int) datas.get(position).get("status");
                // status maps to statusType as follows: 0 becomes 2, 1 stays 1, and anything else
                // becomes 0, so status 2 passes 0.
                int statusType = 0;
                if (status == 0)
                    statusType = 2;
                else if (status == 1)
                    statusType = 1;
                PushTaskDetailActivity.start(getContext(), datas.get(position).get("id") + "", type, statusType);
            } else if (type == 3) {
                // Type 3 uses the getNewActivityDetail page, and types below 3 use
                // getActivityDetail.
                goActDetail(position, "commission/getNewActivityDetail.html?id=");
            } else {
                goActDetail(position, "commission/getActivityDetail.html?id=");
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.follow_tv) {
                // The adapter writes this key on every bind, so bound rows carry a value. "0"
                // opens the unfollow dialog and "2" opens the activity detail page.
                String xcFollowType = (String) datas.get(position).get("xc_follow_type");
                switch (xcFollowType) {
//                    取消关注
                    case "0":
                        changeFollow(position);
                        break;
//                    查看活动
                    case "1":
                        // This branch picks the page by type like a row tap, except that types 4
                        // and above open a web page instead of the native task screen.
                        int type = (int) datas.get(position).get("type");
                        if (type >= 4) {
                            goActDetail(position, "commission/getNewsActivityDetail.html?id=");
                        } else if (type == 3) {
                            goActDetail(position, "commission/getNewActivityDetail.html?id=");
                        } else {
                            goActDetail(position, "commission/getActivityDetail.html?id=");
                        }
                        break;
//                    查看收益
                    case "2":
                        goActDetail(position, "commission/getActivityDetail.html?id=");
                        break;
                }
            }
        });
        refreshWidget.setProtocol(new RefreshWidget.Protocol(getContext()) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return adapter;
            }

            @Override
            public void endRefresh(Map json) {
                // A String in data leaves the current list unchanged. Otherwise data.list replaces
                // the rows.
                if (json.get("data") instanceof String)
                    return;
                datas.clear();
                datas.addAll((List) ((Map) json.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void endLoadMore(Map json) {
                // Load-more appends data.list without the String check, so it expects data to be a
                // Map here.
                datas.addAll((List) ((Map) json.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                // This is the list request path, and the type parameter is added in loadData.
                return "commission/followlist";
            }

            @Override
            public void onErry() {

            }
        }.setEmptyData(() -> {
            // Clears the rows when RefreshWidget reports empty data.
            datas.clear();
            adapter.notifyDataSetChanged();
        }));
    }

    private void goActDetail(int position, String path) {
        // Host, path and row id are joined directly, so the path must end with "id=". Path
        // "commission/getActivityDetail.html?id=" with id 15 gives host +
        // "commission/getActivityDetail.html?id=15".
        String url = RequestConfig.host + path + datas.get(position).get("id");
        ALog.e(url);
        // Devices above API 28 (Build.VERSION_CODES.P) open WebviewActivity28, and API 28 and
        // below open WebviewActivity.
        Intent intent;
        //判断系统版本 初始化webview
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = new Intent(getContext(), WebviewActivity28.class);
        } else {
            intent = new Intent(getContext(), WebviewActivity.class);
        }
        intent.putExtra("url", url);
        // The title comes from the row and becomes "null" when missing.
        intent.putExtra("title", datas.get(position).get("title") + "");
        startActivity(intent);
    }

    private void changeFollow(int position) {
        // The confirm button is registered as the negative button and the back button as the
        // neutral one. Only confirm sends the request.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("取消关注").setMessage("")
                .setNegativeButton("确定", (dialog1, which) -> {
                    dialog1.dismiss();
                    // The row is captured before the request so the callback removes that Map
                    // rather than whatever occupies the position later. Because item is a Map, the
                    // remove(Object) overload is called, and it removes the first equal element.
                    Map item = datas.get(position);
                    Map map = new HashMap();
                    map.put("id", datas.get(position).get("id") + "");
                    // The request sends the row id with type "1" to Commission/follow.
                    map.put("type", "1");
                    ((BaseActivity) getActivity()).post("Commission/follow", map, (call, response) -> {
                        // Removes the row captured when the unfollow was confirmed.
                        datas.remove(item);
                        adapter.notifyDataSetChanged();
                        // Showing emptyWrapper directly reveals the empty view without another
                        // refresh.
                        if (datas == null || datas.isEmpty()) {
                            refreshWidget.emptyWrapper.setVisibility(View.VISIBLE);
                        }
                    });
                }).setNeutralButton("返回", (dialog12, which) -> dialog12.dismiss()).create();
        dialog.show();
    }

    @Override
    protected void loadData() {
        // The same type "1" parameter is added before each autoRefresh, both on first load and
        // after timer events.
        Map map = new HashMap<>();
        map.put("type", "1");
        refreshWidget.addParams(map);
        refreshWidget.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEndMessage(TimerEndMessage message) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
