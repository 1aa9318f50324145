/*
 * setColor stores the two colours and invalidates the view. onDraw then rebuilds the gradient
 * shader and the path from the current size on every draw, so the shape follows any resize.
 */
package com.eldabex.xiangcheng.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页顶部的弧形背景：从上到下渐变，底边向下凸出一段弧线。颜色随轮播图切换。
 */
public class ArcHeaderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStartColor = Color.parseColor("#D84723");
    private int mEndColor = Color.parseColor("#D84723");

    public ArcHeaderView(Context context) {
        this(context, null);
    }

    public ArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param startColor 顶部颜色
     * @param endColor   底部颜色
     */
    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 弧高为总高度的 1/5
        float arcHeight = height / 5f;
        // The gradient spans the full view height, so the end colour is reached only at the lowest
        // point of the curve.
        mPaint.setShader(new LinearGradient(0, 0, 0, height, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, height - arcHeight);
        // A control point at height + arcHeight brings the middle of the curve exactly to the
        // bottom edge. For example, height 500 gives arcHeight 100; the sides stop at 400, the
        // control point sits at 600, and the curve midpoint lands at 0.25·400 + 0.5·600 + 0.25·400
        // = 500.
        mPath.quadTo(width / 2f, height + arcHeight, 0, height - arcHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
