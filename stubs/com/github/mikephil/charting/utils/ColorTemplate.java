// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// a few line colours, each readable on a white background.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** green, orange, blue, purple */
    public static final int[] MATERIAL_COLORS = {0xFF2E7D32, 0xFFEF6C00, 0xFF1565C0, 0xFF6A1B9A};

    private ColorTemplate() {
    }
}
