/*
 * Hosts the app's five-tab main screen. A CommonTabLayout bar decides which of five fragments is
 * shown in sub_content: each switch goes through setSelectFrament and then showFragment, which
 * hides currentFragment and adds or shows the target under its class-name tag. onCreate must show
 * the home fragment through setDefaultFragment before any other switch, because every later switch
 * hides currentFragment. Tabs can also be switched by a "go" intent extra, a "logintype"
 * LiveDataBus message or a LoginMessage EventBus event. The screen also starts an update check on
 * the first resume, builds two click-through highlight guides from views that fragments post over
 * LiveDataBus, and hands deep-link paths to Router.
 */
package com.eldabex.xiangcheng.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.commcollege.colleage.CollegeFragment;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.dialogframent.PrivacyProtocolDialogFrament;
import com.eldabex.xiangcheng.grass.GrassFragment;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.mine.NewMineFragment;
import com.eldabex.xiangcheng.mine.adapter.MoreView;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.view.CommonTabLayout;
import com.eldabex.xiangcheng.webview.HomeWebViewFramgment;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.shape.CircleLightShape;
import zhy.com.highlight.shape.RectLightShape;

public class NewHomeRefactorActivity extends BaseActivity {
    private HomeFragment homeFragment;
    private CollegeFragment collegeFragment;
    private GrassFragment grassFragment;
    /**
     * Fragment now visible in sub_content. showFragment hides it before showing the next one, so
     * setDefaultFragment must set it before any tab switch.
     */
    private Fragment currentFragment;
    private HomeWebViewFramgment homeWebViewFramgment;
    /**
     * Set once setDefaultFragment has attached home, so a second call does nothing.
     */
    private boolean islodingfragment;
    /**
     * Shared by both guide methods; the guide built last replaces the reference.
     */
    private HighLight mHightLight;
    @BindView(R.id.navigation)
    CommonTabLayout navigation;
    private NewMineFragment newMineFragment;
    /**
     * Comes from the launching intent's "preLoaderId" extra, or 0 when absent. It is passed to
     * HomeFragment as an argument and released with PreLoader.destroy in onDestroy.
     */
    private int preLoaderId;
    ArrayList<CustomTabEntity> tabEntities;
    /**
     * Last non-null view posted on "homfragment_id"; target of the first home-guide tip.
     */
    private View view;
    private View view1;
    /**
     * Position last handled by setSelectFrament; reselecting tab 0 only acts when this is 0.
     */
    int selectTabPos = 0;
    private Intent intent = null;
    private Unbinder bind;
    /**
     * Click count for the home guide. It is never reset, so the privacy check on the third click
     * can happen once per instance.
     */
    int i = 0;
    /**
     * False until the first onResume starts an update check. A forced update sets it back to false
     * so the next resume checks again.
     */
    private boolean isSupdate;
    /**
     * Click count for the mine guide, read after each click.
     */
    private int isshowPage = 0;
    /**
     * Makes onNewIntent add the "LaunchActivity" observer only once.
     */
    private boolean isLaunchObserved;


    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "androidx:fragment:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        setContentView(R.layout.activity_newhome_refact);

