/*
 * Shows two pages in a ViewPager2 with swiping turned off, so the two title tabs are the only way
 * to switch between them. Changing the page, from either tab, fires the page change callback,
 * which recolours the tabs. The left title image closes the screen.
 */
package com.prilalin.pets.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.HomePagerAdapter;

import app.binding.PagerBinding;

import com.prilalin.pets.R;
import com.elmetia.uikit.ui.base.BaseActivity;

public class DeviceShareManageActivity extends BaseActivity {

  private PagerBinding binding;
  private void initViews() {
    // Swiping is disabled, so the page only changes through the tab handlers below.
    binding.vpContent.setUserInputEnabled(false);
    HomePagerAdapter adapter = new HomePagerAdapter(this);

    binding.vpContent.setAdapter(adapter);

    binding.vpContent.registerOnPageChangeCallback(
            new ViewPager2.OnPageChangeCallback() {
              @Override
              public void onPageSelected(int position) {
                updateTabColors(position);
              }
            });
    binding.includedTitle.tvFirst.setOnClickListener(this::selectFirstTab);
    binding.includedTitle.tvFirst.setText(this.getString(R.string.share_manage_title));
    binding.includedTitle.tvLast.setOnClickListener(this::selectSecondTab);
    binding.includedTitle.tvLast.setText(this.getString(R.string.tip_invite_me));
    binding.includedTitle.imgLeft.setOnClickListener(this::onBackClick);

  }

  /**
   * The selected tab is drawn light white and the other dark black. For example, position 0 makes
   * tvFirst light and tvLast dark.
   */
  private void updateTabColors(int position) {
    binding.includedTitle.tvFirst.setTextColor(
            getColor(
                    position == 0 ? R.color.light_white : R.color.dark_black));
    binding.includedTitle.tvLast.setTextColor(
            getColor(
                    position == 0 ? R.color.dark_black : R.color.light_white));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    binding = PagerBinding.inflate(getLayoutInflater());
    super.onCreate(savedInstanceState);
   setContentView(this.binding.getRoot());
    initViews();
  }

  @Override
  protected void initView() {

  }

  private void selectFirstTab(View view) {
    // Passing false jumps without a scroll animation. onPageSelected still fires when the page
    // actually changes, which updates the tab colours.
    binding.vpContent.setCurrentItem(0, false);
  }

  private void selectSecondTab(View view) {
    binding.vpContent.setCurrentItem(1, false);
  }

  private void onBackClick(View view) {
    this.finish();
  }

}
