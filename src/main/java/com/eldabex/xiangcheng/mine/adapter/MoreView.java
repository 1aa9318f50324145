package com.eldabex.xiangcheng.mine.adapter;

import android.view.View;

/**
 * The three income blocks of the mine tab, handed over LiveDataBus to the guide overlay that
 * highlights them.
 */
public class MoreView {
    private View view1;
    private View view2;
    private View view3;

    public MoreView(View view1, View view2, View view3) {
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    public View getView1() {
        return view1;
    }

    public View getView2() {
        return view2;
    }

    public View getView3() {
        return view3;
    }
}
