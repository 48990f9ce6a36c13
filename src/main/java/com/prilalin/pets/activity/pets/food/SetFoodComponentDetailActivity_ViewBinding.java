/*
 * Binds the title bar, hint, eleven component inputs and next button of
 * SetFoodComponentDetailActivity, and routes taps on the next button to onBindClick. The
 * constructor stores each view in the activity's matching public field. It keeps the next button
 * separately in tvNextview, because unbind must still reach that view to detach its listener after
 * the activity's fields have been nulled. unbind clears every field and the listener and may run
 * only once.
 */
package com.prilalin.pets.activity.pets.food;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class SetFoodComponentDetailActivity_ViewBinding implements Unbinder {
    private SetFoodComponentDetailActivity target;

    /**
     * A reference to the next button held apart from target.tvNext, which unbind nulls before the
     * listener is removed.
     */
    private View tvNextview;

    public SetFoodComponentDetailActivity_ViewBinding(SetFoodComponentDetailActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.etComponent1 = Utils.findRequiredViewAsType(source, R.id.et_component_1, "field 'etComponent1'", EditText.class);
        target.etComponent2 = Utils.findRequiredViewAsType(source, R.id.et_component_2, "field 'etComponent2'", EditText.class);
        target.etComponent3 = Utils.findRequiredViewAsType(source, R.id.et_component_3, "field 'etComponent3'", EditText.class);
        target.etComponent4 = Utils.findRequiredViewAsType(source, R.id.et_component_4, "field 'etComponent4'", EditText.class);
        target.etComponent5 = Utils.findRequiredViewAsType(source, R.id.et_component_5, "field 'etComponent5'", EditText.class);
        target.etComponent6 = Utils.findRequiredViewAsType(source, R.id.et_component_6, "field 'etComponent6'", EditText.class);
        target.etComponent7 = Utils.findRequiredViewAsType(source, R.id.et_component_7, "field 'etComponent7'", EditText.class);
        target.etComponent8 = Utils.findRequiredViewAsType(source, R.id.et_component_8, "field 'etComponent8'", EditText.class);
        target.etComponent9 = Utils.findRequiredViewAsType(source, R.id.et_component_9, "field 'etComponent9'", EditText.class);
        target.etComponent10 = Utils.findRequiredViewAsType(source, R.id.et_component_10, "field 'etComponent10'", EditText.class);
        target.etComponent11 = Utils.findRequiredViewAsType(source, R.id.et_component_11, "field 'etComponent11'", EditText.class);
        // The untyped view is fetched first because it serves both the typed field and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
        // castView fails if the view under tv_next is not a TextView.
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        this.tvNextview = view;
        // Butterknife's debouncing listener drops clicks that arrive before it re-enables itself,
        // so a quick double tap normally calls onBindClick only once and opens the next screen
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor's target parameter, which the listener holds until
                // unbind removes the listener.
                target.onBindClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetFoodComponentDetailActivity target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.tvHint = null;
        target.etComponent1 = null;
        target.etComponent2 = null;
        target.etComponent3 = null;
        target.etComponent4 = null;
        target.etComponent5 = null;
        target.etComponent6 = null;
        target.etComponent7 = null;
        target.etComponent8 = null;
        target.etComponent9 = null;
        target.etComponent10 = null;
        target.etComponent11 = null;
        target.tvNext = null;

        // Removing the listener frees the reference to the activity that the anonymous listener
        // holds.
        tvNextview.setOnClickListener(null);
        tvNextview = null;

    }
}
