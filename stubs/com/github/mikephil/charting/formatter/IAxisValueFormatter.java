// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// gives the text of an axis label at a value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
