/*
 * Backs a four-tab pager of interaction messages. titles and fragments are parallel arrays: index
 * 0 is the like tab, 1 follow, 2 comment and 3 download. The constructor's argument order must
 * therefore match the order of titles.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment.MsgCommentFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan.MsgZanFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download.MsgDownloadFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus.MsgFocusFragment;

/**
 * 互动消息的四个页面：点赞、关注、评论、下载，返回传入的 fragment 实例。
 */
public class MsgPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"点赞", "关注", "评论", "下载"};
    private Fragment[] fragments;

    public MsgPagerAdapter(FragmentManager fm, MsgZanFragment zanFragment, MsgFocusFragment focusFragment,
                           MsgCommentFragment commentFragment, MsgDownloadFragment downloadFragment) {
        super(fm);
        fragments = new Fragment[]{zanFragment, focusFragment, commentFragment, downloadFragment};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must keep the same length; any position
        // past 3 would throw in getItem.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
