/*
 * Supplies the three material tabs to a ViewPager. Each position gets a new PullChildeFragment
 * whose arguments carry type = position + 1 and the isget flag given at construction. The titles
 * array fixes both the tab count and the tab labels.
 */
package com.eldabex.xiangcheng.grass;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 宣传素材的分类页，每页一个 PullChildeFragment，参数 type 为素材分类(1..3，3 为宣传海报)。
 * isget 为 true 时各页响应搜索框的关键字(PublicityMaterialActivity)。
 */
public class PullNewMaterialAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"拉新素材", "营销素材", "宣传海报"};
    private boolean isget;

    PullNewMaterialAdapter(FragmentManager fm, boolean isget) {
        super(fm);
        this.isget = isget;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Position 0 maps to type 1 and position 2 to type 3, so adding a title shifts no existing
        // type.
        args.putInt("type", position + 1);
        args.putBoolean("isget", isget);
        PullChildeFragment fragment = new PullChildeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
