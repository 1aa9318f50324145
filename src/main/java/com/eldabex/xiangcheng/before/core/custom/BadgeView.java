/*
 * Text view drawn as a small badge with white text, 5 dp side padding, 1 dp top and bottom padding
 * and a filled, rounded background built from a ShapeDrawable. Every constructor chains to the
 * three-argument one, which calls init to apply the defaults.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 消息小红点
 */

public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setTextColor(Color.WHITE);
        this.setPadding(dip2Px( 5), dip2Px( 1), dip2Px( 5), dip2Px( 1));
        setBackground(Color.parseColor("#d3321b"));
    }

    /**
     * Overloads the Drawable setter; the inner setBackground call takes a Drawable, so it resolves
     * to View's method rather than back to this one.
     */
    public void setBackground(int bgColor) {
        int roundRadius = dip2Px(10);// 圆角半径

        // Eight values give each of the four corners an x and a y radius; with no inner rectangle,
        // the whole shape is filled.
        float[] mOuter = new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};
        RoundRectShape roundRect = new RoundRectShape(mOuter, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);

        bgDrawable.getPaint().setColor(bgColor);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bgDrawable);
        } else {
            setBackgroundDrawable(bgDrawable);
        }
    }

    /**
     * 根据手机的分辨率将dp 的单位 转成为px
     */
    private int dip2Px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // which the cast truncates to 14 px.
        return (int) (dip * density + 0.5f);
    }


}
