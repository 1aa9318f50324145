/*
 * Hosts three content tabs in a ViewPager under a header that holds the user's avatar and a
 * message badge. The lazy-load base drives the setup: initView binds the header views and makes
 * the status bar translucent, onFragmentFirst creates the presenter and the pager adapter, and
 * onFragmentVisble sets a white status bar with dark text. The GrassMsgView callbacks receive the
 * presenter's results, toggle the badge, and load and cache the avatar URL. onStart asks for
 * message data each time once the presenter exists, and onDestroy detaches the presenter.
 */
package com.eldabex.xiangcheng.grass;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.BadgeView;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFragment;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.InteractionMsgActivity;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 长草fragment
 */
public class GrassFragment extends BaseLazyLoadFragment implements View.OnClickListener, GrassMsgView {
    /**
     * SPUtils key under which the latest avatar URL is stored.
     */
    private static final String HEAD_IMG_URL = "HEAD_IMG_URL";
    private CircleImageView leftHeadIv;//个人头像
    private BadgeView badgeView;//右上角
    private ViewPager grassViewPager;
    private TabLayout grassTabLayout;
    /**
     * Stays null until onFragmentFirst, which is why every caller checks for null first.
     */
    private GrassMsgPresenter mPresenter;

    @Override
    public void onClick(View view) {
        // The message area opens the interaction message screen, and the avatar opens the personal
        // center.
        switch (view.getId()) {
            case R.id.msg_layout:                                   //消息中心
                Intent intent = new Intent(getActivity(), InteractionMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.grass_avatar_iv://头像
                startActivity(new Intent(getActivity(), PersonCenterActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grass;
    }

    @Override
    public void onToast(String msg, int code) {
        // Empty messages are dropped, and the code argument is not used.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        //加载层
    }

    @Override
    public void onHideLoadingDialog() {
        //关闭加载层
    }

    /**
     * Public entry for refreshing message data from outside; it does nothing before the fragment
     * has first become visible.
     */
    public void notifyGetMsgData() {
        if (mPresenter != null) {
            mPresenter.onRequestGrassInterMsg(getActivity(), "msg");
        }
    }

    @Override
    public void onGetGrassDataSucc(GrassMsgBean.GrassMsgDataBean grassMsgDataBean) {
        //获取数据成功
        if (grassMsgDataBean != null && grassMsgDataBean.getRead() == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded and saved only for a non-empty URL; otherwise the image already
        // shown is kept.
        if (grassMsgDataBean != null && grassMsgDataBean.getMy_headimgurl() != null && !TextUtils.isEmpty(grassMsgDataBean.getMy_headimgurl())) {
            IvLoadHelper.getInstance().loadAvatar(getContext(), grassMsgDataBean.getMy_headimgurl(), leftHeadIv);
            SPUtils.setSP(getActivity(), HEAD_IMG_URL, grassMsgDataBean.getMy_headimgurl());
        }
    }

    @Override
    public void onGetGrassDataFail(String message) {
        if (!TextUtils.isEmpty(message))
            onToast(message, 0);
    }


    @Override
    public void initView(View view) {
        // Every lookup shares one try block, so an exception skips all later bindings while the
        // fragment keeps running.
        try {
            badgeView = view.findViewById(R.id.grass_msg_num_bv);
            leftHeadIv = view.findViewById(R.id.grass_avatar_iv);
            leftHeadIv.setOnClickListener(this);
            FrameLayout msgLayout = view.findViewById(R.id.msg_layout);
            msgLayout.setOnClickListener(this);
            grassTabLayout = (TabLayout) view.findViewById(R.id.grass_tab_layout);
            grassViewPager = (ViewPager) view.findViewById(R.id.grass_view_pager);

            // flayout is the only view handed to the translucent status-bar helper.
            FrameLayout flayout = (FrameLayout) view.findViewById(R.id.flayout);
            List<View> viewList = new ArrayList<View>();
            viewList.add(flayout);
            StatusBarUtils.setTranslucentForImageViewInFragment(getActivity(), 0, viewList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try {
            // Publishes false on the "onFragmentVisble" LiveDataBus channel each time this
            // fragment becomes visible.
            LiveDataBus.get().with("onFragmentVisble", Boolean.class).setValue(false);
            //设置状态栏颜色为白色
            StatusBarUtils.setColor(getActivity(), this.getResources().getColor(R.color.white), 0);
            //设置头部为暗色字体
            StatusBarUtil.StatusBarLightMode(getActivity());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            ArrayList<String> titleList = new ArrayList<>();
            titleList.add("爆品推荐");
            titleList.add("宣传素材");
            titleList.add("橙果社区");
            // The presenter is created and attached here, so no message request goes out before
            // the fragment's first visible moment.
            mPresenter = new GrassMsgPresenter();
            mPresenter.onAttach(this);
            // A limit of 3 keeps all three pages alive while the user switches tabs.
            grassViewPager.setOffscreenPageLimit(3);
            FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {

                    // Pages are built by reflection; if that fails, the method falls through and
                    // returns null.
                    try {
                        if (i == 0) {
                            return GrassHotFragment.class.newInstance();
                        } else if (i == 1) {
                            //拉新素材
                            return PullNewMaterialFragment.class.newInstance();
                        } else {
                            return OrangeFragment.class.newInstance();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public int getCount() {
                    // Fixed at three, matching the three titles in titleList.
                    return 3;
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return titleList.get(position);
                }

            };
            grassViewPager.setAdapter(mAdapter);
            // The tabs take their labels from getPageTitle.
            grassTabLayout.setupWithViewPager(grassViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // An onStart that runs before onFragmentFirst skips the request, because the presenter
            // does not exist yet.
            if (mPresenter != null) {
                mPresenter.onRequestGrassInterMsg(getActivity(), "getInterMsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter it attached to in onFragmentFirst.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

}
