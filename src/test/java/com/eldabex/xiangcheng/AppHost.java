package com.eldabex.xiangcheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/** The host's part for tests and the start command: the stand-in server, the host setting, the main looper. */
public final class AppHost {

    private static StubServer server;
    private static Object application;

    private AppHost() {
    }

    /**
     * Starts the stand-in server once and points the app's one setting at it. The first call of each test (each
     * test has its own application) starts it as a fresh process does, against the seeded server state.
     */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        RequestConfig.host = server.url();
        RequestConfig.oauthHost = server.url().replace("mobile/", "");
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            server.reset();
            // ButterKnife turns clicks off until a message it posts runs; a test that ended before it ran
            // (the looper is cleared between tests) would leave every bound button of later tests dead.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the bus keeps each channel's last value for later observers; a fresh process has none
            Field bus = LiveDataBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((java.util.Map<?, ?>) bus.get(LiveDataBus.get())).clear();
            // and no screen of an earlier test is still subscribed to the app's events
            Field events = EventBus.class.getDeclaredField("defaultInstance");
            events.setAccessible(true);
            events.set(null, null);
            // nor is the user signed in to Taobao
            Field taobao = AlibcLogin.class.getDeclaredField("login");
            taobao.setAccessible(true);
            taobao.setBoolean(AlibcLogin.getInstance(), false);
        }
        return server;
    }

    /** The seeded user's phone. */
    public static final String PHONE = "13800000001";

    /**
     * Logs in as a user does: opens the login screen, asks for the SMS code, reads it from the message the
     * screen shows (the stand-in puts it there in place of an SMS), types it and taps login. Returns the screen.
     */
    public static PassportActivity login() throws Exception {
        return login(PHONE);
    }

    /** {@link #login()} with another seeded phone. */
    public static PassportActivity login(String phone) throws Exception {
        server();
        PassportActivity passport = Robolectric.buildActivity(PassportActivity.class).setup().get();
        ((EditText) passport.findViewById(R.id.mobile)).setText(phone);
        passport.findViewById(R.id.get_vertify).performClick();
        settle(1500);
        Matcher code = Pattern.compile("(\\d{6})").matcher(String.valueOf(ShadowToast.getTextOfLatestToast()));
        if (!code.find()) {
            throw new AssertionError("no SMS code shown: " + ShadowToast.getTextOfLatestToast());
        }
        ((EditText) passport.findViewById(R.id.vertify_code_edittext)).setText(code.group(1));
        passport.findViewById(R.id.submit_btn).performClick();
        settle(1500);
        if (!Auth.isLogined(passport)) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
        return passport;
    }

    /** Runs the main looper (and its clock) for about {@code millis}, so that answers of the server and timers reach the screens. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} asked for, or null. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts a user sees on the screen, in order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first view of {@code type} under {@code root}, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id (pages of a pager hold several), or null. */
    public static View visible(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen at 1080x1920 into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
