/*
 * Draws the wheel from three pieces of state: data, selectedIndex and offset, the pixel shift of
 * the whole wheel. A drag adds the finger's movement to offset, and normalise folds each half row
 * past the centre into selectedIndex, so offset stays within about half a row. On release the
 * nearest item is chosen and settleTo animates the remaining offset to 0 over 150 ms; onDraw
 * redraws after every change. Call setData before setSelectedPosition, since setData resets the
 * selection to the first item.
 */
package base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item sits in the middle, larger and darker; a drag
 * moves the wheel and it settles on the nearest item. With loop on (the default) the wheel wraps
 * from the last item to the first.
 */
public class PickerView extends View {
    private static final int SELECTED_COLOR = 0xFF181818;
    private static final int OTHER_COLOR = 0xFFB4B4B4;
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selectedIndex;
    private boolean loop = true;
    /** The wheel's offset from the selected item, in pixels (positive = dragged down). */
    private float offset;
    private float lastY;
    /**
     * The running settle animation, kept so a new touch can cancel it before it overwrites offset.
     */
    private ValueAnimator settle;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public List<String> getData() {
        return data;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /**
     * Selects the item at position; with smooth true the wheel rolls there, otherwise it jumps.
     */
    public void setSelectedPosition(int position, boolean smooth) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        if (smooth && getHeight() > 0) {
            // Shifting offset by the distance in rows keeps the old item at the centre for the
            // first frame, and animating offset to 0 then rolls the new one in; going from index 1
            // to 3 with 40 px rows adds 80 to offset.
            offset += (position - selectedIndex) * rowHeight();
            selectedIndex = position;
            settleTo(0);
        } else {
            selectedIndex = position;
            offset = 0;
            invalidate();
        }
    }

    public int getValueIndex() {
        return selectedIndex;
    }

    private float rowHeight() {
        // Before layout the height is 0, so this falls back to 200 dp, which gives five rows of 40
        // dp.
        float h = getHeight() > 0 ? getHeight() : 5 * 40 * getResources().getDisplayMetrics().density;
        return h / VISIBLE_ROWS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    // Stops a settle that is still running, so it does not write its offset over
                    // the drag.
                    settle.cancel();
                }
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                normalise();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float row = rowHeight();
                // Rounding offset to whole rows picks the nearest item: with 40 px rows an offset
                // of 15 gives 0 steps and the wheel springs back. A positive step count moves to a
                // lower index.
                int steps = Math.round(offset / row);
                moveBy(-steps);
                offset -= steps * row;
                settleTo(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Folds whole rows of offset into the selected index. */
    private void normalise() {
        // A positive offset means the wheel was dragged down, so the item above comes to the
        // centre: with 40 px rows an offset of 25 selects the previous index and leaves -15.
        // Without loop, moveBy refuses at either end, and offset is clamped to half a row so the
        // wheel cannot be dragged further past the end.
        float row = rowHeight();
        while (offset > row / 2) {
            if (!moveBy(-1)) {
                offset = Math.min(offset, row / 2);
                break;
            }
            offset -= row;
        }
        while (offset < -row / 2) {
            if (!moveBy(1)) {
                offset = Math.max(offset, -row / 2);
                break;
            }
            offset += row;
        }
    }

    private boolean moveBy(int delta) {
        int target = selectedIndex + delta;
        if (loop) {
            int size = data.size();
            // Wraps in both directions: with 5 items a target of -1 becomes 4 and 5 becomes 0.
            // Only the touch path calls this, after its empty-data check, since a size of 0 would
            // divide by zero.
            selectedIndex = ((target % size) + size) % size;
            return true;
        }
        if (target < 0 || target >= data.size()) {
            // At either end without loop the selection stays, and false tells the caller.
            return false;
        }
        selectedIndex = target;
        return true;
    }

    private void settleTo(float target) {
        settle = ValueAnimator.ofFloat(offset, target);
        settle.setDuration(150);
        settle.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        settle.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // half is 3, so seven rows are drawn, one beyond each visible edge, so a row sliding in is
        // already there.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (loop) {
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // distance runs from 0 at the centre to 1 three rows away, which shrinks the text from
            // 0.55 to 0.35 of a row and lowers alpha from 255 to 102.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * half));
            paint.setTextSize(row * (0.55f - 0.2f * distance));
            // Only the centre row gets the dark colour, and only while it is less than half a row
            // off centre.
            paint.setColor(i == 0 && Math.abs(offset) < row / 2 ? SELECTED_COLOR : OTHER_COLOR);
            paint.setAlpha(Math.round(255 * (1f - 0.6f * distance)));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y,
            // instead of using y as their baseline.
            canvas.drawText(data.get(index), cx, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
