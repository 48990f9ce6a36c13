/*
 * Paints its own circle in onDraw, based only on isChecked, after the constructor removes the
 * platform check mark and background. It gets a 20dp default size when no minimum width is set.
 * onDraw does not call super, so only the circle is drawn and never any label text.
 */
package base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box drawn as a circle: an outlined ring when unchecked, a filled disc with a tick when
 * checked. A tap toggles it like any CheckBox.
 */
public class RoundCheckBox extends AppCompatCheckBox {
    private static final int CHECKED_COLOR = 0xFFFF8A00;
    private static final int UNCHECKED_COLOR = 0xFFC8C8C8;

    /**
     * One paint is shared by the fill, the ring and the tick, so each branch sets style, colour
     * and width before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackground(null);
        // Applies only when the layout gave no minimum width. For example, 20dp at density 3 gives
        // 60 px for both sides.
        if (getMinimumWidth() == 0) {
            int size = Math.round(20 * getResources().getDisplayMetrics().density);
            setMinimumWidth(size);
            setMinimumHeight(size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke scales with the view and is never under 2 px. A 60 px square gets a stroke of
        // 5 and, on the next line, a radius of 30 − 5 = 25.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (isChecked()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFFFFFFFF);
            // The tick is two segments whose points are fractions of the radius, so it scales with
            // the circle.
            canvas.drawLine(cx - radius * 0.45f, cy, cx - radius * 0.1f, cy + radius * 0.35f, paint);
            canvas.drawLine(cx - radius * 0.1f, cy + radius * 0.35f, cx + radius * 0.45f, cy - radius * 0.3f, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(UNCHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
