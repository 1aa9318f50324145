package com.eldabex.xiangcheng.home;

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
import com.eldabex.xiangcheng.mine.SmsFragment;
import com.eldabex.xiangcheng.mine.msg.SmsRefreshMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心（首页和我的页的消息按钮）。两个标签页是收益消息 (type 1) 和其他消息 (type 2)，各是一个
 * SmsFragment；"一键已读"把全部消息标为已读后让两页重新加载。
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.titleTextView.setText("消息中心");
        headerView.rightTv.setVisibility(View.VISIBLE);
        headerView.rightTv.setText("一键已读");
        headerView.rightTv.setOnClickListener(view -> post("user/message/OnekeyRead", null,
                (call, resp) -> EventBus.getDefault().post(new SmsRefreshMessage())));
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private static class MessagePagerAdapter extends FragmentPagerAdapter {
        private static final String[] TITLES = {"收益消息", "其他消息"};

        MessagePagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            SmsFragment fragment = new SmsFragment();
            Bundle args = new Bundle();
            // Page 0 lists type 1, page 1 type 2.
            args.putInt("type", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
