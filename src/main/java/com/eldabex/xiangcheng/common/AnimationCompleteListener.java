/*
 * Adapts Animation.AnimationListener so subclasses need only implement onAnimationEnd; the start
 * and repeat callbacks do nothing.
 */
package com.eldabex.xiangcheng.common;

import android.view.animation.Animation;

public abstract class AnimationCompleteListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
