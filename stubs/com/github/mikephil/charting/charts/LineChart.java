// Plain stand-in for the chart renderer (com.github.mikephil.charting), which is not served here:
// a View that keeps its LineData and draws it plainly: axis lines, each line through its points,
// x labels from the XAxis's formatter, value labels from each data set's formatter and the
// description. It shows at most the visible x range it is given and can be dragged sideways;
// there is no zoom and no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private Description description;
    private Entry highlighted;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private int animationMillis;
    private float visibleXRangeMaximum = Float.NaN;
    private float centerX = Float.NaN;
    // Window drawn last, for dragging.
    private float windowStart, windowRange, pixelsPerX;
    private float lastTouchX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    /** Kept only: the data is drawn at once. */
    public void animateX(int durationMillis) {
        this.animationMillis = durationMillis;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Kept only: this chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Centres the visible window on xValue; the whole y range is always shown. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        this.centerX = xValue;
        invalidate();
    }

    /** Rings the point of e; null clears the ring. */
    public void highlightValue(Entry e) {
        this.highlighted = e;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets() == null) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        if (yMax - yMin < 1e-6f) yMax = yMin + 1;

        // The visible window: from the axis minimum (or the first point) to the last point, cut to
        // the visible range and placed around the asked centre.
        float lowest = Float.isNaN(xAxis.getAxisMinimum()) ? xMin : Math.min(xAxis.getAxisMinimum(), xMin);
        float range = xMax - lowest;
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum < range) range = visibleXRangeMaximum;
        if (range <= 0) range = 1;
        float start = Float.isNaN(centerX) ? lowest : centerX - range / 2;
        start = Math.max(lowest, Math.min(start, xMax - range));
        float end = start + range;

        float d = getResources().getDisplayMetrics().density;
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF content = viewPortHandler.getContentRect();
        content.set(40 * d, (labelsOnTop ? 44 : 20) * d, getWidth() - 16 * d,
                getHeight() - (labelsOnTop ? 24 : 48) * d);
        if (content.width() <= 0 || content.height() <= 0) return;
        windowStart = start;
        windowRange = range;
        pixelsPerX = content.width() / range;

        // Axis lines and the y axis's lowest and highest values.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * d);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(plain(yMin), content.left - 4 * d, content.bottom, paint);
        canvas.drawText(plain(yMax), content.left - 4 * d, content.top + 10 * d, paint);

        // X labels at the first line's points in the window, asked from the axis's formatter.
        List<ILineDataSet> sets = data.getDataSets();
        IAxisValueFormatter xFormatter = xAxis.getValueFormatter();
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = labelsOnTop ? content.top - 8 * d : content.bottom + 16 * d;
        float lastLabelRight = -Float.MAX_VALUE;
        if (!sets.isEmpty()) {
            for (Entry e : sets.get(0).getEntries()) {
                if (e.getX() < start || e.getX() > end) continue;
                String label = xFormatter != null ? xFormatter.getFormattedValue(e.getX(), xAxis) : plain(e.getX());
                float px = content.left + (e.getX() - start) * pixelsPerX;
                float half = paint.measureText(label) / 2;
                if (px - half < lastLabelRight + 4 * d) continue;
                lastLabelRight = px + half;
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), px, labelY);
                canvas.drawText(label, px, labelY, paint);
                canvas.restore();
            }
        }

        // Each line, its points and their value labels.
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            IValueFormatter valueFormatter = set.getValueFormatter();
            path.reset();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = content.left + (e.getX() - start) * pixelsPerX;
                float py = content.bottom - (e.getY() - yMin) / (yMax - yMin) * content.height();
                if (first) path.moveTo(px, py); else path.lineTo(px, py);
                first = false;
                if (e.getX() < start || e.getX() > end) continue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawCircle(px, py, 3 * d, paint);
                if (e == highlighted) {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(px, py, 6 * d, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                String value = valueFormatter != null
                        ? valueFormatter.getFormattedValue(e.getY(), e, i, viewPortHandler) : plain(e.getY());
                paint.setColor(Color.DKGRAY);
                canvas.drawText(value, px, py - 6 * d, paint);
            }
            canvas.save();
            canvas.clipRect(content);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * d);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            canvas.restore();
            paint.setStrokeWidth(d);
        }

        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8 * d, getHeight() - 6 * d, paint);
        }
    }

    private static String plain(float value) {
        return String.valueOf(Math.round(value));
    }

    /** A sideways drag moves the visible window when dragging is on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || data == null || pixelsPerX <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                centerX = windowStart + windowRange / 2 - (event.getX() - lastTouchX) / pixelsPerX;
                lastTouchX = event.getX();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
