/*
 * Runs a search screen that takes a keyword from the text box, a history chip or a hot-keyword
 * chip, then opens NewSearchResultActivity with that keyword and the selected tab's type code.
 * History is a JSON array of up to 20 strings kept in SharedPreferences. Every change to it goes
 * through addHistoryKeywords, saveHistoryKeywords or clearHistoryKeywords and is followed by
 * buildHistoryContentView, which redraws at most 10 chips from storage. The "search/index"
 * response fills the hot chips, a goods list and three per-tab banner lists, and the type field
 * picks which list feeds the banner and its clicks. onDestroy undoes the EventBus registration and
 * releases the views and lists set up in onCreate.
 */
package com.eldabex.xiangcheng.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.loader.GlideImageLoader;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.IosAlertDialog;
import com.eldabex.xiangcheng.common.view.RandomLayout;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    //热门关键字
    private RandomLayout hotKeywordsWrapper;
    //历史关键字
    private RandomLayout historyKeywordsWrapper;
    //输入框的关键字
    private ClearAbleEditText keywordsEditText;
    //搜索按钮
    private ImageView searchImageView;
    //历史记录 方块 控件
    private LinearLayout historical_records;
    //热门
    private RecyclerView recommendation_recyvle;
    /**
     * Adapter for the goods list; its rows come from the response's goods_list.
     */
    private MyAdapter myAdapter;
    public Banner banner_view;
    private TabLayout tabs;
    /**
     * Code of the selected tab: 1 for tab 0, 2 for tab 1, 3 for tab 2. The banner click handler
     * reads it, and every search sends it as the "type" extra.
     */
    private int type = 1;
    private ImageView selected_img;
    /**
     * Banner entries per tab, taken from the response's jdlist, pddlist and tblist. Each stays
     * null until the response arrives, or when its key is absent, and a null list hides the banner
     * on that tab.
     */
    private List<Map> listmapjd;
    private List<Map> listmappdd;
    private List<Map> listmaptb;
    /**
     * Image URLs built by getUrl and handed to the banner; this one list is cleared and refilled
     * on each getUrl call.
     */
    private List<String> stringList;
    /**
     * Collects the getUrl subscriptions so onDestroy can dispose of them.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // All of onCreate runs inside one try. An exception prints its stack trace and leaves the
        // remaining views and listeners unset, while the activity stays open.
        try {
            stringList = new ArrayList<>();
            compositeDisposable = new CompositeDisposable();
            // This registration is matched by the unregister in onDestroy; addKeywords receives
            // the posted messages.
            EventBus.getDefault().register(this);

            Button searchBtn = (Button) findViewById(R.id.search_btn);
            // keywordsEditText is assigned further down, but the lambda reads the field only when
            // clicked. The flow is the same as the image button's: save to history, open results,
            // hide the keyboard. Text that Utils.isEmpty rejects does nothing here.
            searchBtn.setOnClickListener(v -> {
                if (!Utils.isEmpty(String.valueOf(keywordsEditText.getText()))) {
                    String s = String.valueOf(keywordsEditText.getText());
                    myAddHistoryKeywords(s);
                    gotoSearchResult(s);
                    hideKeyboard(keywordsEditText);
                }
            });

            View backBtn = findViewById(R.id.back_btn);
            backBtn.setOnClickListener(v -> {
                finish();
                hideKeyboard(keywordsEditText);
            });

            tabs = (TabLayout) findViewById(R.id.tabs);
            // The tab order fixes the mapping: onTabSelected matches on these labels, and type
            // 1/2/3 follows tab 0/1/2.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    tabs.addTab(tabs.newTab().setText("京东"));
                } else if (i == 1) {
                    tabs.addTab(tabs.newTab().setText("淘宝"));
                } else if (i == 2) {
                    tabs.addTab(tabs.newTab().setText("拼多多"));
                }
            }
            // The listener is attached only further down, so this first selection fires no
            // onTabSelected; type's initial value of 1 must stay in step with tab 0.
            tabs.getTabAt(0).select();


            recommendation_recyvle = (RecyclerView) findViewById(R.id.recommendation_recyvle);
            selected_img = (ImageView) findViewById(R.id.selected_img);
            historical_records = findViewById(R.id.historical_records);
            searchImageView = (ImageView) findViewById(R.id.search_imageview);
            banner_view = (Banner) findViewById(R.id.banner_view);
            // Images are loaded through Glide, and the banner advances every 5000 ms.
            banner_view.setImageLoader(new GlideImageLoader());
            banner_view.setDelayTime(5000);
            banner_view.setBannerStyle(1);
            searchImageView.setClickable(true);
            // Repeats the search button's flow, so either control starts the same search.
            searchImageView.setOnClickListener(v -> {
                if (!Utils.isEmpty(keywordsEditText.getText().toString())) {
                    String s = keywordsEditText.getText().toString();
                    myAddHistoryKeywords(s);
                    gotoSearchResult(s);
                    hideKeyboard(keywordsEditText);
                }
            });

            recommendation_recyvle.setLayoutManager(new LinearLayoutManager(this));
            //添加分割线
            recommendation_recyvle.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            myAdapter = new MyAdapter(R.layout.adaptet_newsearchresyult, this);
            recommendation_recyvle.setAdapter(myAdapter);


            // Switching tabs first updates type, then points the banner at that tab's list. It
            // hides the banner while the list is still null, for example before search/index has
            // answered; reselecting a tab does nothing.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getText().equals("京东")) {
                        type = 1;
                        if (listmapjd != null) {
                            banner_view.setVisibility(View.VISIBLE);
                            getUrl(listmapjd);
                        } else {
                            banner_view.setVisibility(View.GONE);
                        }
                    } else if (tab.getText().equals("淘宝")) {
                        type = 2;
                        if (listmaptb != null) {
                            banner_view.setVisibility(View.VISIBLE);
                            getUrl(listmaptb);
                        } else {
                            banner_view.setVisibility(View.GONE);
                        }
                    } else if (tab.getText().equals("拼多多")) {
                        type = 3;
                        if (listmappdd != null) {
                            banner_view.setVisibility(View.VISIBLE);
                            getUrl(listmappdd);
                        } else {
                            banner_view.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            keywordsEditText = (ClearAbleEditText) findViewById(R.id.keywords_textview);
            // Only the IME search action runs a search, and it returns false so the action is not
            // reported as consumed; any other action returns true and is swallowed. Unlike the
            // buttons, empty text still reaches gotoSearchResult, which shows the empty-keyword
            // toast, while addHistoryKeywords ignores it.
            keywordsEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString();
                    myAddHistoryKeywords(s);
                    gotoSearchResult(s);
                    hideKeyboard(keywordsEditText);
                    return false;
                }
                return true;
            });

            // The position indexes the list that matches the current type, the list getUrl built
            // the images from. That entry's "url" goes to Router, and the whole entry is logged
            // under search_banner_click.
            banner_view.setOnBannerListener(position -> {
                if (type == 1) {
                    if (listmapjd != null && listmapjd.get(position) != null) {
                        Router.route(this, String.valueOf(listmapjd.get(position).get("url")));
                        DimensionStatisticsUtil.statistics(this, "search_banner_click", listmapjd.get(position));
                    }
                } else if (type == 2) {
                    if (listmaptb != null && listmaptb.get(position) != null) {
                        Router.route(this, String.valueOf(listmaptb.get(position).get("url")));
                        DimensionStatisticsUtil.statistics(this, "search_banner_click", listmaptb.get(position));
                    }
                } else if (type == 3) {
                    if (listmappdd != null && listmappdd.get(position) != null) {
                        Router.route(this, String.valueOf(listmappdd.get(position).get("url")));
                        DimensionStatisticsUtil.statistics(this, "search_banner_click", listmappdd.get(position));
                    }
                }
            });

            // buildHistoryContentView sets historical_records visibility, so this must run after
            // that view is looked up above.
            setupHistoryKeywordsView();
            setupHotKeywordsView();

            get("search/index", null, (call, ret) -> {
                // The reply can arrive after the screen has closed; this check stops it from
                // touching views that onDestroy released.
                if (isDestroyed()) return;
                Map<String, Object> data = (Map) ret.get("data");
                if (data != null) {
                    // hot_keyword.list supplies the chip texts, which setHotKeywords appends to
                    // the hot wrapper.
                    setHotKeywords((List<Map>) ((Map) data.get("hot_keyword")).get("list"));

                    // slide.list only decides whether the banner is shown. The images come from
                    // the per-tab jdlist, tblist and pddlist, starting with the list for the
                    // currently selected type.
                    if (data.get("slide") != null) {
                        if (((Map) data.get("slide")).get("list") != null) {
                            // banner_view is nulled in onDestroy; returning here also skips the
                            // goods_list step below.
                            if (banner_view == null) return;
                            banner_view.setVisibility(View.VISIBLE);
                            listmapjd = (List<Map>) data.get("jdlist");
                            listmaptb = (List<Map>) data.get("tblist");
                            listmappdd = (List<Map>) data.get("pddlist");
                            // Picks the list for the tab chosen so far: type 3 uses pddlist, type
                            // 2 tblist, and any other value falls back to jdlist.
                            List<Map> current = type == 2 ? listmaptb : type == 3 ? listmappdd : listmapjd;
                            if (current != null) {
                                getUrl(current);
                            } else {
                                banner_view.setVisibility(View.GONE);
                            }
                        } else {
                            banner_view.setVisibility(View.GONE);
                        }
                    } else {
                        banner_view.setVisibility(View.GONE);
                    }

                    // selected_img is shown whenever goods_list is present, but the adapter gets
                    // the data only when the value is a List.
                    if (data.get("goods_list") != null) {
                        selected_img.setVisibility(View.VISIBLE);
                        if (data.get("goods_list") instanceof List) {
                            myAdapter.setNewData((List<Map>) data.get("goods_list"));
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds stringList from each entry's "img" value and starts the banner with it.
     * Observable.fromIterable with no scheduler runs the whole chain inside subscribe, so
     * stringList is full before setImages. For three entries with img values, stringList holds
     * those three strings in order. The instanceof filter drops null entries, and a missing img
     * becomes the text "null".
     */
    private void getUrl(List<Map> listmap) {
        stringList.clear();
        Disposable disposable = Observable.fromIterable(listmap)
                .filter(map -> map instanceof Map)
                .map(map -> String.valueOf(map.get("img"))).
                        subscribe(s -> stringList.add(s));
        banner_view.setImages(stringList).start();
        // The synchronous chain has finished by now. The subscription is disposed here if it is
        // still live and is kept in compositeDisposable for onDestroy.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 初始化历史关键字
     *
     * @return void
     */
    private void setupHistoryKeywordsView() {
        //获取存放历史关键字的容器
        historyKeywordsWrapper = (RandomLayout) findViewById(R.id.history_keywords_wrapper);
        historyKeywordsWrapper.setRow(3);
        // Clearing asks for confirmation first: the confirm button wipes storage and redraws, and
        // cancel does nothing.
        ImageButton clearHistoryButton = (ImageButton) findViewById(R.id.clear_history_btn);
        //清除历史关键字
        clearHistoryButton.setOnClickListener(v -> new IosAlertDialog(SearchActivity.this).builder().setTitle("历史记录删除").setMsg("确定要删除历史记录吗？")
                .setPositiveButton("确认", v1 -> myClearHistoryKeywords())
                .setNegativeButton("取消", v1 -> {
                }).show());
        //显示所有的历史关键字
        buildHistoryContentView();
    }

    /**
     * Redraws the history chips from storage, so they show the stored order. Each click handler
     * keeps the list and index from this build; every storage change is followed by another
     * rebuild, which replaces them.
     */
    private void buildHistoryContentView() {
        //清除以有的全部历史关键字
        historyKeywordsWrapper.removeAllViews();
        List<String> historyKeywordList = historyKeywords();
        // historyKeywords returns null when nothing is stored, and in that case it has already
        // hidden the history block.
        if (null == historyKeywordList) {
            //array or json null
            return;
        }
        //默认最多显示10条，可自行修改
        int maxNumber = 10;
        // Up to 20 keywords are stored but at most 10 are shown: 14 stored gives 10 chips, 4
        // stored gives 4.
        int size = historyKeywordList.size() < maxNumber ? historyKeywordList.size() : maxNumber;
        for (int i = 0; i < size; i++) {
            final int position = i;
            final String text = historyKeywordList.get(position);
            TextView textView = new TextView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(Utils.dp2px(getApplicationContext(), 16), Utils.dp2px(getApplicationContext(), 8), Utils.dp2px(getApplicationContext(), 16), Utils.dp2px(getApplicationContext(), 8));
            textView.setBackgroundResource(R.drawable.shap_corner);

            // The search uses the full keyword with spaces removed, while the label may be
            // shortened below.
            String historyWords = text.trim().replaceAll(" ", "");
            String historyTvStr = text;
            // Labels over 10 characters are cut: a 12-character keyword shows its first 10
            // characters plus "...".
            if (historyTvStr.length() > 10) {
                historyTvStr = historyTvStr.substring(0, 10) + "...";
            }
            textView.setText(historyTvStr);
            textView.setClickable(true);

            ArrayMap<String, String> param = new ArrayMap<>();

            //每一个关键字文本添加点击事件
            textView.setOnClickListener(v -> {
                // The logged keyword is the label text, so a long keyword is logged in its
                // shortened form, and only for logged-in users.
                param.put("keyword", textView.getText().toString());
                if (Auth.isLogined(mContext)) {
                    DimensionStatisticsUtil.statistics(SearchActivity.this, "search_history_click", param);
                }
                // Moves the clicked keyword to the front. position is an int, so remove drops by
                // index, not by value; the list is then saved, redrawn and searched.
                LinkedList<String> links = new LinkedList<>();
                links.addAll(historyKeywordList);
                links.remove(position);
                links.addFirst(historyKeywordList.get(position));
                saveHistoryKeywords(links);
                buildHistoryContentView();
                gotoSearchResult("" + historyWords);

            });
            historyKeywordsWrapper.addView(textView);
        }
    }

    /**
     * 添加关键字
     *
     * @param keywords
     * @return void
     */
    private void myAddHistoryKeywords(String keywords) {
        // Saving and redrawing go together so the chips follow storage. In the move-to-front case,
        // addHistoryKeywords has already redrawn once.
        addHistoryKeywords(keywords);
        buildHistoryContentView();
    }

    /**
     * 清除全部关键字
     *
     * @return void
     */
    private void myClearHistoryKeywords() {
        // Clearing and redrawing go together; with the key gone, the rebuild hides the history
        // block.
        clearHistoryKeywords();
        buildHistoryContentView();
    }

    /**
     * 历史关键字的存储键
     */
    private String historyKeywordsKey = "historyKeywordsKey";

    /**
     * 获取全部历史关键字
     *
     * @return List<String>
     */
    private List<String> historyKeywords() {
        List<String> historyKeywords = null;

        SharedPreferences sp = getSharedPreferences(historyKeywordsKey, Context.MODE_PRIVATE);
        // A missing value defaults to "", which counts as no history. Every read also shows or
        // hides historical_records as a side effect.
        String historyKeywordsJSON = sp.getString(historyKeywordsKey, "");

        if (!TextUtils.isEmpty(historyKeywordsJSON)) {
            historical_records.setVisibility(View.VISIBLE);
            // fastjson turns the stored JSON array back into a list of strings.
            historyKeywords = JSON.parseArray(historyKeywordsJSON, String.class);
        } else {
            historical_records.setVisibility(View.GONE);
        }
        return historyKeywords;
    }

    /**
     * 存储关键字
     *
     * @param keywords 存储的关键字
     * @return void
     */
    private void addHistoryKeywords(String keywords) {
        // Trims, then deletes every plain space character, so " red shoes " becomes "redshoes";
        // other whitespace inside the text stays.
        keywords = keywords.trim().replaceAll(" ", "");
        //说明：过滤关键字，可以按照业务需求写
        if (Utils.isEmpty(keywords)) {
            // Nothing is stored for input that Utils.isEmpty rejects after stripping.
            return;
        }
        List<String> historyKeywordList = historyKeywords();
        if (null == historyKeywordList) {
            historyKeywordList = new ArrayList<>();
        }
        // A keyword already stored moves to the front and is saved in the new order without
        // growing the list.
        for (int i = 0; i < historyKeywordList.size(); i++) {
            if (historyKeywordList.get(i).equals(keywords)) {
                //更换顺序
                LinkedList<String> links = new LinkedList<>();
                links.addAll(historyKeywordList);
                links.remove(i);
                links.addFirst(historyKeywordList.get(i));
                saveHistoryKeywords(links);
                buildHistoryContentView();
                return;
            }
        }

        // 去除重复
        if (historyKeywordList.contains(keywords)) {
            return;
        }
        // 最新的关键字排前
        historyKeywordList.add(0, keywords);

        // 去除多余
        if (historyKeywordList.size() > 20) {
            historyKeywordList.remove(historyKeywordList.size() - 1);
        }
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(historyKeywordsKey, Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString(historyKeywordsKey, JSON.toJSONString(historyKeywordList));
        // commit writes synchronously, so the next historyKeywords read sees the new list.
        sharedPreferencesEditor.commit();
    }

    /**
     * Overwrites the stored array with the given order; the move-to-front paths use it.
     */
    private void saveHistoryKeywords(List<String> listString) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(historyKeywordsKey, Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString(historyKeywordsKey, JSON.toJSONString(listString));
        sharedPreferencesEditor.commit();

    }

    /**
     * 清除全部关键字
     *
     * @return void
     */
    private void clearHistoryKeywords() {
        SharedPreferences sp = getSharedPreferences(historyKeywordsKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        // clear removes every entry in this preferences file, the history key included.
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.commit();
    }

    /**
     * 初始化热门关键字
     *
     * @return void
     */
    private void setupHotKeywordsView() {
        hotKeywordsWrapper = (RandomLayout) findViewById(R.id.hot_keywords_wrapper);
        hotKeywordsWrapper.setRow(2);
    }

    /**
     * Called from the search/index callback. It adds one chip per entry without removing existing
     * chips, so each call appends. A missing keyword shows as "null" because of the string
     * concatenation.
     */
    public void setHotKeywords(List<Map> hotKeywordList) {
        for (int i = 0; i < hotKeywordList.size(); i++) {
            final Map mapHot = hotKeywordList.get(i);
            TextView textView = new TextView(this);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(Utils.dp2px(getApplicationContext(), 16), Utils.dp2px(getApplicationContext(), 8), Utils.dp2px(getApplicationContext(), 16), Utils.dp2px(this, 8));
            textView.setBackgroundResource(R.drawable.shap_corner);

            String keyword = "" + mapHot.get("keyword");
            textView.setText(keyword);
            textView.setClickable(true);
            ArrayMap<String, String> param = new ArrayMap<>();
            //每一个关键字文本添加点击事件
            textView.setOnClickListener(v -> {
                param.put("hotword", textView.getText().toString());
                if (Auth.isLogined(mContext)) {
                    DimensionStatisticsUtil.statistics(SearchActivity.this, "search_hot_click", param);
                }
                myAddHistoryKeywords("" + textView.getText());
                gotoSearchResult("" + textView.getText());

            });
            // The wrapper is nulled in onDestroy; in that case the chip is built but not attached.
            if (hotKeywordsWrapper != null) {
                hotKeywordsWrapper.addView(textView);
            }

        }
    }

    /**
     * Every path to the result screen goes through here. An empty keyword shows a toast and stops;
     * otherwise the keyword and current type go out as the "keywords" and "type" extras.
     */
    private void gotoSearchResult(String keywords) {
        if (Utils.isEmpty(keywords)) {
            Toast.makeText(SearchActivity.this, "关键词不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(SearchActivity.this, NewSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Keywords posted on the default EventBus as SearchKeywordsMsg are added to history on the
     * main thread, because myAddHistoryKeywords redraws views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addKeywords(SearchKeywordsMsg m) {
        myAddHistoryKeywords(m.getKeywords());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);

        if (compositeDisposable != null) {
            // dispose cancels the held subscriptions and leaves the composite unusable for new
            // ones.
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        if (historyKeywordsWrapper != null) {
            historyKeywordsWrapper.removeAllViews();
            historyKeywordsWrapper = null;
        }
        if (hotKeywordsWrapper != null) {
            hotKeywordsWrapper.removeAllViews();
            hotKeywordsWrapper = null;
        }
        if (keywordsEditText != null) {
            keywordsEditText = null;
        }
        if (searchImageView != null) {
            searchImageView = null;
        }
        if (historical_records != null) {
            historical_records = null;
        }

        if (tabs != null) {
            // Drops the listener that writes type and switches the banner before the tab views are
            // released.
            tabs.clearOnTabSelectedListeners();
            tabs.removeAllTabs();
            tabs = null;
        }
        if (banner_view != null) {
            // Lets the banner release its resources before the reference is dropped.
            banner_view.releaseBanner();
            banner_view = null;
        }

        if (listmapjd != null) {
            // These clear the lists parsed from the response itself.
            listmapjd.clear();
            listmapjd = null;
        }

        if (listmappdd != null) {
            listmappdd.clear();
            listmappdd = null;
        }

        if (listmaptb != null) {
            listmaptb.clear();
            listmaptb = null;
        }
        if (stringList != null) {
            stringList.clear();
            stringList = null;
        }
    }
}
