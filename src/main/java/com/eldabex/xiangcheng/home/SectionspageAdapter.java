/*
 * Supplies the home tab pager with one fragment per channel held in listtable. Page 0 is a main
 * fragment that is given the preload id. Each later page is a category fragment given its channel
 * id and position. setItems replaces the channel list and the preload id, then tells the pager to
 * rebuild. Page count and titles come from the same list.
 */
package com.eldabex.xiangcheng.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldabex.xiangcheng.home.bean.ChanaleBen;

import java.util.ArrayList;
import java.util.List;

public class SectionspageAdapter extends FragmentPagerAdapter {


    private List<ChanaleBen.ChannelBean> listtable = new ArrayList<>();
    private int preLoaderId;
    public SectionspageAdapter(FragmentManager fm,int id) {
        // With this behavior the pager reports the current page through setUserVisibleHint instead
        // of capping the lifecycle of the other pages.
        super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.preLoaderId = id;
    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0) {
            try {
                NewHomeMainFragment  fragment =  NewHomeMainFragment.class.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("preLoaderId", preLoaderId);
                fragment.setArguments(bundle);
                return  fragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Reached for every position above 0, and also for position 0 if building the main
        // fragment throws.
        try {
            NewHomeCategoryFragment  fragment =  NewHomeCategoryFragment.class.newInstance();
            Bundle bundle = new Bundle();
            // Pages map to list entries one to one, so entry 0 gives page 0 its title while its id
            // goes unused. For example, a 3-entry list yields pages 0 to 2.
            bundle.putInt("cat_id", listtable.get(position).getId());
            bundle.putInt("psiontion", position);
            fragment.setArguments(bundle);
            return  fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getCount() {
        try{
            return listtable != null ? listtable.size() : 0;
        }catch (Exception e){e.printStackTrace();}

        return 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any failure, such as a position outside the list, yields an empty title instead of
        // throwing.
        try{
            return listtable.get(position).getName();
        }catch (Exception e){}
        return "";
    }
    public void setItems(int preLoaderId, List<ChanaleBen.ChannelBean> list) {
        this.preLoaderId = preLoaderId;
        listtable.clear();
        listtable.addAll(list);
        notifyDataSetChanged();
    }

}
