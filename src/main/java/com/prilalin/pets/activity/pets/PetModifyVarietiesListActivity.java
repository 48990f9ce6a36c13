/*
 * Hosts VarietiesListFragment in a frame container, built for the pet type passed in the "petType"
 * extra, with a footer back view that closes the activity.
 */
package com.prilalin.pets.activity.pets;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.prilalin.pets.R;
import com.elmetia.uikit.ui.base.BaseActivity;

import app.binding.FrameContainerBinding;
import fragment.VarietiesListFragment;

/**
 * 变更品种
 */
public class PetModifyVarietiesListActivity extends BaseActivity {
    /**
     * Inflated in onCreate before super.onCreate; setupViews relies on its views.
     */
    private FrameContainerBinding binding;

    /**
     * initial the views
     */
    private void setupViews() {
        setTitle(getString(R.string.varieties));
        binding.footer.backView.setOnClickListener(this::onBackClicked);

        // A missing "petType" extra gives 0.
        VarietiesListFragment varietiesListFragment = VarietiesListFragment.newInstance(
                getIntent().getIntExtra("petType", 0));
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // add puts the fragment into frameLayout, and commit schedules the transaction rather than
        // running it at once.
        fm.add(R.id.frameLayout, varietiesListFragment);
        fm.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = FrameContainerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // setupViews must follow setContentView, since it uses the binding's views and the
        // frameLayout that receives the fragment.
        setContentView(binding.getRoot());
        setupViews();
    }


    private void onBackClicked(View view) {
        finish();
    }
}