        // All setup after setContentView shares one try, so a failure prints the trace and skips
        // the remaining steps.
        try {
            bind = ButterKnife.bind(this);
            preLoaderId = getIntent().getIntExtra("preLoaderId", 0);
            setForeground(true);
            // Paired with unregister in onDestroy; onLoginMessage receives LoginMessage events on
            // the main thread.
            EventBus.getDefault().register(this);
            init();

            // Home must be shown first: this sets currentFragment, which the "go" switch below
            // hides.
            setDefaultFragment();
            intent = getIntent();
            // A "go" extra picks the start tab by its index in tabEntities, e.g. go=4 opens 我的 for
            // a logged-in user. setCurrentTab moves the bar and setSelectFrament swaps the
            // fragment.
            if (intent.hasExtra("go")) {
                int go = intent.getIntExtra("go", 0);
                navigation.setCurrentTab(go);
                setSelectFrament(go);
            }

            // Observers are tied to this activity's lifecycle. "logintype" carries a tab index and
            // switches tabs the same way "go" does.
            LiveDataBus.get().with("logintype", Integer.class).observe(this, gotype -> {
                navigation.setCurrentTab(gotype);
                setSelectFrament(gotype);
            });

            // Only stored here; it takes effect when the home guide is built.
            LiveDataBus.get().with("homfragment_id", View.class).observe(this, view -> {
                if (view != null) {
                    this.view = view;
                }

            });

            // The home guide is built when this view arrives, but only if the "homfragment_id"
            // view came first; otherwise showNextTipViewOnCreated returns without a guide. The
            // savenIsHowHome flag is set false in both cases.
            LiveDataBus.get().with("NewHomemainFragment_View", View.class).observe(this, view -> {
                if (view != null) {
                    this.view1 = view;
                    SPUtils.setSP(XiangChengApplication.getInstance(), "savenIsHowHome", false);
                    showNextTipViewOnCreated();
                }

            });

            // savenIsHowMIne is set false before the guide checks that all three MoreView targets
            // exist.
            LiveDataBus.get().with("newminefragment_view", MoreView.class).observe(this, moreView -> {
                if (moreView != null) {
                    SPUtils.setSP(XiangChengApplication.getInstance(), "savenIsHowMIne", false);
                    showNextTipViewOnCreated(moreView);
                }

            });
            // A non-empty "urlpath" extra is routed only after the tabs and default fragment are
            // in place.
            if (getIntent().getStringExtra("urlpath") != null && !TextUtils.isEmpty(getIntent().getStringExtra("urlpath"))) {
                Router.route(this, getIntent().getStringExtra("urlpath"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void init() {
        intent = getIntent();
        int status = intent.getIntExtra("status", 0);
        String image = intent.getStringExtra("image");
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        initView();
        setImMsgPoint();
    }

    /**
     * Badges tab 2 (享橙小店) with the unread IM count from SPUtil. A count of 5 shows 5 with margin
     * (-8, 0); a count of 0 or less hides the badge.
     */
    private void setImMsgPoint() {
        try {
            int unReadCount = SPUtil.getIMMsgUnReadCount();
            if (unReadCount <= 0) {
                navigation.hideMsg(2);
            } else {
                navigation.showMsg(2, unReadCount);
                navigation.setMsgMargin(2, -8, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches HomeFragment with the preLoaderId argument under its class-name tag, which is the
     * same tag showFragment looks up. If home is already attached, it is shown instead and
     * currentFragment is hidden.
     */
    private void setDefaultFragment() {
        if (!islodingfragment) {
            try {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("preLoaderId", preLoaderId);
                homeFragment.setArguments(bundle);

                if (!homeFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(homeFragment.getClass().getName()) == null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.sub_content, homeFragment, homeFragment.getClass().getName())
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .hide(currentFragment)
                            .show(homeFragment)
                            .commitAllowingStateLoss();
                }
                currentFragment = homeFragment;
                islodingfragment = true;
                // Runs the commit at once so a later showFragment sees home as added.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        try {
            // This order fixes the tab indices 0–4 used by setSelectFrament, setImMsgPoint and the
            // "go" extra.
            tabEntities = new ArrayList<>();
            tabEntities.add(new TabEntity("首页", R.mipmap.tab_home_s, R.mipmap.tab_home));
            tabEntities.add(new TabEntity("下载更新", R.mipmap.tab_onekey_s, R.mipmap.tab_onekey));
            tabEntities.add(new TabEntity("享橙小店", R.mipmap.tab_web_s, R.mipmap.tab_web));
            tabEntities.add(new TabEntity("赚钱攻略", R.mipmap.training_s, R.mipmap.training));
            tabEntities.add(new TabEntity("我的", R.mipmap.tab_mine_s, R.mipmap.tab_mine));
            navigation.setTabData(tabEntities);
            //点击tab回调
            navigation.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    setSelectFrament(position);
                }

                @Override
                public void onTabReselect(int position) {

                    // Only a re-tap on home, while home is the selected tab, reaches HomeFragment;
                    // reselecting any other tab does nothing.
                    if (position == 0) {
                        if (selectTabPos == 0) {
                            if (homeFragment != null) {
                                homeFragment.selectItem(0); //置顶
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tabs 1–4 need login. For tabs 2–4, a logged-out user is sent back to tab 0 and to the login
     * screen. Tab 1 returns early, so selectTabPos keeps its old value. Tab 1 shows GrassFragment
     * once getGACallByStop calls back.
     */
    private void setSelectFrament(final int position) {
        try {
            setForeground(true);
            setIsshow(true);
            switch (position) {
                case 0:
                    // Home is created here only if setDefaultFragment has not made it, and its
                    // argument is set only on that creation.
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("preLoaderId", preLoaderId);
                        homeFragment.setArguments(bundle);
                    }
                    showFragment(homeFragment);
                    break;
                case 1:
                    if (!Auth.isLogined(NewHomeRefactorActivity.this)) {
                        startActivity(new Intent(NewHomeRefactorActivity.this, PassportActivity.class));
                        return;
                    }

                    getGACallByStop(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen bean) {
                            if (grassFragment == null) {
                                grassFragment = new GrassFragment();
                            }
                            showFragment(grassFragment);
                        }
                    });
                    break;
                case 2:
                    if (Auth.isLogined(NewHomeRefactorActivity.this)) {
                        getGACallByStop(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen bean) {
                                setForeground(true);
                                setIsshow(true);
                                // Login is checked again because the callback runs later than the
                                // outer check.
                                if (Auth.isLogined(getApplicationContext())) {
                                    if (homeWebViewFramgment == null) {
                                        homeWebViewFramgment = new HomeWebViewFramgment();
                                    }
                                    showFragment(homeWebViewFramgment);
                                }

                            }
                        });


                    } else {
                        navigation.setCurrentTab(0);
                        startActivity(new Intent(NewHomeRefactorActivity.this, PassportActivity.class));
                    }

                    break;
                case 3:
                    if (Auth.isLogined(getApplicationContext())) {
                        if (collegeFragment == null) {
                            collegeFragment = new CollegeFragment();
                        }
                        showFragment(collegeFragment);
                    } else {
                        navigation.setCurrentTab(0);
                        startActivity(new Intent(NewHomeRefactorActivity.this, PassportActivity.class));
                    }
                    break;
                case 4:
                    if (Auth.isLogined(getApplicationContext())) {
                        if (newMineFragment == null) {
                            newMineFragment = new NewMineFragment();
                        }
                        showFragment(newMineFragment);
                    } else {
                        navigation.setCurrentTab(0);
                        startActivity(new Intent(NewHomeRefactorActivity.this, PassportActivity.class));
                    }
                    break;
            }
            selectTabPos = position;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Swaps the visible fragment in sub_content. A fragment that is neither attached nor found by
     * its class-name tag is added. Otherwise it is shown, and since hide/show brings no resume
     * callback, each known type is told through onFragmentVisble. currentFragment is updated
     * before the commit, and the commit runs at once so the next call sees the new state.
     */
    private void showFragment(Fragment showFragment) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (!showFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(showFragment.getClass().getName()) == null) {
                fragmentTransaction.hide(currentFragment).add(R.id.sub_content, showFragment, showFragment.getClass().getName());
                currentFragment = showFragment;
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(showFragment);
                currentFragment = showFragment;
                fragmentTransaction.commitAllowingStateLoss();

                if (showFragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) showFragment;
                    homeFragment.onFragmentVisble();
                } else if (showFragment instanceof GrassFragment) {
                    GrassFragment onekeyFragment = (GrassFragment) showFragment;
                    onekeyFragment.onFragmentVisble();
                } else if (showFragment instanceof HomeWebViewFramgment) {
                    HomeWebViewFramgment homeWebViewFramgment = (HomeWebViewFramgment) showFragment;
                    homeWebViewFramgment.onFragmentVisble();
                } else if (showFragment instanceof CollegeFragment) {
                    CollegeFragment collegeFragment = (CollegeFragment) showFragment;
                    collegeFragment.onFragmentVisble();
                } else if (showFragment instanceof NewMineFragment) {
                    NewMineFragment newMineFragment = (NewMineFragment) showFragment;
                    newMineFragment.onFragmentVisble();
                }
            }

            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Kept so later reads see the newest launch extras.
            this.intent = intent;

            // Same tab switch as the "go" handling in onCreate.
            if (this.intent.hasExtra("go")) {
                int go = this.intent.getIntExtra("go", 0);
                navigation.setCurrentTab(go);
                setSelectFrament(go);
            }

            // The observer is added on the first new intent only, so repeated intents don't stack
            // observers that would route one path several times.
            if (!isLaunchObserved) {
                isLaunchObserved = true;
                LiveDataBus.get().with("LaunchActivity", String.class).observe(this, urlpath -> {
                    if (!TextUtils.isEmpty(urlpath)) {
                        Router.route(NewHomeRefactorActivity.this, urlpath);
                    }
                });
            }

            // The clipboard dialog is considered only when no "go" extra arrived.
            if (!this.intent.hasExtra("go")) {
                if (isshow && !isForeground && Auth.isLogined(this)) {
                    // Above Android 9 an app can read the clipboard only while it has focus, so
                    // the read waits 1000 ms; older versions read at once.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        handler.postDelayed(() -> showDialog(getClipText(clipboardManager)), 1000);
                    }else {
                        showDialog(getClipText(clipboardManager));
                    }

                }

            } else {

                godialog = "go";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mHightLight != null) {
                mHightLight = null;
            }
            if (bind != null) {
                bind.unbind();
            }
            // Frees the preloader whose id came with the launch intent.
            PreLoader.destroy(preLoaderId);
            EventBus.getDefault().unregister(NewHomeRefactorActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks on the first resume, and again on the resume after a forced update.
        if (isSupdate == false) {
            checkUpdate();
            isSupdate = true;
        }
    }


    /**
     * Posts to versions/index and reads content, newversion, isforce and gx from the response's
     * data map. A version equal to SPUtil's ignored version stops here; any other version stamps
     * the notice time. gx 1 with isforce "1" opens ForceUpdateAty. gx 1 with isforce "0" shows
     * UpdateDialogFragment unless SPUtil.getnewVersion already equals that version.
     */
    public void checkUpdate() {
        try {
            post("versions/index", null, (call, respond) -> {
                Map data = (Map) respond.get("data");
                String updateContent = String.valueOf(data.get("content"));
                String newVersion = String.valueOf(data.get("newversion"));
                String isforce = String.valueOf(data.get("isforce"));


                // E.g. with ignored version "2.1", newversion "2.1" returns here, while "2.2"
                // stamps the time and goes on.
                if (TextUtils.isEmpty(newVersion) || !newVersion.equals(SPUtil.getIgnoreVersion())) {
                    SPUtil.setLastNoticeTime(System.currentTimeMillis());
                }else {
                    return;
                }
                if (Integer.parseInt(String.valueOf(data.get("gx"))) == 1 && isforce.equals("1")) {
                    // Clearing the flag makes the next onResume, such as the return from
                    // ForceUpdateAty, ask again.
                    isSupdate = false;
                    Intent intent = new Intent(this, ForceUpdateAty.class);
                    intent.putExtra("newVersion", newVersion);
                    intent.putExtra("updateContent", updateContent);
                    startActivity(intent);

                } else if (Integer.parseInt(String.valueOf(data.get("gx"))) == 1 && isforce.equals("0")) {

                    if (!SPUtil.getnewVersion().equals(newVersion)) {
                        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("newVersion", newVersion);
                        bundle.putString("content", updateContent);
                        updateDialogFragment.setArguments(bundle);
                        updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragment");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage event) {
        initGeTuiPush();
        setSelectFrament(0);
        navigation.setCurrentTab(0);
    }


    /**
     * Builds the three-tip home guide, and only when both posted target views are present.
     * Highlights are added in the layout callback, after the anchors are laid out.
     * autoRemove(false) with enableNext keeps the overlay up and moves one tip per click. On the
     * third click, the privacy dialog opens if SPUtil.getIsFirst() is true.
     */
    public void showNextTipViewOnCreated() {
        try {
            if (this.view != null && view1 != null) {
                mHightLight = new HighLight(this).autoRemove(false).enableNext().setOnLayoutCallback(() -> {

                    mHightLight.addHighLight(view, R.layout.search_box, new OnBottomPosCallback(), new RectLightShape());
                    mHightLight.addHighLight(view1, R.layout.share_frinde, new OnLeftPosCallback(), new CircleLightShape(-25.0f, -25.0f));

                    // Anchored by view id rather than a posted view, with its tip offset by -750.
                    mHightLight.addHighLight(R.id.view_img, R.layout.mine, new OnBottomPosCallback(-750.0f), new CircleLightShape());

                    mHightLight.show();

                }).setClickCallback(() -> {

                    mHightLight.next();
                    i++;
                    if (i == 3) {
                        if (SPUtil.getIsFirst()) {
                            PrivacyProtocolDialogFrament privacyProtocolDialogFrament = new PrivacyProtocolDialogFrament();
                            privacyProtocolDialogFrament.show(getSupportFragmentManager(), "privacyProtocolDialogFrament");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Three-tip mine guide over the MoreView's three views, built only when all three are present.
     * The counter rises before next() runs, so the second click posts true on "newmineframent"
     * while moving to the third tip, and the third click posts false as the guide moves past its
     * last tip.
     */
    public void showNextTipViewOnCreated(MoreView moreView) {
        try {
            if (moreView != null && moreView.getView1() != null && moreView.getView2() != null && moreView.getView3() != null) {
                mHightLight = new HighLight(this).autoRemove(false).enableNext().setOnLayoutCallback(() -> {
                    mHightLight.addHighLight(moreView.getView1(), R.layout.personal_center1, new OnBottomPosCallback(), new RectLightShape());
                    mHightLight.addHighLight(moreView.getView2(), R.layout.personal_center2, new OnBottomPosCallback(), new RectLightShape());
                    mHightLight.addHighLight(moreView.getView3(), R.layout.personal_center3, new OnBottomPosCallback(-900.0f), new RectLightShape());
                    mHightLight.show();
                }).setClickCallback(() -> {
                    isshowPage++;
                    if (isshowPage == 2) {
                        LiveDataBus.get().with("newmineframent", Boolean.class).postValue(true);
                    } else if (isshowPage == 3) {
                        LiveDataBus.get().with("newmineframent", Boolean.class).postValue(false);
                    }
                    mHightLight.next();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //监听home键
    private class MyReceiver extends BroadcastReceiver {

        /**
         * Extra key and values that come with ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A broadcast without a reason is ignored.
                if (reason == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    //点击了home键
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    //点击了多任务键
                }
            }
        }
    }
}
