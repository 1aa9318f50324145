/*
 * Each of onViewCreated, setUserVisibleHint and onHiddenChanged runs the same check in
 * dispatchFirstVisible, so whichever of the three conditions is met last triggers the callback.
 * The two flags are the only state: isViewCreated follows the view's lifetime, and isFirstVisible
 * only ever goes from true to false.
 */
package com.eldabex.xiangcheng.before.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment基类。onFragmentFirstVisible 在视图已创建且对用户可见时只回调一次：
 * 放在 ViewPager 里时等 setUserVisibleHint(true)，直接 add 的 Fragment 在 onViewCreated 时即回调。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 视图是否已创建，onDestroyView 后复位
     */
    private boolean isViewCreated;
    /**
     * 是否还未回调过首次可见，每个实例只回调一次
     */
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager 可能在视图创建前就调用，此时等 onViewCreated
        dispatchFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchFirstVisible();
    }

    private void dispatchFirstVisible() {
        if (isFirstVisible && isViewCreated && getUserVisibleHint() && !isHidden()) {
            // The flag is cleared before the callback runs, so a dispatch triggered from inside
            // onFragmentFirstVisible cannot fire it a second time.
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFirstVisible is not reset here, so a view recreated after onDestroyView does not get
        // the callback again.
        isViewCreated = false;
    }

    /**
     * 第一次对用户可见时调用，子类在这里请求首屏数据
     */
    protected void onFragmentFirstVisible() {
    }
}
