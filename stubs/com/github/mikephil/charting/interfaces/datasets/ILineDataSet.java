// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// what LineChart reads from one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    /** null when none was set: the chart then prints the plain number. */
    IValueFormatter getValueFormatter();
}
