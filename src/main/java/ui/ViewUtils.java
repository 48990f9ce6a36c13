package ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * Gives a view a rounded solid background with a shadow.
 */
public class ViewUtils {

    /**
     * bgColor fills the view with corners of radius px; the shadow of shadowColor has the given
     * blur (elevation, px) and is offset by offsetX/offsetY px.
     */
    public static void setBackground(View view, int bgColor, int radius, int shadowColor,
                                     int shadowBlur, int offsetX, int offsetY) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        view.setElevation(shadowBlur);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
