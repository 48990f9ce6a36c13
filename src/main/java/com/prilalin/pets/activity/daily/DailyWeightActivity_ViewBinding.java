/*
 * Connects DailyWeightActivity's view fields to the views of an inflated layout through
 * ButterKnife, and releases them again. The constructor looks up each view by id and stores it
 * directly in the activity's fields. It also wires clicks on the upload view to the activity's
 * onBindClick. unbind reverses this by nulling every field and detaching the click listener, and
 * it may run only once per instance.
 */
package com.prilalin.pets.activity.daily;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;
import com.github.mikephil.charting.charts.LineChart;

public class DailyWeightActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that the activity's fields can be cleared; null afterwards marks the
     * binding as released.
     */
    private DailyWeightActivity target;
    /**
     * Kept only so that unbind can remove the click listener, which refers to the activity.
     */
    private View uploadWeightView;

    /**
     * Each required lookup throws an exception naming the field when the layout has no view with
     * that id. So every id listed here must exist in the activity's layout, and the lookups that
     * take a class also check the view's type.
     */
    public DailyWeightActivity_ViewBinding(final DailyWeightActivity dailyWeightActivity, View view) {
        this.target = dailyWeightActivity;
        dailyWeightActivity.tvBack = Utils.findRequiredViewAsType(view, R.id.base_tv_left, "field 'tvBack'", TextView.class);
        dailyWeightActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.base_tv_title, "field 'tvTitle'", TextView.class);
        dailyWeightActivity.tvRight = Utils.findRequiredViewAsType(view, R.id.base_tv_right, "field 'tvRight'", TextView.class);
        dailyWeightActivity.clTitlebar = Utils.findRequiredViewAsType(view, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        dailyWeightActivity.nowWeightStr = Utils.findRequiredViewAsType(view, R.id.tv_nowWeight_str, "field 'nowWeightStr'", TextView.class);
        dailyWeightActivity.nowWeight = Utils.findRequiredViewAsType(view, R.id.tv_nowWeight, "field 'nowWeight'", TextView.class);
        dailyWeightActivity.tvWeightComparison = Utils.findRequiredViewAsType(view, R.id.tv_weight_comparison, "field 'tvWeightComparison'", TextView.class);
        // view1, view2 and view3 are bound as plain View, so any view type with these ids is
        // accepted.
        dailyWeightActivity.view1 = Utils.findRequiredView(view, R.id.view1, "field 'view1'");
        dailyWeightActivity.tvWeightComparedLastTime = Utils.findRequiredViewAsType(view, R.id.tv_weight_compared_last_time, "field 'tvWeightComparedLastTime'", TextView.class);
        dailyWeightActivity.tvWeightComparedLastYear = Utils.findRequiredViewAsType(view, R.id.tv_weight_compared_last_year, "field 'tvWeightComparedLastYear'", TextView.class);
        dailyWeightActivity.tvWeightReference = Utils.findRequiredViewAsType(view, R.id.tv_weight_reference, "field 'tvWeightReference'", TextView.class);
        dailyWeightActivity.view2 = Utils.findRequiredView(view, R.id.view2, "field 'view2'");
        dailyWeightActivity.tvWeightTip = Utils.findRequiredViewAsType(view, R.id.tv_weight_tip, "field 'tvWeightTip'", TextView.class);
        dailyWeightActivity.llColor = Utils.findRequiredViewAsType(view, R.id.ll_color, "field 'llColor'", LinearLayout.class);
        dailyWeightActivity.tvWeightRecord = Utils.findRequiredViewAsType(view, R.id.tv_weight_record, "field 'tvWeightRecord'", TextView.class);
        dailyWeightActivity.view3 = Utils.findRequiredView(view, R.id.view3, "field 'view3'");
        // One lookup serves both the tvUploadWeight field and the click handler, so its
        // description names both uses and a missing view reports both.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_upload_weight, "field 'tvUploadWeight' and method 'onBindClick'");
        dailyWeightActivity.tvUploadWeight = Utils.castView(findRequiredView, R.id.tv_upload_weight, "field 'tvUploadWeight'", TextView.class);
        this.uploadWeightView = findRequiredView;
        // Clicks pass through ButterKnife's debouncing listener, which drops repeats that arrive
        // before it re-enables itself, and then reach onBindClick with the clicked view.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dailyWeightActivity.onBindClick(view2);
            }
        });
        dailyWeightActivity.lineChartDay = Utils.findRequiredViewAsType(view, R.id.line_chart_day, "field 'lineChartDay'", LineChart.class);
        dailyWeightActivity.rvPets = Utils.findRequiredViewAsType(view, R.id.rv_pets, "field 'rvPets'", RecyclerView.class);
        dailyWeightActivity.rvWeight = Utils.findRequiredViewAsType(view, R.id.rv_weight, "field 'rvWeight'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DailyWeightActivity dailyWeightActivity = this.target;
        // A null target means unbind already ran; a second call falls through to the exception
        // below instead of clearing the fields twice.
        if (dailyWeightActivity != null) {
            // The target is cleared first, so afterwards this binding keeps no reference to the
            // activity.
            this.target = null;
            dailyWeightActivity.tvBack = null;
            dailyWeightActivity.tvTitle = null;
            dailyWeightActivity.tvRight = null;
            dailyWeightActivity.clTitlebar = null;
            dailyWeightActivity.nowWeightStr = null;
            dailyWeightActivity.nowWeight = null;
            dailyWeightActivity.tvWeightComparison = null;
            dailyWeightActivity.view1 = null;
            dailyWeightActivity.tvWeightComparedLastTime = null;
            dailyWeightActivity.tvWeightComparedLastYear = null;
            dailyWeightActivity.tvWeightReference = null;
            dailyWeightActivity.view2 = null;
            dailyWeightActivity.tvWeightTip = null;
            dailyWeightActivity.llColor = null;
            dailyWeightActivity.tvWeightRecord = null;
            dailyWeightActivity.view3 = null;
            dailyWeightActivity.tvUploadWeight = null;
            dailyWeightActivity.lineChartDay = null;
            dailyWeightActivity.rvPets = null;
            dailyWeightActivity.rvWeight = null;
            // Removing the listener breaks the link from the view to the anonymous listener, which
            // refers to the activity.
            this.uploadWeightView.setOnClickListener(null);
            this.uploadWeightView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
