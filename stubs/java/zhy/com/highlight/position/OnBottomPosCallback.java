// Stand-in for the HighLight guide library (zhy.com.highlight), which Maven Central does not serve.
// Puts the tip under the anchor, left edges aligned; offset moves it down (negative: up).
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnBottomPosCallback() {
        this(0);
    }

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF anchor, int parentWidth, int parentHeight, FrameLayout.LayoutParams tipParams) {
        tipParams.gravity = Gravity.TOP | Gravity.START;
        tipParams.leftMargin = (int) Math.max(0, anchor.left);
        tipParams.topMargin = (int) Math.max(0, anchor.bottom + offset);
    }
}
