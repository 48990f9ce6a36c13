/*
 * Draws a horizontal ruler scale in a scrolling view, using paints, edge glows and padding from
 * BaseRulerView and settings from BooheeRuler. onDraw paints the ticks, labels and baseline for
 * the visible window first, then the edge glows, so the glows overlay the ticks. Positions are
 * content coordinates: scale value i sits at (i - minScale) * interval pixels, and the scroll
 * offset selects the visible part.
 */
package com.prilalin.pets.weight;

import android.content.Context;
import android.graphics.Canvas;

public class ScaleRulerView extends BaseRulerView {

    public ScaleRulerView(Context context, BooheeRuler ruler) {
        super(context, ruler);
    }

    /**
     * Each glow is drawn in a rotated canvas, with 270 degrees for the start side and 90 for the
     * end side, offset by the ruler's cursor height and edgeOffset. While draw reports the glow
     * still animating, another frame is requested.
     */
    private void drawEdgeEffects(Canvas canvas){
        if (ruler.isEdgeEffectEnabled()) {
            if (!startEdge.isFinished()) {
                final int restoreCount = canvas.save();
                canvas.rotate(270);
                canvas.translate(-getHeight(), 0);
                if (startEdge.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            } else {
                startEdge.finish();
            }

            if (!endEdge.isFinished()) {
                final int restoreCount = canvas.save();
                canvas.rotate(90);
                canvas.translate(getHeight() - ruler.getCursorHeight(), -edgeOffset);
                if (endEdge.draw(canvas)) {
                    postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            } else {
                endEdge.finish();
            }
        }
    }

    private void drawScale(Canvas canvas) {
        // Visible scale range is widened by edgePadding on both sides. With scrollX 300,
        // edgePadding 0, interval 10 and minScale 0, startScale is 30; with a 1080 px canvas,
        // endScale is 138.
        float startScale = (getScrollX() - edgePadding) / ruler.getInterval() + ruler.getMinScale();
        float endScale = (getScrollX() + canvas.getWidth() + edgePadding) / ruler.getInterval() + ruler.getMinScale();

        int height = canvas.getHeight();
        float pos;
        for (float i = startScale; i <= endScale; i+=1f) {
            pos = (i - ruler.getMinScale()) * ruler.getInterval();
            // Values outside minScale..maxScale are skipped, so scrolling past either end shows
            // empty space there.
            if(i>=ruler.getMinScale() && i<=ruler.getMaxScale()) {
                // Values divisible by bigScaleStep get a long tick plus a label formatted with the
                // ruler factor; the rest get a short tick.
                if(i%bigScaleStep==0) {
                    canvas.drawLine(pos, height - ruler.getBigScaleLength(), pos, height, bigScalePaint);
                    canvas.drawText(WeightFormatter.format(i,ruler.getFactor()), pos, height - ruler.getTextMarginHead(), textPaint);
                }else{
                    canvas.drawLine(pos, height - ruler.getSmallScaleLength(), pos, height, smallScalePaint);
                }
            }
         }
        // The baseline spans only the visible width starting at scrollX, so it moves with the
        // scroll rather than covering the whole range.
        canvas.drawLine(getScrollX(), canvas.getHeight(),
                getScrollX() + canvas.getWidth(), canvas.getHeight(), baselinePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawEdgeEffects(canvas);
    }
}
