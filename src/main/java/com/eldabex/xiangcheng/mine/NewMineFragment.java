/*
 * Shows the user's profile and earnings screen as a lazily loaded fragment that acts as the view
 * for NewMineFragmentPtesenter. initView binds the views and sets up the icon grid, the period
 * tabs, the banner and pull-to-refresh. The first showing, a pull, and login or refresh events ask
 * the presenter for the profile, which arrives in getMineData; that method fills the header,
 * balances and banner, and caches today's and yesterday's income for the tabs. The 7-day and
 * 30-day tabs request ranged figures, which getMoreBean writes. onResume refreshes the
 * unread-message badge, and onDestroy undoes the presenter attachment, EventBus registration and
 * view binding made in initView.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.rv.SpacesItemDecoration;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.loader.GlideImageLoaderRounde;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.eldabex.xiangcheng.dialogframent.ExclusiveCustomerServiceDialogFrament;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.NewHomDialogFrament;
import com.eldabex.xiangcheng.income.EstimatedEarningsActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.mine.adapter.MineIconBen;
import com.eldabex.xiangcheng.mine.adapter.MoreBen;
import com.eldabex.xiangcheng.mine.adapter.MoreView;
import com.eldabex.xiangcheng.mine.adapter.NewMineconAdapter;
import com.eldabex.xiangcheng.mine.fans.FansMainActivity;
import com.eldabex.xiangcheng.mine.follow.FollowActivity;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.mine.msg.MineRefreshMsg;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.ObservableScrollView;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.xchelper.XCHelperActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through getMineData, getMoreBean, onToast and the two loading-dialog
 * callbacks. The bound view fields are usable only between the ButterKnife bind in initView and
 * the unbind in onDestroy.
 */
