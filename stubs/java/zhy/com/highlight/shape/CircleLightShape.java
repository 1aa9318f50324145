// Stand-in for the HighLight guide library (zhy.com.highlight), which Maven Central does not serve.
// A round light hole centred on the anchor; dx/dy inset the anchor's rectangle first (negative values enlarge it).
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class CircleLightShape implements HighLight.LightShape {

    private final float dx;
    private final float dy;

    public CircleLightShape() {
        this(0, 0);
    }

    public CircleLightShape(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void shape(Canvas canvas, RectF anchor, Paint paint) {
        RectF r = new RectF(anchor);
        r.inset(dx, dy);
        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, paint);
    }
}
