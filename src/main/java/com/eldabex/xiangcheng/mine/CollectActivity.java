/*
 * Shows the user's favourites as two swipeable tabs: goods, which loads data, and stores, which
 * shows only its layout. onCreate sets the header title, attaches SectionspageAdapter to the
 * ViewPager and links the TabLayout to it, so the tab labels come from getPageTitle.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

public class CollectActivity extends BaseActivity {

    /**
     * Created in onCreate; the ViewPager reads the count, the pages and the titles from it.
     */
    SectionspageAdapter myAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        try {
            HeaderView headerView = findViewById(R.id.header_view);
            headerView.titleTextView.setText("收藏");

            ViewPager viewPager = findViewById(R.id.container);
            myAdapter = new SectionspageAdapter(getSupportFragmentManager());
            viewPager.setAdapter(myAdapter);

            TabLayout tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * FragmentPagerAdapter keeps made pages in the FragmentManager by position, so getItem runs
     * only when a page does not exist yet.
     */
    class SectionspageAdapter extends FragmentPagerAdapter {
        SectionspageAdapter(FragmentManager fragmentManger) {
            super(fragmentManger);
        }

        @Override
        public Fragment getItem(int index) {
            // getCount limits positions to 0 and 1, so the null fallback is not reached by the
            // pager.
            switch (index) {
                case 0:
                    return new CollectGoodsFragment();
                case 1:
                    return new CollectStoreFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "宝贝";
                case 1:
                    return "店铺";
            }
            return null;
        }

    }

}
