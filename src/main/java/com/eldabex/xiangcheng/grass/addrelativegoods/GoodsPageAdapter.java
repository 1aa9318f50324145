/*
 * Supplies a two-page pager from fragments the caller creates. Position 0 returns the first
 * fragment and every other position returns the second. Both fragments are held for the adapter's
 * lifetime.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 添加关联商品的两页：0 橙选商品，1 京东商品。标题由 AddRelativeGoodsActivity 的头部显示。
 */
public class GoodsPageAdapter extends FragmentPagerAdapter {
    private RelativeChengXuanGoodsListFragment cxFmg;
    private RelativeJingDongGoodsListFragment jdFmg;

    GoodsPageAdapter(FragmentManager fm, RelativeChengXuanGoodsListFragment cxFmg, RelativeJingDongGoodsListFragment jdFmg) {
        super(fm);
        this.cxFmg = cxFmg;
        this.jdFmg = jdFmg;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns jdFmg, including positions out of range.
        return position == 0 ? cxFmg : jdFmg;
    }

    @Override
    public int getCount() {
        // This fixed count must match the two cases that getItem handles.
        return 2;
    }
}
