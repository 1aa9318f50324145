/*
 * ViewGroup with the three standard constructors and an empty onLayout, so it sets no bounds on
 * any child it holds.
 */
package com.eldabex.xiangcheng.before.core.custom.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CusMediaLayout extends ViewGroup {


    public CusMediaLayout(Context context) {
        super(context);
    }

    public CusMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusMediaLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * ViewGroup declares onLayout abstract, so an override is required even with no body.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
    }
}
