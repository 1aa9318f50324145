/*
 * Builds the interaction messages screen: a back button and title in the title bar, and four pages
 * in a ViewPager with matching tabs. onCreate creates one fragment per page, hands them to
 * MsgPagerAdapter in the order Zan, Focus, Comment, Download, opens the first page, and then binds
 * the TabLayout to the ViewPager so the tabs follow the adapter's pages.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment.MsgCommentFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan.MsgZanFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download.MsgDownloadFragment;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus.MsgFocusFragment;

/**
 * 互动消息主界面
 * 显示我的点赞消息，我的关注消息，我的评论消息，我的下载消息
 */
public class InteractionMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_msg);
        setIsshow(true);
        ImageButton back_button = findViewById(R.id.back_btn);
        back_button.setVisibility(View.VISIBLE);
        back_button.setOnClickListener(clickListener);
        TextView titleText = findViewById(R.id.title_textview);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("互动消息");
        TabLayout mTabLayout = findViewById(R.id.msg_tab_layout);
        ViewPager mViewPager = findViewById(R.id.msg_view_pager);
        MsgZanFragment msgZanFragment = new MsgZanFragment();
        MsgFocusFragment msgFocusFragment = new MsgFocusFragment();
        MsgCommentFragment msgCommentFragment = new MsgCommentFragment();
        MsgDownloadFragment msgDownloadFragment = new MsgDownloadFragment();
        // A limit of 4 keeps every page within four positions of the current one alive; with four
        // pages at most three apart, no page fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager(),
                msgZanFragment, msgFocusFragment, msgCommentFragment, msgDownloadFragment));
        mViewPager.setCurrentItem(0);
        // Passing false means the tabs are built from the adapter here and are not rebuilt if the
        // adapter later changes.
        mTabLayout.setupWithViewPager(mViewPager, false);
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the back button is routed to this listener; it closes the screen.
            if (v.getId() == R.id.back_btn) {
                finish();
            }
        }
    };
}
