// Stand-in for MPAndroidChart's (com.github.mikephil.charting) LineChartRenderer: draws each line (linear, stepped or cubic), its fill down to the fill
// formatter's position, its circles and values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected final LineDataProvider mChart;
    private final float density;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, float density) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        this.density = density;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    private int visibleCount(ILineDataSet set) {
        return Math.max(1, (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
    }

    private float[] point(Transformer trans, Entry e) {
        float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
        trans.pointValuesToPixel(p);
        return p;
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = visibleCount(set);
        Path line = new Path();
        float[] prev = point(trans, set.getEntryForIndex(0));
        float[] first = prev;
        line.moveTo(prev[0], prev[1]);
        for (int j = 1; j < count; j++) {
            float[] cur = point(trans, set.getEntryForIndex(j));
            switch (set.getMode()) {
                case STEPPED:
                    line.lineTo(cur[0], prev[1]);
                    line.lineTo(cur[0], cur[1]);
                    break;
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER: {
                    // In CUBIC_BEZIER mode the control points keep the tangent horizontal at both
                    // ends, unlike MPAndroidChart, which bends it using the neighbouring entries.
                    float dx = (cur[0] - prev[0]) * (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity() * 2f);
                    line.cubicTo(prev[0] + dx, prev[1], cur[0] - dx, cur[1], cur[0], cur[1]);
                    break;
                }
                default:
                    line.lineTo(cur[0], cur[1]);
                    break;
            }
            prev = cur;
        }
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, mChart)
                    : defaultFillPosition(set);
            float fillY = trans.pixelY(fillValue);
            Path fill = new Path(line);
            fill.lineTo(prev[0], fillY);
            fill.lineTo(first[0], fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = c.save();
                c.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xFFFFFF));
                c.drawPath(fill, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth() * density);
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (set.isDrawCirclesEnabled()) {
            for (int j = 0; j < count; j++) {
                float[] p = point(trans, set.getEntryForIndex(j));
                mRenderPaint.setColor(set.getCircleColor(j));
                // Draws solid discs, whereas MPAndroidChart by default also draws a hole of the
                // hole colour inside each circle.
                c.drawCircle(p[0], p[1], set.getCircleRadius() * density, mRenderPaint);
            }
        }
    }

    /** Fills to zero when the data crosses it, else to the axis edge nearest the data. */
    private float defaultFillPosition(ILineDataSet set) {
        YAxis axis = mChart.getAxis(set.getAxisDependency());
        if (set.getYMax() > 0 && set.getYMin() < 0) {
            return 0f;
        }
        // A set wholly at or above zero fills to the axis minimum even when other sets dip below
        // zero, where MPAndroidChart's DefaultFillFormatter fills to zero; a set wholly below zero
        // likewise fills to the axis maximum here.
        return set.getYMin() >= 0 ? axis.getAxisMinimum() : axis.getAxisMaximum();
    }

    @Override
    public void drawValues(Canvas c) {
        if (!mChart.isDrawValuesAllowed()) {
            return;
        }
        LineData data = mChart.getLineData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            for (int j = 0; j < visibleCount(set) && j < set.getEntryCount(); j++) {
                float[] p = point(trans, set.getEntryForIndex(j));
                c.drawText(formatValue(set.getEntryForIndex(j).getY()), p[0], p[1] - set.getCircleRadius() * density - 4, mValuePaint);
            }
        }
    }
}
