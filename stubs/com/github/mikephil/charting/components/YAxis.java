// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// the vertical axis; only its side (AxisDependency) is named by the app, in LineChart.centerViewTo.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
