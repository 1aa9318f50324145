/*
 * A TextSwitcher that cycles through a list of strings, showing one at a time and advancing on a
 * Handler timer. init() must run before any text is set, because its factory supplies the
 * TextViews that setText fills. addTextListToAdTv replaces the list, picks the animation pair by
 * item count, shows the current item at once and schedules a self-reposting task every mInterval
 * ms. Window attach and detach restart and cancel that task.
 */
package com.eldabex.xiangcheng.before.core.custom.text;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldabex.xiangcheng.R;

import java.util.ArrayList;

public class ADTextView extends TextSwitcher {
    /**
     * Read each time the task reposts, so a new value from setmInterval applies from the next
     * tick.
     */
    private int mInterval = 3000; // 默认轮播时间为3秒。

    // 动画1 由上至下
    private int AnimationIn = R.anim.anim_in_bottom;
    /**
     * Pair used when the list has two or more items; setAnimationIn and setAnimationOut only take
     * effect at the next setmList or addTextListToAdTv, since animations are loaded there.
     */
    private int AnimationOut = R.anim.anim_out_top;
    // 动画2 由右至左
    private int AnimationRightIn = R.anim.anim_right_in;
    /**
     * Pair used when the list has fewer than two items.
     */
    private int AnimationLeftOut = R.anim.anim_left_out;

    private Context mContext;
    private TextView defaultTextView;
    /**
     * Cached list size the rotation task wraps against.
     */
    private int contentNum = 0;

    /**
     * Kept across reloads unless it falls outside the new list.
     */
    private int mCurrentIndex = 0;
    private ArrayList<String> mList = new ArrayList <> ();
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so rotation ticks and
     * setText run there.
     */
    private Handler mHandler = new Handler();
    private Runnable mRotateTask;

    public ADTextView(Context context) {
        this(context,null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    // 更新广告数据
    public void setmList(ArrayList<String> list) {
        // Stores the caller's list object itself, so a later addTextListToAdTv clears and refills
        // that same object.
        mList = list;
        // 设置进入与移出 动画
        if(mList.size() >= 2){
            setInAnimation(AnimationUtils.loadAnimation(mContext, AnimationIn));
            setOutAnimation(AnimationUtils.loadAnimation(mContext, AnimationOut));
        }else{
            setInAnimation(AnimationUtils.loadAnimation(mContext, AnimationRightIn));
            setOutAnimation(AnimationUtils.loadAnimation(mContext, AnimationLeftOut));

        }
    }



    /**
     * 设置 轮播间隔时间
     *
     * @param mInterval 间隔毫秒数
     */
    public ADTextView setmInterval(int mInterval) {
        this.mInterval = mInterval;
        return this;
    }

    /**
     * 设置进入动画
     *
     * @param anim 动画资源文件
     */
    public ADTextView setAnimationIn(int anim) {
        this.AnimationIn = anim;
        return this;
    }

    /**
     * 设置移出动画
     *
     * @param anim 动画资源文件 建议设置成 anim_out_top
     */
    public ADTextView setAnimationOut(int anim) {
        this.AnimationOut = anim;
        return this;
    }
    public void init() {

        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                defaultTextView = new TextView(mContext);
                defaultTextView.setTextSize(12);
                defaultTextView.setTextColor(0xff333333);
                defaultTextView.setSingleLine(true);
                defaultTextView.setGravity(Gravity.CENTER_VERTICAL);
                defaultTextView.setEllipsize(TextUtils.TruncateAt.END);//超出长度时显示省略号
                return defaultTextView;
            }
        });

    }
    //接口数据为TextList时
    public void addTextListToAdTv(ArrayList<String> list) {
        //清除上次加载的列表数据，然后再添加新接口数据到列表里
        mHandler.removeCallbacksAndMessages(null);
        mRotateTask = null;
        // The copy is taken before clearing because the incoming list may be the very object held
        // in mList after setmList; clearing first would empty the source too.
        ArrayList<String> items = new ArrayList<>(list);
        if(mList.size()>0)mList.clear();
        mList.addAll(items);

        // An empty list leaves rotation stopped and the previously shown text in place.
        if (mList.size() == 0) return;

        contentNum = mList.size();
        // Example: index 4 with a new list of 3 resets to 0, while index 1 is kept.
        if (mCurrentIndex >= contentNum) mCurrentIndex = 0;

        // 设置进入与移出 动画
        if(contentNum >= 2){
            setInAnimation(AnimationUtils.loadAnimation(mContext, AnimationIn));
            setOutAnimation(AnimationUtils.loadAnimation(mContext, AnimationOut));
        }else{
            setInAnimation(AnimationUtils.loadAnimation(mContext, AnimationRightIn));
            setOutAnimation(AnimationUtils.loadAnimation(mContext, AnimationLeftOut));

        }

        // 设置当前的消息
        setText(mList.get(mCurrentIndex));
        // 开始轮播
        mRotateTask = new Runnable() {
            @Override
            public void run() {
                // 下标自增，超出条数后回到0
                mCurrentIndex = ++mCurrentIndex >= contentNum ? 0 : mCurrentIndex;
                setText(mList.get(mCurrentIndex));
                // 每隔一段时间执行
                mHandler.postDelayed(this, mInterval);
            }
        };
        // The first item is shown immediately; the first change comes one interval later.
        mHandler.postDelayed(mRotateTask, mInterval);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRotateTask != null) {
            // Removing before reposting keeps a repeated attach from running two timers.
            mHandler.removeCallbacks(mRotateTask);
            mHandler.postDelayed(mRotateTask, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending tick; mRotateTask is kept, so a later attach restarts rotation.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
