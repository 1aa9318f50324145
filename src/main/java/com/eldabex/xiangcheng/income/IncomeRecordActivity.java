/*
 * Shows the income-record screen: a pager whose pages are chosen either by swiping or by tapping
 * one of two tab labels. Each tab has an indicator view under it. Both the page-change listener
 * and the two click listeners apply the same colour and visibility pair, so the highlighted tab
 * always follows the current page. Views are bound with ButterKnife in onCreate and released in
 * onDestroy.
 */
package com.eldabex.xiangcheng.income;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

public class IncomeRecordActivity extends BaseActivity {
    @BindView(R.id.title_textview)
    TextView tv_title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.text1)
    TextView text1;
    private Unbinder unbinder;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated content. If any required view is missing, bind throws, and the catch below
        // logs it, leaving the screen unwired.
        setContentView(R.layout.activity_incomerecord);
        try {
            unbinder = ButterKnife.bind(this);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("收益记录");

            // The page fragments come from the adapter, which is built on the activity's support
            // fragment manager.
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(viewPagerAdapter);

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 highlights the first tab, and any other position highlights the
                    // second: dark text and a visible indicator, with the other tab grey and its
                    // indicator hidden.
                    if (position == 0) {

                        text1.setTextColor(Color.parseColor("#ff333333"));
                        view1.setVisibility(View.VISIBLE);
                        text2.setTextColor(Color.parseColor("#999999"));
                        view2.setVisibility(View.INVISIBLE);
                    } else {
                        text1.setTextColor(Color.parseColor("#999999"));
                        view1.setVisibility(View.INVISIBLE);
                        text2.setTextColor(Color.parseColor("#ff333333"));
                        view2.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The tap restyles the tabs at once. setCurrentItem also fires onPageSelected when the
            // page really changes, which applies the same styling again.
            text1.setOnClickListener(v -> {
                viewpager.setCurrentItem(0);
                text1.setTextColor(Color.parseColor("#ff333333"));
                view1.setVisibility(View.VISIBLE);
                text2.setTextColor(Color.parseColor("#999999"));
                view2.setVisibility(View.INVISIBLE);
            });

            text2.setOnClickListener(v -> {
                viewpager.setCurrentItem(1);
                text1.setTextColor(Color.parseColor("#999999"));
                view1.setVisibility(View.INVISIBLE);
                text2.setTextColor(Color.parseColor("#ff333333"));
                view2.setVisibility(View.VISIBLE);
            });



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if bind threw in onCreate, so this guard skips the unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
