// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves here:
// a y axis of the chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mGranularityEnabled = false;

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }
}
