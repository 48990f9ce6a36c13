/*
 * Ties the strip's scroll offset to a value: scaleAtCursor turns getScrollX into the tick under
 * the middle, and goToScale and settle turn a tick back into an offset. Drags call scrollTo
 * directly. A release starts either an OverScroller fling or a snap, which computeScroll plays
 * frame by frame, snapping to a tick once a fling stops. Each position change goes through report.
 */
package com.prilalin.pets.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

/**
 * The scrolling strip inside a BooheeRuler. Ticks lie along the x axis, interval pixels apart,
 * minScale at x = 0; the value under the ruler's middle is the current one. A drag or fling moves
 * the strip, which then settles on the nearest tick and tells the ruler's callback. Past either
 * end the strip stops and, when the ruler allows it, shows an edge glow. Subclasses draw the ticks.
 */
public abstract class BaseRulerView extends View {
    /**
     * Supplies every size, color and range, and receives each reported tick.
     */
    protected final BooheeRuler ruler;
    protected final EdgeEffect startEdge;
    protected final EdgeEffect endEdge;
    /** The x of the visible right end, in scrolled coordinates, where the end glow is drawn. */
    protected int edgeOffset;
    /** Extra width drawn beyond each visible side, so labels of half-visible ticks show. */
    protected int edgePadding;
    /** Every bigScaleStep-th tick is long and labelled. */
    protected int bigScaleStep;
    protected final Paint bigScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint smallScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller scroller;
    /**
     * Obtained lazily and recycled on up or cancel, so each gesture measures its own velocity.
     */
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastX;
    /**
     * Set while a fling runs; when the scroller then stops, computeScroll snaps to the nearest
     * tick.
     */
    private boolean settling;
    /**
     * NaN differs from every value, so the first report always reaches the ruler.
     */
    private float reportedScale = Float.NaN;

    public BaseRulerView(Context context, BooheeRuler ruler) {
        super(context);
        this.ruler = ruler;
        startEdge = new EdgeEffect(context);
        endEdge = new EdgeEffect(context);
        startEdge.setColor(ruler.getEdgeColor());
        endEdge.setColor(ruler.getEdgeColor());
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        bigScaleStep = ruler.getCount();
        edgePadding = ruler.getPaddingStartAndEnd();

        bigScalePaint.setColor(ruler.getScaleColor());
        bigScalePaint.setStrokeWidth(ruler.getBigScaleWidth());
        smallScalePaint.setColor(ruler.getScaleColor());
        smallScalePaint.setStrokeWidth(ruler.getSmallScaleWidth());
        baselinePaint.setColor(ruler.getScaleColor());
        baselinePaint.setStrokeWidth(ruler.getOutlineWidth());
        textPaint.setColor(ruler.getNumberTextColor());
        textPaint.setTextSize(ruler.getNumberTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Offset that puts x = 0, the minScale tick, under the middle.
     */
    private int minScrollX() {
        return -getWidth() / 2;
    }

    /**
     * Offset that puts maxScale under the middle: min 0, max 1000, interval 30 px and width 1080
     * give 30000 − 540 = 29460.
     */
    private int maxScrollX() {
        return Math.round((ruler.getMaxScale() - ruler.getMinScale()) * ruler.getInterval()) - getWidth() / 2;
    }

    /** Puts the given value under the middle at once and reports it. */
    void goToScale(float scale) {
        // Stops any fling or snap so computeScroll cannot pull the strip off the new value.
        scroller.forceFinished(true);
        settling = false;
        scale = Math.max(ruler.getMinScale(), Math.min(ruler.getMaxScale(), scale));
        scrollTo(Math.round((scale - ruler.getMinScale()) * ruler.getInterval()) - getWidth() / 2, 0);
        report(scale);
    }

    /**
     * Unrounded value under the middle: scrollX 3210, width 1080, interval 30 and minScale 0 give
     * (3210 + 540) / 30 = 125.
     */
    private float scaleAtCursor() {
        return (getScrollX() + getWidth() / 2f) / ruler.getInterval() + ruler.getMinScale();
    }

    private void report(float scale) {
        // Only whole ticks are reported, and only when the tick changes.
        float rounded = Math.round(scale);
        if (rounded != reportedScale) {
            reportedScale = rounded;
            ruler.onScaleChanged(rounded);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setSize takes width then height, so each glow's width is the view's height; the end glow
        // leaves out the cursor height and is kept at 1 px at least.
        startEdge.setSize(h, w);
        endEdge.setSize(Math.max(1, h - ruler.getCursorHeight()), w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving left gives a positive dx, which scrolls toward larger values.
                float dx = lastX - event.getX();
                lastX = event.getX();
                int target = Math.round(getScrollX() + dx);
                // Drags stop at either end; the overshoot, as a fraction of the width, pulls that
                // end's glow. Past the start dx is negative, hence the minus.
                if (target < minScrollX()) {
                    if (ruler.isEdgeEffectEnabled()) {
                        startEdge.onPull(-dx / getWidth());
                    }
                    target = minScrollX();
                } else if (target > maxScrollX()) {
                    if (ruler.isEdgeEffectEnabled()) {
                        endEdge.onPull(dx / getWidth());
                    }
                    target = maxScrollX();
                }
                scrollTo(target, 0);
                report(scaleAtCursor());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Pixels per second, capped at the system maximum, read before the tracker is
                // recycled.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                startEdge.onRelease();
                endEdge.onRelease();
                // A release slower than the system's minimum fling speed snaps at once. The
                // velocity is negated because content scrolls against the finger.
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(getScrollX(), 0, -velocity, 0, minScrollX(), maxScrollX(), 0, 0);
                    settling = true;
                } else {
                    settle();
                }
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Slides to the tick nearest the middle. */
    private void settle() {
        // A cursor at 124.6 rounds to 125; with interval 30 and width 1080 the target is 3750 −
        // 540 = 3210.
        float nearest = Math.round(scaleAtCursor());
        int target = Math.round((nearest - ruler.getMinScale()) * ruler.getInterval()) - getWidth() / 2;
        // Cleared so that when this snap ends computeScroll does not start another.
        settling = false;
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller moves, follow it, report the tick and ask for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            report(scaleAtCursor());
            postInvalidateOnAnimation();
        } else if (settling) {
            settle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Updated each frame, so a subclass reading it after super.onDraw sees this frame's right
        // edge.
        edgeOffset = getScrollX() + getWidth();
    }
}
