// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// the chart's drawing area, handed to value formatters; it holds the area LineChart last drew in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
