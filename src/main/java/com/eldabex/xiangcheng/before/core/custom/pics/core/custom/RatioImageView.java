/*
 * Image view whose height follows its width through a ratio, and whose image darkens while
 * pressed. The ratio comes from the first RatioImageView styleable attribute or from setRatio, and
 * onMeasure turns it into an exact height. onTouchEvent adds a grey multiply filter on press and
 * clears it on release or cancel.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldabex.xiangcheng.R;

/**
 * ================================================================
 * Description: 宽高固定是矩形的图片
 * ================================================================
 */
public class RatioImageView extends AppCompatImageView {
    /**
     * Width divided by height, so 1.0 gives a square. A value of 0 leaves the height to the
     * parent's measure spec.
     */
    private float mRatio = 1.0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    /**
     * This constructor and the one-argument one read no attributes, so the ratio stays 1.0.
     */
    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    /**
     * The new ratio is used at the next measure pass.
     */
    public void setRatio(float paramFloat) {
        mRatio = paramFloat;
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        int width = MeasureSpec.getSize(paramInt1);
        // Example: a width of 600 with a ratio of 1.5 gives an exact height of 400. Only the size
        // of the width spec is used, not its mode.
        int height = (mRatio == 0.0F ? paramInt2 : MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY));
        super.onMeasure(paramInt1, height);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN: {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate keeps the filter from reaching other views that share the same
                    // drawable state.
                    drawable.mutate().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    drawable.mutate().clearColorFilter();
                }
                break;
            }
        }

        // The result of super is returned, so normal click and long-click handling still runs.
        return super.onTouchEvent(motionEvent);
    }
}
