/*
 * Keeps the whole state in opened. A touch-up runs performClick, which flips the state, notifies
 * the listener and redraws. onDraw paints the track colour and the thumb position from that state.
 * When no exact size is given, onMeasure asks for 50×30dp.
 */
package base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips the state first, then
 * tells the state listener (onSwitchOn / onSwitchOff) and then any click listener, so both already
 * read the new state from isOpened(). setOpened changes the state without telling anyone.
 */
public class SwitchView extends View {
    private static final int ON_COLOR = 0xFFFF8A00;
    private static final int OFF_COLOR = 0xFFD9D9D9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * This is the only state; onDraw and isOpened both read it.
     */
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void onSwitchOn(SwitchView switchView);

        void onSwitchOff(SwitchView switchView);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When disabled, the touch is not consumed and goes on to the parent.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every event is consumed while the view is enabled, including ACTION_DOWN, which is what
        // lets ACTION_UP arrive. The position of the up event is not checked.
        return true;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before either listener runs, so both listeners see the new value.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.onSwitchOn(this);
            } else {
                listener.onSwitchOff(this);
            }
        }
        // The base performClick runs any OnClickListener and returns whether one was set.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size and caps the default by an at-most size. With
        // wrap_content at density 2, the view gets 100×60 px.
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height rounds the track's ends fully and places the thumb's centre at r when
        // off or at w − r when on.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(opened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // For a 60 px track, the inset is 4 and the thumb radius is 26.
        float inset = h / 15f;
        canvas.drawCircle(opened ? w - r : r, r, r - inset, paint);
    }
}
