/*
 * Loads the fan summary once, in onCreate, from user/fans/index and writes its counts into five
 * TextViews. The direct and indirect rows open FansListActivity with type "1" or "2". The partner
 * block is shown only when the response holds a non-empty partner list. Its maps then replace
 * partners, PartnerAdapter is told to redraw, and tapping a partner opens FansDetailActivity with
 * just the user id.
 */
package com.eldabex.xiangcheng.mine.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.mine.fans.adapter.PartnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝: the fan counts of the user, the entries to the direct and indirect fan lists, and the
 * partners of the team (PartnerAdapter), each opening FansDetailActivity.
 */
public class FansMainActivity extends BaseActivity {

    private TextView totalTv;
    private TextView todayTv;
    private TextView monthTv;
    private TextView directTv;
    private TextView indirectTv;
    private TextView partnerNumTv;
    private View partnerLayout;
    private PartnerAdapter partnerAdapter;
    /**
     * Rows stay as raw maps from the response; the list is refilled in place on each successful
     * load.
     */
    private List<Map> partners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_main);
        ((TextView) findViewById(R.id.title_textview)).setText("我的粉丝");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        totalTv = findViewById(R.id.tv_fansDetail_allFans);
        todayTv = findViewById(R.id.tv_fansDetail_todayNew);
        monthTv = findViewById(R.id.tv_fansDetail_monthNew);
        directTv = findViewById(R.id.tv_fansDetail_directFans);
        indirectTv = findViewById(R.id.tv_fansDetail_indirectFans);
        partnerNumTv = findViewById(R.id.tv_fans_partner);
        partnerLayout = findViewById(R.id.partner_layout);
        findViewById(R.id.direct_fans_layout).setOnClickListener(v -> openList("1"));
        findViewById(R.id.indirect_fans_layout).setOnClickListener(v -> openList("2"));

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the partner list, so it does not take part in a
        // parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        partnerAdapter = new PartnerAdapter(partners, this);
        recyclerView.setAdapter(partnerAdapter);
        partnerAdapter.setOnClickListener(userId -> {
            Intent intent = new Intent(this, FansDetailActivity.class);
            // Only the id is passed here; the my_vx and row position extras that FansListActivity
            // adds are not sent from this screen.
            intent.putExtra("id", userId);
            startActivity(intent);
        });
        loadData();
    }

    private void openList(String type) {
        Intent intent = new Intent(this, FansListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void loadData() {
        showProgressDialog();
        request("user/fans/index", null, 163, (call, response) -> {
            hideProgressDialog();
            Map data = (Map) response.get("data");
            // Without data the dialog is already hidden, and the counts keep whatever the layout
            // shows.
            if (data == null) {
                return;
            }
            // String.valueOf shows a missing key as the text "null" instead of failing.
            totalTv.setText(String.valueOf(data.get("total")));
            todayTv.setText(String.valueOf(data.get("today")));
            monthTv.setText(String.valueOf(data.get("month")));
            directTv.setText(String.valueOf(data.get("children")));
            indirectTv.setText(String.valueOf(data.get("grandchildren")));
            // Only partners have a partner list; everyone else sees no partner block.
            if (data.get("partner") instanceof List && !((List) data.get("partner")).isEmpty()) {
                partnerLayout.setVisibility(View.VISIBLE);
                // partner_num is shown exactly as the server gives it, not as the size of the
                // partner list.
                partnerNumTv.setText(String.valueOf(data.get("partner_num")));
                partners.clear();
                partners.addAll((List<Map>) data.get("partner"));
                partnerAdapter.notifyDataSetChanged();
            } else {
                // partners is not cleared in this branch; the block is only hidden, so earlier
                // rows stay in the adapter.
                partnerLayout.setVisibility(View.GONE);
            }
        }, (call, response) -> {
            // Error responses and network failures only hide the dialog and show a toast; nothing
            // on screen is reset.
            hideProgressDialog();
            showToast(String.valueOf(response.get("msg")));
        }, (call, e) -> {
            hideProgressDialog();
            showToast("请求失败，请检查您的网络设置");
        });
    }
}
