// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves here:
// the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
