// Stand-in for IndicatorSeekBar (com.warkiz.widget): a seek bar between min and max whose thumb
// carries a bubble showing the progress; dragging or tapping the track moves it.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilalin.pets.R;

/**
 * Draws only a track, a thumb and one progress bubble, and reads only the min, max and progress
 * attributes; the library's ticks, tick texts and other indicator styles are not supported here.
 */
public class IndicatorSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final float density;
    private float min;
    private float max;
    private float progress;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        a.recycle();
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        progress = clamp(progress);
    }

    public void setMin(float min) {
        this.min = min;
        if (max < min) {
            max = min;
        }
        progress = clamp(progress);
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        progress = clamp(progress);
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float thumbX() {
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7f;
        float x = thumbX();
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        trackPaint.setColor(Color.rgb(59, 204, 205));
        canvas.drawLine(trackLeft(), y, x, y, trackPaint);
        canvas.drawCircle(x, y, 8 * density, trackPaint);
        String label = String.valueOf(getProgress());
        float half = textPaint.measureText(label) / 2 + 6 * density;
        bubble.set(x - half, y - 34 * density, x + half, y - 14 * density);
        canvas.drawRoundRect(bubble, 4 * density, 4 * density, trackPaint);
        canvas.drawText(label, x, bubble.bottom - 6 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                float width = trackRight() - trackLeft();
                float fraction = width > 0 ? (event.getX() - trackLeft()) / width : 0f;
                // No listener hears this change, because this stub has no setOnSeekChangeListener,
                // unlike IndicatorSeekBar, which reports each seek to its OnSeekChangeListener.
                setProgress(min + Math.max(0f, Math.min(1f, fraction)) * (max - min));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
