/*
 * Shows results for one keyword as tabbed pages in a ViewPager and forwards later searches to
 * those pages through LiveDataBus. The keyword and a 1-based starting tab come from the launching
 * Intent. A typed search posts its text on "all_frament". A new Intent posts the current page
 * index on "all_frament1", then the keyword. Tab selections are reported as search_action
 * statistics. A value on "WebviewActivity_key_test_result" opens a non-cancelable authorization
 * dialog.
 */
package com.eldabex.xiangcheng.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.ToastUtils;

public class NewSearchResultActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Index of the last selected page, written by the page listener and sent on each new Intent.
     * It stays 0 until a page change fires.
     */
    private int psion;
    @BindView(R.id.keywords_textview)
    ClearAbleEditText keywords_textview;
    private String keywords = "";
    private Unbinder bind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search_result);
        // Everything after setContentView shares one try block. A failure, such as a missing view,
        // is only printed, and setup stops at that step.
        try {
            bind = ButterKnife.bind(this);

            // keywords is null if the Intent lacks the extra, which replaces the "" default.
            keywords = getIntent().getStringExtra("keywords");
            keywords_textview.setText(keywords);

            // type is 1-based: the default 1 opens page 0, and type 3 opens page 2.
            int type = getIntent().getIntExtra("type", 1);




            NewSearchResultAdapter newSearchResultAdapter = new NewSearchResultAdapter(getSupportFragmentManager(), keywords);
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not reload them.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setAdapter(newSearchResultAdapter);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    psion = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The page listener is registered before setCurrentItem, so a non-zero starting page
            // also updates psion.
            tabs.setupWithViewPager(viewpager);
            viewpager.setCurrentItem(type - 1);

            // For the search action this returns false, leaving the default handling to proceed.
            // Every other action returns true and is consumed. Only an empty string is rejected;
            // spaces pass.
            keywords_textview.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local hides the field, so the field is not updated here. setMaiDian
                    // keeps reporting the keyword from the Intent.
                    String keywords = v.getText().toString();
                    if (!TextUtils.isEmpty(keywords)) {
                        hideKeyboard(keywords_textview);
                        LiveDataBus.get().with("all_frament", String.class).setValue(keywords);
                    } else {
                        ToastUtils.showToast(this, "请输入关键字！");
                    }
                    return false;
                }
                return true;
            });

            // Observed with this activity as lifecycle owner, so the dialog is shown only while
            // the activity is active, and observation stops on destroy.
            LiveDataBus.get().with("WebviewActivity_key_test_result", Integer.class).observe(this, integer -> {
                try {
                    AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("boolean", false);
                    bundle.putInt("type_show", 2);
                    bundle.putInt("fail", integer);
                    authorizationDialogFrament.setArguments(bundle);
                    authorizationDialogFrament.setCancelable(false);
                    authorizationDialogFrament.show(getSupportFragmentManager(), "AuthorizationDialogFrament");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Matches the visible tab titles: 京东 sends "1", 淘宝 "2" and 拼多多 "3". Any other
                    // title sends nothing.
                    if (tab.getText().equals("京东")) {
                        setMaiDian("1");
                    } else if (tab.getText().equals("淘宝")) {
                        setMaiDian("2");
                    } else if (tab.getText().equals("拼多多")) {
                        setMaiDian("3");
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.back_btn)
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the field too, so tab statistics after this report the new keyword.
        keywords = intent.getStringExtra("keywords");
        keywords_textview.setText(keywords);

        Log.d("2222222", "onNewIntent" + psion);
        // Posts the current page index first and the keyword second, the same "all_frament"
        // channel a typed search uses.
        LiveDataBus.get().with("all_frament1", int.class).setValue(psion);
        LiveDataBus.get().with("all_frament", String.class).setValue(keywords);
    }


    private void setMaiDian(String type) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("keyword", keywords);
        arrayMap.put("type", type);
        DimensionStatisticsUtil.statistics(this, "search_action", arrayMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // bind stays null when ButterKnife.bind threw in onCreate, and unbind is then skipped.
            if (bind != null) {
                bind.unbind();
            }
            Runtime.getRuntime().gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
