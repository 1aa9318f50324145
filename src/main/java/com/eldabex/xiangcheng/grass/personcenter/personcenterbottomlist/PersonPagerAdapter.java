/*
 * Feeds a ViewPager two fixed pages. Position 0 returns the own-posts fragment given to the
 * constructor, and every other position returns the collection fragment. The page count and tab
 * titles come from the two-entry titles array.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.collection.PersonCollectionListFragment;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own.PersonOwnListFragment;

public class PersonPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Its length sets getCount. If a third title were added, getItem would return the collection
     * fragment for position 2 as well.
     */
    private String[] titles = new String[]{"我的", "收藏"};
    private PersonOwnListFragment ownFmg;
    private PersonCollectionListFragment collectionFmg;

    public PersonPagerAdapter(FragmentManager fm, PersonOwnListFragment ownFmg, PersonCollectionListFragment collectionFmg) {
        super(fm);
        this.ownFmg = ownFmg;
        this.collectionFmg = collectionFmg;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ownFmg : collectionFmg;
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
