/*
 * Shows revenue details in one tab per platform. The intent supplies a start and end date, a
 * months value, a list of IncomeBen.ListBean and a type, and each list entry becomes a
 * RevenueAdapter page. onCreate binds the views, fills the title and the date line, and builds the
 * pager. It then installs a tab listener that swaps a bold custom TextView into the selected tab,
 * links the tabs to the pager, and jumps to the page whose platform equals type.
 */
package com.eldabex.xiangcheng.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.mine.adapter.IncomeBen;
import com.eldabex.xiangcheng.mine.adapter.RevenueAdapter;

import java.util.ArrayList;
import java.util.List;

public class  RevenueOrdeDetailsActivity extends BaseActivity {
    private Unbinder bind;
    @BindView(R.id.order_tab_layout)
    TabLayout order_tab_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_textview)
    TextView title_textview;
    @BindView(R.id.time_txt)
    AppCompatTextView time_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_ordedetails);
        bind = ButterKnife.bind(this);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText("收益详情");
        String string_start_time=getIntent().getStringExtra("star_time");
        String string_end_time=getIntent().getStringExtra("end_time");
        String months=getIntent().getStringExtra("months");
        List<IncomeBen.ListBean> listBean=new ArrayList<>();
        // Without the listBean extra the list stays empty, so the pager gets no pages.
        if (null!=getIntent().getSerializableExtra("listBean")){
            listBean=(List<IncomeBen.ListBean>)getIntent().getSerializableExtra("listBean");
        }
        String string_type=getIntent().getStringExtra("type");
        // String.format prints a missing extra as "null" inside the date line.
        time_txt.setText(String.format("%s 至 %s(完成订单)", string_start_time, string_end_time));
        RevenueAdapter adapter=new RevenueAdapter(getSupportFragmentManager(), months, listBean);
        // This keeps every page alive. An empty list gives a limit of 0, which ViewPager raises to
        // its minimum of 1.
        viewpager.setOffscreenPageLimit(listBean.size());
        viewpager.setAdapter(adapter);
        // The listener is registered before setupWithViewPager, so the tab selected while the tabs
        // are being created also gets the custom view.
        order_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(RevenueOrdeDetailsActivity.this);
                // applyDimension with COMPLEX_UNIT_PX returns 17 unchanged, so the selected tab
                // text is 17sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,17,getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.colorDolux));
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view puts the tab back to its default look.
                tab.setCustomView(null);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        order_tab_layout.setupWithViewPager(viewpager);
        if (null!=listBean){
            // Every matching index calls setCurrentItem, so the last match wins. For platforms [a,
            // b, b] and type b, the pager ends on index 2. With no match it stays on the first
            // page.
            for (int i=0;i<listBean.size();i++){
                if (listBean.get(i)!=null&&(listBean.get(i).getPlatform()!=null)){
                    if (listBean.get(i).getPlatform().equals(string_type)){
                        viewpager.setCurrentItem(i);
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null if onCreate stopped before ButterKnife.bind.
        if (null!=bind){
            bind.unbind();
        }
    }
}
