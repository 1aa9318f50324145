/*
 * Shows the user's fans one page at a time from user/fans/fans_list and keeps all loaded rows in
 * datas. Pull to refresh sets page back to 1 and load more advances it. loadData then clears datas
 * on page 1 or appends to it. After an error response or a failed request it steps page back, so
 * the next load more asks for the same page again. The my_vx value from the response goes both to
 * the adapter and to every detail screen opened from a row.
 */
package com.eldabex.xiangcheng.mine.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.mine.fans.adapter.FansListAdapter;
import com.eldabex.xiangcheng.utils.LiveDataBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A paged list of the user's fans; "type" 1 lists the direct fans, 2 the indirect ones. A row
 * opens FansDetailActivity, and an activation notice sent there marks the row as sent.
 */
public class FansListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private FansListAdapter adapter;
    /**
     * Rows stay as raw maps from the response and are read and changed by key, as the observer
     * below does with is_push.
     */
    private List<Map> datas = new ArrayList<>();
    private String type;
    private String my_vx = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        // A missing type falls back to 1, the direct fans, which also decides the title below.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "1";
        }
        ((TextView) findViewById(R.id.title_textview)).setText("2".equals(type) ? "间接粉丝" : "直属粉丝");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_wrapper);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansListAdapter(datas, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener((userId, position) -> {
            Intent intent = new Intent(this, FansDetailActivity.class);
            intent.putExtra("id", userId);
            intent.putExtra("my_vx", my_vx);
            // The row index is passed as psiontion; the observer below uses the position that
            // comes back to update that row.
            intent.putExtra("psiontion", position);
            startActivity(intent);
        });
        // FansDetailActivity posts the row position after it sent an activation notice.
        LiveDataBus.get().with("fansdetailactivity", Integer.class).observe(this, position -> {
            // The range check drops positions that no longer exist; for example, if a refresh
            // shrank datas from 40 rows to 20, an event for position 25 is ignored.
            if (position != null && position >= 0 && position < datas.size()) {
                datas.get(position).put("is_push", 1);
                adapter.notifyItemChanged(position);
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // page is advanced before the request is sent, and the two failure callbacks below
            // step it back.
            page++;
            loadData();
        });
        showProgressDialog();
        loadData();
    }

    private void loadData() {
        ArrayMap map = new ArrayMap();
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // Each request asks for up to 20 rows of the current page.
        map.put("limit", "20");
        request("user/fans/fans_list", map, 163, (call, response) -> {
            finishLoading();
            Map data = (Map) response.get("data");
            // Old rows are cleared only once page 1 has answered, so they stay on screen while a
            // refresh is running.
            if (page == 1) {
                datas.clear();
            }
            if (data != null) {
                if (data.get("my_vx") != null) {
                    my_vx = String.valueOf(data.get("my_vx"));
                    adapter.setVX(my_vx);
                }
                // A list that is absent or of another type adds nothing, so after a page 1
                // response without one, datas stays empty and the empty view shows.
                if (data.get("list") instanceof List) {
                    datas.addAll((List<Map>) data.get("list"));
                }
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        }, (call, response) -> {
            finishLoading();
            // Page 1 is never stepped back; for example, a failed load of page 3 sets page back to
            // 2, so the next load more asks for page 3 again.
            if (page > 1) {
                page--;
            }
            showToast(String.valueOf(response.get("msg")));
        }, (call, e) -> {
            finishLoading();
            if (page > 1) {
                page--;
            }
            showToast("请求失败，请检查您的网络设置");
        });
    }

    /**
     * Both the refresh and the load more indicator are ended, whichever one started the request,
     * along with the dialog shown for the first load.
     */
    private void finishLoading() {
        hideProgressDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
