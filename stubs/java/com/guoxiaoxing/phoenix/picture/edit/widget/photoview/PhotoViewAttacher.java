// Stand-in for Phoenix (com.guoxiaoxing.phoenix), a media picker/editor library Maven Central does not serve.
// The zoom state of a PhotoView: three scale steps (minimum, medium, maximum), the current scale, and the gesture
// detector whose double-tap listener the app sets.
package com.guoxiaoxing.phoenix.picture.edit.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private float scale = MINIMUM_SCALE;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        this.gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    boolean onTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        imageView.setPivotX(focalX);
        imageView.setPivotY(focalY);
        if (animate) {
            imageView.animate().scaleX(this.scale).scaleY(this.scale).start();
        } else {
            imageView.setScaleX(this.scale);
            imageView.setScaleY(this.scale);
        }
    }
}
