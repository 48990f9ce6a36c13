// Stand-in for wheelview's (com.contrarywind) WheelView: a vertical wheel of items that scrolls
// with drags and flings, settles on the item at its centre and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final OverScroller scroller;
    private final float density;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 11;
    private int gravity = Gravity.CENTER;
    private String label;
    /** Scroll distance in pixels from item 0 at the centre. */
    private float totalScrollY;
    private int selectedItem;
    private float lastY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(density);
        setTextSize(16f);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in dp, as the library takes it. */
    public void setTextSize(float size) {
        // This stub takes any size, zero or negative included, while the library's WheelView
        // ignores sizes that are not positive.
        paintOuter.setTextSize(size * density);
        paintCenter.setTextSize(size * density);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Only a lower bound of 1 is kept here; the library's WheelView clamps the multiplier to
        // between 1 and 4.
        this.lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    /** How many items show at once (an even count shows one more, so one sits in the middle). */
    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        int count = count();
        selectedItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        totalScrollY = selectedItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public int getItemsCount() {
        return count();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        // This stub adds the label to every row; by default the library's WheelView draws the
        // label once, beside the centre item.
        return label == null || label.isEmpty() ? text : text + label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        if (count == 0 || h <= 0) {
            return;
        }
        int first = (int) Math.floor(totalScrollY / h);
        float shift = totalScrollY - first * h;
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = first + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are drawn flat at even spacing here, while the library's WheelView bends them
            // onto a curved drum, shrinking rows away from the centre.
            float y = centerY + i * h - shift;
            boolean center = Math.abs(y - centerY) < h / 2;
            Paint paint = center ? paintCenter : paintOuter;
            String text = textAt(index);
            float width = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > 300 * density) {
                    scroller.fling(0, (int) totalScrollY, 0, (int) -velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBy(float dy) {
        totalScrollY += dy;
        if (!cyclic) {
            totalScrollY = Math.max(0, Math.min((count() - 1) * itemHeight(), totalScrollY));
        }
        invalidate();
    }

    /** Moves to the nearest item and reports it. */
    private void settle() {
        float h = itemHeight();
        int target = Math.round(totalScrollY / h);
        scroller.startScroll(0, (int) totalScrollY, 0, (int) (target * h - totalScrollY), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            if (!cyclic) {
                totalScrollY = Math.max(0, Math.min((count() - 1) * itemHeight(), totalScrollY));
            }
            if (scroller.isFinished() || (!cyclic && (totalScrollY <= 0 || totalScrollY >= (count() - 1) * itemHeight()))) {
                scroller.forceFinished(true);
                float h = itemHeight();
                if (Math.abs(totalScrollY - Math.round(totalScrollY / h) * h) > 1f) {
                    settle();
                    return;
                }
                select(Math.round(totalScrollY / h));
            }
            postInvalidateOnAnimation();
        }
    }

    private void select(int position) {
        int count = count();
        int index = cyclic ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
        totalScrollY = index * itemHeight();
        selectedItem = index;
        invalidate();
        if (listener != null) {
            // The listener is called at once here; the library's WheelView posts the call with a
            // short delay.
            listener.onItemSelected(index);
        }
    }
}
