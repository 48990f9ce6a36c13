/*
 * Shows a two-page pager of pet-variety fragments, with built-in varieties first and custom ones
 * second. Swiping is turned off, so pages change only when one of the two panel titles is tapped.
 * initListeners wires the page callback and the title taps, setupAdapter creates the pages, and
 * each page change recolours the titles through updateTabColors. The back image finishes the
 * activity.
 */
package com.prilalin.pets.activity.pets;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.FragmentListAdapter;
import app.binding.PagerContainerBinding;
import fragment.PetVarietyFragmentFactory;

import com.prilalin.pets.R;
import com.elmetia.uikit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PetVarietiesListActivity extends BaseActivity {

    private PagerContainerBinding binding;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate and set as content right after;
        // initListeners and setupAdapter read views from it, so it must exist before they run.
        binding = PagerContainerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        initListeners();
        setupAdapter();

        // 面板背景色
        binding.includedPanel.getRoot().setBackgroundColor(getColor(R.color.main_bg));
        setStatusBarColor(getColor(R.color.main_bg));

        binding.includedPanel.imgLeft.setOnClickListener(this::onBackClick);
    }

    private void selectFirstPage(View view) {
        // Passing false skips the scroll animation; index 0 is the first fragment added in
        // setupAdapter.
        binding.pager.setCurrentItem(0, false);
    }

    private void selectSecondPage(View view) {
        binding.pager.setCurrentItem(1, false);
    }

    private void initListeners() {
        // With swiping disabled, the title taps below are the only way to move between pages.
        binding.pager.setUserInputEnabled(false);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }
        });
        binding.includedPanel.tvFirst.setOnClickListener(this::selectFirstPage);
        binding.includedPanel.tvFirst.setText(getString(R.string.build_in_varieties));
        binding.includedPanel.tvLast.setOnClickListener(this::selectSecondPage);
        binding.includedPanel.tvLast.setText(getString(R.string.custom_varieties));
    }
    private void setupAdapter() {
        fragments = new ArrayList<>();
        // List order sets page order: the fragment made with 0 is page 0 and the one made with 1
        // is page 1, which is what the two select methods rely on.
        fragments.add(PetVarietyFragmentFactory.create(0));
        fragments.add(PetVarietyFragmentFactory.create(1));
        FragmentListAdapter adapter = new FragmentListAdapter(this, fragments);
        binding.pager.setAdapter(adapter);
    }

    private void updateTabColors(int page) {
        // Highlights the selected title in the main colour and the other in plain text colour; any
        // page other than 0 counts as the second tab, so page 1 gives tvFirst main_text_color and
        // tvLast main_color.
        binding.includedPanel.tvFirst.setTextColor(getColor(page == 0 ? R.color.main_color : R.color.main_text_color));
        binding.includedPanel.tvLast.setTextColor(getColor(page == 0 ? R.color.main_text_color : R.color.main_color));
    }
    private void onBackClick(View view) {
        finish();
    }
}
