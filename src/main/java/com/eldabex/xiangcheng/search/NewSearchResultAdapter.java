package com.eldabex.xiangcheng.search;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Search result pages in tab order 京东 / 淘宝 / 拼多多, so the search "type" 1–3 is the page index
 * plus one. Every page gets the keyword in its "keywords" argument; later keywords reach the pages
 * through LiveDataBus "all_frament".
 */
public class NewSearchResultAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"京东", "淘宝", "拼多多"};
    private String keywords;

    public NewSearchResultAdapter(FragmentManager fm, String keywords) {
        // The pages are BaseLazyLoadFragments, which rely on setUserVisibleHint for their
        // visible/invisible callbacks.
        super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.keywords = keywords;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new TaoBaoFragment();
                break;
            case 2:
                fragment = new PDDFragment();
                break;
            default:
                fragment = new JDFragment();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
