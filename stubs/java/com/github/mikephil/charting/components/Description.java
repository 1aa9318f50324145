// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
