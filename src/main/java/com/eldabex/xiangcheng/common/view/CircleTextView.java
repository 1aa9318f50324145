/*
 * Takes the fill color from the layout's ColorDrawable background, or red otherwise, and removes
 * the background. onDraw paints a rounded rectangle in that color and then lets the TextView draw
 * the text on top. onMeasure widens the view to at least its height, so short text sits in a
 * circle and longer text in a pill.
 */
package com.eldabex.xiangcheng.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形背景的文字（消息红点、排名、标签）。背景色取布局里的纯色 background，默认红色；
 * 文字比圆宽时画成两端半圆的胶囊。
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        // Only a plain ColorDrawable yields a color. A shape or image background falls back to
        // red, and it is then cleared so only the painted shape shows.
        mPaint.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.RED);
        setBackground(null);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度至少等于高度，保证是圆
        if (getMeasuredWidth() < getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The new color goes into the paint instead of a real background, so the view keeps its
        // round shape instead of showing a rectangle.
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side. A 40x24 view gets radius 12, so both ends are full
        // semicircles.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        super.onDraw(canvas);
    }
}
