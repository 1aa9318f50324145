/*
 * Logs in once, then builds every activity the package declares, one after another in the same
 * application, and collects each one whose start fails from layout inflation, a missing resource
 * or a required-view binding. Any other failure is swallowed, so the single assertion reports only
 * those three kinds, one line per screen with the matched cause.
 */
package com.eldabex.xiangcheng;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the manifest starts for a logged-in user without a missing view, resource or binding. */
@RunWith(RobolectricTestRunner.class)
public class ScreensInflateTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenInflates() throws Exception {
        AppHost.login();
        // GET_ACTIVITIES fills the activities array for the package named by the nested constant
        // below.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(BuildConfigPackage.NAME, PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.name)).setup();
                // Lets posted work and server answers run, so failures raised after setup are
                // caught here as well.
                AppHost.settle(300);
            } catch (Throwable e) {
                // Walks the cause chain, since the inflation or binding error usually arrives
                // wrapped; the break keeps one entry per screen.
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof InflateException || t instanceof Resources.NotFoundException
                            || String.valueOf(t.getMessage()).contains("Required view")) {
                        broken.add(screen.name + ": " + t);
                        break;
                    }
                }
            }
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }

    private static final class BuildConfigPackage {
        static final String NAME = "com.eldabex.xiangcheng";
    }
}
