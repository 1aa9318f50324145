/*
 * Lists business-school posts for the id and title passed to start. A RefreshWidget loads pages
 * from "business_school/posts" with the id as a parameter. Its Protocol callbacks write each
 * page's data.list into datum, the list the ArticleAdapter displays. Tapping a row opens
 * ArticleDetailActivity with that row's id.
 */
package com.eldabex.xiangcheng.commcollege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.adapter.ArticleAdapter;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListActivity extends BaseActivity {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_widget)
    RefreshWidget refreshWidget;
    ArticleAdapter adapter;
    /**
     * The adapter holds this same list object, so it must be changed in place (clear/addAll) and
     * never replaced.
     */
    List<Map> datum = new ArrayList<>();
    String id;
    String title;

    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        headerView.titleTextView.setText(title);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen reloads the first page. On first
        // launch a refresh is requested in initView and again here.
        refreshWidget.autoRefresh();
    }

    private void initView() {
        adapter = new ArticleAdapter(R.layout.item_article, datum);
        // The row's "id" value is turned into a string by concatenation, so a missing id becomes
        // the text "null".
        adapter.setOnItemClickListener((adapter, view, position) -> ArticleDetailActivity.start(this, datum.get(position).get("id") + ""));
        RefreshWidget.Protocol protocol = new RefreshWidget.Protocol(this) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return adapter;
            }

            @Override
            public void endRefresh(Map data) {
                datum.clear();
                // Expects the response shaped as data → list. A refresh replaces the rows and a
                // load-more appends them. A missing "data" entry throws NullPointerException, and
                // a non-collection list throws ClassCastException.
                datum.addAll((Collection<? extends Map>) ((Map) data.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void endLoadMore(Map data) {
                datum.addAll((Collection<? extends Map>) ((Map) data.get("data")).get("list"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                return "business_school/posts";
            }

            @Override
            public void onErry() {
            }
        };
        // When the widget reports empty data, stale rows are cleared so the list shows nothing.
        protocol.setEmptyData(() -> {
            datum.clear();
            adapter.notifyDataSetChanged();
        });
        refreshWidget.setProtocol(protocol);

        // The id parameter is added before autoRefresh, so the first request already carries it.
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        refreshWidget.addParams(params);
        refreshWidget.autoRefresh();
    }
}
