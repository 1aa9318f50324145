package com.eldabex.xiangcheng.home;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.common.AnimationCompleteListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.eldabex.xiangcheng.home.GenerateLink.GenerateActivity;
import com.eldabex.xiangcheng.home.bean.ChanaleBen;
import com.eldabex.xiangcheng.home.bean.ChanaleMoudBen;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.search.SearchActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseLazyLoadFragment implements ComponentCallbacks2 {
    private static final String TAG = "WRHomeF";

    private boolean isFirst = true;
    private boolean isswitch = true;
    private int selectpage = 0;
    private List<ChanaleBen.ChannelBean> tabList = new ArrayList<>();
    private SectionspageAdapter myAdapter = null;
    private TabLayout tabLayout = null;
    private ViewPager viewPager;
    private List<ChanaleBen.ChannelBean> categoryList = null;
    private int preLoaderId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    private ImageView arrowDownBtn;
    private TextView fixed_name;
    private View fixed_view;
    private View fixed_view1;
    private View fixed_view2;
    private int colors;
    private int coolls;
    private RelativeLayout top_layout;
    private RelativeLayout tab_layout;
    private LinearLayout top;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            preLoaderId = getArguments().getInt("preLoaderId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if (tabList != null) {
                tabList.clear();
                tabList = null;
            }
            if (categoryList != null) {
                categoryList.clear();
                categoryList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFirstVisble;

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        isFirstVisble = true;
    }

    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try {
            if (selectpage == 0) {
                isswitch = true;
            }
            if (coolls != 0) {
                StatusBarUtils.setColor(getActivity(), coolls, 0);
            }
            if (isFirstVisble) {
                if (tabList != null) {
                    if (tabList.size() > 0) {

                    } else {
                        refresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message) {
        refresh();
    }

    @Override
    public void initView(final View view) {
        try {
            top = (LinearLayout) view.findViewById(R.id.top);
            List<View> viewList=new ArrayList<>();
            viewList.add(top);
            StatusBarUtils.setTranslucentForImageViewInFragment(getActivity(),0,viewList);
           StatusBarUtil.StatusBarLightMode(getActivity());
            final RelativeLayout inputTextView = (RelativeLayout) view.findViewById(R.id.search_box);
            reload = (AppCompatTextView) view.findViewById(R.id.reload);
            ImageButton btnHomeFragmentLink = (ImageButton) view.findViewById(R.id.btn_homeFragment_link);
            tab_layout = (RelativeLayout) view.findViewById(R.id.tab_layout);
            allCateViewWrapper = view.findViewById(R.id.cat_view_wrapper);
            allCateViewBg = view.findViewById(R.id.all_cate_bg);
            arrowDownBtn = (ImageView) view.findViewById(R.id.arrow_down_btn);
            fixed_name = (TextView) view.findViewById(R.id.fixed_name);
            fixed_view = view.findViewById(R.id.fixed_view);
            fixed_view1 = view.findViewById(R.id.fixed_view1);
            fixed_view2 = view.findViewById(R.id.fixed_view2);
            allCateRecycleView = (RecyclerView) view.findViewById(R.id.all_cate_recycle_view);
            redPointTv = (CircleTextView) view.findViewById(R.id.red_point_tv);
            top_layout = (RelativeLayout) view.findViewById(R.id.top_layout);
            btnHomeFragmentLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Auth.isLogined(getContext())) {
                        DimensionStatisticsUtil.statistics(getActivity(), "change_url_btn_click", null);
                    }
                    getGACallByGuide(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen result) {
                            if (Auth.isLogined(getContext())) {
                                startActivity(new Intent(getActivity(), GenerateActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), PassportActivity.class));
                            }
                        }
                    });
                }
            });


            viewPager = (ViewPager) view.findViewById(R.id.container);

            fixed_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                }
            });

            inputTextView.setClickable(true);
            inputTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Auth.isLogined(getContext())) {
                        DimensionStatisticsUtil.statistics(getActivity(), "search_field_click", null);
                    }
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog();
                    refresh();
                }
            });
            myAdapter = new SectionspageAdapter(getChildFragmentManager(), preLoaderId);
            viewPager.setOffscreenPageLimit(12);
            viewPager.setAdapter(myAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private int preItem;
                private int SCROLL_STATE_DRAGGING;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (position == 0) {
                        fixed_view2.setAlpha(0);
                        if (positionOffset > 0) {
                            fixed_view.setAlpha(0);
                        } else {
                            fixed_view.setAlpha(1);
                        }
                    } else {
                        fixed_view2.setAlpha(1);
                        fixed_view2.setBackgroundColor(Color.parseColor("#D84723"));
                    }
                    // 拖动时根据页码变化判断滑动方向，并通知对应页面位置

                    switch (SCROLL_STATE_DRAGGING) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            //SCROLL_STATE_DRAGGING=1
                            if (position == preItem) {
                                preItem = position;
                                Log.d("vvvvv", "从左向右滑" + preItem);
                                LiveDataBus.get().with("HomFramentpsiontin", int.class).setValue(preItem + 1);
                            } else if (position > preItem) {
                                preItem = position;
                                Log.d("vvvvv", "从左向右滑" + preItem);
                                LiveDataBus.get().with("HomFramentpsiontin", int.class).setValue(preItem + 1);
                            } else if (position < preItem) {
                                preItem = position;
                                Log.d("vvvvv", "从右向左滑" + preItem);
                                LiveDataBus.get().with("HomFramentpsiontin", int.class).setValue(preItem);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 记录 ViewPager 的滑动状态，1 表示手指正在拖动
                    if (state == 1) {
                        SCROLL_STATE_DRAGGING = 1;
                    } else {
                        SCROLL_STATE_DRAGGING = state;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (allCateViewWrapper != null && allCateViewWrapper.getVisibility() == View.VISIBLE)
                        setAllCateViewVisible(false);
                    if (position == 0) {
                        isswitch = true;
                        selectpage = 0;
                        float mTextsize2 = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_PX, 17, XiangChengApplication.getInstance().getResources().getDisplayMetrics());
                        fixed_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize2);
                        fixed_name.setTextColor(XiangChengApplication.getInstance().getResources().getColor(R.color.white));
                        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                        fixed_name.setTypeface(typeface);
                        fixed_view.setAlpha(1);
                        fixed_view2.setAlpha(0);
                        if (colors != 0) {
                            coolls = colors;
                            StatusBarUtils.setColor(getActivity(), colors, 0);
                            top.setBackgroundColor(colors);
                            tab_layout.setBackgroundColor(colors);
                            top_layout.setBackgroundColor(colors);
                            fixed_name.setBackgroundColor(colors);
                            fixed_view1.setBackgroundColor(colors);
                        }
                    } else {
                        selectpage = position;
                        isswitch = false;
                        fixed_view.setAlpha(0);
                        coolls = Color.parseColor("#D84723");

                        float mTextsize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_PX, 17, XiangChengApplication.getInstance().getResources().getDisplayMetrics());
                        fixed_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
                        fixed_name.setTextColor(XiangChengApplication.getInstance().getResources().getColor(R.color.wtite_40));
                        Typeface typeface2 = Typeface.defaultFromStyle(Typeface.NORMAL);
                        fixed_name.setTypeface(typeface2);
                        StatusBarUtils.setColor(getActivity(), Color.parseColor("#D84723"), 0);
                        top.setBackgroundColor(Color.parseColor("#D84723"));
                        tab_layout.setBackgroundColor(Color.parseColor("#D84723"));
                        top_layout.setBackgroundColor(Color.parseColor("#D84723"));
                        fixed_name.setBackgroundColor(Color.parseColor("#D84723"));
                        fixed_view1.setBackgroundColor(Color.parseColor("#D84723"));
                        fixed_view2.setAlpha(1);
                        fixed_view2.setBackgroundColor(Color.parseColor("#D84723"));
                    }
                }
            });

            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (categoryList != null) {
                        if (!isFirst) {
                            if (Auth.isLogined(getContext())) {
                                ArrayMap arrayMap = new ArrayMap();
                                arrayMap.put("id", String.valueOf(categoryList.get(tab.getPosition()).getId()));
                                arrayMap.put("name", categoryList.get(tab.getPosition()).getName());
                                arrayMap.put("img", categoryList.get(tab.getPosition()).getImg());
                                DimensionStatisticsUtil.statistics(getContext(), "home_channel", arrayMap);
                            }

                        }
                    }
                    isFirst = false;

                    TextView textView = new TextView(getContext());
                    float textsize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, 17, XiangChengApplication.getInstance().getResources().getDisplayMetrics());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
                    textView.setTextColor(XiangChengApplication.getInstance().getResources().getColor(R.color.white));
                    Typeface typeface3 = Typeface.defaultFromStyle(Typeface.BOLD);
                    textView.setTypeface(typeface3);
                    textView.setText(tab.getText());

                    tab.setCustomView(textView);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.setCustomView(null);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabLayout.setupWithViewPager(viewPager);

            view.findViewById(R.id.message_btn).setOnClickListener(v -> {
                if (Auth.isLogined(getContext())) {
                    startActivity(new Intent(getContext(), SmsActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PassportActivity.class));
                }
            });
            LiveDataBus.get().with("NewHomeMainFragment", Integer.class).observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer randomColor) {
                    colors = randomColor;
                    if (selectpage == 0) {
                        coolls = colors;
                        top.setBackgroundColor(colors);
                        tab_layout.setBackgroundColor(colors);
                        top_layout.setBackgroundColor(colors);
                        fixed_name.setBackgroundColor(colors);
                        fixed_view1.setBackgroundColor(colors);
                        if (isswitch) {
                            StatusBarUtils.setColor(getActivity(), colors, 0);
                        }
                    }
                }
            });
            LiveDataBus.get().with("onFragmentVisble", boolean.class).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean s) {
                    isswitch = s;
                }
            });
            boolean savenIsHowHome = (boolean) SPUtils.getSp(XiangChengApplication.getInstance(), "savenIsHowHome", true);
            if (savenIsHowHome) {
                LiveDataBus.get().with("homfragment_id", View.class).postValue(inputTextView);
            }
            if (!PreLoader.exists(preLoaderId)) {
                refresh();
            } else {
                PreLoader.listenData(preLoaderId, new Listener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void selectItem(int position) {
        if (viewPager != null){
        viewPager.setCurrentItem(position,false);
      }
    }
    private AppCompatTextView reload;

    private void refresh() {
        reload.setVisibility(View.GONE);
        showProgressDialog();
        DataRequest<ChanaleMoudBen>dataRequest=new DataRequest();
        dataRequest.noParamsRequest(XiangChengApplication.getInstance(),"getHome",RequestConfig.host+"index/getchannellist",ChanaleMoudBen.class,new RequestCallback<ChanaleMoudBen>() {
            @Override
            public void onDone(ChanaleMoudBen chanaleMoudBen) {
                hideProgressDialog();
                tabList = chanaleMoudBen.getData().getChannel();
                ChanaleBen.ChannelBean channelBean = new ChanaleBen.ChannelBean();
                channelBean.setId(0);
                channelBean.setName("精选");
                channelBean.setImg("");
                tabList.add(0, channelBean);
                myAdapter.setItems(preLoaderId, tabList);
                initArrownDownModule(chanaleMoudBen.getData().getChannel());
            }

            @Override
            public void onErr(ChanaleMoudBen chanaleMoudBen) {
                reload.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }

    private View allCateViewWrapper, allCateViewBg;
    private RecyclerView allCateRecycleView;
    private CircleTextView redPointTv;

    private void initArrownDownModule(List<ChanaleBen.ChannelBean> categoryBeans) {
        reload.setVisibility(View.GONE);
        hideProgressDialog();
        categoryList = categoryBeans;
        allCateViewBg.setClickable(true);
        allCateViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllCateViewVisible(false);
            }
        });
        allCateRecycleView.setLayoutManager(new GridLayoutManager(this.getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        allCateRecycleView.setAdapter(new HomeFragment.AllCateAdapter(this));
        arrowDownBtn.setVisibility(View.VISIBLE);
        arrowDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllCateViewVisible(allCateViewWrapper.getVisibility() == View.GONE);
            }
        });
    }

    private static class AllCateAdapter extends RecyclerView.Adapter<HomeFragment.AllCateAdapter.VH> {
        WeakReference<HomeFragment> fragmentWeakReference;

        AllCateAdapter(HomeFragment fragment) {
            this.fragmentWeakReference = new WeakReference<HomeFragment>(fragment);
        }

        @NonNull
        @Override
        public AllCateAdapter.VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_cate2, viewGroup, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AllCateAdapter.VH vh, int i) {
            if (fragmentWeakReference.get() != null) {
                ChanaleBen.ChannelBean categoryBean = fragmentWeakReference.get().categoryList.get(i);
                if (i == 0) {

                    vh.imageView.setImageResource(R.drawable.special99);
                } else {
                    Glide.with(fragmentWeakReference.get().getContext())
                            .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_logo))
                            .load(categoryBean.getImg())
                            .into(vh.imageView);
                }
                vh.textView.setText(categoryBean.getName());
                vh.itemView.setOnClickListener(view -> {
                    fragmentWeakReference.get().tabLayout.getTabAt(i).select();
                    fragmentWeakReference.get().setAllCateViewVisible(false);
                });
            }

        }

        @Override
        public int getItemCount() {
            return fragmentWeakReference.get().categoryList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            VH(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textview);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
            }
        }
    }

    private void setAllCateViewVisible(Boolean aBoolean) {
        if (aBoolean) {
            // open
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());
            arrowDownBtn.startAnimation(rotateAnimation);
            allCateViewWrapper.setVisibility(View.VISIBLE);
            allCateViewWrapper.setAlpha(0);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new AnimationCompleteListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    allCateViewWrapper.setAlpha(1);
                }
            });
            allCateViewWrapper.startAnimation(alphaAnimation);
        } else {
            // close
            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            arrowDownBtn.startAnimation(rotateAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new AnimationCompleteListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    allCateViewWrapper.setVisibility(View.GONE);
                }
            });
            allCateViewWrapper.startAnimation(alphaAnimation);
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        Log.i("WRHomeF", "onResume " + this);
        if (Auth.isLogined(getContext())) {
            ((BaseActivity) getActivity()).get("index/UserMessageRead", null, (call, integerObjectMap) -> {
                Map<String, Object> map = (Map<String, Object>) integerObjectMap.get("data");
                if (map.containsKey("read")) {
                    String readread = String.valueOf(map.get("read"));
                    if (!TextUtils.isEmpty(readread) && readread.equals("1")) {
                        redPointTv.setVisibility(View.GONE);
                        setJiaoBiao(0);
                    } else {
                        if (map.containsKey("num")) {
                            String jiaobiao = String.valueOf(map.get("num"));
                            if (!TextUtils.isEmpty(jiaobiao)) {
                                int number = Integer.valueOf(jiaobiao);
                                if (number <= 0) {
                                    redPointTv.setVisibility(View.GONE);
                                    setJiaoBiao(0);
                                } else {
                                    redPointTv.setVisibility(View.VISIBLE);
                                    redPointTv.setText(String.valueOf(number));
                                    setJiaoBiao(number);
                                }
                            } else {
                                redPointTv.setVisibility(View.GONE);
                            }
                        } else {
                            redPointTv.setVisibility(View.GONE);
                        }
                    }
                }

            });
        }


    }

    private void setJiaoBiao(int i) {

    }

    @Override
    public void onTrimMemory(int i) {

    }

    class Listener implements GroupedDataListener<ChanaleBen> {
        @Override
        public void onDataArrived(ChanaleBen chanaleBen) {

            if (chanaleBen != null) {
                tabList = chanaleBen.getChannel();
                ChanaleBen.ChannelBean channelBean = new ChanaleBen.ChannelBean();
                channelBean.setId(0);
                channelBean.setName("精选");
                channelBean.setImg("");
                tabList.add(0, channelBean);
                myAdapter.setItems(preLoaderId, tabList);
                initArrownDownModule(chanaleBen.getChannel());
            } else {
                refresh();
            }
        }

        @Override
        public String keyInGroup() {
            return "HomeFragment";
        }
    }
}
