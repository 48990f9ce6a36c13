/*
 * Draws a full light ring and then a 90° arc whose start angle comes from the wall clock. Each
 * frame requests the next while the view is visible and attached, so it keeps turning without an
 * animator.
 */
package com.elmetia.uikit.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A step's "in progress" ring: an arc that turns while the view is shown.
 */
public class IndicatorView extends View {

    /**
     * One full turn of the arc takes this many milliseconds.
     */
    private static final long TURN_MS = 1000L;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke for both the ring and the arc, for example 6 px at density 2.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0xFFE0E0E0);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFF3BCCCD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the ring's outer edge is not clipped at the
        // padding.
        float half = arc.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, track);
        // For example, a clock ending in 250 ms gives 250 × 360 / 1000 = 90, so the arc spans 90°
        // to 180°.
        float start = (System.currentTimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(bounds, start, 90f, false, arc);
        // Redrawing stops while the view is hidden or detached, and the next onDraw starts it
        // again.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
