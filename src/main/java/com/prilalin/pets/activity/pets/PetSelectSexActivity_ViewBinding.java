/*
 * Connects PetSelectSexActivity's annotated fields to views in the given layout and routes taps on
 * the four sex options and the next button to onBindClick. The constructor does every lookup and
 * fails if a required id is missing or has the wrong type. unbind reverses this work: it nulls the
 * activity's fourteen view fields and removes the five listeners. unbind may run only once per
 * instance, because the cleared target makes a second call throw.
 */
package com.prilalin.pets.activity.pets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class PetSelectSexActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which also marks the binding as already
     * cleared.
     */
    private PetSelectSexActivity target;

    /**
     * These fields keep the views that received a click listener so that unbind can remove those
     * listeners. Views without a listener are only assigned to the activity and not kept here.
     */
    private View cl_sex_girl;
    private View cl_sex_boy;
    private View cl_sex_girl_no_girl;
    private View cl_sex_boy_no_boy;
    private View tv_next;

    public PetSelectSexActivity_ViewBinding(final PetSelectSexActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.cl_titlebar, "field 'clTitlebar'", ConstraintLayout.class);
        target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
        target.ivPetWoman = Utils.findRequiredViewAsType(source, R.id.iv_pet_woman, "field 'ivPetWoman'", ImageView.class);
        // One lookup both fills clSexGirl and receives the click handler, so the field and the
        // listener always refer to the same view. The description string is what the lookup
        // reports if the id is absent.
        View view = Utils.findRequiredView(source, R.id.cl_sex_girl, "field 'clSexGirl' and method 'onBindClick'");
        target.clSexGirl = Utils.castView(view, R.id.cl_sex_girl, "field 'clSexGirl'", ConstraintLayout.class);
        cl_sex_girl = view;
        // DebouncingOnClickListener passes a tap on to doClick and ignores taps that arrive before
        // it re-enables itself. This keeps a quick double tap on the next button from saving or
        // navigating twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The tapped view is handed over as is, and onBindClick tells the options apart by
                // its id.
                target.onBindClick(view);
            }
        });
        target.ivPetMan = Utils.findRequiredViewAsType(source, R.id.iv_pet_man, "field 'ivPetMan'", ImageView.class);
        // The local view variable is reused for each clickable view. Each listener works from the
        // view passed to doClick, not from this variable, so reassigning it does not redirect
        // earlier listeners.
        view = Utils.findRequiredView(source, R.id.cl_sex_boy, "field 'clSexBoy' and method 'onBindClick'");
        target.clSexBoy = Utils.castView(view, R.id.cl_sex_boy, "field 'clSexBoy'", ConstraintLayout.class);
        cl_sex_boy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        target.ivPetWomenCut = Utils.findRequiredViewAsType(source, R.id.iv_pet_women_cut, "field 'ivPetWomenCut'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_sex_girl_no_girl, "field 'clSexGirlNoGirl' and method 'onBindClick'");
        target.clSexGirlNoGirl = Utils.castView(view, R.id.cl_sex_girl_no_girl, "field 'clSexGirlNoGirl'", ConstraintLayout.class);
        cl_sex_girl_no_girl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        target.ivPetManCut = Utils.findRequiredViewAsType(source, R.id.iv_pet_man_cut, "field 'ivPetManCut'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_sex_boy_no_boy, "field 'clSexBoyNoBoy' and method 'onBindClick'");
        target.clSexBoyNoBoy = Utils.castView(view, R.id.cl_sex_boy_no_boy, "field 'clSexBoyNoBoy'", ConstraintLayout.class);
        cl_sex_boy_no_boy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onBindClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tv_next = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PetSelectSexActivity target = this.target;
        // Guards against a second unbind; without it the listener removal below would run on views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.llStep = null;
        target.ivPetWoman = null;
        target.clSexGirl = null;
        target.ivPetMan = null;
        target.clSexBoy = null;
        target.ivPetWomenCut = null;
        target.clSexGirlNoGirl = null;
        target.ivPetManCut = null;
        target.clSexBoyNoBoy = null;
        target.tvNext = null;

        // Removing the listeners drops the anonymous listener objects, which hold the activity,
        // from views that may outlive this binding.
        cl_sex_girl.setOnClickListener(null);
        cl_sex_girl = null;
        cl_sex_boy.setOnClickListener(null);
        cl_sex_boy = null;
        cl_sex_girl_no_girl.setOnClickListener(null);
        cl_sex_girl_no_girl = null;
        cl_sex_boy_no_boy.setOnClickListener(null);
        cl_sex_boy_no_boy = null;
        tv_next.setOnClickListener(null);
        tv_next = null;
    }
}