public class NewMineFragment extends BaseLazyLoadFragment implements NewMineFragmentView {
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.banner_view)
    Banner banner_view;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.estimate)
    AppCompatTextView estimate;
    @BindView(R.id.valid_orders)
    AppCompatTextView valid_orders;
    @BindView(R.id.valid_price)
    AppCompatTextView valid_price;
    @BindView(R.id.cash_withdrawal)
    AppCompatTextView cash_withdrawal;
    @BindView(R.id.reflect_income)
    AppCompatTextView reflect_income;
    @BindView(R.id.reflect_income_price)
    AppCompatTextView reflect_income_price;
    @BindView(R.id.this_month)
    AppCompatTextView this_month;
    @BindView(R.id.this_month_price)
    AppCompatTextView this_month_price;
    @BindView(R.id.settled)
    AppCompatTextView settled;
    @BindView(R.id.next_month)
    AppCompatTextView next_month;
    @BindView(R.id.next_month_price)
    AppCompatTextView next_month_price;
    @BindView(R.id.tobe_settled)
    AppCompatTextView tobe_settled;
    @BindView(R.id.nest_scroll_view)
    ObservableScrollView nest_scroll_view;
    @BindView(R.id.top_liner)
    LinearLayout top_liner;
    @BindView(R.id.nickname)
    AppCompatTextView nickname;
    @BindView(R.id.level)
    AppCompatTextView level;
    @BindView(R.id.inviter_name)
    AppCompatTextView inviter_name;
    @BindView(R.id.invitation)
    AppCompatTextView invitation;

    @BindView(R.id.no_active_relative)
    RelativeLayout no_active_relativel;
    @BindView(R.id.setting_btn)
    ImageButton setting_btn;
    @BindView(R.id.message_btn)
    ImageButton message_btn;
    @BindView(R.id.red_point_tv)
    CircleTextView red_point_tv;
    @BindView(R.id.more_data)
    AppCompatTextView more_data;

    @BindView(R.id.xc_xiaodian)
    LinearLayout xc_xiaodian;
    @BindView(R.id.yaoqing)
    LinearLayout yaoqing;
    @BindView(R.id.upgrade_queries)
    AppCompatTextView upgrade_queries;
    @BindView(R.id.copy)
    AppCompatTextView copy;
    @BindView(R.id.avatar)
    CircleImageView avatar;

    @BindView(R.id.monery_constraintLayout)
    ConstraintLayout monery_constraintLayout;
    @BindView(R.id.constrain_more)
    ConstraintLayout constrain_more;
    @BindView(R.id.more_monery)
    ConstraintLayout more_monery;

    /**
     * Cached from the last getMineData so the today and yesterday tabs can switch without a
     * request. While null, which is the case before the first load, those tabs show zeros.
     */
    private NewMineBen.YestodayIncomeBean yestodayIncomeBean;
    private NewMineBen.TodayIncomeBean todayIncomeBean;
    /**
     * Banner click positions index straight into this list. The banner images are built from the
     * same list in the same order, so position N here matches image N.
     */
    List<NewMineBen.SlideBean.ListBean> listBeans;
    private NewMineFragmentPtesenter mineFragmentPtesenter;
    private int statusBarColor;
    private Unbinder unbinder;
    /**
     * Starts at -1, so the check alert <= 1 already passes before any profile has loaded. After
     * that it holds the server's alert value from getMineData.
     */
    private int alert = -1;
    /**
     * Tracks whether the fragment is on screen. The lazy-load callbacks set it, and getMineData
     * reads it so the customer-service dialog only pops up while the user can see it.
     */
    private boolean isvisble;
    /**
     * When empty, the helper entry opens XCHelperActivity instead of routing to a link.
     * getMineData overwrites it only when the server sends a non-null value, so an older URL is
     * kept otherwise.
     */
    private String assistantUrl = "";
    /**
     * Chooses which shop page the shop entry opens: 0 opens the login page and 1 opens the user's
     * store page. Any other value makes the click do nothing.
     */
    private int small_shop_id;
    private String activation_url;//激活当前用戶的
    /**
     * Holds the upgrade-query page URL. While it is empty, the upgrade-query click does nothing.
     */
    private String up_select = "";
    private int mlevel;
    /**
     * Only 0 and 1 are acted on. The value sets the this-month label and chooses which explanation
     * dialog the this-month click shows. It defaults to 0 until data loads.
     */
    private int settle;//记录本月结算的类型
    /**
     * Holds the invite code. The copy click acts only while this is non-empty, so nothing is
     * copied before a code has arrived.
     */
    private String referee_code = "";

    @Override
    public void initView(View view) {
        // Every setup step sits in one try block. Any exception skips the remaining setup and is
        // only printed, which can leave listeners or the presenter unset.
        try {
            unbinder = ButterKnife.bind(this, view);
            // Paired with the unregister in onDestroy. Registering lets onLoginMessage and
            // refreshLayout receive events on the main thread.
            EventBus.getDefault().register(this);
            List<View> views = new ArrayList<>();
            views.add(nest_scroll_view);
            // Kept in a field because onFragmentVisble paints the status bar with this same color
            // each time the fragment is shown again.
            statusBarColor = Color.parseColor("#f76b54");
            StatusBarUtils.setTranslucentForImageViewInFragment(getActivity(), 0, views);
            StatusBarUtils.setColor(getActivity(), statusBarColor, 0);

            // The order of these eight entries defines the positions used by the click switch
            // below. Reordering or inserting an entry means the switch cases must be renumbered to
            // match.
            List<MineIconBen> iconBens = new ArrayList<>();
            iconBens.add(new MineIconBen("新手指导", R.mipmap.new_person));
            iconBens.add(new MineIconBen("专属客服", R.mipmap.kefurexian));
            iconBens.add(new MineIconBen("企业合作", R.mipmap.geren_dituiwuliao));
            iconBens.add(new MineIconBen("我的关注", R.mipmap.guanzhu));
            iconBens.add(new MineIconBen("关于我们", R.mipmap.women));
            iconBens.add(new MineIconBen("常见问题", R.mipmap.wenti));
            iconBens.add(new MineIconBen("平台资质", R.mipmap.honor));
            iconBens.add(new MineIconBen("意见反馈", R.mipmap.fankui));
            int space = 10;
            // Created and attached before any listener that calls it is installed. The refresh,
            // tab and event handlers all assume it is already set.
            mineFragmentPtesenter = new NewMineFragmentPtesenter();
            mineFragmentPtesenter.onAttach(this);
            // Four columns lay the eight icons out as two rows of four.
            myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            myRecyclerView.addItemDecoration(new SpacesItemDecoration(space, space));
            NewMineconAdapter newMineconAdapter = new NewMineconAdapter(R.layout.goods_min_items, iconBens);
            myRecyclerView.setAdapter(newMineconAdapter);
            newMineconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Dispatches on the adapter position, so each case corresponds to the entry at
                    // that index in iconBens.
                    switch (position) {
                        case 0://新手指导
                            Router.route(getContext(), RequestConfig.host + "user/novice/index.html");
                            break;
                        case 1://专属客服
                            Router.route(getActivity(), "app://myservice");
                            break;
                        case 2://企业合作
                            Router.route(getActivity(), RequestConfig.host + "website/index.html");
                            break;
                        case 3://收藏
                            // Users at level 1 go to the collection screen and everyone else goes
                            // to the follow screen. The return here ends the handler just as a
                            // break would.
                            if (Auth.getUser_level(getContext()) == 1) {
                                startActivity(new Intent(getContext(), CollectActivity.class));
                                return;
                            }
                            startActivity(new Intent(getContext(), FollowActivity.class));
                            break;
                        case 4:
                            Router.route(getContext(), "https://q.eqxiu.com/s/sbdCUblz?bt=yxy&eqrcode=1&share_level=2&from_user=20190911c4acc86b&from_id=16abaa06-0&share_time=1571631072311&from=singlemessage");
                            break;
                        case 5:
                            Router.route(getContext(), RequestConfig.host + "user/problem/index.html");
                            break;
                        case 6:
                            Router.route(getContext(), "https://m.shop.example/mobile/index/prepare.html");
                            break;
                        case 7://意见反馈
                            startActivity(new Intent(getContext(), FeedbackActivity.class));
                            break;
                    }
                }
            });

            // Adds the four period tabs in a fixed order. Their label texts are also the keys the
            // selection listener switches on, so renaming a tab requires renaming its case too.
            for (int j = 0; j < 4; j++) {
                if (j == 0) {
                    tabs.addTab(tabs.newTab().setText("今日"));
                } else if (j == 1) {
                    tabs.addTab(tabs.newTab().setText("昨日"));
                } else if (j == 2) {
                    tabs.addTab(tabs.newTab().setText("近7天"));
                } else if (j == 3) {
                    tabs.addTab(tabs.newTab().setText("近30天"));
                }
            }
            // Runs before the selection listener below is attached, so this initial selection does
            // not trigger any data display.
            tabs.getTabAt(0).select();

            // A pull refreshes the whole profile. The spinner is stopped by getMineData on success
            // or by onToast on error.
            refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mineFragmentPtesenter.getMineBean(getContext());
                }
            });

            //banner点击监听
            banner_view.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position comes from the banner, whose images were built from listBeans
                    // in order. The checks skip clicks on entries that are missing or have no URL.
                    if (listBeans != null && listBeans.get(position) != null && listBeans.get(position).getUrl() != null) {
                        // Routing and the statistics event happen only inside the callback, so
                        // nothing occurs unless getGACallByStop invokes call.
                        getGACallByStop(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen ben) {
                                Router.route(getContext(), String.valueOf(listBeans.get(position).getUrl()));
                                // Sends the clicked slide's desc, url, image, title and type as
                                // the properties of the mine_banner statistics event.
                                ArrayMap arrayMap = new ArrayMap<>();
                                arrayMap.put("desc", listBeans.get(position).getDesc());
                                arrayMap.put("url", listBeans.get(position).getUrl());
                                arrayMap.put("image", listBeans.get(position).getImage());
                                arrayMap.put("title", listBeans.get(position).getTitle());
                                arrayMap.put("type", listBeans.get(position).getType());
                                DimensionStatisticsUtil.statistics(getActivity(), "mine_banner", arrayMap);
                            }
                        });
                    }
                }
            });


            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(@NonNull TabLayout.Tab tab) {
                    // Matches on the tab label rather than the index. Only the four labels added
                    // above are handled, and any other text falls through silently.
                    switch (tab.getText().toString()) {
                        case "今日":
                            if (todayIncomeBean != null) {

                                if (todayIncomeBean.getCommission() != null) {
                                    // The commission string is parsed as a number and shown with
                                    // two decimals. For example, "12.3" is displayed as ¥12.30.
                                    estimate.setText(String.format("预估收益\n\n¥%.2f", Double.parseDouble(todayIncomeBean.getCommission())));
                                } else {
                                    // A null commission shows ¥0.0, because 0.0 is formatted with
                                    // %s rather than %.2f.
                                    estimate.setText(String.format("预估收益\n\n¥%s", 0.0));
                                }
                                // The today branch parses the order count as a double and prints
                                // it with no decimals, so "5" shows as 5. The order count and
                                // price must be non-null numeric strings here.
                                valid_orders.setText(String.format("有效订单量\n\n%.0f", Double.parseDouble(todayIncomeBean.getOrder_number())));
                                valid_price.setText(String.format("有效订单金额\n\n¥%.2f", Double.parseDouble(todayIncomeBean.getOrder_price())));
                            } else {
                                estimate.setText(String.format("预估收益\n\n¥%s", 0.0));

                                valid_orders.setText(String.format("有效订单量\n\n%s", 0));
                                valid_price.setText(String.format("有效订单金额\n\n¥%s", 0.0));
                            }
                            break;
                        case "昨日":
                            if (yestodayIncomeBean != null) {

                                if (yestodayIncomeBean.getCommission() != null) {
                                    estimate.setText(String.format("预估收益\n\n¥%.2f", Double.parseDouble(yestodayIncomeBean.getCommission())));
                                } else {
                                    estimate.setText(String.format("预估收益\n\n¥%s", 0.0));
                                }
                                // The yesterday branch parses the order count with
                                // Integer.valueOf, so it must be a whole-number string such as
                                // "5". It differs from the today branch, which goes through a
                                // double.
                                valid_orders.setText(String.format("有效订单量\n\n%s", Integer.valueOf(yestodayIncomeBean.getOrder_number())));
                                valid_price.setText(String.format("有效订单金额\n\n¥%.2f", Double.valueOf(yestodayIncomeBean.getOrder_price())));
                            } else {
                                estimate.setText(String.format("预估收益\n\n¥%s", 0.0));

                                valid_orders.setText(String.format("有效订单量\n\n%s", 0));
                                valid_price.setText(String.format("有效订单金额\n\n¥%s", 0.0));
                            }
                            break;
                        case "近7天":
                            // Builds a window that includes today. Stepping back 6 days from day
                            // 10 gives day 4, and days 4 through 10 make seven days. Both ends are
                            // formatted as yyyy-MM-dd.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String time_end = format.format(calendar.getTime());
                            calendar.add(Calendar.DATE, -6);
                            String time_start = format.format(calendar.getTime());
                            // Ranged figures are not cached; each selection asks the presenter
                            // again. getMoreBean writes the same three text fields the cached
                            // branches use.
                            mineFragmentPtesenter.getEffectdata(getContext(), time_start, time_end);
                            break;
                        case "近30天":
                            Calendar calendar1 = Calendar.getInstance();
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                            String time_end1 = format1.format(calendar1.getTime());
                            // Stepping back 29 days gives a 30-day window that includes today, by
                            // the same arithmetic as the 7-day case.
                            calendar1.add(Calendar.DATE, -29);
                            String time_start1 = format1.format(calendar1.getTime());
                            mineFragmentPtesenter.getEffectdata(getContext(), time_start1, time_end1);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(@NonNull TabLayout.Tab tab) {

                }
            });

            //LiveDataBus
            LiveDataBus.get().with("newmineframent", Boolean.class).observe(this, isshow -> {
                // The observer is tied to this fragment's lifecycle. True puts the image
                // background on the more-data label. False clears that background and may show the
                // customer-service dialog.
                if (isshow) {
                    more_data.setBackgroundResource(R.mipmap.mine_rect_img);
                } else {
                    more_data.setBackgroundResource(R.color.transparent);
                    // Because alert starts at -1, a false value received before the first profile
                    // load still shows the dialog.
                    if (alert <= 1)
                        new ExclusiveCustomerServiceDialogFrament().show(getChildFragmentManager(), "customerServiceDialogFrament");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_newmine;
    }

    @Override
    public void onFragmentFirst() {
        // Runs only on the first showing. The progress dialog opened here is closed by getMineData
        // or onToast, whichever the presenter calls.
        super.onFragmentFirst();
        try {
            showProgressDialog();
            mineFragmentPtesenter.getMineBean(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A single handler serves every listed id. A view whose id is missing from this list never
     * reaches the switch, even when a case exists for it.
     */
    @OnClick({R.id.uc_main_invite, R.id.xc_xiaodian, R.id.no_active_relative,
            R.id.uc_main_fans, R.id.uc_main_income, R.id.uc_main_order, R.id.upgrade_queries, R.id.copy,
            R.id.cash_withdrawal, R.id.settled, R.id.next_month, R.id.tobe_settled, R.id.this_month, R.id.more_data,
            R.id.reflect_income, R.id.setting_btn, R.id.message_btn})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cash_withdrawal://提现
                    // Opens the withdrawal screen only when getGACallByWithdraw invokes the
                    // callback.
                    getGACallByWithdraw(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            startActivity(new Intent(getContext(), NewGetMoneyQutActivity.class));

                        }
                    });

                    break;
                case R.id.copy://复制邀请码
                    // Copies and confirms only once an invite code has loaded. Otherwise the tap
                    // is ignored with no message.
                    if (!TextUtils.isEmpty(referee_code)) {
                        Utils.copyToClipboard(getContext(), referee_code);
                        ToastUtils.showToast(getContext(), "邀请码已复制到剪切板");
                    }
                    break;
                case R.id.uc_main_order:
                    getGACallByOrder(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            startActivity(new Intent(getContext(), NewMyOrderListActivity.class));
                        }
                    });
                    break;
                case R.id.more_data:
                    getGACallByOrder(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            startActivity(new Intent(getActivity(), EstimatedEarningsActivity.class));
                        }
                    });
                    break;
                case R.id.next_month://下个月预估
                    // The dialog takes its body from the "count" argument and its heading from
                    // "titles". Every explanation dialog in this switch uses the same keys and the
                    // same fragment tag.
                    NewHomDialogFrament agreementDialogFrament = new NewHomDialogFrament();
                    Bundle bundle = new Bundle();
                    bundle.putString("count", "预计下月结算的金额");
                    bundle.putString("titles", "下月预估结算收益");
                    agreementDialogFrament.setArguments(bundle);
                    agreementDialogFrament.show(getFragmentManager(), "newHomDialogFrament");


                    break;
                case R.id.uc_main_invite://我的助手
                    getGACallByStop(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            //有助手链接则打开链接，否则进入助手页面
                            if (!TextUtils.isEmpty(assistantUrl)) {
                                Router.route(getActivity(), assistantUrl);
                            } else {
                                startActivity(new Intent(getContext(), XCHelperActivity.class));
                            }
                        }
                    });

                    break;
                case R.id.uc_main_fans://粉丝
                    startActivity(new Intent(getContext(), FansMainActivity.class));
                    break;
                case R.id.uc_main_income://邀请好友
                    startActivity(new Intent(getContext(), InviteActivity.class));
                    break;
                case R.id.settled://已结算
                    getGACallByOrder(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            startActivity(new Intent(getActivity(), IncomeDetailsActivity.class));
                        }
                    });

                    break;
                case R.id.tobe_settled://待结算
                    getGACallByOrder(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            startActivity(new Intent(getActivity(), IncomeNextDetailsActivity.class));
                        }
                    });
                    break;
                case R.id.this_month://本月预估结算
                    // Picks the explanation that matches the settle mode getMineData stored. A
                    // settle value other than 0 or 1 shows no dialog.
                    if (settle == 0) {
                        NewHomDialogFrament agreementDialogFrament4 = new NewHomDialogFrament();
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("count", "上个自然月中，即上月1日到月底最后一天已结算订单的预估收益之和，预计本月25号结算，结算时扣除9%税费。");
                        bundle4.putString("titles", "本月预估结算收益");
                        agreementDialogFrament4.setArguments(bundle4);
                        agreementDialogFrament4.show(getFragmentManager(), "newHomDialogFrament");
                    } else if (settle == 1) {
                        NewHomDialogFrament agreementDialogFrament5 = new NewHomDialogFrament();
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("count", "上个自然月中，即上月1日到月底最后一天已结算订单的收益之和");
                        bundle5.putString("titles", "本月结算收益");
                        agreementDialogFrament5.setArguments(bundle5);
                        agreementDialogFrament5.show(getFragmentManager(), "newHomDialogFrament");
                    }
                    break;
                case R.id.reflect_income://可提现
                    NewHomDialogFrament agreementDialogFrament3 = new NewHomDialogFrament();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("count", "已结算可提现余额");
                    bundle3.putString("titles", "可提现余额");
                    agreementDialogFrament3.setArguments(bundle3);
                    agreementDialogFrament3.show(getFragmentManager(), "newHomDialogFrament");
                    break;
                case R.id.xc_xiaodian://享橙小店
                    getGACallByStop(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            // Shop id 1 appends the user id that getMineData saved through
                            // SPUtil.saveUserId, so that link depends on a profile having loaded
                            // first.
                            if (small_shop_id == 0) {
                                Router.route(getContext(), String.format("%scooperation/index.html#/storeLogin", "https://m.shop.example/"));
                            } else if (small_shop_id == 1) {
                                Router.route(getContext(), String.format("%scooperation/index.html#/storeIndex?id=%s", "https://m.shop.example/", SPUtil.getUserId()));
                            }
                        }
                    });

                    break;
                case R.id.setting_btn://设置
                    // Logged-out users are sent to the passport screen instead of settings. The
                    // message button below uses the same rule.
                    if (Auth.isLogined(getContext())) {
                        startActivity(new Intent(getContext(), SettingsActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), PassportActivity.class));
                    }

                    break;

                case R.id.no_active_relative://下单群激活这个账号
                    // activation_url is overwritten on every load and can become null. Until it
                    // holds a non-empty URL, this click does nothing.
                    if (activation_url != null && !TextUtils.isEmpty(activation_url)) {
                        Router.route(getContext(), activation_url);
                    }
                    break;
                case R.id.message_btn://消息中心
                    if (Auth.isLogined(getContext())) {
                        startActivity(new Intent(getContext(), SmsActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), PassportActivity.class));
                    }
                    break;
                case R.id.upgrade_queries://升级查询
                    if (up_select != null && !TextUtils.isEmpty(up_select)) {
                        Intent intent_queryies;
                        // Versions above P, which means API 29 and later, use WebviewActivity28.
                        // Both activities receive the same url and title extras.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            intent_queryies = new Intent(getContext(), WebviewActivity28.class);
                        } else {
                            intent_queryies = new Intent(getContext(), WebviewActivity.class);
                        }
                        intent_queryies.putExtra("url", up_select);
                        intent_queryies.putExtra("title", "升级查询");
                        startActivity(intent_queryies);
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
        // Stops getMineData from showing the customer-service dialog while the fragment is hidden.
        isvisble = false;
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        // Marks the fragment visible, then publishes false on the onFragmentVisble channel and
        // reapplies the status-bar color and light mode that other screens may have changed.
        isvisble = true;
        try {
            LiveDataBus.get().with("onFragmentVisble", Boolean.class).setValue(false);
            StatusBarUtils.setColor(getActivity(), statusBarColor, 0);
            StatusBarUtil.StatusBarLightMode(getActivity());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void getMineData(NewMineBen mineBen) {
        // Both loading indicators are stopped first, so they end even when mineBen is null and
        // nothing else updates.
        hideProgressDialog();
        refresh_layout.finishRefresh();
        if (mineBen != null) {

            //small_shop_code为0时不显示小店，为1时显示小店
            small_shop_id = mineBen.getSmall_shop_id();
            // The code value only controls whether the shop entry is visible. The small_shop_id
            // stored above separately decides which page a click opens. Codes other than 0 or 1
            // leave the visibility as it was.
            if (mineBen.getSmall_shop_code() == 0) {
                xc_xiaodian.setVisibility(View.GONE);
            } else if (mineBen.getSmall_shop_code() == 1) {
                xc_xiaodian.setVisibility(View.VISIBLE);
            }
            // Stored for the this-month click handler. The label only changes for 0 or 1, so other
            // values keep the previous text.
            settle = mineBen.getSettle();
            if (settle == 0) {
                this_month.setText("本月预估结算收益");
            } else if (settle == 1) {
                this_month.setText("本月结算收益");
            }
            if (mineBen.getRefer() != null) {
                inviter_name.setVisibility(View.VISIBLE);
                // Shows the inviter's nickname with their mobile number in parentheses. The whole
                // line is hidden when the response has no refer object.
                inviter_name.setText(String.format("邀请人：%s(%s)", mineBen.getRefer().getNickname(), mineBen.getRefer().getMobile()));
            } else {
                inviter_name.setVisibility(View.GONE);
            }

            // A null URL keeps the previously stored assistant link instead of clearing it.
            if (mineBen.getAssistant_url() != null) {
                assistantUrl = mineBen.getAssistant_url();
            }
            if (mineBen.getUser_info() != null) {

                // Privacy values other than 1 or 0 leave the stored preference unchanged.
                if (mineBen.getUser_info().getPrivacy() == 1) {//已经同意了的
                    SPUtil.savePrivacy(true);
                } else if (mineBen.getUser_info().getPrivacy() == 0) {//不同意的
                    SPUtil.savePrivacy(false);
                }

                //判断是否激活了
                if (mineBen.getUser_info().getIsactivation() == 1) {//已经激活，隐藏未激活提示
                    no_active_relativel.setVisibility(View.GONE);
                } else {//证明没有激活
                    no_active_relativel.setVisibility(View.VISIBLE);
                }

                //判断是否有昵称
                if (mineBen.getUser_info().getNickname() != null) {
                    nickname.setVisibility(View.VISIBLE);
                    // Names longer than nine characters get a fixed width of 300 pixels. Shorter
                    // names keep whatever width the view already has.
                    if (mineBen.getUser_info().getNickname().length() > 9) {
                        nickname.setWidth(300);
                    }
                    nickname.setText(mineBen.getUser_info().getNickname());
                } else {
                    nickname.setVisibility(View.GONE);
                }
                //判断邀请码
                if (mineBen.getUser_info().getReferee_code() != null && !TextUtils.isEmpty(mineBen.getUser_info().getReferee_code())) {
                    yaoqing.setVisibility(View.VISIBLE);
                    referee_code = mineBen.getUser_info().getReferee_code();
                    invitation.setText(String.format("邀请码：%s", referee_code));
                    copy.setVisibility(View.VISIBLE);
                } else {
                    yaoqing.setVisibility(View.GONE);
                }

                if (mineBen.getUser_info().getMobile() != null) {
                    SPUtil.saveMoblie(mineBen.getUser_info().getMobile());
                }
                if (mineBen.getUser_info().getNickname() != null) {
                    SPUtil.savenickname(mineBen.getUser_info().getNickname());
                }
                // The level is written to SPUtil, to Auth and to mlevel. The collection entry in
                // the grid reads it back through Auth.getUser_level.
                SPUtil.saveUserLevel(mineBen.getUser_info().getLevel());
                mlevel = mineBen.getUser_info().getLevel();
                Auth.setUser_level(getActivity(), mlevel);
                //存下用户id
                SPUtil.saveUserId(String.valueOf(mineBen.getUser_info().getId()));
                Auth.setXcMember(getContext(), String.valueOf(mineBen.getXc_member()));
                // A missing avatar URL is passed as an empty string rather than null.
                IvLoadHelper.getInstance().loadNormalNetworkImage(getContext(), mineBen.getUser_info().getHeadimgurl() != null ? mineBen.getUser_info().getHeadimgurl() : "", avatar);
                level.setVisibility(View.VISIBLE);

                // Only levels 1 to 3 have labels. Any other level shows the label view with
                // whatever text it already had.
                if (mlevel == 1) {
                    level.setText("会员");
                } else if (mlevel == 2) {
                    level.setText("VIP");
                } else if (mlevel == 3) {
                    level.setText("合伙人");
                }

            }
            // The URL is stored only when it is non-empty. When the entry is hidden, the old
            // up_select value is kept, but it cannot be clicked.
            if (mineBen.getUp_select() != null && !TextUtils.isEmpty(mineBen.getUp_select())) {
                upgrade_queries.setVisibility(View.VISIBLE);
                up_select = mineBen.getUp_select();
            } else {
                upgrade_queries.setVisibility(View.GONE);
            }
            Auth.setXcMember(getContext(), String.valueOf(mineBen.getXc_member()));


            //默认第一个就是今日选中
            tabs.getTabAt(0).select();

            //可提现余额
            if (mineBen.getBalance() != null) {
                // The balance string is shown exactly as sent. A null balance shows ¥0.0.
                reflect_income_price.setText(String.format("¥%s", mineBen.getBalance()));
            } else {
                reflect_income_price.setText(String.format("¥%s", 0.0));
            }
            //本月预估结算收益
            if (mineBen.getMoth_settle_income() != null) {
                this_month_price.setText(String.format("¥%s", mineBen.getMoth_settle_income()));
            } else {
                this_month_price.setText(String.format("¥%s", 0.0));
            }
            //下月预估结算收益
            if (mineBen.getNext_moth_settle_income() != null) {
                next_month_price.setText(String.format("¥%s", mineBen.getNext_moth_settle_income()));
            } else {
                next_month_price.setText(String.format("¥%s", 0.0));
            }
            //今日预估收益
            if (mineBen.getToday_income() != null) {
                // Yesterday's bean is cached only inside this branch, so a response without
                // today's income leaves both cached beans and the three text fields unchanged.
                todayIncomeBean = mineBen.getToday_income();
                if (mineBen.getYestoday_income() != null) {
                    yestodayIncomeBean = mineBen.getYestoday_income();
                }
                if (todayIncomeBean.getCommission() != null) {
                    estimate.setText(String.format("预估收益\n\n¥%.2f", Double.parseDouble(todayIncomeBean.getCommission())));
                } else {
                    estimate.setText(String.format("预估收益\n\n%s", 0.0));
                }
                valid_orders.setText(String.format("有效订单量\n\n%.0f", Double.parseDouble(todayIncomeBean.getOrder_number())));
                valid_price.setText(String.format("有效订单金额\n\n¥%.2f", Double.parseDouble(todayIncomeBean.getOrder_price())));
            }

            //banner
            if (mineBen.getSlide() != null) {
                // Rebuilds the banner from scratch on each load. listBeans is reset to an empty
                // list first, so clicks on a hidden banner find nothing to route.
                List<String> stringList = new ArrayList<>();
                listBeans = new ArrayList<>();
                if (mineBen.getSlide().getList() != null && mineBen.getSlide().getList().size() > 0) {
                    listBeans = mineBen.getSlide().getList();
                    // fromIterable with no scheduler runs the whole filter, map and subscribe
                    // chain synchronously. stringList is therefore complete before setImages reads
                    // it.
                    Observable observable = Observable.fromIterable(listBeans);
                    Disposable disposable = observable.filter(new Predicate() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            return o instanceof NewMineBen.SlideBean.ListBean;
                        }
                    }).map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return ((NewMineBen.SlideBean.ListBean) o).getImage();
                        }
                    }).subscribe(new Consumer() {//订阅
                        @Override
                        public void accept(Object o) throws Exception {
                            stringList.add((String) o);
                        }
                    });
                    // Slides advance every 5000 ms with a circle indicator. Each image is loaded
                    // through GlideImageLoaderRounde.
                    banner_view.setVisibility(View.VISIBLE);
                    banner_view.setImageLoader(new GlideImageLoaderRounde()).setDelayTime(5000).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setImages(stringList).start();
                    // The stream has already completed by this point, so disposing only releases
                    // the subscription.
                    disposable.dispose();
                } else {
                    banner_view.setVisibility(View.GONE);
                }
            } else {
                banner_view.setVisibility(View.GONE);
            }
            // Both values are overwritten on every load with whatever the server sent, including
            // null for the activation URL.
            activation_url = mineBen.getActivation_url();
            alert = mineBen.getAlert();
            // The dialog needs all three conditions: alert at most 1, the fragment visible, and
            // the savenIsHowMIne preference false. That preference defaults to true when it is
            // unset.
            if (alert <= 1 && isvisble && !(boolean) SPUtils.getSp(XiangChengApplication.getInstance(), "savenIsHowMIne", true)) {
                new ExclusiveCustomerServiceDialogFrament().show(getChildFragmentManager(), "customerServiceDialogFrament");
            }
        }
        // This check runs even when mineBen is null. While the preference is true, which is also
        // its default, the three income layouts are posted on the newminefragment_view channel for
        // whichever observer handles them.
        if (SPUtils.getSp(XiangChengApplication.getInstance(), "savenIsHowMIne", true) instanceof Boolean) {
            if ((boolean) SPUtils.getSp(XiangChengApplication.getInstance(), "savenIsHowMIne", true)) {
                MoreView moreView = new MoreView(monery_constraintLayout, constrain_more, more_monery);
                LiveDataBus.get().with("newminefragment_view", MoreView.class).postValue(moreView);
            }
        }
    }

    @Override
    public void getMoreBean(MoreBen moreBen) {
        if (moreBen != null) {
            // The commission is parsed as a Float and shown with two decimals. The order count
            // must be a whole-number string, and the order price is displayed as received.
            estimate.setText(String.format("预估收益\n\n¥%.2f", Float.valueOf(moreBen.getCommission())));

            valid_orders.setText(String.format("有效订单量\n\n%s", Integer.valueOf(moreBen.getOrder_number())));
            valid_price.setText(String.format("有效订单金额\n\n¥%s", moreBen.getOrder_price()));
        } else {
            // A null result resets all three fields to zero values instead of leaving the previous
            // period's numbers on screen.
            estimate.setText(String.format("预估收益\n\n¥%s", 0.0));

            valid_orders.setText(String.format("有效订单量\n\n%s", 0));
            valid_price.setText(String.format("有效订单金额\n\n¥%s", 0.0));
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String message) {
        // The message is ignored; only the plain progress dialog is shown.
        showProgressDialog();
    }

    @Override
    public void onToast(String message, int code) {
        // Used on the error path. It shows the message, and also stops the progress dialog and the
        // refresh spinner that getMineData would otherwise have stopped. The code argument is not
        // used.
        ToastUtils.showToast(getContext(), message);
        hideProgressDialog();
        refresh_layout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        // Releases everything initView set up: the presenter attachment, the EventBus registration
        // and the ButterKnife binding. Each step is inside a try, so a failure is only printed.
        super.onDestroy();
        try {
            if (mineFragmentPtesenter != null) {
                mineFragmentPtesenter.onDetach();
            }
            EventBus.getDefault().unregister(this);
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage loginMessage) {
        if (mineFragmentPtesenter != null) {
            // Clears the visible flag before refetching, so the customer-service dialog is skipped
            // for this response unless the fragment becomes visible again first.
            isvisble = false;
            mineFragmentPtesenter.getMineBean(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(MineRefreshMsg loginMessage) {
        if (mineFragmentPtesenter != null) {
            // Refetches the full profile without touching the visible flag, unlike the login
            // handler.
            mineFragmentPtesenter.getMineBean(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Logged-out users skip the request, so the badge keeps its current state. The request
            // goes through the host activity, which must be a BaseActivity.
            if (Auth.isLogined(getContext())) {
                ((BaseActivity) getActivity()).get("index/UserMessageRead", null, (call, result) -> {
                    ALog.e(result);
                    // The response is expected to carry a data map. When that map lacks a read
                    // key, the badge is left unchanged.
                    Map<String, Object> data = (Map<String, Object>) result.get("data");
                    if (data.containsKey("read")) {
                        String read = String.valueOf(data.get("read"));
                        // A read value of "1" always hides the badge, whatever count the server
                        // sent.
                        if (!TextUtils.isEmpty(read) && read.equals("1")) {
                            if (red_point_tv != null) {
                                red_point_tv.setVisibility(View.GONE);
                            }
                            setJiaoBiao(0);
                        } else if (data.containsKey("num")) {
                            String num = String.valueOf(data.get("num"));
                            if (!TextUtils.isEmpty(num)) {
                                // num must be an integer string. For example, "3" shows a badge
                                // with 3, while "0" or a negative number hides it.
                                int numb = Integer.valueOf(num);
                                if (numb <= 0) {
                                    if (red_point_tv != null) {
                                        red_point_tv.setVisibility(View.GONE);
                                    }
                                    setJiaoBiao(0);
                                } else {
                                    if (red_point_tv != null) {
                                        red_point_tv.setVisibility(View.VISIBLE);
                                        red_point_tv.setText(String.valueOf(numb));
                                        setJiaoBiao(numb);
                                    }
                                }
                            } else {
                                // An empty num hides the badge. Unlike the other hide paths, this
                                // one does not call setJiaoBiao.
                                if (red_point_tv != null) {
                                    red_point_tv.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Reached when read is not "1" and no num key is present, in which
                            // case the badge is hidden.
                            if (red_point_tv != null) {
                                red_point_tv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //暂不设置角标
    private void setJiaoBiao(int size) {
    }
}
