package ui;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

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
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(offsetX, offsetY, v.getWidth() + offsetX,
                        v.getHeight() + offsetY, radius);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
