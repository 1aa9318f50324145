/*
 * Builds one PushTaskFragment per value in status, serves them from a ViewPager through an
 * anonymous FragmentPagerAdapter, and lets the TabLayout take its labels from titles. The two
 * arrays are read index for index: status drives the fragments, while titles drives the page count
 * and labels. Both must therefore keep the same length and order.
 */
package com.eldabex.xiangcheng.pushtask;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.pushtask.fragment.PushTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金任务: the running, upcoming and ended commission tasks, one PushTaskFragment per tab.
 */
public class PushTaskActivity extends BaseActivity {

    /**
     * Server task status of each tab, in tab order.
     */
    private final String[] status = {"1", "0", "2"};
    /**
     * titles[i] labels the page whose fragment was built from status[i].
     */
    private final String[] titles = {"进行中", "即将开始", "已结束"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_task);
        ((TextView) findViewById(R.id.title_textview)).setText("佣金任务");
        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> finish());
        for (String s : status) {
            fragments.add(PushTaskFragment.newInstance(s));
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tab = findViewById(R.id.tab);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tabs are created from getPageTitle, so they follow titles.
        tab.setupWithViewPager(viewPager);
    }
}
