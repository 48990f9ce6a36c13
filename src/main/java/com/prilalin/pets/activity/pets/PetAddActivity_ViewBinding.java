/*
 * Connects PetAddActivity's annotated fields and its click handler to views in a given root view.
 * The constructor looks up each required view and assigns it to the activity's public field. For
 * the eight clickable ids, it also attaches a debouncing listener that forwards the click to
 * onBindClick. The binding keeps its own references to those eight views, so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.prilalin.pets.activity.pets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalin.pets.R;

public class PetAddActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. A second unbind then throws IllegalStateException.
     */
    private PetAddActivity target;

    /**
     * These hold the clickable views separately from the activity's fields. The submit button has
     * no field at all, and unbind still has to reach every listener.
     */
    private View viewIvHead;
    private View viewIvCamera;
    private View viewClNickName;
    private View viewClPetType;
    private View viewClPetAge;
    private View viewClPetWeight;
    private View viewBtnSubmit;
    private View viewClPetActivityLevel;

    /**
     * Each required lookup throws if the id is missing from source, and the message names the
     * field. castView also fails if the view has the wrong type.
     */
    public PetAddActivity_ViewBinding(final PetAddActivity target, View source) {
        this.target = target;

        View view;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.clTitlebar = Utils.findRequiredViewAsType(source, R.id.clTitlebar, "field 'clTitlebar'", ConstraintLayout.class);
        // ivHead is both a field and a click target, so one lookup is cast into the field, kept
        // for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onBindClick'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts to
        // the main thread has run. A quick double tap therefore does not open two editors or
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onBindClick'");
        target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clNickName, "field 'clNickName' and method 'onBindClick'");
        target.clNickName = Utils.castView(view, R.id.clNickName, "field 'clNickName'", ConstraintLayout.class);
        viewClNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clPetType, "field 'clPetType' and method 'onBindClick'");
        target.clPetType = Utils.castView(view, R.id.clPetType, "field 'clPetType'", ConstraintLayout.class);
        viewClPetType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // Bound without a listener, because the activity attaches click handlers to the row's two
        // halves itself in initViews.
        target.clPetSex = Utils.findRequiredViewAsType(source, R.id.clPetSex, "field 'clPetSex'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.clPetAge, "field 'clPetAge' and method 'onBindClick'");
        target.clPetAge = Utils.castView(view, R.id.clPetAge, "field 'clPetAge'", ConstraintLayout.class);
        viewClPetAge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.clPetSpaying = Utils.findRequiredViewAsType(source, R.id.clPetSpaying, "field 'clPetSpaying'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.clPetWeight, "field 'clPetWeight' and method 'onBindClick'");
        target.clPetWeight = Utils.castView(view, R.id.clPetWeight, "field 'clPetWeight'", ConstraintLayout.class);
        viewClPetWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clPetActivityLevel, "field 'clPetActivityLevel' and method 'onBindClick'");
        target.clPetActivityLevel = Utils.castView(view, R.id.clPetActivityLevel, "field 'clPetActivityLevel'", ConstraintLayout.class);
        viewClPetActivityLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // The submit button has no field in the activity. It exists only to route its clicks to
        // onBindClick.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onBindClick'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
    }

    /**
     * Clears the stored target first, so a repeated call fails at once. It then nulls the
     * activity's fields and detaches every listener.
     */
    @Override
    public void unbind() {
        PetAddActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.clTitlebar = null;
        target.ivHead = null;
        target.ivCamera = null;
        target.clNickName = null;
        target.clPetType = null;
        target.clPetSex = null;
        target.clPetAge = null;
        target.clPetSpaying = null;
        target.clPetWeight = null;
        target.clPetActivityLevel = null;

        // Each listener captures the activity, so removing the listeners stops the views from
        // keeping it reachable.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewClNickName.setOnClickListener(null);
        viewClNickName = null;
        viewClPetType.setOnClickListener(null);
        viewClPetType = null;
        viewClPetAge.setOnClickListener(null);
        viewClPetAge = null;
        viewClPetWeight.setOnClickListener(null);
        viewClPetWeight = null;
        viewClPetActivityLevel.setOnClickListener(null);
        viewClPetActivityLevel = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
