/*
 * Weight display with a value text, a unit text, an icon, and a listener that is told each new
 * ruler reading. bindRuler registers this view as the ruler's callback. onScaleChanged first
 * passes the raw scale to the WeightListener given to setMyCallback, then writes the
 * factor-formatted value into weightView. Because the listener is called unconditionally,
 * setMyCallback needs to run before the ruler reports its first value. Styled attributes come from
 * the same KgNumberLayout set and are read before inflation.
 */
package com.prilalin.pets.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalin.pets.R;

public class KgNumberLayoutV2 extends RelativeLayout implements RulerCallback{
    public TextView weightView;
    public TextView unitView;
    public ImageView iconView;
    /**
     * Receives the unformatted scale, before the ruler factor is applied by WeightFormatter.
     */
    protected WeightListener listener;
    private BooheeRuler ruler;

    private float valueTextSize = 80;
    private float unitTextSize = 40;
    private int valueColor = getResources().getColor(R.color.theme_color);
    private int unitColor = getResources().getColor(R.color.theme_color);
    private String unit = "kg";

    public KgNumberLayoutV2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // The v2 layout supplies weight_value, unit and baby_icon; findViewById leaves a public
        // field null for any id the layout lacks.
        LayoutInflater.from(context).inflate(R.layout.weight_measure_layout_v2, this);
        weightView = findViewById(R.id.weight_value);
        unitView = findViewById(R.id.unit);
        iconView = findViewById(R.id.baby_icon);
        weightView.setTextSize(TypedValue.COMPLEX_UNIT_PX,valueTextSize);
        weightView.setTextColor(valueColor);
    }

    /**
     * Reuses the KgNumberLayout styleable, so both views accept the same XML attributes; called
     * before init in the XML constructors.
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
        if (temp!=null){
            unit = temp;
        }
        a.recycle();
    }

    @Override
    public void onScaleChanged(float scale) {
        // The listener is called whether or not a ruler is bound; only the text update depends on
        // the ruler's factor.
        listener.onWeightChanged(scale);
        if (ruler!=null){
            weightView.setText(WeightFormatter.format(scale,ruler.getFactor()));
        }
    }

    public void bindRuler(BooheeRuler ruler) {
        this.ruler = ruler;
        this.ruler.setCallback(this);
    }

    public KgNumberLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        init(context);
    }

    public KgNumberLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        init(context);
    }

    /**
     * Single listener slot: a later call replaces the earlier listener.
     */
    public void setMyCallback(WeightListener listener) {
        this.listener = listener;
    }

    public interface WeightListener{
        void onWeightChanged(float scale);
    }
}
