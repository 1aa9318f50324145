// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mStartAtZero;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpaceMin;
    private float mGranularity = 1f;

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setLabelCount(int count, boolean force) {
        // Stores the count as given, whereas MPAndroidChart clamps it to 2 through 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setSpaceMin(float spaceMin) {
        mSpaceMin = spaceMin;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }
}
