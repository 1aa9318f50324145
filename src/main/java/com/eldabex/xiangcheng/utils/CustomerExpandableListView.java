package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for the JD order lists. It scrolls itself inside the pull-to-refresh layout,
 * so nested scrolling is switched on; the screens enable pull-to-refresh only while it is at its
 * top.
 */
public class CustomerExpandableListView extends ExpandableListView {

    public CustomerExpandableListView(Context context) {
        this(context, null);
    }

    public CustomerExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public CustomerExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }
}
