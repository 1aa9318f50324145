// Stand-in for the HighLight guide library (zhy.com.highlight), which Maven Central does not serve.
// A rectangular light hole over the anchor.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, RectF anchor, Paint paint) {
        canvas.drawRect(anchor, paint);
    }
}
