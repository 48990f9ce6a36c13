/*
 * Connects DailyActivity's eighteen view fields to views in the given hierarchy by id, and routes
 * clicks on nine of them to onBindClick. Those nine are exactly the ids listed in the activity's
 * @OnClick annotation. Each clickable view is kept in its own field so unbind can remove its
 * listener later. unbind first drops the target reference, then nulls the activity's fields, then
 * detaches the nine listeners. A second unbind therefore throws instead of touching
 * already-cleared views.
 */
package com.prilalin.pets.activity.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

/**
 * 功能：日常记录
 */
public class DailyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, which is also how a repeated unbind is detected.
     */
    private DailyActivity target;
    /**
     * These nine fields are the clickable views. They are kept only so unbind can remove their
     * listeners.
     */
    private View titleView;
    private View settingView;
    private View feedView;
    private View outFoodView;
    private View waterView;
    private View weightView;
    private View activeView;
    private View walkPetView;
    private View sleepView;

    /**
     * Any required id missing from the layout, or present with the wrong view type, makes this
     * constructor throw. As a result, every listener field is non-null by the time unbind runs.
     */
    public DailyActivity_ViewBinding(DailyActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        // For a clickable view, the view is found once, cast for the field, stored for unbind, and
        // then given a listener. The local variable is reused for each of the nine.
        View view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onBindClick'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        this.titleView = view;
        // DebouncingOnClickListener drops clicks that arrive before its debounce resets, so a
        // quick double tap reaches onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        // These views are bound without listeners.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.rvPet = Utils.findRequiredViewAsType(source, R.id.rv_pet, "field 'rvPet'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onBindClick'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        this.settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_feed, "field 'clFeed' and method 'onBindClick'");
        target.clFeed = Utils.castView(view, R.id.cl_feed, "field 'clFeed'", ConstraintLayout.class);
        this.feedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_out_food, "field 'clOutFood' and method 'onBindClick'");
        target.clOutFood = Utils.castView(view, R.id.cl_out_food, "field 'clOutFood'", ConstraintLayout.class);
        this.outFoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_water, "field 'clWater' and method 'onBindClick'");
        target.clWater = Utils.castView(view, R.id.cl_water, "field 'clWater'", ConstraintLayout.class);
        this.waterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_weight, "field 'clWeight' and method 'onBindClick'");
        target.clWeight = Utils.castView(view, R.id.cl_weight, "field 'clWeight'", ConstraintLayout.class);
        this.weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_active, "field 'clActive' and method 'onBindClick'");
        target.clActive = Utils.castView(view, R.id.cl_active, "field 'clActive'", ConstraintLayout.class);
        this.activeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_walk_pet, "field 'clWalkPet' and method 'onBindClick'");
        target.clWalkPet = Utils.castView(view, R.id.cl_walk_pet, "field 'clWalkPet'", ConstraintLayout.class);
        this.walkPetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_sleep, "field 'clSleep' and method 'onBindClick'");
        target.clSleep = Utils.castView(view, R.id.cl_sleep, "field 'clSleep'", ConstraintLayout.class);
        this.sleepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        // These are the four counters that loadToday writes into.
        target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
        target.tvGrainCount = Utils.findRequiredViewAsType(source, R.id.tv_grain_count, "field 'tvGrainCount'", TextView.class);
        target.tvDrinkCount = Utils.findRequiredViewAsType(source, R.id.tv_drink_count, "field 'tvDrinkCount'", TextView.class);
        target.tvWeightCount = Utils.findRequiredViewAsType(source, R.id.tv_weight_count, "field 'tvWeightCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is nulled, so the activity's fields can
        // still be cleared below.
        DailyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's eighteen view fields are nulled so it stops holding the view tree.
        target.tvBack = null;
        target.tvTitle = null;
        target.ivAdd = null;
        target.ivReport = null;
        target.clTitlebar = null;
        target.rvPet = null;
        target.ivSetting = null;
        target.clFeed = null;
        target.clOutFood = null;
        target.clWater = null;
        target.clWeight = null;
        target.clActive = null;
        target.clWalkPet = null;
        target.clSleep = null;
        target.tvFeedCount = null;
        target.tvGrainCount = null;
        target.tvDrinkCount = null;
        target.tvWeightCount = null;

        // Each anonymous listener holds the activity. Removing the listener breaks the link from
        // view to activity before the stored reference is dropped.
        titleView.setOnClickListener(null);
        titleView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        feedView.setOnClickListener(null);
        feedView = null;
        outFoodView.setOnClickListener(null);
        outFoodView = null;
        waterView.setOnClickListener(null);
        waterView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        activeView.setOnClickListener(null);
        activeView = null;
        walkPetView.setOnClickListener(null);
        walkPetView = null;
        sleepView.setOnClickListener(null);
        sleepView = null;
    }
}
