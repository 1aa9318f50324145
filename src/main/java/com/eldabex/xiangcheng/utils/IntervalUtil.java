package com.eldabex.xiangcheng.utils;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;

/**
 * 倒计时: shows "prefix + d天hh:mm:ss" in the TextView and counts down every second. A recycled
 * item view gets a new countdown; the old one on the same view is stopped. The countdown stops
 * while the view is off the window and goes on from the time left when it comes back.
 */
public class IntervalUtil {

    public static void setInterval(String prefix, long secondsLeft, TextView textView) {
        Object old = textView.getTag(R.id.interval_timer);
        if (old instanceof Countdown) {
            ((Countdown) old).cancel();
            textView.removeOnAttachStateChangeListener((Countdown) old);
        }
        if (secondsLeft <= 0) {
            textView.setText(prefix + format(0));
            return;
        }
        textView.setText(prefix + format(secondsLeft));
        Countdown timer = new Countdown(prefix, secondsLeft, textView);
        textView.setTag(R.id.interval_timer, timer);
        textView.addOnAttachStateChangeListener(timer);
        timer.start();
    }

    private static class Countdown extends CountDownTimer implements View.OnAttachStateChangeListener {
        private final String prefix;
        private final TextView textView;
        private final long end;

        Countdown(String prefix, long secondsLeft, TextView textView) {
            super(secondsLeft * 1000, 1000);
            this.prefix = prefix;
            this.textView = textView;
            this.end = SystemClock.elapsedRealtime() + secondsLeft * 1000;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText(prefix + format(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            textView.setText(prefix + format(0));
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            setInterval(prefix, (end - SystemClock.elapsedRealtime()) / 1000, textView);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            cancel();
        }
    }

    /**
     * 90061 s → "1天01:01:01"; under a day the day part is left out.
     */
    static String format(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String time = String.format("%02d:%02d:%02d", hour, minute, second);
        return day > 0 ? day + "天" + time : time;
    }
}
