/*
 * Reads the ruler's look and range from XML attributes, holds them for its strip, and draws the
 * cursor over it. The strip, added at full size, reads every setting through the getters and calls
 * onScaleChanged with each new tick; the ruler stores that as currentScale and forwards it to the
 * callback. currentScale also carries a value set before layout: onLayout moves the strip to it
 * once the size is known.
 */
package com.prilalin.pets.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prilalin.pets.R;

/**
 * A horizontal weight ruler: a strip of ticks the user drags under a fixed cursor in the middle.
 * Values are counted in ticks from minScale to maxScale; the number shown for a tick is the tick
 * times factor (0.1 by default, so tick 125 reads 12.5). Each change is passed to the callback.
 */
public class BooheeRuler extends FrameLayout {
    /**
     * The range is in ticks, not in shown units; the strip clamps to it.
     */
    private float minScale;
    private float maxScale;
    /**
     * The last reported tick, or the value to show at the next layout.
     */
    private float currentScale;
    /**
     * Shown value per tick.
     */
    private float factor;
    /**
     * Pixels between neighbouring ticks.
     */
    private int interval;
    /**
     * Ticks per labelled tick; the strip copies it as bigScaleStep.
     */
    private int count;
    private int cursorHeight;
    private int cursorWidth;
    private int bigScaleLength;
    private int smallScaleLength;
    private int bigScaleWidth;
    private int smallScaleWidth;
    private int outlineWidth;
    private int textMarginHead;
    private int numberTextSize;
    private int numberTextColor;
    private int scaleColor;
    private int edgeColor;
    private int paddingStartAndEnd;
    private boolean edgeEffectEnabled;
    private int warningValue;

    private final BaseRulerView rulerView;
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerCallback callback;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BooheeRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimension defaults are in dp and are turned into pixels with the density, e.g. 10 dp at
        // density 3 gives a 30 px interval.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BooheeRuler, defStyleAttr, 0);
        minScale = a.getFloat(R.styleable.BooheeRuler_minScale, 0);
        maxScale = a.getFloat(R.styleable.BooheeRuler_maxScale, 1000);
        // With no attribute the start value is the middle of the range, 500 for the defaults.
        currentScale = a.getFloat(R.styleable.BooheeRuler_currentScale, (minScale + maxScale) / 2);
        factor = a.getFloat(R.styleable.BooheeRuler_factor, 0.1f);
        interval = a.getDimensionPixelSize(R.styleable.BooheeRuler_scaleInterval, Math.round(10 * density));
        count = a.getInt(R.styleable.BooheeRuler_count, 10);
        cursorHeight = a.getDimensionPixelSize(R.styleable.BooheeRuler_cursorHeight, Math.round(40 * density));
        cursorWidth = a.getDimensionPixelSize(R.styleable.BooheeRuler_cursorWidth, Math.round(3 * density));
        bigScaleLength = a.getDimensionPixelSize(R.styleable.BooheeRuler_bigScaleLength, Math.round(30 * density));
        smallScaleLength = a.getDimensionPixelSize(R.styleable.BooheeRuler_smallScaleLength, Math.round(15 * density));
        bigScaleWidth = a.getDimensionPixelSize(R.styleable.BooheeRuler_bigScaleWidth, Math.round(2 * density));
        smallScaleWidth = a.getDimensionPixelSize(R.styleable.BooheeRuler_smallScaleWidth, Math.round(density));
        outlineWidth = a.getDimensionPixelSize(R.styleable.BooheeRuler_outlineWidth, Math.round(density));
        textMarginHead = a.getDimensionPixelSize(R.styleable.BooheeRuler_textMarginHead, Math.round(40 * density));
        numberTextSize = a.getDimensionPixelSize(R.styleable.BooheeRuler_numberTextSize, Math.round(14 * density));
        numberTextColor = a.getColor(R.styleable.BooheeRuler_numberTextColor, 0xFF181818);
        scaleColor = a.getColor(R.styleable.BooheeRuler_scaleColor, 0xFFCCCCCC);
        // The edge glow takes the tick color unless one is set.
        edgeColor = a.getColor(R.styleable.BooheeRuler_edgeColor, scaleColor);
        paddingStartAndEnd = a.getDimensionPixelSize(R.styleable.BooheeRuler_paddingStartAndEnd, 0);
        edgeEffectEnabled = a.getBoolean(R.styleable.BooheeRuler_canEdgeEffect, true);
        // Every value has been copied out, so the TypedArray can go back to the pool.
        a.recycle();

        cursorPaint.setColor(0xFFFF8A00);
        cursorPaint.setStrokeWidth(cursorWidth);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);
        // Created last, since its constructor reads paints and sizes through this object's
        // getters.
        rulerView = new ScaleRulerView(context, this);
        addView(rulerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(RulerCallback callback) {
        this.callback = callback;
    }

    /**
     * Called by the strip each time the tick under the middle changes.
     */
    void onScaleChanged(float scale) {
        currentScale = scale;
        if (callback != null) {
            callback.onScaleChanged(scale);
        }
    }

    /**
     * Sets the value shown when the ruler is first laid out (or at once if it already is).
     */
    public void setFirstLoadCurrentScale(float scale) {
        // Before layout the strip's width is 0 and goToScale would put the value at the left edge,
        // so the value waits in currentScale for onLayout.
        currentScale = scale;
        if (rulerView.getWidth() > 0) {
            rulerView.goToScale(scale);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only when the bounds change: the strip's centring depends on its width, which
        // super.onLayout has just set. goToScale reports the value, so the callback hears it too.
        if (changed) {
            rulerView.goToScale(currentScale);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the cursor lies on top of the strip.
        super.dispatchDraw(canvas);
        // The cursor stands in the middle, rising cursorHeight from the bottom.
        float x = getWidth() / 2f;
        canvas.drawLine(x, getHeight() - cursorHeight, x, getHeight(), cursorPaint);
    }

    public void setWarningValue(int warningValue) {
        this.warningValue = warningValue;
    }

    public int getWarningValue() {
        return warningValue;
    }

    /**
     * These getters expose the settings read in the constructor; nothing here changes them
     * afterwards.
     */
    public float getFactor() {
        return factor;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public int getInterval() {
        return interval;
    }

    public int getCount() {
        return count;
    }

    public int getCursorHeight() {
        return cursorHeight;
    }

    public int getBigScaleLength() {
        return bigScaleLength;
    }

    public int getSmallScaleLength() {
        return smallScaleLength;
    }

    public int getBigScaleWidth() {
        return bigScaleWidth;
    }

    public int getSmallScaleWidth() {
        return smallScaleWidth;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public int getTextMarginHead() {
        return textMarginHead;
    }

    public int getNumberTextSize() {
        return numberTextSize;
    }

    public int getNumberTextColor() {
        return numberTextColor;
    }

    public int getScaleColor() {
        return scaleColor;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public int getPaddingStartAndEnd() {
        return paddingStartAndEnd;
    }

    public boolean isEdgeEffectEnabled() {
        return edgeEffectEnabled;
    }
}
