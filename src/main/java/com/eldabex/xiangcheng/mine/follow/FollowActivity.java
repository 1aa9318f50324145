/*
 * Hosts the follow screen. After setting the header title, it fills a ViewPager with
 * FollowActFragment, FollowGoodsFragment and FollowTeacherFmg in that order and ties the TabLayout
 * to it. The pager adapter serves fragments by index but counts pages from titles, so the two must
 * keep the same length and order.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    List<Fragment> fragments = new ArrayList<>();

    String[] titles = {"活动", "宝贝","导师"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // ButterKnife.bind must run before headerView, tab or viewPager is used.
        ButterKnife.bind(this);
        headerView.titleTextView.setText("关注");
        fragments.add(new FollowActFragment());
        fragments.add(new FollowGoodsFragment());
        fragments.add(new FollowTeacherFmg());
        // With three pages, a limit of 3 keeps every other page within range from any position, so
        // no page's view is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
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
        // Tab labels come from getPageTitle, which reads the titles array.
        tab.setupWithViewPager(viewPager);
    }
}
