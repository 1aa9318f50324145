/*
 * ImageView whose height follows its width through a width-to-height ratio, and which darkens its
 * drawable with a gray multiply filter while pressed.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldabex.xiangcheng.R;

public class RatioImageView extends AppCompatImageView {

    /**
     * Width divided by height. 1 gives a square, and 0 leaves the height to the parent's spec.
     */
    private float mRatio = 1f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Only this constructor reads the attribute, taking the styleable's first entry with 1 as
        // the default; the other two constructors keep 1.
        mRatio = a.getFloat(0, 1.0f);
        a.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Stored for the next measure pass; setting it does not by itself start one.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is replaced by an EXACTLY spec of width / ratio, truncated, so width 300
        // and ratio 1.5 give height 200. The width is taken from the spec's size whatever its
        // mode.
        super.onMeasure(widthMeasureSpec,
                mRatio != 0 ? MeasureSpec.makeMeasureSpec((int) (mWidthMeasure / mRatio), MeasureSpec.EXACTLY) :
                        heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                final Drawable drawableUp = getDrawable();
                // 抬起时清除过滤色
                if (null != drawableUp) {
                    // mutate gives this view its own drawable state, so the filter doesn't carry
                    // over to other drawables loaded from the same resource.
                    drawableUp.mutate().clearColorFilter();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final Drawable drawableDown = getDrawable();
                // 按下时添加过滤色
                if (null != drawableDown) {
                    drawableDown.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            // Cancel clears the filter just like up does, so a gesture taken over by a parent
            // doesn't leave the image gray.
            case MotionEvent.ACTION_CANCEL:
                final Drawable drawableCancel = getDrawable();
                // 点击取消时，去除过滤色
                if (null != drawableCancel) {
                    drawableCancel.mutate().clearColorFilter();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        // The event still goes to the superclass so that click and long-click handling keep
        // working.
        return super.onTouchEvent(event);
    }
}
