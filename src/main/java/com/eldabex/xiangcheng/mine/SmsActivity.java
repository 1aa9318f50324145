/*
 * Hosts the message screen: a two-tab pager with one SmsFragment per tab, the first for message
 * type 1 (earnings messages) and the second for type 2 (other messages). The header's right button
 * asks the server to mark all messages read. Once the server answers, it broadcasts an
 * SmsRefreshMessage on EventBus so each registered SmsFragment reloads its list. The screen reuses
 * the activity_collect layout.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.mine.msg.SmsRefreshMessage;

import org.greenrobot.eventbus.EventBus;

public class SmsActivity extends BaseActivity {
    /**
     * Kept as a field so the tabs and the pager share the one adapter created in onCreate.
     */
    SectionspageAdapter myAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.titleTextView.setText("消息");
        headerView.rightTv.setVisibility(View.VISIBLE);
        headerView.rightTv.setText("一键已读");
        headerView.rightTv.setOnClickListener(view -> {
            post("user/message/OnekeyRead", null, (call, resp) -> {
                // Sent only after the server answers, so the fragments reload lists that already
                // carry the new read state.
                EventBus.getDefault().post(new SmsRefreshMessage());
            });
        });
        ViewPager mViewPager = findViewById(R.id.container);
        myAdapter = new SectionspageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab titles come from getPageTitle, so its positions must match those of getItem.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Maps pager positions to message types; 0 and 1 are the only positions with a page, matching
     * getCount.
     */
    class SectionspageAdapter extends FragmentPagerAdapter {

        public SectionspageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new SmsFragment();
                    Bundle args = new Bundle();
                    // SmsFragment reads this type argument and sends it as the "type" request
                    // parameter; 1 pairs with the earnings messages title.
                    args.putInt("type", 1);
                    fragment.setArguments(args);
                    return fragment;
                case 1:
                    fragment = new SmsFragment();
                    Bundle args2 = new Bundle();
                    // Type 2 pairs with the other messages title.
                    args2.putInt("type", 2);
                    fragment.setArguments(args2);
                    return fragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "收益消息";
                case 1:
                    return "其他消息";
                default:
                    return null;
            }
        }
    }
}
