// Stand-in for Curtain's (com.qw.curtain.lib.shape) Shape: the outline of a hole in the guide layer.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF bounds);
}
