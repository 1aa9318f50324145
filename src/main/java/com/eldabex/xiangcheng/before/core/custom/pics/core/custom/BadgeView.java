/*
 * Text view drawn as a small badge: white text on a filled background with rounded corners. init
 * applies the text colour, dp-based padding and a default fill, and setBackground(int) rebuilds
 * the rounded shape in any colour.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描述: 角标控件
 * <p>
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
        setTextColor(Color.WHITE);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(Color.parseColor("#d3321b"));
    }

    /**
     * Overloads View.setBackground with a colour. Every call makes a new ShapeDrawable whose eight
     * radii, an x and a y value for each corner, are all 10dp.
     */
    public void setBackground(int color) {
        // 设置背景圆角
        int radius = dip2Px(10);
        float outerRadii[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // 创建圆角矩形，第一个参数是外部轮廓，第二个参数是内部轮廓
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(color);

        // 兼容以前版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shapeDrawable);
        } else {
            setBackgroundDrawable(shapeDrawable);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 5dp at density 1.5
     * gives 7.5 + 0.5 = 8px.
     */
    private int dip2Px(float dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
