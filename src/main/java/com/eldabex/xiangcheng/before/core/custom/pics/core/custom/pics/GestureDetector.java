/*
 * Contract for a detector that takes touch events, reports its scaling state and notifies one
 * listener.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom.pics;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
