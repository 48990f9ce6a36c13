/*
 * Backs a classic ViewPager with fragments and optional titles that are added one at a time and
 * kept in two parallel lists. The adapter learns its ViewPager only in startUpdate; from then on,
 * every add notifies the pager and resets the offscreen limit. setPrimaryItem tracks the page
 * being shown, so callers can get the current fragment. When keepAllPages is true the limit equals
 * the page count, so every page stays created.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    /**
     * Uses the same indexes as fragments; a null title is stored when none is given.
     */
    private final List<CharSequence> titles = new ArrayList<>();
    private F currentFragment;
    private ViewPager viewPager;
    /** 是否保留全部页面 */
    private boolean keepAllPages = true;

    // ===== 构造函数 =====

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentTabAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    // ===== API =====

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);

        // Before startUpdate has seen the ViewPager, adding only records the page; it then applies the
        // offscreen limit.
        if (viewPager == null) return;

        notifyDataSetChanged();

        if (keepAllPages) {
            // With 4 pages the limit becomes 4, keeping all of them alive; otherwise only one page
            // on either side of the current one is kept.
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    public F getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag the fragment in the FragmentManager; basing it
        // on the fragment rather than the position ties it to that instance.
        return getItem(position).hashCode();
    }

    /**
     * 设置 ViewPager 预加载策略
     */
    private void updateOffscreenLimit() {
        if (viewPager == null) return;
        if (keepAllPages) {
            viewPager.setOffscreenPageLimit(getCount());
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    // ===== 生命周期 =====

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (getCurrentFragment() != object) {
            // Unchecked cast; the pager's pages come from getItem, which returns only fragments
            // added as F.
            currentFragment = (F) object;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);

        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            // Applies the limit for pages added before the pager was known.
            updateOffscreenLimit();
        }
    }
}
