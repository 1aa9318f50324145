package com.eldabex.xiangcheng.income;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two pages of IncomeRecordActivity: income records first, withdrawal records second, in the
 * order of the text1/text2 tabs.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new IncomeRecordFrament();
        } else {
            return new EmbodimentRecordsFrament();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
