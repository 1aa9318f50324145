// Stand-in for the HighLight guide library (zhy.com.highlight), which Maven Central does not serve.
// Written from the app's callers: a dimmed overlay on the activity's content frame with a light hole over each
// anchor view and the tip layout inflated beside it. In next mode show() shows the first step and next() moves on,
// removing the overlay after the last step. Taps on the overlay go to the click callback; the layout callback runs
// once the content has been laid out, so anchors have their positions.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    public interface OnLayoutCallback {
        void onLayouted();
    }

    public interface OnClickCallback {
        void onClick();
    }

    /** Places a step's tip view inside the overlay, from the anchor's rectangle in overlay coordinates. */
    public interface OnPosCallback {
        void getPos(RectF anchor, int parentWidth, int parentHeight, FrameLayout.LayoutParams tipParams);
    }

    /** Cuts the light hole for an anchor; paint clears the dimmed layer. */
    public interface LightShape {
        void shape(Canvas canvas, RectF anchor, Paint paint);
    }

    private static class Step {
        View anchor;
        int decorLayoutId;
        OnPosCallback pos;
        LightShape shape;
    }

    private final Activity activity;
    private final ViewGroup content;
    private final List<Step> steps = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean next;
    private OnClickCallback clickCallback;
    private HighLightView overlay;
    private int current;

    public HighLight(Context context) {
        this.activity = (Activity) context;
        this.content = activity.findViewById(android.R.id.content);
    }

    /** Whether a tap on the overlay removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** One step at a time: show() shows the first, next() the following ones. */
    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight setOnLayoutCallback(final OnLayoutCallback callback) {
        if (content.getWidth() > 0 && !content.isLayoutRequested()) {
            content.post(callback::onLayouted);
        } else {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    public HighLight addHighLight(View anchor, int decorLayoutId, OnPosCallback pos, LightShape shape) {
        if (anchor != null) {
            Step step = new Step();
            step.anchor = anchor;
            step.decorLayoutId = decorLayoutId;
            step.pos = pos;
            step.shape = shape;
            steps.add(step);
        }
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback pos, LightShape shape) {
        return addHighLight(activity.findViewById(viewId), decorLayoutId, pos, shape);
    }

    public HighLight show() {
        if (overlay != null) {
            content.removeView(overlay);
        }
        overlay = new HighLightView(activity);
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        if (next) {
            overlay.showSteps(current, current + 1);
        } else {
            overlay.showSteps(0, steps.size());
        }
        return this;
    }

    public HighLight next() {
        if (overlay == null) {
            return this;
        }
        current++;
        if (current >= steps.size()) {
            remove();
        } else {
            overlay.showSteps(current, current + 1);
        }
        return this;
    }

    private void remove() {
        if (overlay != null) {
            content.removeView(overlay);
            overlay = null;
        }
    }

    private RectF rectOf(View anchor) {
        int[] a = new int[2];
        int[] c = new int[2];
        anchor.getLocationInWindow(a);
        content.getLocationInWindow(c);
        float left = a[0] - c[0];
        float top = a[1] - c[1];
        return new RectF(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    private class HighLightView extends FrameLayout {

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Step> shown = new ArrayList<>();

        HighLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(v -> {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                if (autoRemove && overlay == this) {
                    remove();
                }
            });
        }

        void showSteps(int from, int to) {
            removeAllViews();
            shown.clear();
            for (int i = from; i < to && i < steps.size(); i++) {
                Step step = steps.get(i);
                shown.add(step);
                View tip = LayoutInflater.from(getContext()).inflate(step.decorLayoutId, this, false);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (step.pos != null) {
                    step.pos.getPos(rectOf(step.anchor), content.getWidth(), content.getHeight(), lp);
                }
                addView(tip, lp);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xCC000000);
            for (Step step : shown) {
                if (step.shape != null) {
                    step.shape.shape(canvas, rectOf(step.anchor), clearPaint);
                }
            }
            canvas.restoreToCount(save);
        }
    }
}
