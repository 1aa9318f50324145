/*
 * Shows the material screen: a search box that opens PublicityMaterialActivity, and a tab strip
 * bound to a ViewPager of three category pages. The adapter is created with isget false, so these
 * pages ignore any search keyword.
 */
package com.eldabex.xiangcheng.grass;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;

/**
 * 宣传素材(长草页第二个标签)：顶部搜索入口进入 PublicityMaterialActivity，下面按分类分页显示素材。
 */
public class PullNewMaterialFragment extends BaseLazyLoadFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_new_material;
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.segmenttablayout);
        // 搜索入口
        view.findViewById(R.id.search_box).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), PublicityMaterialActivity.class)));
        // 各分类页在自己第一次可见时才加载素材
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PullNewMaterialAdapter(getChildFragmentManager(), false));
        // Must come after setAdapter, since the tab layout builds its tabs from the adapter's page
        // titles and needs the adapter already set.
        tabLayout.setViewPager(viewPager);
    }
}
