// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// the chart's caption, drawn in its lower right corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
