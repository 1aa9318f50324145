package com.eldabex.xiangcheng.mine.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per platform of an income period. Platform "1" (京东) gets RevenueJDAdapterFragment,
 * which can show grouped orders; the others get RevenueAdapterFragment. Each page gets the month
 * and its platform as the "months" and "type" arguments.
 */
public class RevenueAdapter extends FragmentPagerAdapter {
    private String months;
    private List<IncomeBen.ListBean> listBeans;

    public RevenueAdapter(FragmentManager fm, String months, List<IncomeBen.ListBean> listBeans) {
        super(fm);
        this.months = months;
        this.listBeans = listBeans != null ? listBeans : new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        IncomeBen.ListBean listBean = listBeans.get(position);
        Fragment fragment;
        if ("1".equals(listBean.getPlatform())) {
            fragment = new RevenueJDAdapterFragment();
        } else {
            fragment = new RevenueAdapterFragment();
        }
        Bundle bundle = new Bundle();
        // The item's own month wins; the period's month is the fallback.
        bundle.putString("months", listBean.getMonths() != null ? listBean.getMonths() : months);
        bundle.putString("type", listBean.getPlatform());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listBeans.get(position).getName();
    }
}
