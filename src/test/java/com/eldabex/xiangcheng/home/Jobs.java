package com.eldabex.xiangcheng.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.R;

import java.util.ArrayList;
import java.util.List;

/** What the home-area job tests do as a user: tap, read a screen or a list row, see what was opened. */
final class Jobs {

    private Jobs() {
    }

    /** One tap, then the frame runs. */
    static void tap(View view) {
        view.performClick();
        AppHost.settle(100);
    }

    /** Every screen or action the activity asked to start, oldest first (and forgets them). */
    static List<Intent> started(Activity activity) {
        List<Intent> all = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            all.add(0, i);
        }
        return all;
    }

    /** The newest screen the activity asked to start, or null. */
    static Intent lastStarted(Activity activity) {
        List<Intent> all = started(activity);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static String target(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    static List<String> targets(Activity activity) {
        List<String> out = new ArrayList<>();
        for (Intent i : started(activity)) {
            out.add(target(i));
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // goods names start with a platform icon (an image span)
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace("\uFFFC", "").trim() : "";
        if (text.length() > 0) {
            out.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The goods names shown in a goods list, top first (rows laid out on screen). */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.goods_name);
            out.add(name == null ? texts(list.getChildAt(i)).get(0) : name.getText().toString().replace("\uFFFC", "").trim());
        }
        return out;
    }

    /** Scrolls a list to its end as a finger does, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 5000);
            AppHost.settle(300);
        }
    }
}
