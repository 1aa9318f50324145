/*
 * Colours the status bar in two ways on Android 5.0 and later; below that, both entry points do
 * nothing. setColor paints a solid colour darkened by an alpha.
 * setTranslucentForImageViewInFragment makes the bar transparent with content beneath it, lays a
 * black overlay of that alpha over the bar area, and moves chosen views down. The overlay is found
 * again by its id and moved views are marked with a tag, so repeated calls reuse the overlay and
 * never add the height twice.
 */
package com.eldabex.xiangcheng.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eldabex.xiangcheng.R;

import java.util.List;

/**
 * Status bar colouring for pages whose header image runs under the status bar.
 */
public class StatusBarUtils {

    /**
     * Colours the status bar with color darkened by alpha (0 = color as given, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag must be off and the draw-backgrounds flag on, or
            // setStatusBarColor has no visible effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        }
    }

    /**
     * Lets the page draw under a transparent status bar, covered by a black layer of the given
     * alpha, and pushes each of needOffsetViews down by the status bar height (once per view, even
     * when called again).
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, List<View> needOffsetViews) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps flags set earlier, such as a light status bar, instead of replacing them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        addTranslucentView(activity, statusBarAlpha);
        if (needOffsetViews == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : needOffsetViews) {
            // Without this tag check, each call would add another status bar height to the margin.
            if (view == null || Boolean.TRUE.equals(view.getTag(R.id.statusbarutil_offset_tag))) {
                continue;
            }
            // Views whose layout params carry no margins stay where they are and are not tagged.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin + statusBarHeight, lp.rightMargin, lp.bottomMargin);
                view.setLayoutParams(lp);
                view.setTag(R.id.statusbarutil_offset_tag, true);
            }
        }
    }

    private static void addTranslucentView(Activity activity, int statusBarAlpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // The overlay is added last to the content FrameLayout, so it draws above the page at the
        // top. Reusing it means later calls only change its colour.
        View fakeView = contentView.findViewById(R.id.statusbarutil_translucent_view);
        if (fakeView == null) {
            fakeView = new View(activity);
            fakeView.setId(R.id.statusbarutil_translucent_view);
            contentView.addView(fakeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        fakeView.setVisibility(View.VISIBLE);
        fakeView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static int getStatusBarHeight(Activity activity) {
        // If the platform dimen is not found, the height is 0, so the overlay has no height and no
        // view moves.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Example: color 0xFF8040 with alpha 128 gives a ≈ 0.498, red 255→127, green 128→64, blue
     * 64→32, so the result is 0xFF7F4020. The input alpha is dropped and the result is always
     * opaque.
     */
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Adding 0.5 before the int cast rounds each channel to the nearest value instead of
        // truncating.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
