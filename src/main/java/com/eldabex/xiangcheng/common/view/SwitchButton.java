/*
 * A two-state toggle view drawn entirely in onDraw: a pill-shaped track in one of two colors with
 * a white round thumb at the left or right end. A click flips the state through setChecked, which
 * redraws and tells the single listener; code that sets the state directly takes the same path.
 */
package com.eldabex.xiangcheng.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角轨道 + 白色圆钮，点击切换。打开时轨道为 setBackgroundColorChecked 设置的颜色。
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isChecked;
    private int mBackgroundColorChecked = Color.parseColor("#FF4F00");
    private int mBackgroundColorUnchecked = Color.parseColor("#DDDDDD");
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; a later outside call to setOnClickListener replaces
        // it, and clicks stop toggling.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 状态有变化时回调监听
     */
    public void setChecked(boolean checked) {
        // Setting the current value again returns here, so the listener only hears real changes,
        // from a click or from code.
        if (isChecked == checked) return;
        isChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setBackgroundColorChecked(int color) {
        mBackgroundColorChecked = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!isChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 dp; at density 2 that is 88 by 48 px, which resolveSize keeps unless
        // the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = height / 2f;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        mPaint.setColor(isChecked ? mBackgroundColorChecked : mBackgroundColorUnchecked);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The thumb sits 2 dp inside the track: at 48 px height and density 2 the radius is 24 and
        // the thumb 20, centered 24 px from the left edge when off or from the right edge when on.
        float thumbRadius = radius - 2 * getResources().getDisplayMetrics().density;
        float cx = isChecked ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mRect.centerY(), thumbRadius, mPaint);
    }
}
