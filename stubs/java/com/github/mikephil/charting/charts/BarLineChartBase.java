// Stand-in for MPAndroidChart's (com.github.mikephil.charting) BarLineChartBase: a chart with an x axis and left and right y axes: it sizes the axes to the
// data, draws grid, axis lines and formatted labels, then the renderer's data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mDrawGridBackground = false;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    /**
     * Drag, scale and pinch-zoom flags are only stored here, since this stub handles no touch
     * gestures, unlike MPAndroidChart, which pans and zooms with them.
     */
    protected boolean mPinchZoomEnabled = false;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** The x range the data takes (bars widen it by half a bar each side). */
    protected float xChartMin() {
        return mData.getXMin();
    }

    protected float xChartMax() {
        return mData.getXMax();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(xChartMin(), xChartMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
        invalidate();
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        float max = 0;
        for (float v : axis.mEntries) {
            max = Math.max(max, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return max + 8 * density;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        notifyDataSetChanged();
        float textHeight = mTextPaint.getTextSize();
        boolean xBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? textHeight * (1 + Math.abs((float) Math.sin(Math.toRadians(mXAxis.getLabelRotationAngle()))) * 2) + 6 * density : 0;
        float legend = mLegend.isEnabled() ? 16 * density : 0;
        float pad = 8 * density;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(pad + labelWidth(mAxisLeft), pad + (xBottom ? 0 : xLabels),
                pad + labelWidth(mAxisRight), pad + legend + (xBottom ? xLabels : 0));
        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, xRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);

        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mDrawGridBackground) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, axisPaint);
        }
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(density);
        // grid lines
        drawGrid(canvas, mXAxis, true, left, top, right, bottom);
        drawGrid(canvas, mAxisLeft, false, left, top, right, bottom);
        if (mAxisRight.isEnabled()) {
            drawGrid(canvas, mAxisRight, false, left, top, right, bottom);
        }
        if (mRenderer != null) {
            int save = canvas.save();
            canvas.clipRect(left, top - density, right, bottom + density);
            mRenderer.drawData(canvas);
            canvas.restoreToCount(save);
        }
        // axis lines
        axisPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(mXAxis.getAxisLineColor());
            float y = xBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, axisPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            axisPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            axisPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(right, top, right, bottom, axisPaint);
        }
        // labels
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : mXAxis.mEntries) {
                float x = mLeftAxisTransformer.pixelX(v);
                float y = xBottom ? bottom + textHeight + 4 * density : top - 4 * density;
                String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                int save = canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(label, x, y, mTextPaint);
                canvas.restoreToCount(save);
            }
        }
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer, left - 4 * density, Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer, right + 4 * density, Paint.Align.LEFT);
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        }
    }

    private void drawGrid(Canvas canvas, AxisBase axis, boolean vertical, float left, float top, float right, float bottom) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        axisPaint.setColor(axis.getGridColor());
        axisPaint.setPathEffect(axis.getGridDashPathEffect());
        Transformer trans = axis == mAxisRight ? mRightAxisTransformer : mLeftAxisTransformer;
        for (float v : axis.mEntries) {
            if (vertical) {
                float x = trans.pixelX(v);
                canvas.drawLine(x, top, x, bottom, axisPaint);
            } else {
                float y = trans.pixelY(v);
                canvas.drawLine(left, y, right, y, axisPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer trans, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        for (float v : axis.mEntries) {
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, trans.pixelY(v) + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }
}
