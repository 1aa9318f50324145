/*
 * Base fragment that tracks whether it is really visible to the user. It turns paging and
 * lifecycle events into onFragmentFirst, onFragmentVisble and onFragmentInVisible calls.
 * setUserVisibleHint, onStart, onResume and onPause all funnel into disPatchFragment, which
 * ignores repeats, holds a child back while its parent is marked invisible, and forwards each
 * change to visible child fragments. The class also reuses one inflated root view across view
 * recreations, and offers a loading dialog plus five pop-up requests that either show a
 * VersionCheckDialog or hand the result straight to a callback.
 */
package com.eldabex.xiangcheng.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.VersionCheckDialog;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.utils.download.DownloadUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

public abstract class BaseLazyLoadFragment extends Fragment {

    /**
     * Inflated on the first onCreateView and returned again on later calls for the same instance.
     */
    protected View rootView = null;
    /**
     * 是否第一次可见，可见时才加载数据
     */
    private boolean mIsFirstVisible = true;
    /**
     * 标志是否已初始化过视图
     */
    private boolean isAttached;
    /**
     * True between onCreateView and onDestroyView. While it is false, setUserVisibleHint only
     * records the hint and leaves dispatching to onStart.
     */
    private boolean isViewCreated = false;
    /**
     * Last state passed through disPatchFragment. It starts false, so the first visible dispatch
     * is not treated as a repeat.
     */
    private boolean currentVisibleState = false;
    private AppCompatDialog mDialog;
    private VersionCheckDialog vcDialog;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Log.e(getClass().getSimpleName(), "-----> onCreateView");
        if (null == rootView)
            rootView = inflater.inflate(getLayoutId(), parent, false);
        // A reused root may still be attached to its previous container and must be detached
        // before it can be returned again.
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(rootView);
        }
        // initView runs once per instance rather than once per view creation, because isAttached
        // is never cleared.
        if (!isAttached) {
            initView(rootView);
            isAttached = true;
        }
        isViewCreated = true;

        return rootView;
    }

    public abstract void initView(View rootView);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored by the superclass; onStart reads it later
        // through getUserVisibleHint.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                disPatchFragment(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                disPatchFragment(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the fragment visible when it starts shown with a visible hint. disPatchFragment
        // drops this if the fragment is already marked visible.
        if (!isHidden() && getUserVisibleHint()) {
            disPatchFragment(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the fragment has been visible once. After that it restores visibility lost
        // in onPause, provided the fragment is shown, its hint is set and it is still marked
        // invisible.
        if (!mIsFirstVisible) {
            if (!isHidden() && getUserVisibleHint() && !currentVisibleState) {
                disPatchFragment(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports the fragment invisible in either case. The repeat check in
        // disPatchFragment makes this do nothing if it is already invisible.
        if (!isHidden() && getUserVisibleHint()) {
            disPatchFragment(false);
        } else {
            disPatchFragment(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting mIsFirstVisible makes the next visible dispatch call onFragmentFirst again for
        // the new view.
        isViewCreated = false;
        mIsFirstVisible = true;
    }

    /**
     * Single entry point for visibility changes. Example: a true state that is new calls
     * onFragmentFirst (first time only), then onFragmentVisble, then forwards true to children; a
     * new false state calls onFragmentInVisible and forwards false. A state equal to the current
     * one returns without any callback.
     */
    public void disPatchFragment(boolean visibleState) {
        getClass().getSimpleName();
        // isParentFragmentVsible returns true when the parent is marked invisible. A visible state
        // is therefore dropped until the parent becomes visible and forwards it down.
        if (visibleState && isParentFragmentVsible()) {
            //父view不可见时候不让子fragment可见
            return;
        }
        if (currentVisibleState == visibleState) {
            return;
        }
        //保存当前状态
        currentVisibleState = visibleState;
        if (visibleState) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirst();
            }
            onFragmentVisble();
            dispatchChildFragmentVisibleState(true);
        } else {
            onFragmentInVisible();
            dispatchChildFragmentVisibleState(false);
        }
    }

    /**
     * Only children that are BaseLazyLoadFragment, not hidden and with a visible hint are
     * forwarded. Each applies its own repeat and parent checks, and this parent has already saved
     * its new state.
     */
    private void dispatchChildFragmentVisibleState(boolean state) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment cf : fragments) {
            if (cf instanceof BaseLazyLoadFragment && !cf.isHidden() && cf.getUserVisibleHint()) {
                ((BaseLazyLoadFragment) cf).disPatchFragment(state);
            }
        }
    }

    /**
     * Hook called on the first visible dispatch of each view lifetime, before onFragmentVisble.
     * The base version only logs.
     */
    public void onFragmentFirst() {
        Log.e(getClass().getSimpleName(), "首次可见");
    }

    public void onFragmentVisble() {
        Log.e(getClass().getSimpleName(), "可见");
    }

    /**
     * 不可见的时候调用
     */
    public void onFragmentInVisible() {
        Log.e(getClass().getSimpleName(), "不可见");
    }

    //私有部分

    private boolean isParentFragmentVsible() {
        // Only a parent that is a BaseLazyLoadFragment and is marked invisible blocks the child.
        // With no parent fragment this returns false.
        BaseLazyLoadFragment baseFrag = (BaseLazyLoadFragment) getParentFragment();
        return (baseFrag != null && !baseFrag.getCurrentVisibleState());
    }

    private boolean getCurrentVisibleState() {
        return currentVisibleState;
    }

    /**
     * Creates the cancelable loading dialog on first use and reuses it afterwards. Nothing happens
     * once the host activity is missing or destroyed, and any exception while showing is printed
     * and swallowed.
     */
    public void showProgressDialog() {
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (mDialog == null) {
                    mDialog = new AppCompatDialog(getContext(), R.style.LoadingDialog);
                    mDialog.setContentView(R.layout.lay_dialog_loading);
                    mDialog.setCancelable(true);
                }
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only a dialog that exists and is showing, under the same activity check as
     * showProgressDialog.
     */
    public void hideProgressDialog() {
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (mDialog != null) {
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the pop-up for the "shopping_guide" slot. A status of 1 shows the
     * VersionCheckDialog, which calls back later on dismiss; any other status passes the data
     * straight to the callback. On failure or error only the base observer's handling runs and the
     * callback is not called.
     */
    protected void getGACallByGuide(final Callback<LauchuBen> callback) {
        // The host activity is cast to RxAppCompatActivity for Api.beforeSub, so it must be one.
        Api.beforeSub((RxAppCompatActivity) getActivity(), Api.service2().indexPop("shopping_guide"))
                .subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(getActivity(), false) {
                    @Override
                    protected void onData(ResponseBody<LauchuBen> o) {
                        if (o.getData().getStatus() == 1) {
                            showVersionCheckDialog(o.getData(), callback);
                        } else {
                            callback.call(o.getData());
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Same flow as getGACallByGuide for the "banner" slot.
     */
    protected void getGACallByBanner(final Callback<LauchuBen> callback) {
        Api.beforeSub((RxAppCompatActivity) getActivity(), Api.service2().indexPop("banner"))
                .subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(getActivity(), false) {
                    @Override
                    protected void onData(ResponseBody<LauchuBen> o) {
                        if (o.getData().getStatus() == 1) {
                            showVersionCheckDialog(o.getData(), callback);
                        } else {
                            callback.call(o.getData());
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Same flow as getGACallByGuide for the "stop" slot.
     */
    public void getGACallByStop(final Callback<LauchuBen> callback) {
        Api.beforeSub((RxAppCompatActivity) getActivity(), Api.service2().indexPop("stop"))
                .subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(getActivity(), false) {
                    @Override
                    protected void onData(ResponseBody<LauchuBen> o) {
                        if (o.getData().getStatus() == 1) {
                            showVersionCheckDialog(o.getData(), callback);
                        } else {
                            callback.call(o.getData());
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /***
     *     订单
     * @param callback
     */
    public void getGACallByOrder(final Callback<LauchuBen> callback) {
        // Same flow as getGACallByGuide for the "order" slot.
        Api.beforeSub((RxAppCompatActivity) getActivity(), Api.service2().indexPop("order"))
                .subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(getActivity(), false) {
                    @Override
                    protected void onData(ResponseBody<LauchuBen> o) {
                        if (o.getData().getStatus() == 1) {
                            showVersionCheckDialog(o.getData(), callback);
                        } else {
                            callback.call(o.getData());
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /***
     *     提现
     * @param callback
     */
    public void getGACallByWithdraw(final Callback<LauchuBen> callback) {
        // Same flow as getGACallByGuide for the "withdraw" slot.
        Api.beforeSub((RxAppCompatActivity) getActivity(), Api.service2().indexPop("withdraw"))
                .subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(getActivity(), false) {
                    @Override
                    protected void onData(ResponseBody<LauchuBen> o) {
                        if (o.getData().getStatus() == 1) {
                            showVersionCheckDialog(o.getData(), callback);
                        } else {
                            callback.call(o.getData());
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Builds a fresh VersionCheckDialog carrying the bean under "version_check". Dismissing sets
     * the bean's status to 0 before handing it to the callback. Choosing update opens the named
     * package if it is installed, and otherwise downloads the APK from the bean's Android URL and
     * version.
     */
    private void showVersionCheckDialog(final LauchuBen bean, final Callback<LauchuBen> callback) {
        vcDialog = new VersionCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("version_check", bean);
        vcDialog.setArguments(bundle);
        if (vcDialog.isAdded()) {
            getFragmentManager().beginTransaction().remove(vcDialog).commit();
        }
        vcDialog.setVersionCheckOnClickListener(new VersionCheckDialog.VersionCheckOnClickListener() {
            @Override
            public void dismissOnClick() {
                bean.setStatus(0);
                callback.call(bean);
                vcDialog.dismiss();
                vcDialog = null;
            }

            @Override
            public void updateNowOnClick() {
                vcDialog.dismiss();
                // This path never calls the callback; it either launches the installed package or
                // starts a download.
                if (isInstallRuYi(getContext(), "com.ruyijingxuan")) {
                    PackageManager packageManager = getContext().getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage("com.ruyijingxuan");
                    startActivity(it);
                } else {
                    loadApk(bean.getUpdate_url().getAndroid_url(), bean.getUpdate_url().getVersion());
                }
            }
        });
        vcDialog.setCancelable(true);
        vcDialog.show(getFragmentManager(), "BaseLazyLoadFragment");
    }

    /**
     * 下载APK
     *
     * @param url
     */
    private void loadApk(String url, String version) {
        // Delegates to DownloadUtils with the URL and version taken from the bean's update_url.
        DownloadUtils.download(url, version);
    }

    /**
     * 判断是否安装如意精选
     *
     * @return
     */
    private static boolean isInstallRuYi(Context context, String packageName) {
        // Scans the installed packages and compares names exactly, returning at the first match.
        // An empty list gives false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
