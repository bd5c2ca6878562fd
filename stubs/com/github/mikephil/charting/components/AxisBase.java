// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// what an axis keeps: its formatter for labels and its lowest value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum = Float.NaN;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** null when none was set: the chart then prints the plain number. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinValue(float min) {
        this.axisMinimum = min;
    }

    /** NaN when none was set: the chart then starts at the lowest entry. */
    public float getAxisMinimum() {
        return axisMinimum;
    }
}
