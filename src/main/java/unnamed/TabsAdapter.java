/*
 * Serves a fixed list of fragments to a ViewPager; getItem and getCount read the copy made in the
 * constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one given fragment each, in the order of the list. Only the current page
 * is resumed. Pages have no title unless a subclass gives one.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With this behavior, off-screen pages stop at STARTED and only the shown one reaches
        // RESUMED, so onResume means the page is visible.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A copy, so later changes to the caller's list do not alter the page count the pager
        // already knows.
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only when it holds no fragment for the position yet, so each page gets
        // its own instance from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
