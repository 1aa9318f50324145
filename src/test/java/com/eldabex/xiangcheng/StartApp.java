package com.eldabex.xiangcheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.launch.LaunchActivity;
import com.eldabex.xiangcheng.launch.WelcomeActivity;
import com.eldabex.xiangcheng.mine.AnnouncementWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the stand-in server, points the app at it,
 * launches LaunchActivity and follows the app's own start, printing each screen's texts and writing a PNG of it
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + AppHost.server().url());
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity previous = null;
        for (int step = 0; screen != null && step < 8; step++) {
            AppHost.settle(3000);
            String name = step + "-" + screen.getClass().getSimpleName();
            System.out.println("== " + name + " -> " + AppHost.screenshot(screen, name));
            for (String text : AppHost.visibleTexts(screen)) {
                System.out.println("   " + text);
            }
            if (screen instanceof AnnouncementWebActivity) {
                // the user taps the page's enter link: the page closes with its result and the splash goes on
                WebView web = AppHost.find(screen.getWindow().getDecorView(), WebView.class);
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://enter");
                shadowOf(previous).receiveResult(shadowOf(previous).getNextStartedActivityForResult().intent,
                        shadowOf(screen).getResultCode(), null);
                screen = previous;
                continue;
            }
            Activity next = AppHost.follow(screen);
            if (next == null && screen instanceof WelcomeActivity) {
                // the user swipes to the last welcome page and taps its start button
                ViewPager pager = AppHost.find(screen.getWindow().getDecorView(), ViewPager.class);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                AppHost.settle(500);
                AppHost.visible(screen.getWindow().getDecorView(), R.id.start_btn).performClick();
                next = AppHost.follow(screen);
            }
            previous = screen;
            screen = next;
        }
    }
}
