/*
 * Supplies a pager with three GrowListFragment pages passed in by the caller in left, center,
 * right order. The page titles come from a fixed array.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldabex.xiangcheng.before.core.util.LogUtil;

/**
 *
 * @ClassName: CollegePageAdapter<br>
 * @description: 我的学习 - fragment - adapter
 */
public class CollegePageAdapter extends FragmentPagerAdapter {

    /**
     * The length of this array sets the page count at three, and getPageTitle indexes it by
     * position.
     */
    private String[] titles = {"使用技巧", "进阶成长", "入门宝典"};

    private GrowListFragment centerFmg;
    private GrowListFragment leftFmg;
    private GrowListFragment rightFmg;

    public CollegePageAdapter(FragmentManager fm,GrowListFragment leftFragment,  GrowListFragment centerFragment, GrowListFragment rightFragment) {
        super(fm);
        leftFmg = leftFragment;
        centerFmg = centerFragment;
        rightFmg = rightFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 give the left and center fragments, and every other position gives the
        // right one.
        if (position == 0) {
            return leftFmg;
        } else if (position == 1) {
            return centerFmg;
        } else {
            return rightFmg;
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the superclass's finishUpdate is logged and dropped, so
        // the pager carries on.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            LogUtil.d("Catch the NullPointerException in CollegePageAdapter.finishUpdate");
        }
    }

}
