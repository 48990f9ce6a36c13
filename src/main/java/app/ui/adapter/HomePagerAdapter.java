/*
 * Supplies exactly two pages to a ViewPager2, each a new DeviceShareFragment; the first page gets
 * true and the second gets false.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.notice.DeviceShareFragment;

public class HomePagerAdapter extends FragmentStateAdapter {

    public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A fresh instance is created each time the pager asks for this position.
        return DeviceShareFragment.newInstance(position == 0);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
