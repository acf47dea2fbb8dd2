/*
 * Serves fragments from a list the caller builds, one page each. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package mcpe.box.maps.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import mcpe.box.maps.Activities.fragments.ShowMapFragment;

/**
 * Pager adapter with one ShowMapFragment page per map.
 */
public class ShowMapFragmentAdapters extends FragmentStatePagerAdapter {

    private List<ShowMapFragment> fragments;

    public ShowMapFragmentAdapters(FragmentManager fm, List<ShowMapFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so the pager uses the caller's own
        // fragment objects.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
