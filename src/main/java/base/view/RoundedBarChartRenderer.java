/*
 * Replaces the chart's per-data-set drawing. For each entry, prepareBar fills mBarRect in value
 * units, the axis transformer maps it to pixels, and the bar is drawn as one rounded rectangle in
 * that entry's colour.
 */
package base.view;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each bar of a bar chart with rounded corners of the given radius (in pixels, capped at half
 * the bar's width or height so short bars stay whole).
 */
public class RoundedBarChartRenderer extends BarChartRenderer {
    private final float radius;

    public RoundedBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                                   float radius) {
        super(chart, animator, viewPortHandler);
        this.radius = radius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float barWidth = mChart.getBarData().getBarWidth();
        // The X animation phase limits how many bars are drawn. For example, 10 entries at phase
        // 0.35 give ceil(3.5) = 4 bars.
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            prepareBar(e, barWidth);
            trans.rectValueToPixel(mBarRect);
            // Sorting orders the edges so that bars below zero still give a well-formed rectangle.
            mBarRect.sort();
            // For example, a radius of 12 on a bar 16 px wide and 100 px high gives min(12, 8) =
            // 8.
            float r = Math.min(radius, Math.min(mBarRect.width(), Math.abs(mBarRect.height())) / 2f);
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRoundRect(mBarRect, r, r, mRenderPaint);
        }
    }
}
