/*
 * Rotates an ImageSwitcher through a list of image URIs on a Handler timer, and lets a horizontal
 * swipe step backward or forward. init copies the URIs, installs a view factory that loads the
 * current URI with Glide, and schedules a self-reposting runnable. The window attach and detach
 * callbacks pause and resume that runnable. The timer and the touch handler both move the shared
 * mCurrentIndex, wrapping at either end of the list.
 */
package com.eldabex.xiangcheng.before.core.custom.pics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.eldabex.xiangcheng.R;

import java.util.ArrayList;

public class AutoImgSwitcher extends ImageSwitcher {
    private ArrayList<String> imgUriList = new ArrayList<>();
    /**
     * Position in imgUriList shared by the timer, the swipe handler and the view factory; after
     * each change it is wrapped back into 0..size-1.
     */
    private int mCurrentIndex = 0;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before the first switch after init or after reattaching to a window.
     */
    private int mInterval = 3000;
    /**
     * Delay in milliseconds between later switches, because the running task reposts itself with
     * this value.
     */
    private int mDuration = 500;
    private Context mContext;
    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP x to pick the swipe direction.
     */
    private float touchDownX;
    /**
     * Null until init runs; once set, the task keeps rescheduling itself on mHandler.
     */
    private Runnable mSwitchTask;

    public AutoImgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setmInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public AutoImgSwitcher(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves only one pending copy, so a reattach cannot start a
        // second loop that advances twice as often.
        if (mSwitchTask != null) {
            mHandler.removeCallbacks(mSwitchTask);
            mHandler.postDelayed(mSwitchTask, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off the window.
        if (mSwitchTask != null) {
            mHandler.removeCallbacks(mSwitchTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Null or empty input returns at once, leaving any earlier list and timer running.
     */
    public void init(ArrayList<String> uris) {

        if (uris == null || uris.size() == 0) {
            return;
        }

        if (imgUriList.size() > 0) {
            imgUriList.clear();
        }
        imgUriList.addAll(uris);

        // A ViewSwitcher holds at most two children and its factory adds both, so the factory is
        // only installed on the first init. Both children start with the image at mCurrentIndex at
        // that moment.
        if (getChildCount() == 0) setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView img = new ImageView(mContext);
                Glide.with(mContext).load(Uri.parse(imgUriList.get(mCurrentIndex))).into(img);
                return img;
            }
        });
        // Cancels the old loop before replacing it, so two tasks never advance the same index.
        if (mSwitchTask != null) {
            mHandler.removeCallbacks(mSwitchTask);
        }
        mSwitchTask = new Runnable() {
            @Override
            public void run() {
                mCurrentIndex++;
                // Example with three URIs: index 2 becomes 3, which is not below the size, so it
                // wraps to 0.
                mCurrentIndex = mCurrentIndex >= imgUriList.size() ? 0 : mCurrentIndex;
                setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right));//设置动画
                setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left));
                setImageURI(Uri.parse(imgUriList.get(mCurrentIndex)));
                mHandler.postDelayed(this, mDuration);
            }
        };
        mHandler.postDelayed(mSwitchTask, mInterval);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the gesture after ACTION_DOWN; otherwise
        // ACTION_UP would not arrive. Swipes do not reschedule mSwitchTask.
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (imgUriList.size() == 0) {
                    break;
                }
                float touchUpX = event.getX();
                // A move right of more than 100 px shows the previous image. Example: down at 50
                // and up at 200 gives 150, and index 0 wraps to size-1.
                if (touchUpX - touchDownX > 100) {//显示上一张
                    mCurrentIndex--;
                    mCurrentIndex = mCurrentIndex < 0 ? imgUriList.size() - 1 : mCurrentIndex;

                    setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));//滑入动画
                    setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right));//滑出动画
                    setImageURI(Uri.parse(imgUriList.get(mCurrentIndex)));

                } else if (touchDownX - touchUpX > 100) {
                    // Reached on a move left of more than 100 px; a move of 100 px or less either
                    // way changes nothing.
                    mCurrentIndex++;
                    //修正索引
                    mCurrentIndex = mCurrentIndex >= imgUriList.size() ? 0 : mCurrentIndex;
                    //动画
                    setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right));//设置动画
                    setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left));
                    setImageURI(Uri.parse(imgUriList.get(mCurrentIndex)));
                }
                break;
        }
        return true;
    }
}
