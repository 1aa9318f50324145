/*
 * Hosts a search field above a two-page ViewPager and forwards each submitted search only to the
 * page marked active: index 0 is the ChengXuan list, index 1 the JingDong list. isChengXuaning
 * tracks the active page. It starts from the arguments and changes with setChengXuaning and with
 * every page selection. A search is submitted by the search button or by the keyboard's search
 * action. Page changes restyle tab titles and underlines owned by the host, so the fragment must
 * sit inside AddRelativeGoodsActivity.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.BaseFragment;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;

/**
 * 页面的父容器Fragment
 */

public class RelativeGoodsPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TextView.OnEditorActionListener {

    private ViewPager viewPager;
    private RelativeChengXuanGoodsListFragment cxFmg;
    private RelativeJingDongGoodsListFragment jdFmg;
    /**
     * True while page 0 is active; decides which child list receives the search text.
     */
    private boolean isChengXuaning;
    private ClearAbleEditText searchGoodsEt;

    public static RelativeGoodsPageFragment newInstance(boolean isChengXuaning) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChengXuaning", isChengXuaning);
        RelativeGoodsPageFragment fragment = new RelativeGoodsPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs onCreateView to have run, since it uses viewPager. When the page actually changes,
     * ViewPager also calls onPageSelected, which restyles the tabs and sets the flag again.
     */
    void setChengXuaning(boolean isChengXuaning) {
        this.isChengXuaning = isChengXuaning;
        if (this.isChengXuaning) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read here, so a recreated view restores the page chosen in
        // newInstance.
        isChengXuaning = getArguments().getBoolean("isChengXuaning");
        View view = inflater.inflate(R.layout.layout_page_goods_relative, container, false);
        searchGoodsEt = (ClearAbleEditText) view.findViewById(R.id.goods_et);
        searchGoodsEt.setOnEditorActionListener(this);
        TextView searchTv = (TextView) view.findViewById(R.id.search_tv);
        searchTv.setOnClickListener(clickListener);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        // Both children start with whatever the field holds when the view is built. With empty
        // text, getData in each list shows its empty state until a search is made.
        cxFmg = RelativeChengXuanGoodsListFragment.newInstance(searchGoodsEt.getText().toString());
        jdFmg = RelativeJingDongGoodsListFragment.newInstance(searchGoodsEt.getText().toString());
        viewPager.setAdapter(new GoodsPageAdapter(getChildFragmentManager(), cxFmg, jdFmg));
        if (isChengXuaning) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        return view;
    }

    /**
     * The button sends the text untrimmed, while the keyboard path trims it first.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the search button is wired to this listener, but the id check keeps other views
            // from triggering a search.
            if (v.getId() == R.id.search_tv) {
                if (isChengXuaning) {
                    cxFmg.onGetSearchText(searchGoodsEt.getText().toString());
                } else {
                    jdFmg.onGetSearchText(searchGoodsEt.getText().toString());
                }
            }
        }
    };


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Any index other than 0 is treated as the JingDong page. The selected tab's title and
        // underline take one color, the other title takes a second color, and its underline is
        // hidden.
        if (i == 0) {
            ((AddRelativeGoodsActivity) getActivity()).getChengxuanTitleTv().setTextColor(0xFFFF4F00);
            ((AddRelativeGoodsActivity) getActivity()).getChengxuanBottomLineView().setVisibility(View.VISIBLE);
            ((AddRelativeGoodsActivity) getActivity()).getChengxuanBottomLineView().setBackgroundColor(0xFFFF4F00);
            ((AddRelativeGoodsActivity) getActivity()).getJingdongTitleTv().setTextColor(0xFF666666);
            ((AddRelativeGoodsActivity) getActivity()).getJingdongBottomLineView().setVisibility(View.INVISIBLE);
            isChengXuaning = true;
        } else {
            ((AddRelativeGoodsActivity) getActivity()).getJingdongTitleTv().setTextColor(0xFFFF4F00);
            ((AddRelativeGoodsActivity) getActivity()).getJingdongBottomLineView().setVisibility(View.VISIBLE);
            ((AddRelativeGoodsActivity) getActivity()).getJingdongBottomLineView().setBackgroundColor(0xFFFF4F00);
            ((AddRelativeGoodsActivity) getActivity()).getChengxuanTitleTv().setTextColor(0xFF666666);
            ((AddRelativeGoodsActivity) getActivity()).getChengxuanBottomLineView().setVisibility(View.INVISIBLE);
            isChengXuaning = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; other editor actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard state; after typing it is normally open, so
                // this closes it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (isChengXuaning) {
                cxFmg.onGetSearchText(searchGoodsEt.getText().toString().trim());
            } else {
                jdFmg.onGetSearchText(searchGoodsEt.getText().toString().trim());
            }
        }
        // Returning false leaves the action unconsumed, so the editor still runs its default
        // handling.
        return false;
    }
}
