/*
 * Circular busy indicator: a gradient ring spins endlessly while the view is attached to a window,
 * with the progress percentage drawn as integer text in the centre. A repeating ValueAnimator
 * writes angle and invalidates on each frame. onDraw rotates the canvas by that angle, then draws
 * the ring and a small end-color dot whose bounds onMeasure computes. The text is drawn after the
 * canvas is restored, so it stays upright. Setters update both the field and its Paint, then
 * invalidate or request layout.
 */
package com.prilalin.pets.weight;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.prilalin.pets.R;

public class SmoothRoundProgressBar extends View {

    /**
     * Held in pixels; setStrokeWidth takes dp and getStrokeWidth returns dp.
     */
    private int strokeWidth;
    private int startColor;
    private int endColor;
    private int duration;
    private int textColor;
    private float textSize;
    /**
     * Rotation in degrees from 0 to 360, written only by the spin animator.
     */
    private float angle = 0;
    private int[] gradientColors;
    /**
     * setProgress and setProgressWithAnimation clamp it to 0..100; onDraw truncates it for the
     * label, so 42.9 shows as 42%.
     */
    private float progress; // 进度百分比

    private Paint arcPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private ValueAnimator animator;
    /**
     * Bounds of the end-cap dot, reused across frames and recomputed in onMeasure.
     */
    private final RectF arcRect = new RectF();

    // 构造函数
    public SmoothRoundProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public SmoothRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SmoothRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // 初始化视图
    private void init(Context context, AttributeSet attrs) {
        // 默认属性
        strokeWidth = dpToPx(7);
        textSize = spToPx(14);
        startColor = 0xFFFFFFFF;
        endColor = 0xFFCCCCCC;
        duration = 1200;
        textColor = 0xFF000000;

        // 从布局文件获取大小
        if (attrs != null) {
            // A fixed layout_width sets the stroke to a tenth of it, so 200 px gives 20 px.
            // wrap_content and match_parent come back as negative codes, and -1 is the fallback,
            // so those keep the 7 dp default.
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width});
            int layoutWidth = ta.getLayoutDimension(0, -1);
            ta.recycle();

            if (layoutWidth > 0) {
                strokeWidth = (int) (0.1 * layoutWidth);
            }
        }

        // 从XML属性获取配置
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothRoundProgressBar);
            try {
                // Runs after the layout_width block, so an explicit strokeWidth attribute wins
                // over the derived value.
                strokeWidth = (int) a.getDimension(R.styleable.SmoothRoundProgressBar_strokeWidth, strokeWidth);
                startColor = a.getColor(R.styleable.SmoothRoundProgressBar_startColor, startColor);
                endColor = a.getColor(R.styleable.SmoothRoundProgressBar_endColor, endColor);
                duration = a.getInteger(R.styleable.SmoothRoundProgressBar_duration, duration);
                textSize = a.getDimension(R.styleable.SmoothRoundProgressBar_textSize, textSize);
                textColor = a.getColor(R.styleable.SmoothRoundProgressBar_textColor, textColor);
                progress = a.getFloat(R.styleable.SmoothRoundProgressBar_progress, 0);
            } finally {
                a.recycle();
            }
        }

        // onDraw builds its shader from this array, so the color setters must rebuild it.
        gradientColors = new int[]{startColor, endColor};

        // 初始化画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The dot sits where the sweep wraps from endColor back to startColor, giving the ring's
        // tail a round end-color cap.
        fillPaint.setColor(endColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化动画
        initAnimator();
    }

    // 更新旋转角度并重绘
    private void onAngleUpdate(ValueAnimator animation) {
        // The animated value is a float from 0 to 360; invalidate makes onDraw use the new
        // rotation.
        angle = (float) animation.getAnimatedValue();
        invalidate();
    }


    private void initAnimator() {
        // One full turn per duration milliseconds, repeated forever with a linear interpolator for
        // constant speed; it is only started in onAttachedToWindow.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAngleUpdate(animation));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRunning check avoids restarting a turn that is already in progress.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling on detach stops the update listener from invalidating a view that is no
            // longer on screen.
            animator.cancel();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        // Inset by half the stroke so the ring's outer edge meets the left and right edges: width
        // 200 and stroke 20 give radius 90, with the outer edge at 100.
        int radius = getMeasuredWidth() / 2 - strokeWidth / 2;

        // 旋转画布
        int saveCount = canvas.save();
        canvas.rotate(angle, centerX, centerY);

        // 设置渐变
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        arcPaint.setShader(sweepGradient);

        // 绘制圆弧
        canvas.drawCircle(centerX, centerY, radius, arcPaint);
        canvas.drawOval(arcRect, fillPaint);
        canvas.restoreToCount(saveCount);

        // 绘制文本
        String text = (int) progress + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the font's full height is centred on centerY: half the height
        // below the centre, minus the descent below the baseline.
        float textY = centerY + (fm.bottom - fm.top) / 2 - fm.bottom;
        canvas.drawText(text, centerX, textY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super.onMeasure so the measured size is known; the dot is a strokeWidth
        // square at the right edge, vertically centred, where the sweep begins before rotation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 渐变末端的圆形端点区域
        arcRect.left = getMeasuredWidth() - strokeWidth;
        arcRect.top = getMeasuredHeight() / 2f - strokeWidth / 2f;
        arcRect.right = getMeasuredWidth();
        arcRect.bottom = getMeasuredHeight() / 2f + strokeWidth / 2f;
    }

    // Getter and Setter methods
    public int getDuration() {
        return duration;
    }

    /**
     * Also updates the running spin animator, not only the stored value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public int getEndColor() {
        return endColor;
    }

    /**
     * Rebuilds the color array because onDraw reads gradientColors, not the color fields;
     * fillPaint follows so the cap keeps matching.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        this.gradientColors = new int[]{startColor, endColor};
        fillPaint.setColor(endColor);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.min(100, Math.max(0, progress));
        invalidate();
    }

    /**
     * 设置带动画的进度值
     *
     * @param progress 目标进度百分比(0-100)
     */
    public void setProgressWithAnimation(float progress) {
        float validProgress = Math.min(100, Math.max(0, progress));
        // A separate one-second animator runs from the current progress to the target, and each
        // frame goes through setProgress, so clamping and redraw apply. It is not kept in a field,
        // so a second call runs alongside the first.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, validProgress);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> onProgressUpdate(animation));
        animator.start();
    }

    private void onProgressUpdate(ValueAnimator animation) {
        setProgress((Float) animation.getAnimatedValue());
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        this.gradientColors = new int[]{startColor, endColor};
        invalidate();
    }

    public int getStrokeWidth() {
        // Converts stored pixels back to dp with truncation: 21 px at density 3 returns 7.
        return (int) (strokeWidth / getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidth(int strokeWidth) {
        // Takes dp, so 7 dp at density 3 becomes 21 px. requestLayout is needed because onMeasure
        // sizes the cap dot from strokeWidth.
        this.strokeWidth = dpToPx(strokeWidth);
        arcPaint.setStrokeWidth(this.strokeWidth);
        requestLayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public float getTextSize() {
        // Converts stored pixels back to sp, the unit setTextSize expects.
        return textSize / getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float textSize) {
        this.textSize = spToPx(textSize);
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    // 工具方法
    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 7 dp at
        // density 2.625 is 18.375, which gives 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
