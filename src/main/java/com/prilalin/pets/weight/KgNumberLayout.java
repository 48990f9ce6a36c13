/*
 * Shows the current ruler reading as text inside an inflated weight layout. bindRuler stores the
 * ruler and registers this view as its callback. From then on, each onScaleChanged call formats
 * the scale with the ruler's factor and writes it into weightView. The XML constructors read
 * styled attributes before inflating, so XML text size and color reach weightView in init, while
 * the one-argument constructor keeps the field defaults.
 */
package com.prilalin.pets.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalin.pets.R;

public class KgNumberLayout extends RelativeLayout implements RulerCallback{
    public TextView weightView;
    private BooheeRuler ruler;

    /**
     * Pixel size, since init applies it with COMPLEX_UNIT_PX, so 80 means 80 px and not 80 sp;
     * getDimension also returns pixels.
     */
    private float valueTextSize = 80;
    private float unitTextSize = 40;
    /**
     * Field initializers run after the RelativeLayout super constructor returns, so getResources
     * is already usable here.
     */
    private int valueColor = getResources().getColor(R.color.theme_color);
    private int unitColor = getResources().getColor(R.color.theme_color);
    private String unit = "kg";

    public KgNumberLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.weight_measure_layout, this);
        weightView = findViewById(R.id.weight_value);
        weightView.setTextSize(TypedValue.COMPLEX_UNIT_PX,valueTextSize);
        weightView.setTextColor(valueColor);
    }

    /**
     * Must run before init, which copies valueTextSize and valueColor onto weightView only once;
     * each attribute falls back to the current field value when absent.
     */
    private void readAttributes(Context context, AttributeSet attributeSet){
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,R.styleable.KgNumberLayout,0,0
        );
        valueTextSize = a.getDimension(R.styleable.KgNumberLayout_valueTextSize,valueTextSize);
        unitTextSize = a.getDimension(R.styleable.KgNumberLayout_unitTextSize,unitTextSize);
        valueColor = a.getColor(R.styleable.KgNumberLayout_valueTextColor,valueColor);
        unitColor = a.getColor(R.styleable.KgNumberLayout_unitTextColor,unitColor);
        String temp = a.getString(R.styleable.KgNumberLayout_unit);
        // A missing unit attribute yields null, which keeps the "kg" default.
        if (temp!=null){
            unit = temp;
        }
        a.recycle();
    }

    @Override
    public void onScaleChanged(float scale) {
        // Readings that arrive before bindRuler are ignored, because the factor comes from the
        // ruler.
        if (ruler!=null){
            weightView.setText(WeightFormatter.format(scale,ruler.getFactor()));
        }
    }

    public void bindRuler(BooheeRuler ruler) {
        this.ruler = ruler;
        this.ruler.setCallback(this);
    }

    public KgNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        init(context);
    }

    public KgNumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        init(context);
    }
}
