/*
 * Pages through order lists for four platforms, with titles taken from str. Each page is a
 * fragment created from its one-based position as a string plus the start and end values given to
 * the constructor.
 */
package com.eldabex.xiangcheng.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SectionspageAdapter extends FragmentPagerAdapter {
    public String[] str={"京东","淘宝","拼多多","橙选"};
    private String start,end;
    SectionspageAdapter(FragmentManager fm,String start,String end) {
        super(fm);
        this.start=start;
        this.end=end;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets NewMyJDOrderListFrament with "1". Every other page gets
        // NewMyOrderListFrament; for example, position 2 is created with "3".
        if (position==0){
            return NewMyJDOrderListFrament.getInstance(String.valueOf(position+1),start,end);
        }
        return NewMyOrderListFrament.getInstance(String.valueOf(position+1),start,end);
    }

    @Override
    public int getCount() {
        // str is public and not final, so the page count follows whatever array it holds, and a
        // null array yields zero pages.
        if(null!=str){
            return str.length;
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(null!=str){
            return str[position];
        }
        return "";
    }
}
