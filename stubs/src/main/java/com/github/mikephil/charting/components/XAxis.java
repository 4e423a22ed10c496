// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves here:
// the chart's x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelCount = 6;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }
}
