// Small replacement for the charting library com.github.mikephil.charting, written for this project (not the library's code).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Line chart: draws the first data set's newest visibleXRangeMaximum points as a polyline fitted to the view. */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom, visibleXRangeMaximum = Float.MAX_VALUE;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public LineData getData() { return data; }
    // no grid and no touch handling here, so these switches have nothing to turn
    public void setDrawGridBackground(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /** The newest points are always the ones shown, so this only redraws. */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Removes every data set. */
    public void clearValues() {
        if (data != null) data.getDataSets().clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the first data set is drawn, as a bare polyline; the library's LineChart draws
        // every data set along with its axes, grid, legend and description.
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() < 2) return;
        // visibleXRangeMaximum is used here as a count of entries, not as an x-axis span as in the
        // library: with 10 entries and a maximum of 3, first is 6, so 4 points are drawn.
        int count = set.getEntryCount(), first = (int) Math.max(0, count - visibleXRangeMaximum - 1);
        float minX = set.getEntryForIndex(first).getX(), maxX = set.getEntryForIndex(count - 1).getX(), maxY = 0;
        // The y scale runs from 0 to the largest visible y, unlike the library, whose axis minimum
        // follows the data.
        for (int i = first; i < count; i++) maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
        float w = getWidth() - offsetLeft - offsetRight, h = getHeight() - offsetTop - offsetBottom;
        path.reset();
        for (int i = first; i < count; i++) {
            float x = offsetLeft + w * (set.getEntryForIndex(i).getX() - minX) / Math.max(1, maxX - minX);
            float y = offsetTop + h * (1 - (maxY > 0 ? set.getEntryForIndex(i).getY() / maxY : 0));
            if (i == first) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(path, paint);
    }
}
