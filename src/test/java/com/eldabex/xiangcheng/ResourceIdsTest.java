/*
 * Checks that integer resource ids written as literals in app code still equal the generated R
 * constants. It also checks that each literal used as a drawable loads one under the plain
 * Application configured here.
 */
package com.eldabex.xiangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import androidx.core.content.ContextCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The code writes some resource ids as literals (Html img badges, @OnClick ids): they must name the intended resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsResolveToTheirResources() {
        // Each pair fails as soon as added or reordered resources make the generated constant
        // drift from the literal.
        assertEquals(2131231153, R.drawable.jingdongicon);
        assertEquals(2131231155, R.drawable.jingdongiconmine);
        assertEquals(2131231369, R.drawable.pdd3x);
        assertEquals(2131558414, R.mipmap.ic_tag_cx);
        assertEquals(2131558505, R.mipmap.ic_order_cx);
        assertEquals(2131296533, R.id.cire_img);
        assertEquals(2131296731, R.id.filter_tab_default);
        assertEquals(2131297073, R.id.left_back);
        assertEquals(2131297469, R.id.price_layout);
        Context context = RuntimeEnvironment.getApplication();
        // This array also covers literals with no R comparison above; ContextCompat.getDrawable
        // throws for an id that names nothing, so the loop fails there too.
        for (int id : new int[] {2131231153, 2131231154, 2131231155, 2131231369, 2131231483, 2131231485, 2131558414, 2131558505}) {
            assertNotNull(ContextCompat.getDrawable(context, id));
        }
    }
}
