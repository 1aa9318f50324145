// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE
    }

    private LegendForm mShape;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }
}
