// Stand-in for the HighLight guide library (zhy.com.highlight), which Maven Central does not serve.
// Puts the tip left of the anchor, top edges aligned; offset moves it further left.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

public class OnLeftPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnLeftPosCallback() {
        this(0);
    }

    public OnLeftPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF anchor, int parentWidth, int parentHeight, FrameLayout.LayoutParams tipParams) {
        tipParams.gravity = Gravity.TOP | Gravity.END;
        tipParams.rightMargin = (int) Math.max(0, parentWidth - anchor.left + offset);
        tipParams.topMargin = (int) Math.max(0, anchor.top);
    }
}
