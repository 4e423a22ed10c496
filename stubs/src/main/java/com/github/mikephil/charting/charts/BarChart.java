// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), which no registry
// serves here: keeps its data and draws the bars as filled rectangles, nothing else.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar chart view. The x range shown runs from the x axis minimum (or the first bar) to its
 * maximum (or the last bar), at most the visible range wide, starting where moveViewToX put it.
 * Bar heights are scaled between the left axis minimum (or 0) and the highest bar.
 */
public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = Float.NaN;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBarPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Makes xValue the left edge of the visible range. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    /** Redraws the bars at once, without animating them. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        if (mData == null || !hasEntries()) {
            canvas.drawText(mNoDataText, (left + right) / 2f,
                    (top + bottom) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            return;
        }

        float halfBar = mData.getBarWidth() / 2f;
        float dataMinX = Float.MAX_VALUE;
        float dataMaxX = -Float.MAX_VALUE;
        float dataMaxY = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        float minX = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : dataMinX - halfBar;
        float maxX = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : dataMaxX + halfBar;
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
        float range = Math.min(maxX - minX, mVisibleXRangeMaximum);
        float fromX = Float.isNaN(mViewLeftX) ? minX : mViewLeftX;
        fromX = Math.max(minX, Math.min(fromX, maxX - range));
        float toX = fromX + range;

        float minY = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, dataMaxY);
        float maxY = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : dataMaxY;
        if (mAxisLeft.isGranularityEnabled() && mAxisLeft.getGranularity() > 0f) {
            float g = mAxisLeft.getGranularity();
            maxY = (float) Math.ceil(maxY / g) * g;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }

        float scaleX = (right - left) / range;
        float scaleY = (bottom - top) / (maxY - minY);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (BarDataSet set : mData.getDataSets()) {
            mBarPaint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float x = e.getX();
                if (x + halfBar < fromX || x - halfBar > toX) {
                    continue;
                }
                float y = Math.max(minY, Math.min(e.getY(), maxY));
                canvas.drawRect(left + (x - halfBar - fromX) * scaleX, bottom - (y - minY) * scaleY,
                        left + (x + halfBar - fromX) * scaleX, bottom - (Math.max(minY, 0f) - minY) * scaleY,
                        mBarPaint);
            }
        }
        canvas.restore();
    }

    private boolean hasEntries() {
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
