/*
 * Shows the user's order list as tabbed pages and sends filter changes to those pages through
 * LiveDataBus. onCreate binds the views with ButterKnife, reads the optional startTime and endTime
 * extras and hands them to SectionspageAdapter, which backs a ViewPager linked to the TabLayout.
 * Search text, a cleared search box and the choice made in a lazily built order-type popup are
 * each posted on a named LiveDataBus channel instead of being passed to the pages directly. A
 * privacy banner is shown or hidden from SPUtil flags and can be dismissed here or by a message on
 * a bus channel. onDestroy releases the binding and the popup.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NewMyOrderListActivity extends BaseActivity {
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which clears the bound
     * view fields below.
     */
    private Unbinder bind;
    @BindView(R.id.order_serach)
    ClearAbleEditText order_serach;
    @BindView(R.id.select_typ)
    AppCompatTextView select_typ;
    @BindView(R.id.order_tab_layout)
    TabLayout order_tab_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.order_privacy_relative)
    RelativeLayout order_privacy_relative;
    private SectionspageAdapter sectionspageAdapter;
    /**
     * Date range forwarded to SectionspageAdapter; it stays empty when the launching Intent lacks
     * the matching extra, so null never reaches the adapter.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Built on the first tap of select_typ and reused afterwards, so the item states set in its
     * listeners last between openings.
     */
    private CustomPopupWindow customPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_newmyorderlist);
            bind = ButterKnife.bind(this);
            // Only top_layout is passed to StatusBarUtils, so the header is the view adjusted for
            // the translucent status bar.
            List<View> statusBarViews = new ArrayList<View>();
            statusBarViews.add(top_layout);
            if (getIntent().getStringExtra("startTime")!=null){
                startTime = getIntent().getStringExtra("startTime");
            }
            if (getIntent().getStringExtra("endTime")!=null){
                endTime = getIntent().getStringExtra("endTime");
            }
            // The banner is hidden when the dismissal flag is set; otherwise it shows only while
            // SPUtil.getPrivacy() returns false. For example, getDelect false and getPrivacy false
            // gives VISIBLE, and getDelect true gives GONE whatever getPrivacy returns.
            if (SPUtil.getDelect()){
                order_privacy_relative.setVisibility(View.GONE);
            }else {
                if (SPUtil.getPrivacy()){
                    order_privacy_relative.setVisibility(View.GONE);
                }else {
                    order_privacy_relative.setVisibility(View.VISIBLE);
                }
            }
            StatusBarUtils.setTranslucentForImageViewInFragment(this, 0,
                    statusBarViews);
            StatusBarUtil.StatusBarLightMode(this);
            sectionspageAdapter = new SectionspageAdapter(getSupportFragmentManager(), startTime,endTime);
            // Keeps up to four pages on each side of the current one alive, so pages away from the
            // selected tab keep their state between swipes.
            viewpager.setOffscreenPageLimit(4);
            viewpager.setAdapter(sectionspageAdapter);
            order_tab_layout.setupWithViewPager(viewpager);
            // On the keyboard's search action the text is posted to the
            // NewMyOrderListFragment_EditText channel after the keyboard is hidden; any other
            // action returns true without posting.
            order_serach.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    // Concatenating with an empty string turns the CharSequence into a String for
                    // the String-typed channel.
                    String text = v.getText()+"";
                    hideKeyboard(order_serach);
                    LiveDataBus.get().with("NewMyOrderListFragment_EditText", String.class).setValue(text);
                    return false;
                }
            return true;
            });
            // Any value posted on this channel hides the banner; the boolean itself is not
            // checked. Passing this activity as owner ties the subscription to its lifecycle.
            LiveDataBus.get().with("NewMyOrderListActivity_SettingsActivity",boolean.class).observe(this, aBoolean -> {
                        order_privacy_relative.setVisibility(View.GONE);
            });
            order_serach.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Only an emptied box is reported, as an empty string, so clearing the field
                // resets the search at once; other edits post nothing until the search key is
                // pressed.
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    int length = s.length();
                    if (length<=0){
                        LiveDataBus.get().with("NewMyOrderListFragment_EditText", String.class).setValue("");
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions during setup are logged and not rethrown, so the steps after the failing
            // one do not run.
            e.printStackTrace();
        }
    }
    /**
     * 隐藏键盘
     */
    @Override
    protected void hideKeyboard(View v) {
        try {
            // Uses the window token of the given view, so the soft keyboard of that view's window
            // is the one closed; errors are only logged.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unbind runs once here; a second call on the same Unbinder throws, as the binding
            // class shows.
            if (bind!=null){
                bind.unbind();
            }
            if (sectionspageAdapter!=null){
                sectionspageAdapter = null;
            }
            // Dismissing before dropping the reference closes the popup if it is still on screen
            // when the activity is destroyed.
            if (customPopupWindow!=null){
                customPopupWindow.dismiss();
                customPopupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Single handler for four views; the binding class routes their taps here and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.delete_img,R.id.back_btn,R.id.privacy_setting,R.id.select_typ})
    public void OnClick(View view){
        try {
            switch (view.getId()){
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.privacy_setting:
                    Intent settings_activity = new Intent(this, SettingsActivity.class);
                    startActivity(settings_activity);
                    break;
                case R.id.delete_img:
                    // Records the dismissal through SPUtil, which the check in onCreate reads,
                    // then hides the banner right away.
                    SPUtil.saveDelect(true);
                    if (order_privacy_relative.getVisibility()==View.VISIBLE){
                        order_privacy_relative.setVisibility(View.GONE);
                    }
                    break;
                case R.id.select_typ:
                    // The first tap builds the popup, shows it below select_typ and wires its
                    // three items; later taps only show the existing popup again.
                    if (customPopupWindow==null){
                        customPopupWindow= new CustomPopupWindow.Builder()
                                .setContext(this)
                                .setContentView(R.layout.order_type_list_item)//设置layout
                                .setwidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setFouse(true)
                                .setOutSideCancel(true)
                                .builder()
                                .showAsLaction(select_typ,Gravity.BOTTOM,0,0);
                        AppCompatTextView jd = (AppCompatTextView) customPopupWindow.getItemView(R.id.jd);
                        AppCompatTextView taobao =(AppCompatTextView) customPopupWindow.getItemView(R.id.taobao);
                        AppCompatTextView pdd = (AppCompatTextView) customPopupWindow.getItemView(R.id.pdd);
                        // Each item follows one pattern: set the select_typ label, disable the
                        // chosen item and color it white, re-enable the other two in dark grey,
                        // post its code to NewMyOrderListFragment_my and close the popup. Codes
                        // are 0 for the first item, 1 for the second, 2 for the third; a disabled
                        // item cannot post its code twice in a row.
                        jd.setOnClickListener(view1 -> {
                        select_typ.setText("全部订单");
                        jd.setEnabled(false);
                        taobao.setEnabled(true);
                        pdd.setEnabled(true);
                        jd.setTextColor(Color.parseColor("#ffffffff"));
                        taobao.setTextColor(Color.parseColor("#333333"));
                        pdd.setTextColor(Color.parseColor("#333333"));
                        LiveDataBus.get().with("NewMyOrderListFragment_my", String.class).setValue("0");
                        customPopupWindow.dismiss();
                        });
                        taobao.setOnClickListener(view1 -> {
                            select_typ.setText("我的订单");
                            jd.setEnabled(true);
                            taobao.setEnabled(false);
                            pdd.setEnabled(true);
                            jd.setTextColor(Color.parseColor("#333333"));
                            taobao.setTextColor(Color.parseColor("#ffffffff"));
                            pdd.setTextColor(Color.parseColor("#333333"));
                            LiveDataBus.get().with("NewMyOrderListFragment_my", String.class).setValue("1");
                            customPopupWindow.dismiss();
                        });
                        pdd.setOnClickListener(view1 -> {
                            select_typ.setText("团队订单");
                            jd.setEnabled(true);
                            taobao.setEnabled(true);
                            pdd.setEnabled(false);
                            jd.setTextColor(Color.parseColor("#333333"));
                            taobao.setTextColor(Color.parseColor("#333333"));
                            pdd.setTextColor(Color.parseColor("#ffffffff"));
                            LiveDataBus.get().with("NewMyOrderListFragment_my", String.class).setValue("2");
                            customPopupWindow.dismiss();
                        });
                    }else {
                        customPopupWindow.showAsLaction(select_typ,Gravity.BOTTOM,0,0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
