/*
 * Serves a fixed page count, with titles from a list and fragments from a FragmentProvider that
 * setFragmentProvider can swap.
 */
package yk.videochat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a tab bar: a fixed number of pages with their titles; the page fragments come from a
 * FragmentProvider (usually the hosting screen).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private int count;
    private List<String> titles;
    private FragmentProvider provider;

    public TabPagerAdapter(FragmentManager fm, int count, List<String> titles, FragmentProvider provider) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.provider = provider;
    }

    public void setFragmentProvider(FragmentProvider provider) {
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page it has not created yet and reuses the
        // kept fragment afterwards, so a swapped provider affects only new pages.
        return provider.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least count entries; a shorter list throws
        // IndexOutOfBoundsException for the missing pages.
        return titles.get(position);
    }

    public interface FragmentProvider {
        Fragment getFragment(int position);
    }
}
