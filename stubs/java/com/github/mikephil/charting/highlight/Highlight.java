// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
// Which value is highlighted (handed to MarkerView.refreshContent).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
