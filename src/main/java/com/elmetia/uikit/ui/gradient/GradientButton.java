/*
 * Turns a text view into a pill-shaped button: a horizontal two-colour gradient with rounded
 * corners, centred text, and clicks enabled even without a listener, and a disabled state shown
 * only through opacity.
 */
package com.elmetia.uikit.ui.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A rounded button filled with a left-to-right colour gradient; dimmed while disabled.
 */
public class GradientButton extends AppCompatTextView {

    public GradientButton(Context context) {
        this(context, null);
    }

    public GradientButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF5EDFD9, 0xFF3BCCCD});
        // The radius is 24 dp turned into pixels, so at density 3.0 it is 72 px; a raw pixel value
        // would look smaller on denser screens.
        bg.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        setBackground(bg);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Opacity is the only disabled cue: half-transparent when off, fully opaque when on.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
